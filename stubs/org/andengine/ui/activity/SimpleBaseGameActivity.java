// Stand-in for AndEngine's SimpleBaseGameActivity: the game callbacks without their callback arguments.
package org.andengine.ui.activity;

import org.andengine.entity.scene.Scene;

import java.io.IOException;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
    protected abstract void onCreateResources();

    protected abstract Scene onCreateScene();

    @Override
    public final void onCreateResources(OnCreateResourcesCallback callback) throws IOException {
        onCreateResources();
        callback.onCreateResourcesFinished();
    }

    @Override
    public final void onCreateScene(OnCreateSceneCallback callback) throws IOException {
        callback.onCreateSceneFinished(onCreateScene());
    }

    @Override
    public final void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) throws IOException {
        callback.onPopulateSceneFinished();
    }
}

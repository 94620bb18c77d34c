// Stand-in for AndEngine's IGameInterface: the game activity's engine callbacks.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

import java.io.IOException;

public interface IGameInterface {
    EngineOptions onCreateEngineOptions();
    void onCreateResources(OnCreateResourcesCallback callback) throws IOException;
    void onCreateScene(OnCreateSceneCallback callback) throws IOException;
    void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) throws IOException;
    void onGameCreated();
    void onResumeGame();
    void onPauseGame();
    void onGameDestroyed();

    interface OnCreateResourcesCallback { void onCreateResourcesFinished(); }
    interface OnCreateSceneCallback { void onCreateSceneFinished(Scene scene); }
    interface OnPopulateSceneCallback { void onPopulateSceneFinished(); }
}

// Stand-in for AndEngine's BaseGameActivity, on androidx AppCompatActivity. No render surface:
// onCreate makes the engine from onCreateEngineOptions(); the first onResume creates the game
// (onCreateResources -> onCreateScene -> onPopulateScene -> onGameCreated, as AndEngine does when its
// surface is created), then every onResume calls onResumeGame() (engine started: it ticks on the main
// looper) and every onPause onPauseGame() (engine stopped).
package org.andengine.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import java.io.IOException;

public abstract class BaseGameActivity extends AppCompatActivity implements IGameInterface {
    protected Engine mEngine;
    private boolean mGameCreated, mGamePaused, mCreateGameCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGamePaused = true;
        mEngine = onCreateEngine(onCreateEngineOptions());
        onSetContentView();
    }

    public Engine onCreateEngine(EngineOptions options) {
        return new Engine(options);
    }

    /** Stands in for the render surface: an empty frame the activity can add its views to. */
    protected void onSetContentView() {
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mCreateGameCalled) {
            mCreateGameCalled = true;
            onCreateGame();
        }
        if (mGameCreated && mGamePaused && !isFinishing()) onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!mGamePaused) onPauseGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEngine != null) mEngine.onDestroy();
        onDestroyResources();
        onGameDestroyed();
    }

    private void onCreateGame() {
        final OnPopulateSceneCallback populated = new OnPopulateSceneCallback() {
            @Override
            public void onPopulateSceneFinished() {
                mGameCreated = true;
                onGameCreated();
            }
        };
        final OnCreateSceneCallback sceneCreated = new OnCreateSceneCallback() {
            @Override
            public void onCreateSceneFinished(Scene scene) {
                mEngine.setScene(scene);
                try {
                    onPopulateScene(scene, populated);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        OnCreateResourcesCallback resourcesCreated = new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                try {
                    onCreateScene(sceneCreated);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        // An IOException from any creation step is rethrown unchecked here, whereas AndEngine's
        // activity catches and logs creation failures.
        try {
            onCreateResources(resourcesCreated);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onGameCreated() {
    }

    @Override
    public synchronized void onResumeGame() {
        if (mEngine != null) mEngine.start();
        mGamePaused = false;
    }

    @Override
    public synchronized void onPauseGame() {
        mGamePaused = true;
        if (mEngine != null) mEngine.stop();
    }

    @Override
    public void onGameDestroyed() {
    }

    protected void onDestroyResources() {
        if (mEngine != null) {
            // Both managers are always released here, whereas AndEngine's activity releases each
            // one only if the engine's audio options ask for it.
            mEngine.getSoundManager().releaseAll();
            mEngine.getMusicManager().releaseAll();
        }
    }

    public boolean isGameLoaded() { return mGameCreated; }
    public Engine getEngine() { return mEngine; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
    public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
    public FontManager getFontManager() { return mEngine.getFontManager(); }
    public SoundManager getSoundManager() { return mEngine.getSoundManager(); }
    public MusicManager getMusicManager() { return mEngine.getMusicManager(); }

    public void runOnUpdateThread(Runnable runnable) { mEngine.runOnUpdateThread(runnable); }
}

// Stand-in for AndEngine's Engine: no rendering; while started it ticks on the main looper (every
// TICK_MS of uptime, so Robolectric's ShadowLooper.idleFor(...) drives it): first the runnables given
// to runOnUpdateThread, then its update handlers, then the scene (modifiers, update handlers, timers
// and children of every entity).
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

public class Engine {
    public static final long TICK_MS = 20;

    private final EngineOptions mEngineOptions;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            long now = SystemClock.uptimeMillis();
            float seconds = (now - mLastTick) / 1000f;
            mLastTick = now;
            onUpdate(seconds);
            if (mRunning) mHandler.postDelayed(this, TICK_MS);
        }
    };

    public Engine(EngineOptions options) {
        mEngineOptions = options;
    }

    public Scene getScene() { return mScene; }
    public void setScene(Scene scene) { mScene = scene; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public SoundManager getSoundManager() { return mSoundManager; }
    public MusicManager getMusicManager() { return mMusicManager; }
    public boolean isRunning() { return mRunning; }

    public synchronized void start() {
        if (mRunning) return;
        mRunning = true;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public synchronized void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void onDestroy() {
        stop();
        mSoundManager.releaseAll();
        mMusicManager.releaseAll();
    }

    public void registerUpdateHandler(IUpdateHandler h) { if (h != null) mUpdateHandlers.add(h); }
    public void unregisterUpdateHandler(IUpdateHandler h) { mUpdateHandlers.remove(h); }

    /** Queues the runnable for the next tick (the engine's update thread is the main looper here). */
    public void runOnUpdateThread(Runnable r) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(r);
        }
    }

    /** One engine tick of the given seconds. */
    public void onUpdate(float seconds) {
        // Takes float seconds, unlike AndEngine's Engine.onUpdate, which takes the elapsed
        // nanoseconds as a long.
        List<Runnable> runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = new ArrayList<>(mUpdateThreadRunnables);
            mUpdateThreadRunnables.clear();
        }
        for (Runnable r : runnables) r.run();
        for (IUpdateHandler h : new ArrayList<>(mUpdateHandlers)) h.onUpdate(seconds);
        if (mScene != null) mScene.tick(seconds);
    }
}

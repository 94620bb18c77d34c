/*
 * Draws a small panel that circles a smaller fixed panel at the centre of an 800 by 480 landscape
 * camera. onCreateEngineOptions keeps the screen on and sets up the camera. onCreateScene builds
 * both panels at the centre and registers a per-frame handler. That handler advances the shared
 * angle field by the elapsed time and repositions the orbiting panel.
 */
package com.quadevik.demo;

import android.view.WindowManager;

import org.andengine.ui.activity.SimpleBaseGameActivity;

import app.render.ClearScene;
import color.Palette;
import handler.UpdateHandler;
import options.GameOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import app.scene.input.InputScene;
import shape.MessagePanel;
import ui.sprite.SpriteBox;

public class Main extends SimpleBaseGameActivity {
    MessagePanel movingSprite, centerSprite;
    SpriteBox camera;

    double orbitRadius = 150.0; // Radius of the circular orbit
    double angle = 0.0;         // Starting angle (in radians)
    double centerX = 400.0; // Center of the screen (horizontal)
    double centerY = 240.0; // Center of the screen (vertical)
    float angleSpeed = 1.0f; // Speed of rotation (radians per second)

    @Override
    protected void onCreateResources() {


    }

    @Override
    protected InputScene onCreateScene() {
        InputScene scene = new InputScene();

        scene.setBackground(new ClearScene(Palette.BACKGROUND));

        movingSprite = new MessagePanel((float)centerX, (float)centerY, 15, 15, getVertexBufferObjectManager());
        movingSprite.setColor(Palette.ORBITER);

        centerSprite = new MessagePanel((float) centerX, (float)centerY, 10, 10, getVertexBufferObjectManager());
        centerSprite.setColor(Palette.CENTER);


        scene.attachChild(movingSprite);
        scene.attachChild(centerSprite);

        scene.registerUpdateHandler(new UpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Update angle based on elapsed time and speed
                angle += pSecondsElapsed * angleSpeed;

// Calculate X and Y positions
                double x = centerX + orbitRadius * Math.cos(angle);
                double y = centerY + orbitRadius * Math.sin(angle);

                movingSprite.setPosition((float)x, (float)y);
            }
        });

        return scene;
    }

    @Override
    public GameOptions onCreateEngineOptions() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The 800 by 480 size matches centerX and centerY, so the orbit is centred and its 150
        // radius stays on screen.
        camera = new SpriteBox(0, 0, 800, 480);

        return new GameOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
    }
}

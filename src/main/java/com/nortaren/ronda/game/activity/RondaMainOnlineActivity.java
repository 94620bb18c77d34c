/*
 * Online match screen. It sets its mode name before creation, keeps the screen on while the layout
 * is built, and reloads preferences, zeroes maxScore and clears the left and ended flags before
 * the base class builds engine options.
 */
package com.nortaren.ronda.game.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nortaren.ronda.game.activity.ext.RondaOnlineActivityExt;

import config.CardGameConfig;
import org.andengine.engine.options.EngineOptions;
import prefs.PreferencesHelper;

/**
 * Online mode. Back, from the menu callback or the key event, first tries askBeforeLeaving and
 * falls back to the default behaviour if that throws.
 */
public class RondaMainOnlineActivity extends RondaOnlineActivityExt {

    @Override
    public void onBackPressed() {
        try {
            super.askBeforeLeaving();

        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds its value while the base class's onCreate
        // runs.
        gameMode = "Online";

        super.onCreate(savedInstanceState);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed when askBeforeLeaving returns normally. If it throws, or for
        // any other key, the base class handles the event.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            try {
                super.askBeforeLeaving();
                return true;
            } catch (Exception e) {
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void createGameLayout() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.createGameLayout();
    }

    @Override
    public EngineOptions onCreateEngineOptions() {

        CardGameConfig.getInstance().loadPreferences(PreferencesHelper.get(this));
        CardGameConfig.getInstance().maxScore = 0;

        // Cleared so a new engine start carries no leave or session-end state.
        playerLeft = false;
        opponentLeft = false;
        sessionEnded = false;
        return super.onCreateEngineOptions();
    }


}

package com.nortaren.ronda.game.activity;

import android.os.Bundle;

import com.nortaren.ronda.game.common.GameSettings;

public class RondaOptionsNoAdsActivity extends RondaOptionsActivity {

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        // A static flag, so it stays off for the whole process. It is cleared before
        // super.onCreate builds the screen.
        GameSettings.adsEnabled = false;
        super.onCreate(pSavedInstanceState);
    }
}

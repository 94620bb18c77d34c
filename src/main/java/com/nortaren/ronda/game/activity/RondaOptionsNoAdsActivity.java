/*
 * Opens the options screen with ads switched off by clearing the shared AppConfig flag before the
 * parent's onCreate runs.
 */
package com.nortaren.ronda.game.activity;

import android.os.Bundle;

import config.AppConfig;

public class RondaOptionsNoAdsActivity extends RondaOptionsActivity {

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        AppConfig.adsEnabled = false;
        super.onCreate(pSavedInstanceState);
    }
}

/*
 * Runs the shared startup initializer as soon as a base context is attached, then at creation
 * loads the AsyncTask class, runs the parent setup, starts Firebase through the ads config manager
 * and turns on AppCompat's support for vector drawables from resources.
 */
package com.nortaren.ronda.game.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import app.ads.config.AdsConfigManager;
import ma.solverel.store.app.BDApplicationExt;
import startup.AppInitializer;

public class BDApplication extends BDApplicationExt
{

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        AppInitializer.init(this);
    }


    @Override
    public void onCreate()
    {
        try {// preload the AsyncTask class
            // Any failure here is swallowed, so startup goes on without it.
            Class.forName("android.os.AsyncTask");
        }catch (Throwable e){
        }
        super.onCreate();
        AdsConfigManager.getInstance().initFirebase(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}

/*
 * When the user removes the app's task, this ends any running match as a voluntary exit (ILEFT)
 * and resets the matchmaker; binding is not supported, so onBind returns null.
 */
package com.nortaren.ronda.game.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import config.Log;

import online.zentafen.MatchMaker;

import model.GameConstants;

public class AppDestroyService extends Service {

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.error("RondaKill", "Service ");
        if (MatchMaker.getInstance() != null) {
            Log.error("RondaKill", "Service OK");
            // Any exception from finishing or resetting is swallowed, so it does not escape the
            // removal callback.
            try {
                MatchMaker.getInstance().finishGame(GameConstants.ExitReason.ILEFT);
                MatchMaker.reset();
            } catch (Exception e) {}
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

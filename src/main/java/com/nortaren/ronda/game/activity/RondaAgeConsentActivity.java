/*
 * Shows the consent screen and runs the age consent flow; its callback configures sign-in and ads
 * for the reported age. When the age answer changed, the player is put into guest mode and signed
 * out of Play Games. Once that sign-out completes, the listener saves session "1" and reloads the
 * player ids. Adults get Play Games and Firebase sign-in as their feature flags allow; under 18
 * both are turned off. Ads are then configured for the given age.
 */
package com.nortaren.ronda.game.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.config.AdsConfigManager;
import services.AuthCallback;
import config.AppConfig;
import config.Log;
import config.CardGameConfig;
import consent.ConsentFlow;
import app.playauth.PlayGamesAuth;
import resources.TextResources;
import prefs.PreferencesHelper;
import reporting.ErrorReporter;

public class RondaAgeConsentActivity extends AppCompatActivity {

    /**
     * Only sign-out does anything; the sign-in result is ignored.
     */
    AuthCallback consentListener = new AuthCallback(){

        @Override
        public void onSignInResult(boolean playerSigned) {
        }

        @Override
        public void onSignedOut() {
            SharedPreferences prefs = PreferencesHelper.get(RondaAgeConsentActivity.this);
            SharedPreferences.Editor editor = prefs.edit();
            AppConfig.accountSession = "1";
            editor.putString("R_ACCOUNT_SESSION", AppConfig.accountSession);
            editor.apply();
            CardGameConfig.getInstance().initPlayerIds(prefs);
        }
    };

    /**
     * Any exception is printed and dropped, so a failure here does not end the consent flow. For
     * example, age 17 sets both sign-in flags to false whatever the feature flags say.
     */
    private void handleAgeConsent(int age, boolean changed)
    {
        try
        {
            if (changed) {
                AppConfig.guestMode = "1";
                AppConfig.accountSession = "1";
                PlayGamesAuth.getInstance(RondaAgeConsentActivity.this, consentListener).signOut();
            }
            Log.error("onlinegame", "RondaAgeConsentActivity. onAfterAgeConsent changed=" + changed);
            if (age >= 18) {
                AppConfig.gpgAuth = ErrorReporter.getInstance().isEnabled("GPGAuth");
                AppConfig.firebaseAuth = ErrorReporter.getInstance().isEnabled("FirebaseAuth");
            } else {
                AppConfig.gpgAuth = false;
                AppConfig.firebaseAuth = false;
            }
            AdsConfigManager.getInstance().applyAdsConfiguration(RondaAgeConsentActivity.this, age);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle sIS) {

        // Saved state is not handed to the superclass, so the screen is always built fresh.
        super.onCreate(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(TextResources.consentActivityLayout);
        // Made here, before the screen starts, when no menu made it (a process restored on this
        // screen): Play Games registers its result launchers, which is refused once resumed.
        PlayGamesAuth.getInstance(this, consentListener);
        ConsentFlow consentFlow = new  ConsentFlow(this, (age, changed) -> handleAgeConsent(age, changed), true);
        consentFlow.start();
    }
}

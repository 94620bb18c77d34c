/*
 * Shows the consent screen, inflates the consent pane into its container and starts a GDPR consent
 * request whose result callback does nothing.
 */
package com.nortaren.ronda.game.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import ma.solverel.modules.utils.IPreferenceActivity;
import ma.solverel.store.consent.GDPRUtils;
import resources.IconResources;
import resources.TextResources;
import resources.LayoutResIds;

public class RondaConsentActivity extends AppCompatActivity implements IPreferenceActivity {

    @Override
    public void onCreate(Bundle sIS) {
        super.onCreate(sIS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(TextResources.consentActivityLayout);
        RelativeLayout main_layout = findViewById(IconResources.consentContainer);
        // Inflated without a parent and then added, so the pane's root layout parameters from its
        // XML are not applied.
        RelativeLayout reviewsPane = (RelativeLayout) LayoutInflater.from(this).inflate(LayoutResIds.consentLayout, null, false);
        main_layout.addView(reviewsPane);
        new GDPRUtils(this, reviewsPane, true, signedIn -> { }).consentRequest();
    }
}

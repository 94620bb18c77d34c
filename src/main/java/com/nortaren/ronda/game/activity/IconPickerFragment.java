/*
 * Builds the settings screen from R.xml.preferences and wires four optional entries, each looked
 * up by key and skipped when absent. The EEA consent entry opens RondaConsentActivity, but only
 * when the stored in_eea flag is true; otherwise it is removed. Age consent opens
 * RondaAgeConsentActivity, and the privacy entry views the link from BDGameConfig. A change to
 * maxscore_cat is handed to the parent's onIconPicked.
 */
package com.nortaren.ronda.game.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;

import ma.solverel.modules.config.BDGameConfig;
import ma.solverel.store.fragment.IconPickerFragmentAbstract;

import config.Log;

public class IconPickerFragment extends IconPickerFragmentAbstract{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences must be loaded before the lookups below, which return null for keys
        // missing from the XML; hence each null check.
        addPreferencesFromResource(R.xml.preferences);
        Preference unityPrivacy = getPreferenceManager().findPreference("consent_eea");
        if (unityPrivacy!=null){
            // The flag defaults to false when never stored, so devices without it lose the consent
            // entry.
            if(BDGameConfig.getPrefBoolean(getActivity(), getString(R.string.in_eea), false)) {
                unityPrivacy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    public boolean onPreferenceClick(Preference p) {
                        Intent intent = new Intent(getActivity(), RondaConsentActivity.class);
                        startActivity(intent);
                        // Returning false marks the click as not handled by this listener.
                        return false;
                    }

                });
            } else {
                getPreferenceScreen().removePreference(unityPrivacy);
            }
        }
        Preference ageConsentPrivacy = getPreferenceManager().findPreference("consent_age");
        if (ageConsentPrivacy!=null){
            ageConsentPrivacy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference p) {
                    Intent intent = new Intent(getActivity(), RondaAgeConsentActivity.class);
                    startActivity(intent);
                    return false;
                }

            });
        }
        Preference privacyPolicy = getPreferenceManager().findPreference("privacy_policy");
        if (privacyPolicy !=null){
            privacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference p) {
                    // Any exception from parsing the link or starting the viewer is swallowed, so
                    // the tap then does nothing. For example, ActivityNotFoundException is thrown
                    // when no app can view the link.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(BDGameConfig.getInstance().getPrivacyLink()));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return false;
                }

            });
        }

        Preference maxscoreCat = getPreferenceManager().findPreference("maxscore_cat");
        if (maxscoreCat!=null){
            maxscoreCat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference p, Object o) {
                    // Logs the new value at error level, then forwards it. Returning true lets the
                    // preference store the value.
                    Log.error("R_HUAWEI", "onPreferenceChange newValue="+o);
                    IconPickerFragment.super.onIconPicked(o);
                    return true;
                }

            });
        }

    }

}

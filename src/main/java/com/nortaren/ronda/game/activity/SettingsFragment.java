/*
 * Builds the settings screen from the preferences XML and attaches handlers to four entries found
 * by key. Two consent entries open consent activities, a privacy entry opens the configured policy
 * URL, and a score-category picker passes each new value to the base fragment's icon handling.
 * Everything is wired once in onCreate, after the XML is added, because the key lookups find
 * nothing before then. An entry whose key is missing from the XML is left without a handler.
 */
package com.nortaren.ronda.game.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;

import config.AppConfig;
import config.Log;
import ma.solverel.store.activity.ConsentActivity;
import resources.LayoutResources;
import ma.solverel.store.fragment.IconPickerFragmentAbstract;

public class SettingsFragment extends IconPickerFragmentAbstract
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {


        super.onCreate(savedInstanceState);

        // This must come after super.onCreate and before every findPreference call below.
        addPreferencesFromResource(PreferenceResourceIds.preferencesXml);

        Preference consentPreference = getPreferenceManager().findPreference("consent_eea");
        if(consentPreference != null)
        {
            String adviewKey = getString(LayoutResources.bannerRes);
            // The EEA consent entry stays only when the shared flag stored under the banner key is
            // true; a missing flag reads as false and removes the entry.
            boolean adviewVisible = AppConfig.getSharedBoolean(getActivity(), adviewKey, false);
            if(!adviewVisible)
            {
                getPreferenceScreen().removePreference(consentPreference);
            }else
            {
                consentPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
                {


                    @Override
                    public boolean onPreferenceClick(Preference preference)
                    {
                        Intent consentIntent = new Intent(getActivity(), ConsentActivity.class);

                        startActivity(consentIntent);
                        // Returning false reports the click as unhandled, so the framework's
                        // default click handling still runs after the activity starts.
                        return false;
                    }
                });
            }

        }

        Preference preference = getPreferenceManager().findPreference("consent_age");
        if(preference != null)
        {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {


                @Override
                public boolean onPreferenceClick(Preference age_preference)
                {
                    Intent consentIntent = new Intent(getActivity(), RondaAgeConsentActivity.class);

                    startActivity(consentIntent);
                    return false;
                }
            });
        }

        Preference policy = getPreferenceManager().findPreference("privacy_policy");
        if(policy != null)
        {
            policy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {

                @Override
                public boolean onPreferenceClick(Preference age_preference)
                {

                    try
                    {
                        // Any failure here, such as no app able to view the URL, is swallowed and
                        // the click does nothing.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(AppConfig.getInstance().getPrivacyUrl()));
                        startActivity(browserIntent);
                    }catch (Exception ignore)
                    {
                    }
                    return false;
                }
            });
        }

        Preference catPicker = getPreferenceManager().findPreference("maxscore_cat");
        if(catPicker != null)
        {
            catPicker.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue)
                {
                    Log.error("R_HUAWEI", "onPreferenceChange newValue=" + newValue);
                    // Calls the base class's onIconPicked directly, bypassing any override here;
                    // returning true lets the new value be saved.
                    SettingsFragment.super.onIconPicked(newValue);
                    return true;
                }
            });
        }


    }



}

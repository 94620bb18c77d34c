/*
 * Holds the preferences XML resource id that SettingsFragment inflates in onCreate.
 */
package com.nortaren.ronda.game.activity;

public abstract class PreferenceResourceIds
{
    public static int preferencesXml = 2132017157;
}

/*
 * Declares string, boolean and long lookups, each looked up by a string key.
 */
package app.settings;

public interface SettingsStore {

    public String getString(String key);

    public boolean getBoolean(String key);

    public long getLong(String key);
}

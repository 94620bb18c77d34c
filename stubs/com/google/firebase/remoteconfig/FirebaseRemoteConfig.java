// Stand-in for Firebase Remote Config: a working local replacement. setDefaultsAsync(int) reads the defaults XML
// resource (<defaultsMap><entry><key/><value/></entry>...); fetchAndActivate() activates the "server" values of the
// properties file named by the system property ronda.remoteconfig.file (no property: nothing new, success;
// unreadable file: the Task fails, values stay as they were). Active values win over defaults. Values are converted
// as the real SDK does.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import org.xmlpull.v1.XmlPullParser;

/**
 * Values come from a local properties file rather than the network, and each readable file is
 * merged into the active map, so a key left out of a later file keeps its earlier value. The
 * public SDK's activation replaces the whole active set instead.
 */
public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "ronda.remoteconfig.file";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> active = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public Task<Void> setDefaultsAsync(int xmlResId) {
        try (XmlResourceParser p = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlResId)) {
            String tag = null, key = null, value = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) tag = p.getName();
                else if (ev == XmlPullParser.TEXT && "key".equals(tag)) key = p.getText().trim();
                else if (ev == XmlPullParser.TEXT && "value".equals(tag)) value = p.getText();
                else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(p.getName()) && key != null) defaults.put(key, value == null ? "" : value);
                    if ("entry".equals(p.getName())) { key = null; value = null; }
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) return Tasks.forResult(false);
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        for (String k : props.stringPropertyNames()) active.put(k, props.getProperty(k));
        // This gives true after any readable file, even an empty one or one that repeats the
        // current values, whereas the public SDK answers false when nothing new was activated.
        return Tasks.forResult(true);
    }

    private String value(String key) {
        String v = active.get(key);
        return v != null ? v : defaults.get(key);
    }

    public String getString(String key) { String v = value(key); return v == null ? "" : v; }

    public boolean getBoolean(String key) {
        String v = value(key);
        return v != null && TRUE.matcher(v.trim()).matches();
    }

    public long getLong(String key) {
        String v = value(key);
        try { return v == null ? 0L : Long.parseLong(v.trim()); } catch (NumberFormatException e) { return 0L; }
    }
}

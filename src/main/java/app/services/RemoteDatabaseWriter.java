package app.services;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import database.DatabaseWriter;

public class RemoteDatabaseWriter implements DatabaseWriter {

    private final String moduleName="GameDB-AcmeDatabaseModule";

    /**
     * Universal remote DB insert.
     *
     * @param key      Remote Config key containing DB URL
     * @param rootPath Root path inside Firebase DB
     * @param segments Optional dynamic path segments
     * @param value    Object to store
     */
    @Override
    public void write(String key, String rootPath, String[] segments, Object value) {

        // Any exception is caught and dropped. The write never throws and reports no outcome.
        try {
            // When the Remote Config flag EnableDatabase is false, the call returns before
            // touching any database.
            if (!FirebaseRemoteConfig.getInstance().getBoolean("EnableDatabase"))
                return;

            // Resolve instance from RemoteConfig URL
            String remoteURLDatabase = FirebaseRemoteConfig.getInstance().getString(key);
            // The database URL is the Remote Config value stored under key, so callers choose the
            // instance per write.
            FirebaseDatabase db = FirebaseDatabase.getInstance(remoteURLDatabase);

            // Build reference path
            DatabaseReference ref = db.getReference(rootPath);

            // Null or empty segments leave the reference at rootPath. Otherwise each segment nests
            // one level deeper, in array order.
            if (segments != null && segments.length > 0) {
                for (String segment : segments) {
                    ref = ref.child(segment);
                }
            }

            // Write data
            ref.setValue(value);

        } catch (Exception ignored) {
            // Do not handle
        }
    }
}

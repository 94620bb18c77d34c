/*
 * Writes one value to a Firebase Realtime Database path, but only while the remote-config flag
 * EnableDatabase is true. Any exception is swallowed, so callers get no sign of success or
 * failure.
 */
package ma.solverel.store.module;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Inject;

import dagger.Module;
import ma.solverel.modules.database.INortarenDatabaseModule;

@Module
public class NortarenDatabaseModule implements INortarenDatabaseModule {

    @Inject
    public NortarenDatabaseModule() {
    }

    @Override
    public void setValue(String refKeySpl, String ref, String[] subRefs, Object value) {
        try {
            if (!FirebaseRemoteConfig.getInstance().getBoolean("EnableDatabase")) {
                return;
            }
            // the database URL is read from remote config under the given key
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance(FirebaseRemoteConfig.getInstance().getString(refKeySpl));
            DatabaseReference databaseReference = firebaseDatabase.getReference(ref);
            // A null or empty subRefs leaves the path at ref. For example, ref "scores" with
            // subRefs {"a","b"} writes to scores/a/b, children being appended in array order.
            if (subRefs != null && subRefs.length > 0) {
                for (String sub : subRefs) {
                    databaseReference = databaseReference.child(sub);
                }
            }
            // The write is asynchronous and its task is not observed, so completion is not
            // reported.
            databaseReference.setValue(value);
        } catch (Exception ex) {
        }
    }
}

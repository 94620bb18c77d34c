// Stand-in for Firebase Realtime Database's ServerValue: TIMESTAMP is the placeholder that a write turns into the
// current time (milliseconds since the epoch, read back as a Long).
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}

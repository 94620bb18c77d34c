// Stand-in for Firebase Instance ID: getToken() answers a fixed local token of this install.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    public static final String LOCAL_TOKEN = "local-instance-token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() { return INSTANCE; }
    public String getToken() { return LOCAL_TOKEN; }
}

// Stand-in for Firebase Storage: the bucket is a local folder named by the system property ronda.storage.dir
// (storage path "/a/b.png" = file <dir>/a/b.png).
package com.google.firebase.storage;

public class FirebaseStorage {
    public static final String DIR_PROPERTY = "ronda.storage.dir";
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() { return INSTANCE; }
    public StorageReference getReference() { return new StorageReference(""); }
}

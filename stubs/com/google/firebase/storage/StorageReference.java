// Stand-in for Firebase Storage's StorageReference: a path in the local bucket folder (see FirebaseStorage).
// getBytes reads the file; no folder setting, a missing file or one over maxDownloadSizeBytes fails the Task.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) { this.path = path; }

    public StorageReference child(String pathString) {
        String p = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(p);
    }

    public String getPath() { return "/" + path; }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        String dir = System.getProperty(FirebaseStorage.DIR_PROPERTY);
        if (dir == null) return Tasks.forException(new IOException("No storage folder: set " + FirebaseStorage.DIR_PROPERTY));
        File file = new File(dir, path);
        if (!file.isFile()) return Tasks.forException(new FileNotFoundException("Object does not exist at location " + getPath()));
        if (file.length() > maxDownloadSizeBytes) return Tasks.forException(new IOException("Object is larger than " + maxDownloadSizeBytes + " bytes"));
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}

/*
 * Caches seasonal card-back and carpet images from Firebase Storage into app-private files and
 * downloads each one only if no file of that name exists yet. It also fetches any single file
 * straight to a callback without saving it. Both paths request at most 1 MiB through getBytes and
 * complete asynchronously through Task listeners. Failures are only logged and are never passed
 * back to the caller.
 */
package app.services;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.FileOutputStream;

import app.auth.DownloadClient;
import app.auth.DataCallback;
import config.Log;

public class StorageBridge implements DownloadClient {

    /**
     * Downloads location + name from Firebase Storage and stores it under name alone in
     * app-private files. Failures are only logged; a failed write leaves no file.
     */
    private void downloadAsset(Activity activity, String location, String fileName) {
        try {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            // The remote path is a plain concatenation, so location must end with a slash: "/bg/"
            // + "bg_tapis_x.png" gives "/bg/bg_tapis_x.png".
            StorageReference fileRef = storage.getReference().child(location + fileName);
            // A remote object larger than 1024 * 1024 = 1,048,576 bytes makes the task fail, so it
            // goes to the failure listener.
            fileRef.getBytes(1024 * 1024).addOnSuccessListener(new OnSuccessListener<byte[]>() {
                public void saveBytes(byte[] bytes) {
                    // The local name drops the folder, and MODE_PRIVATE overwrites any existing
                    // file with this name.
                    try (FileOutputStream fos = activity.openFileOutput(fileName, Activity.MODE_PRIVATE)) {
                        fos.write(bytes);
                        Log.error("R_STORAGE", "seasonCartaBytes OK ");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A partly written file would count as present and never be fetched again.
                        activity.deleteFile(fileName);
                    }
                }
                @Override
                public void onSuccess(byte[] bytes) {
                    saveBytes(bytes);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.error("R_STORAGE", "onFailure(@NonNull Exception exception):" + exception.getMessage());
                }
            });
        } catch (Exception ex) {
            // Catches only errors raised while setting up the request; failures during the
            // download arrive in onFailure.
            ex.printStackTrace();
        }
    }

    @Override
    public void applySeasonCardBack(Activity activity, String cSeasonCarta) {
        Log.error("R_STORAGE", "seasonDesignSet   cSeasonCarta " + cSeasonCarta);
        // For cSeasonCarta "x", the folder is "/season/x/" and the files are versoone_x.png,
        // versomore_x.png and versolast_x.png.
        String cSeasonLocation = "/season/" + cSeasonCarta + "/";
        String cVersoFirst = "versoone_".concat(cSeasonCarta).concat(".png");
        String cVersoLast = "versolast_".concat(cSeasonCarta).concat(".png");
        String cVersoMore = "versomore_".concat(cSeasonCarta).concat(".png");
        boolean bFileFirst = activity.getFileStreamPath(cVersoFirst).exists();
        boolean bFileLast = activity.getFileStreamPath(cVersoLast).exists();
        boolean bFileMore= activity.getFileStreamPath(cVersoMore).exists();
        // Each of the three files is checked and fetched on its own, so a partial local set
        // downloads only the missing ones.
        if (!bFileFirst) { downloadAsset(activity, cSeasonLocation, cVersoFirst); }
        if (!bFileMore) { downloadAsset(activity, cSeasonLocation, cVersoMore);}
        if (!bFileLast) { downloadAsset(activity, cSeasonLocation, cVersoLast);}
    }

    @Override
    public void applySeasonCarpet(Activity activity, String cSeasonSrc) {
        Log.error("R_STORAGE", "bgDesign   cSeasonSrc " + cSeasonSrc);
        String cTapisSrc = "bg_tapis_" + cSeasonSrc + ".png";
        // Carpets always come from the fixed "/bg/" folder.
        if (!activity.getFileStreamPath(cTapisSrc).exists()) {
            downloadAsset(activity, "/bg/", cTapisSrc);
        }
    }

    @Override
    public void fetch(String location, String fileName, DataCallback callback) {
        // Unlike downloadAsset, this has no try block, so setup errors reach the caller. On
        // failure, callback is never invoked; it receives fileName together with the bytes only on
        // success.
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference fileRef = storage.getReference().child(location + fileName);
        fileRef.getBytes(1024 * 1024).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            public void handleBytes(byte[] bytes) {
                callback.onResult(fileName, bytes);
            }
            @Override
            public void onSuccess(byte[] bytes) {
                handleBytes(bytes);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.error("R_STORAGE", "onFailure(@NonNull Exception exception):" + exception.getMessage());
            }
        });
    }
}

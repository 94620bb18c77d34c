/*
 * Keeps season background and card-back images in app-private files, downloading each from
 * Firebase Storage only when ServiceUtils.existInputStream finds no local copy. bgDesign and
 * cartasDesign build file names from the season string and pass each missing name to the private
 * getBFBBytes, which saves the downloaded bytes under the same name. The public getBFBBytes runs
 * the same download but hands the bytes to the caller's IGetStorage instead of saving them.
 * Downloads are asynchronous, so these methods return before any file is written.
 */
package ma.solverel.store.module;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;

import java.io.FileOutputStream;

import javax.inject.Inject;

import dagger.Module;
import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.storage.INortarenStorageModule;
import ma.solverel.modules.storage.IGetStorage;
import ma.solverel.modules.utils.ServiceUtils;

@Module
public class NortarenStorageModule implements INortarenStorageModule {

    @Inject
    public NortarenStorageModule() {
    }

    @Override
    public void bgDesign(Activity activity, String cSeasonSrc) {
        NortarenConfig.log("R_STORAGE", "bgDesign " + "  cSeasonSrc " + cSeasonSrc);
        // For cSeasonSrc "winter", the local name is bg_tapis_winter.png and the remote path is
        // /bg/bg_tapis_winter.png.
        String bgFileName = "bg_tapis_" + cSeasonSrc + ".png";
        boolean fileIsExist = ServiceUtils.existInputStream(activity, bgFileName) != null;
        if (!fileIsExist) {
            getBFBBytes(activity, "/bg/", bgFileName);
        }
    }

    @Override
    public void cartasDesign(Activity activity, String cSeasonCarta) {
        NortarenConfig.log("R_STORAGE", "seasonDesignSet " + "  cSeasonCarta " + cSeasonCarta);
        // All three card backs come from /season/<season>/. Each is checked and fetched on its
        // own, so a partly present set is completed and files already present are left alone.
        String dir = "/season/" + cSeasonCarta + "/";
        String cartaVerso = "versoone_".concat(cSeasonCarta).concat(".png");
        String cartaVersoLast = "versolast_".concat(cSeasonCarta).concat(".png");
        String cartaVersoMore = "versomore_".concat(cSeasonCarta).concat(".png");

        boolean cartaVersoExists = ServiceUtils.existInputStream(activity, cartaVerso) != null;
        boolean cartaVersoLastExists = ServiceUtils.existInputStream(activity, cartaVersoLast) != null;
        boolean cartaVersoMoreExists = ServiceUtils.existInputStream(activity, cartaVersoMore) != null;

        if (!cartaVersoExists) {
            getBFBBytes(activity, dir, cartaVerso);
        }

        if (!cartaVersoMoreExists) {
            getBFBBytes(activity, dir, cartaVersoMore);
        }

        if (!cartaVersoLastExists) {
            getBFBBytes(activity, dir, cartaVersoLast);
        }
    }

    @Override
    public void getBFBBytes(String dir, String cartaVerso, IGetStorage iGetStorage) {
        // getBytes fails for objects larger than 1024*1024 bytes (1 MiB). On any failure it only
        // logs, and iGetStorage is never called.
        FirebaseStorage.getInstance().getReference().child(dir + cartaVerso).getBytes(1024 * 1024).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                // The callback receives only the file name, without dir.
                iGetStorage.onSuccess(cartaVerso, bytes);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                NortarenConfig.log("R_STORAGE", "onFailure(@NonNull Exception exception):" + exception.getMessage());
            }
        });
    }

    // downloads the file and stores it in the app's private files under the same name
    private void getBFBBytes(Activity activity, String dir, String fileName) {
        // This try only covers building the request. Errors during the download arrive through the
        // failure listener.
        try {
            FirebaseStorage.getInstance().getReference().child(dir + fileName).getBytes(1024 * 1024).addOnSuccessListener(new OnSuccessListener<byte[]>() {
                @Override
                public void onSuccess(byte[] bytes) {
                    // MODE_PRIVATE replaces any existing file with this name instead of appending
                    // to it.
                    try (FileOutputStream fileOutputStream = activity.openFileOutput(fileName, Activity.MODE_PRIVATE)) {
                        fileOutputStream.write(bytes);
                        NortarenConfig.log("R_STORAGE", "seasonCartaBytes OK ");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A partly written file would count as present and never be fetched again.
                        activity.deleteFile(fileName);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    NortarenConfig.log("R_STORAGE", "onFailure(@NonNull Exception exception):" + exception.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

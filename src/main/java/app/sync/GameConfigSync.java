/*
 * Syncs a signed-in player's reward cards and profile fields with Firebase, gated by Remote
 * Config. fetchUserRewardCards checks the EnableDatabase flag and the RewardCards preference, then
 * listens under the user's uid. Children of cartas go to saveRewardCards, and a missing email or
 * displayName is filled in from the auth user. saveRewardCards starts Storage downloads for each
 * card's three back images that are not already stored, then saves the card set, and the presence
 * of that set stops later fetches.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import config.Log;

import prefs.PreferencesHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/*
 * Sincroniza as cartas de recompensa e os dados básicos do jogador com o Firebase.
 */
public class GameConfigSync {

    /**
     * Size cap passed to getBytes, 1024 × 1024 bytes; a larger Storage file fails the download and
     * goes to the failure listener instead of being saved.
     */
    private static final long ONE_MEGABYTE = 1048576L;

    private final String logTag = "RondaGameConfig"; // Tag para nomear o log

    public void fetchUserRewardCards(final Activity activity) {

        // With the flag off the method returns before anything is read or written.
        boolean databaseON = FirebaseRemoteConfig.getInstance().getBoolean("EnableDatabase");
        Log.info(logTag, "databaseON = " + databaseON);
        if (!databaseON) // RealtimeDatabase desativado!
            return;

        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        String dbRef = FirebaseRemoteConfig.getInstance().getString("STORAGE_IMG_DB_REF");
        FirebaseDatabase database = FirebaseDatabase.getInstance(dbRef);

        SharedPreferences mPrefs = PreferencesHelper.getPreferences(activity);

        // Only the key's presence is checked: once any set has been saved, later calls return here
        // and attach no listener, even if the stored set is out of date.
        if (mPrefs.contains("RewardCards")) {
            Log.info(logTag, "mPrefs.contains REWARD_CARDS false ");
            return;
        } else
            Log.info(logTag, "mPrefs.contains REWARD_CARDS true ");


        FirebaseUser user = mAuth.getCurrentUser();

        if (user != null) {

            // 1 - Recuperar as informações bases do usuário
            Query userRef = database.getReference(user.getUid());

            // 2 - Cartas
            DatabaseReference reference = database.getReference(user.getUid()).child("cartas");

            // A value listener fires with the current data and again on each later change, so
            // every change to cartas reruns saveRewardCards for the whole set.
            reference.i().addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {
                        Set<String> rewardCards = new HashSet<>();
                        // Values become strings by concatenation, so 7 becomes "7"; a missing node
                        // or all-null children give an empty set, which saveRewardCards ignores.
                        if (dataSnapshot.getValue() != null) {
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                if (snapshot.getValue() != null) {
                                    Log.info(logTag, "1-Cartas Value is: " + snapshot.getValue());
                                    rewardCards.add("" + snapshot.getValue());
                                }
                            }

                        }
                        saveRewardCards(activity, rewardCards);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.info(logTag, "Failed to read value." + error.getMessage());
                }
            });


            // 3 - Preenche email e displayName quando ainda não existem
            userRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        Log.info(logTag, "1-email Value is: " + dataSnapshot.child("email").getValue());
                        // Only missing fields are written; the write fires this listener again,
                        // and once a non-null value is stored that second pass writes nothing.
                        if (dataSnapshot.child("email").getValue() == null) {
                            dataSnapshot.getRef().child("email").setValue(user.getEmail());
                        }

                        Log.info(logTag, "1-displayName Value is: " + dataSnapshot.child("displayName").getValue());
                        if (dataSnapshot.child("displayName").getValue() == null) {
                            dataSnapshot.getRef().child("displayName").setValue(user.getDisplayName());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.info(logTag, "Failed to read value." + error.getMessage());
                }
            });

        }
    }

    /**
     * Returns early on a null activity, an empty set or an empty versoFileNamesDir value; in those
     * cases RewardCards stays unsaved, so the next fetch reads the database again.
     */
    private void saveRewardCards(Activity activity, Set<String> rewardCards) {
        if (activity == null)
            return;

        Log.info(logTag, " >> saveCartas getCartasDesign=" + rewardCards);
        if (rewardCards.isEmpty())
            return;

        String cartasDir = FirebaseRemoteConfig.getInstance().getString("versoFileNamesDir");
        if (TextUtils.isEmpty(cartasDir))
            return;

        // Ends as the last card visited; HashSet order is unspecified, so with several cards any
        // one of them may be stored under UsedVerso.
        String versoUserFileName = null;

        // Percorre todas as cartas
        for (String card : rewardCards) {
            versoUserFileName = card;

            // For card gold and directory cards/ this gives versoone_gold.png, versolast_gold.png
            // and versomore_gold.png, fetched from cards/gold/; the directory is concatenated as
            // is, so it needs its own trailing slash.
            String FILE_VERSO_ONE = "verso" + "one" + "_" + card + ".png";
            String FILE_VERSO_LAST = "verso" + "last" + "_" + card + ".png";
            String FILE_VERSO_MORE = "verso" + "more" + "_" + card + ".png";

            String imageDir = cartasDir + card + "/";

            if (!fileExists(activity, FILE_VERSO_ONE)) {
                downloadCardImage(activity, imageDir, FILE_VERSO_ONE);
            }

            if (!fileExists(activity, FILE_VERSO_LAST)) {
                downloadCardImage(activity, imageDir, FILE_VERSO_LAST);
            }

            if (!fileExists(activity, FILE_VERSO_MORE)) {
                downloadCardImage(activity, imageDir, FILE_VERSO_MORE);
            }
        }

        // Guarda no Cofre
        String userVersoKey = "UsedVerso";
        SharedPreferences mPrefs = PreferencesHelper.getPreferences(activity);
        SharedPreferences.Editor editor = mPrefs.edit();

        // Downloads are asynchronous, so the set is stored as soon as they are started, before any
        // of them completes or fails.
        editor.putStringSet("RewardCards", rewardCards);
        editor.putString(userVersoKey, versoUserFileName); // Codinome da carta
        editor.apply();
    }

    private void downloadCardImage(final Activity activity, String imageDir, final String fileName) {

        Log.info(logTag, " >> saveFBBytes 1 ");
        if (activity == null)
            return;

        if (TextUtils.isEmpty(imageDir))
            return;

        StorageReference storageRef = FirebaseStorage.getInstance().getReference();

        StorageReference fileRef  = storageRef.child(imageDir + fileName);

        Log.info(logTag, " >> saveFBBytes 2 ");

        // Each image is read fully into memory and written under its bare file name, so the images
        // of all cards share one flat internal-storage directory.
        fileRef.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                saveBytes(bytes);
            }

            private void saveBytes(byte[] bs) {
                try {
                    // MODE_PRIVATE overwrites any existing file of the same name.
                    FileOutputStream fos = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
                    fos.write(bs);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.error(logTag, "onFailure(@NonNull Exception exception):" + e.getMessage());
            }
        });

    }

    private boolean fileExists(Activity activity, String fileName) {
        if (activity == null)
            return false;

        try {
            // openFileInput throws when the file is absent, so the catch is the usual not-found
            // path; any other error also counts as missing.
            FileInputStream fs = activity.openFileInput(fileName);
            boolean result = (fs != null);
            if (fs != null) {
                fs.close();
            }
            return result;
        } catch (Exception exception) {
            return false;
        }
    }

}

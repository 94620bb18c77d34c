/*
 * Handles player sign-in, leaderboard score sync and sign-out through Play Games, and can also
 * exchange the Play Games account for a Firebase user. Callers get a shared instance that holds
 * the activity weakly and registers two activity-result launchers when it is built. signInSilently
 * first tries a cached account, then a silent sign-in, then the interactive screen from
 * startSignInIntent, whose result comes back through onActivityResult. Each successful path ends
 * in an IAfterSignin onComplete call, made by either the player lookup or the Firebase step
 * depending on BDGameConfig.firebaseAuth. Scores are kept as a running total: loadMyRemoteScore
 * fetches the all-time public score, and submitScore adds to it and submits the sum.
 */
package ma.solverel.store.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PlayGamesAuthProvider;

import java.lang.ref.WeakReference;

import ma.solverel.modules.config.BDGameConfig;
import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.stores.auth.IAfterSignin;
import ma.solverel.modules.stores.auth.IBDAuthentication;
import ma.solverel.store.R;

public class BDAuthentication implements IBDAuthentication {
    /**
     * Shared across callers. getInstance keeps the first activity and callback it was given, while
     * getNewInstance replaces them.
     */
    private static IBDAuthentication instance;
    private final String TAG = "BDAuthentication";
    private final String default_web_client_id;
    private final String leaderboard_id;
    private final String signin_other_error;
    /**
     * Weak, so this statically reachable object does not keep the activity from being garbage
     * collected.
     */
    private final WeakReference<AppCompatActivity> activityReference;
    private final IAfterSignin iAfterSignin;
    private FirebaseAuth mAuth;
    /**
     * Running leaderboard total: the loaded raw score plus every amount passed to submitScore
     * since the last reset in loadMyRemoteScore.
     */
    private long remoteScore = 0;
    // Whether remoteScore holds the loaded total; until then submitScore only adds to it.
    private boolean remoteScoreLoaded = false;
    /**
     * Firebase user last read by firebaseGamesAuth or by the credential exchange; null until one
     * of them runs.
     */
    private FirebaseUser connectedUser;

    private static final boolean ENABLE_PIC = false;


    /**
     * Must run before the activity reaches STARTED, because AndroidX registerForActivityResult
     * throws IllegalStateException after that. The three resource strings are read once here.
     */
    private BDAuthentication(AppCompatActivity activity, IAfterSignin iAfterSignin) {
        this.activityReference = new WeakReference<>(activity);
        this.iAfterSignin = iAfterSignin;

        default_web_client_id = activity.getString(R.string.default_web_client_id);
        leaderboard_id = activity.getString(R.string.leaderboard_id);
        signin_other_error = activity.getString(R.string.signin_other_error);

        // Routes the result of the interactive sign-in screen to onActivityResult below.
        startSignInIntentResultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                BDAuthentication.this.onActivityResult(activityResult);
            }
        });

        // Launcher that showLeaderboard uses to open the leaderboard screen.
        leaderboardIntentResultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {


            }
        });
    }

    /**
     * When an instance already exists it is returned as is, so any activity or callback passed
     * here is ignored; getNewInstance is the way to rebind.
     */
    public static IBDAuthentication getInstance(AppCompatActivity activity, IAfterSignin iAfterSignin) {
        if (instance == null) {
            instance = new BDAuthentication(activity, iAfterSignin);
        }
        return instance;
    }

    /**
     * Always builds a new object, which registers fresh launchers on the given activity and
     * replaces the shared instance.
     */
    public static IBDAuthentication getNewInstance(AppCompatActivity activity, IAfterSignin iAfterSignin) {
        instance = new BDAuthentication(activity, iAfterSignin);
        return instance;
    }

    ActivityResultLauncher<Intent> startSignInIntentResultLauncher;

    ActivityResultLauncher<Intent> leaderboardIntentResultLauncher;

    /**
     * Any outcome other than a successful sign-in result reports false and shows a dialog. That
     * covers a non-OK result code, a null result and a failed result. For example, a cancelled
     * screen gives RESULT_CANCELED, no status message and therefore the signin_other_error text.
     */
    private void onActivityResult(ActivityResult activityResult) {
        NortarenConfig.log("RC_SIGN_IN", "activityResult.getResultCode=" + activityResult.getResultCode());
        boolean onSignIn = false;
        String mMessage = null;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            // Decodes the sign-in result carried in the returned intent; a null result counts as a
            // failure.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            NortarenConfig.log("RC_SIGN_IN", "result = " + result);

            if (result != null && result.isSuccess()) {
                NortarenConfig.log("RC_SIGN_IN", "result isSuccess");
                GoogleSignInAccount signedInAccount = result.getSignInAccount();
                // With firebaseAuth on, the Firebase step reports the result; with it off, the
                // silent path's player lookup caches the player and reports it.
                if (BDGameConfig.firebaseAuth) {
                    firebaseAuthWithPlayGames(signedInAccount);
                } else {
                    signInSilently(false);
                }
                // Success is marked before the asynchronous follow-up finishes, so no dialog
                // appears; that follow-up sends its own onComplete.
                onSignIn = true;
            } else {
                if (result != null) {
                    Status status = result.getStatus();
                    // The status message may be null or empty, and then the fallback error text is
                    // shown instead.
                    mMessage = status.getStatusMessage();
                }
            }
        }
        if (!onSignIn) {
            iAfterSignin.onComplete(false);
            if (mMessage == null || mMessage.isEmpty()) {
                mMessage = signin_other_error;
            }
            new AlertDialog.Builder(activityReference.get()).setMessage(mMessage).setNeutralButton(android.R.string.ok, null).show();
        }
    }

    @Override
    public void loadMyRemoteScore() {
        // Does nothing when Play Games is off, so remoteScore keeps its value.
        if (!BDGameConfig.gpgAuth) return;
        try {
            GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            if (BDGameConfig.firebaseAuth) {
                // The same options are built as at sign-in, so hasPermissions checks the scopes
                // the account was actually granted. With firebaseAuth on, they also request a
                // server auth code and an ID token.
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestServerAuthCode(default_web_client_id).requestIdToken(default_web_client_id).build();
            }
            GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(activityReference.get());
            // With no cached account, or an account missing these scopes, nothing is loaded and
            // remoteScore is not reset.
            if (GoogleSignIn.hasPermissions(signedInAccount, gso.getScopeArray())) {
                LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(activityReference.get(), signedInAccount);
                // Reset before the asynchronous load. Points submitted before it completes are
                // added to the loaded score; if the load fails nothing is submitted.
                remoteScore = 0;
                remoteScoreLoaded = false;

                // The success listener is bound to the activity and is removed if the activity
                // stops first. In that case remoteScoreLoaded stays false and later submissions
                // keep accumulating without being sent.
                leaderboardsClient.loadCurrentPlayerLeaderboardScore(leaderboard_id, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).addOnSuccessListener(activityReference.get(), new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                    @Override
                    public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
                        // The flag lets the raw score be added only once per load. For example,
                        // submitScore(30) before the load leaves 30; a loaded raw score of 120
                        // then gives 150, and a later submitScore(10) submits 160.
                        if (leaderboardScoreAnnotatedData != null && !remoteScoreLoaded) {
                            LeaderboardScore score = leaderboardScoreAnnotatedData.get();
                            // A null score adds nothing but still marks the total as loaded.
                            if (score != null) {
                                remoteScore += score.getRawScore();
                            }
                        }
                        remoteScoreLoaded = true;
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });

            }

        } catch (Exception e) {
            // Exceptions from the Play Games calls are printed, and remoteScore stays wherever the
            // steps above left it.
            e.printStackTrace();
        }
    }

    @Override
    public void submitScore(long score) {

        // With Play Games off, the score is not added to remoteScore either.
        if (!BDGameConfig.gpgAuth) return;
        try {
            GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            if (BDGameConfig.firebaseAuth) {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestServerAuthCode(default_web_client_id).requestIdToken(default_web_client_id).build();
            }


            GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(activityReference.get());
            if (GoogleSignIn.hasPermissions(signedInAccount, gso.getScopeArray())) {
                // Submits a running total, not the single score. For example, remote 120 plus 30
                // submits 150, and remoteScore becomes 150. Without permissions nothing is added,
                // and before the remote score has loaded nothing is submitted.
                remoteScore += score;
                if (remoteScoreLoaded) {
                    // The submit call has no completion listener, so the total is raised locally
                    // whether or not the upload succeeds.
                    LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(activityReference.get(), signedInAccount);
                    leaderboardsClient.submitScore(leaderboard_id, remoteScore);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showLeaderboard() {

        // No-op when Play Games is off.
        if (!BDGameConfig.gpgAuth) return;

        try {
            GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            if (BDGameConfig.firebaseAuth) {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestServerAuthCode(default_web_client_id).requestIdToken(default_web_client_id).build();
            }
            GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(activityReference.get());
            // The leaderboard opens only for an account that holds the games scopes; otherwise
            // nothing happens and no sign-in is started.
            if (GoogleSignIn.hasPermissions(signedInAccount, gso.getScopeArray())) {
                LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(activityReference.get(), signedInAccount);

                // The intent arrives asynchronously and is launched through the launcher
                // registered in the constructor once the task succeeds.
                leaderboardsClient.getLeaderboardIntent(leaderboard_id).addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        NortarenConfig.log("showLeaderboard", "showLeaderboard onSuccess");
                        leaderboardIntentResultLauncher.launch(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts a Firebase exchange only when no Firebase user exists yet; an existing user reports
     * success right away without a new exchange. With firebaseAuth off it returns, and the player
     * lookup in signInSilently reports instead.
     */
    private void firebaseGamesAuth(GoogleSignInAccount googleSignInAccount) {
        if (!BDGameConfig.firebaseAuth) return;
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        connectedUser = firebaseAuth.getCurrentUser();
        if (connectedUser == null) {
            firebaseAuthWithPlayGames(googleSignInAccount);
        } else {
            iAfterSignin.onComplete(true);
        }
    }

    @Override
    public void signInSilently(boolean onlinegameSigninClicked) {
        boolean result = false;
        NortarenConfig.log("onlinegame", "signInSilently");
        if (!BDGameConfig.gpgAuth) {
            // Without Play Games, the only sign-in is anonymous Firebase, and only when
            // firebaseAuthYoung is set. A failed anonymous sign-in reports false.
            if (!BDGameConfig.firebaseAuthYoung) {
                iAfterSignin.onComplete(false);
            } else {
                final FirebaseAuth mAuth = FirebaseAuth.getInstance();
                mAuth.signInAnonymously()
                        .addOnCompleteListener(activityReference.get(), new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful() && mAuth.getCurrentUser() != null) {
                                    // The score load is started before success is reported.
                                    loadMyRemoteScore();
                                    iAfterSignin.onComplete(true);
                                } else {
                                    iAfterSignin.onComplete(false);
                                }
                            }
                        });

            }
            return;
        }
        NortarenConfig.log("onlinegame", "signInSilently");
        try {
            GoogleSignInOptions gso = null;
            // These options must match startSignInIntent's, or the scope check would fail for
            // accounts signed in there.
            if (BDGameConfig.firebaseAuth) {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestServerAuthCode(default_web_client_id).requestIdToken(default_web_client_id).build();
            } else {
                gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            }

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activityReference.get());
            // No cached account, or missing scopes, leaves result false, and the silent sign-in
            // below is tried instead.
            if (GoogleSignIn.hasPermissions(account, gso.getScopeArray())) {
                result = true;
                NortarenConfig.log("onlinegame", "hasPermissions");
                // With firebaseAuth on, this Firebase step is what reports the outcome, and the
                // player lookup below only caches player data.
                firebaseGamesAuth(account);

                PlayersClient playerClient = Games.getPlayersClient(activityReference.get(), account);

                // Caches the player id and display name in the default shared preferences under
                // player_game_id and player_name; apply writes them asynchronously.
                playerClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player> () {
                    @Override
                    public void onSuccess(Player taskPlayer) {
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activityReference.get());
                        SharedPreferences.Editor edt = pref.edit();
                        edt.putString("player_game_id", taskPlayer.getPlayerId());
                        edt.putString("player_name", taskPlayer.getDisplayName()) ;
                        edt.apply();

                        // The image URI keys are only read back for logging here, and read as the
                        // text NULL when they were never stored.
                        String picHiResImageUri = pref.getString("HiResImageUri", "NULL");
                        String picIconImageUri = pref.getString("IconImageUri", "NULL");

                        NortarenConfig.log("onlinegame", "picHiResImageUri="+picHiResImageUri);
                        NortarenConfig.log("onlinegame", "picIconImageUri="+picIconImageUri);

                        // Success is reported here only without Firebase, so each sign-in reports
                        // from exactly one place.
                        if(!BDGameConfig.firebaseAuth) {
                            iAfterSignin.onComplete(true);
                        }

                        NortarenConfig.log("onlinegame","taskPlayer.getPlayerId="+taskPlayer.getPlayerId());
                        NortarenConfig.log("onlinegame","taskPlayer.getDisplayName="+taskPlayer.getDisplayName());
                        NortarenConfig.log("onlinegame","taskPlayer.getHiResImageUri="+taskPlayer.getHiResImageUri());
                        NortarenConfig.log("onlinegame","taskPlayer.getIconImageUri="+taskPlayer.getIconImageUri());
                    }
                });

            }
            if (!result) {
                NortarenConfig.log("onlinegame", "hasPermissions NO");

                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activityReference.get(),
                        gso);

                // Silent sign-in reuses earlier consent without showing any UI; its listener is
                // bound to the activity.
                mGoogleSignInClient.silentSignIn().addOnCompleteListener(activityReference.get(), new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {

                            GoogleSignInAccount signedInAccount = task.getResult();

                            Games.getPlayersClient(activityReference.get(), signedInAccount)
                                    .getCurrentPlayer()
                                    .addOnSuccessListener(new OnSuccessListener<Player>() {
                                        @Override
                                        public void onSuccess(Player player) {
                                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activityReference.get());
                                            SharedPreferences.Editor edt = pref.edit();
                                            edt.putString("player_game_id", player.getPlayerId());
                                            edt.putString("player_name", player.getDisplayName()) ;

                                            edt.apply();
                                            String picHiResImageUri = pref.getString("HiResImageUri", "NULL");
                                            String picIconImageUri = pref.getString("IconImageUri", "NULL");

                                            NortarenConfig.log("onlinegame", "picHiResImageUri="+picHiResImageUri);
                                            NortarenConfig.log("onlinegame", "picIconImageUri="+picIconImageUri);

                                            if(!BDGameConfig.firebaseAuth) {
                                                iAfterSignin.onComplete(true);
                                            }

                                        }
                                    });

                            // The Firebase step starts alongside the player lookup rather than
                            // after it, and the two finish independently.
                            firebaseGamesAuth(signedInAccount);


                        } else {
                            NortarenConfig.log("onlinegame", "hasPermissions NO else ");

                            // Only an explicit user tap moves on to the interactive screen;
                            // background attempts just report false.
                            if (onlinegameSigninClicked) {
                                startSignInIntent();
                            } else {
                                iAfterSignin.onComplete(false);
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Exchanges the account's server auth code for a Firebase credential. The code exists only
     * when the sign-in options requested it, which they do whenever firebaseAuth is on. A null
     * account or firebaseAuth off returns at once.
     */
    private void firebaseAuthWithPlayGames(GoogleSignInAccount acct) {
        if (acct == null || !BDGameConfig.firebaseAuth) return;

        NortarenConfig.log(TAG, "firebaseAuthWithPlayGames-getId:" + acct.getId());
        NortarenConfig.log(TAG, "firebaseAuthWithPlayGames-hasServerAuthCode:" + (acct.getServerAuthCode() != null));
        final FirebaseAuth auth = FirebaseAuth.getInstance();

        AuthCredential credential = PlayGamesAuthProvider.getCredential(acct.getServerAuthCode());

        auth.signInWithCredential(credential)

                .addOnCompleteListener(activityReference.get(),
                        new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    NortarenConfig.log(TAG, "signInWithCredential:success");
                                    // Success is reported only if Firebase also returns a current
                                    // user. A failed exchange is logged and reports false.
                                    connectedUser = auth.getCurrentUser();
                                    if (connectedUser != null) {
                                        NortarenConfig.log(TAG, "signInWithCredential:getDisplayName=" + connectedUser.getDisplayName());

                                        String playerUid = connectedUser.getUid();
                                        String playerDisplayName = connectedUser.getDisplayName();
                                        Uri playerPhotoUrl = connectedUser.getPhotoUrl();

                                        // Now that a user is known, the score load starts before
                                        // success is reported.
                                        loadMyRemoteScore();
                                        NortarenConfig.log("onlinegame", "auth-playerUid=" + playerUid);
                                        NortarenConfig.log("onlinegame", "auth-playerDisplayName=" + playerDisplayName);
                                        NortarenConfig.log("onlinegame", "auth-playerPhotoUrl=" + playerPhotoUrl);
                                        iAfterSignin.onComplete(true);
                                    }
                                } else {
                                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                                    iAfterSignin.onComplete(false);
                                }
                            }
                        });
    }

    private void getFBBmap(final IBDAuthentication bdAuthentication, final String uriName, final Uri uri) {
    }

    final void getFBBmap(final IBDAuthentication bdAuthentication, final String uriName, final String uri, final BitmapDrawable d) {
    }

    @Override
    public void startSignInIntent() {
        NortarenConfig.log("onAfterAgeConsent", "startSignInIntent");
        if (!BDGameConfig.gpgAuth) {
            iAfterSignin.onComplete(false);
            return;
        }
        try {
            GoogleSignInOptions gso = null;
            if (BDGameConfig.firebaseAuth) {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestServerAuthCode(default_web_client_id).requestIdToken(default_web_client_id).build();
            } else {
                gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            }


            GoogleSignInClient signInClient = GoogleSignIn.getClient(activityReference.get(), gso);
            Intent intent = signInClient.getSignInIntent();
            // Must go through the launcher registered in the constructor, so the result reaches
            // onActivityResult.
            startSignInIntentResultLauncher.launch(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void signOut() {
        try {
            if (BDGameConfig.gpgAuth) {
                GoogleSignInOptions gso = null;
                if (BDGameConfig.firebaseAuth) {
                    gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestServerAuthCode(default_web_client_id).requestIdToken(default_web_client_id).build();
                } else {
                    gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
                }

                GoogleSignInClient signInClient = GoogleSignIn.getClient(activityReference.get(), gso);
                signInClient.signOut().addOnCompleteListener(activityReference.get(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
            }
            FirebaseAuth.getInstance().signOut();

            iAfterSignin.signout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public long getRemoteScore() {
        return remoteScore;
    }
}

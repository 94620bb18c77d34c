/*
 * Connects a game to Google Play Games sign-in, Firebase authentication and one leaderboard, and
 * reports sign-in outcomes to a single AuthCallback. The constructor reads the web client id,
 * leaderboard id and fallback error text from resources and registers two activity-result
 * launchers. startSignIn opens the Google sign-in screen, and its result reaches
 * handleSignInResult, which hands the account either to the Firebase credential exchange or back
 * to signInSilently. signInSilently checks the last Google account, falls back to a silent Google
 * sign-in, and saves the player's id and name in default SharedPreferences. After a Firebase
 * sign-in, loadCurrentScore fetches the player's leaderboard score into a running total that
 * submitScore adds to and resubmits.
 */
package app.playauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PlayGamesAuthProvider;

import java.lang.ref.WeakReference;

import config.AppConfig;
import config.Log;
import app.ui.layout.ServiceStringIds;
import app.resources.ids.SignInErrorIds;
import services.AuthCallback;
import services.GameService;

/**
 * Single shared GameService; every Google and Firebase call is gated by AppConfig.gpgAuth,
 * AppConfig.firebaseAuth or AppConfig.premium, so the reachable paths depend on those flags.
 */
public class PlayGamesAuth implements GameService {

    /**
     * Tag for the Firebase credential messages; the player, score and sign-in result messages use
     * their own tags.
     */
    final private String logTag = "BDAuthentication";

    /**
     * Receives sign-in results and the sign-out notice, and stays fixed for the life of this
     * instance, so a later getInstance call with another callback does not replace it.
     */
    final private AuthCallback callback;

    /**
     * Held weakly so the shared static instance does not by itself keep the activity from being
     * garbage collected; uses cast get() to Activity or Context.
     */
    final private WeakReference activityRef;

    /**
     * Read once from string resources in the constructor: webClientId is passed to
     * requestServerAuthCode and requestIdToken, and defaultError is the dialog text when a failed
     * sign-in carries no status message.
     */
    final private String webClientId, leaderboardId, defaultError;

    /**
     * Shared instance returned by getInstance and replaced by createInstance.
     */
    private static GameService instance = null;

    /**
     * Last Firebase user found by ensureFirebaseUser or the credential exchange; null until one of
     * them finds a signed-in user.
     */
    private FirebaseUser user;

    /**
     * Both are registered in the constructor, and AndroidX requires registerForActivityResult
     * before the activity is started, so the instance must be created during activity setup.
     * signInLauncher's result goes to handleSignInResult; leaderboardLauncher's result is ignored.
     */
    ActivityResultLauncher<Intent> signInLauncher, leaderboardLauncher;

    /**
     * Running leaderboard total: reset to 0 by loadCurrentScore, raised by the loaded raw score
     * and by each submitScore increment, and sent whole as the new score.
     */
    private long score = 0;

    /** Whether score holds the loaded total; until then submitScore only adds to it. */
    private boolean scoreLoaded = false;

    /**
     * Needs a live AppCompatActivity because it both reads resources and registers the launchers;
     * the launcher callbacks only run after a launcher is launched.
     */
    private PlayGamesAuth(AppCompatActivity activity, AuthCallback callback) {
        activityRef = new WeakReference(activity);
        this.callback = callback;
        webClientId = activity.getString(ServiceStringIds.defaultWebClientId);
        leaderboardId = activity.getString(ServiceStringIds.leaderboardId);
        defaultError = activity.getString(SignInErrorIds.otherErrorRes);
        // Register launcher for sign in
        signInLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                // Receives OK and cancelled results alike; handleSignInResult decides from the
                // result code.
                handleSignInResult(activityResult);
            }
        });

        // Register launcher for show leaderboard
        leaderboardLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                // nothing to do when the leaderboard is closed
            }
        });
    }

    /**
     * Runs only when firebaseAuth is set and the account is non-null; otherwise it returns without
     * reporting to the callback. A failed exchange reports false.
     */
    private void firebaseAuthWithPlayGames(GoogleSignInAccount account) {
        if (account == null)
            return;
        if (!AppConfig.firebaseAuth)
            return;
        // The credential below is built from the server auth code, which only the firebaseAuth
        // sign-in options request for webClientId.
        Log.error(logTag, "firebaseAuthWithPlayGames-getId:" + account.getId());
        Log.error(logTag, "firebaseAuthWithPlayGames-hasServerAuthCode:" + (account.getServerAuthCode() != null));

        // Получите учетные данные аутентификации с учетной записью Play Games using getServerAuthCode()
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        AuthCredential credential = PlayGamesAuthProvider.getCredential(account.getServerAuthCode());
        // The listener is scoped to the activity, so Play services drops it if the activity stops
        // before the exchange completes.
        auth.signInWithCredential(credential).addOnCompleteListener((Activity) activityRef.get(), new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    // Sign in success
                    Log.error(logTag, "signInWithCredential:success");
                    // Stores the Firebase user for later checks; loadCurrentScore runs before the
                    // callback, so the score fetch is already under way when the game learns
                    // sign-in succeeded.
                    user = auth.getCurrentUser();
                    if (user != null) {
                        Log.error(logTag, "signInWithCredential:getDisplayName=" + user.getDisplayName());
                        String playerUid = user.getUid();
                        String playerDisplayName = user.getDisplayName();
                        Uri playerPhotoUrl = user.getPhotoUrl();
                        loadCurrentScore();

                        Log.error("onlinegame", "auth-playerUid=" + playerUid);
                        Log.error("onlinegame", "auth-playerDisplayName=" + playerDisplayName);
                        Log.error("onlinegame", "auth-playerPhotoUrl=" + playerPhotoUrl);

                        callback.onSignInResult(true);
                    }
                } else {
                    // A failed exchange reports false without a dialog, unlike a failure in
                    // handleSignInResult.
                    Log.error(logTag, "signInWithCredential:failure" + task.getException());
                    callback.onSignInResult(false);
                }
            }
        });
    }

    /**
     * With a user already present this reports success at once without a new credential; outside
     * firebaseAuth it does nothing.
     */
    private void ensureFirebaseUser(GoogleSignInAccount account) {
        if (!AppConfig.firebaseAuth)
            return;

        // Any current Firebase user counts as signed in; account is used only when no user exists
        // yet.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        user = auth.getCurrentUser();
        if (user == null) {
            firebaseAuthWithPlayGames(account);
        } else {
            callback.onSignInResult(true);
        }
    }

    /**
     * When an instance exists it is returned untouched, so its activity, callback and launchers
     * stay those of the first call, and the arguments are used only on that first call.
     */
    public static GameService getInstance(AppCompatActivity activityContext, AuthCallback callback) {
        if (instance == null) {
            instance = new PlayGamesAuth(activityContext, callback);
        }

        return instance;
    }

    /**
     * Builds a fresh instance with new launchers every time and replaces the shared one, so later
     * getInstance calls return the instance bound to this activity and callback.
     */
    public static GameService createInstance(AppCompatActivity activityContext, AuthCallback callback) {
        instance = new PlayGamesAuth(activityContext, callback);
        return instance;
    }

    /**
     * Handles the signInLauncher result. success becomes true only after a successful Google
     * result has been handed on, and the chosen path then reports the final outcome.
     */
    private void handleSignInResult(ActivityResult activityResult) {
        boolean success = false;
        String status = null;
        Log.error("RC_SIGN_IN", "activityResult.getResultCode=" + activityResult.getResultCode());
        // Any other result code, such as a cancelled sign-in screen, leaves status null and ends
        // in the default error dialog.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            // Extracts the Google sign-in result from the returned intent; a null result also ends
            // in the default error.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            Log.error("RC_SIGN_IN", "result = "+result);
            if (result != null && result.isSuccess()) {
                Log.error("RC_SIGN_IN", "result isSuccess");
                // Signed in successfully; in firebaseAuth the Firebase exchange reports the result,
                // otherwise the silent path's player lookup does.
                if (AppConfig.firebaseAuth)
                    firebaseAuthWithPlayGames(result.getSignInAccount());
                else
                    signInSilently(false);
                success = true;
            } else if (result != null) {

                // Keeps the failed result's status message for the dialog; it may be null or
                // empty, and either falls back to defaultError below.
                status = result.getStatus().getStatusMessage();
            }
        }

        if (!success) {
            // The false result is sent before the dialog is shown, so the callback does not wait
            // for the user to dismiss it.
            callback.onSignInResult(false);

            if (status == null || status.isEmpty())
                status = defaultError;

            // The neutral button with a null listener only dismisses the dialog.
            new AlertDialog.Builder((Context) activityRef.get())
                    .setMessage(status)
                    .setNeutralButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Adds to the running total before submitting; nothing is sent when the account check fails
     * or before the total has loaded, and exceptions are caught and only printed.
     */
    @Override
    public void submitScore(long score) {
        // Without gpgAuth the score is dropped and the running total is not changed.
        if (!AppConfig.gpgAuth)
            return;

        try {
            // The options must match those used to sign in, because hasPermissions compares their
            // scope array with the scopes granted to the last signed-in account.
            GoogleSignInOptions gso = AppConfig.firebaseAuth ?
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                            .requestServerAuthCode(webClientId)
                            .requestIdToken(webClientId)
                            .build()
                    : GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount((Context) activityRef.get());
            if (GoogleSignIn.hasPermissions(account, gso.getScopeArray())) {
                // Example: with a loaded total of 100, submitScore(5) makes 105 and sends 105.
                // Before the load completes, submitScore(5) makes 5 and sends nothing; the load
                // then adds 100, and the next submitScore(3) sends 108.
                this.score = this.score + score;
                // The whole running total is submitted, not the increment just added.
                if (scoreLoaded)
                    Games.getLeaderboardsClient((Activity) activityRef.get(), account).submitScore(leaderboardId, this.score);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showLeaderboard() {
        if (!AppConfig.gpgAuth)
            return;

        try {
            GoogleSignInOptions gso = AppConfig.firebaseAuth ?
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                            .requestServerAuthCode(webClientId)
                            .requestIdToken(webClientId)
                            .build()
                    : GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount((Context) activityRef.get());
            if (GoogleSignIn.hasPermissions(account, gso.getScopeArray())) {
                // The leaderboard intent is fetched asynchronously and launched only on success;
                // the task has no failure listener, so a failure shows nothing.
                Games.getLeaderboardsClient((Activity) activityRef.get(), account).getLeaderboardIntent(leaderboardId)
                        .addOnSuccessListener(new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object o) {
                                Log.error("showLeaderboard", "showLeaderboard onSuccess");
                                Intent intent = (Intent) o;
                                try {
                                    // Launches through the launcher registered in the constructor;
                                    // any error while starting the activity is swallowed.
                                    leaderboardLauncher.launch(intent);
                                } catch (Throwable e) {
                                    // failures to start the leaderboard activity are ignored
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void startSignIn() {
        Log.error("onAfterAgeConsent", "startSignInIntent");
        // Outside gpgAuth sign-in is refused at once with false; in gpgAuth an exception is
        // printed and no result is reported.
        if (!AppConfig.gpgAuth)
        {
            callback.onSignInResult(false);
            return;
        }

        try {
            GoogleSignInOptions gso = AppConfig.firebaseAuth ?
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                            .requestServerAuthCode(webClientId)
                            .requestIdToken(webClientId)
                            .build()
                    : GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

            // Builds the client with the same options as the other paths, so a completed sign-in
            // satisfies their hasPermissions checks.
            GoogleSignInClient signInClient = com.google.android.gms.auth.api.signin.GoogleSignIn
                    .getClient((Activity) activityRef.get(), gso);
            Intent intent = signInClient.getSignInIntent();
            // The outcome arrives later in handleSignInResult through signInLauncher.
            signInLauncher.launch(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Three paths. Not gpgAuth and not premium: false at once. Premium: Firebase-only.
     * gpgAuth: Google account check, then player lookup.
     */
    @Override
    public void signInSilently(boolean interactive) {
        Log.error("onlinegame", "signInSilently");

        if (!AppConfig.gpgAuth)
        {
            if (!AppConfig.premium) {
                callback.onSignInResult(false);
                return;
            } else {
                // Reports true on success with a user present, false otherwise.
                final FirebaseAuth auth = FirebaseAuth.getInstance();
                // Anonymous Firebase sign-in; no Google account is involved on this path.
                auth.signInAnonymously().addOnCompleteListener((Activity) activityRef.get(), new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful() && auth.getCurrentUser() != null) {
                            loadCurrentScore();
                            callback.onSignInResult(true);
                        } else {
                            callback.onSignInResult(false);
                        }
                    }
                });
            }
        } else {
            Log.error("onlinegame", "signInSilently");
            try {
                GoogleSignInOptions gso = AppConfig.firebaseAuth ?
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                                .requestServerAuthCode(webClientId)
                                .requestIdToken(webClientId)
                                .build()
                        : GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

                // The cached last account is tried first; an account lacking the requested scopes
                // falls through to a silent sign-in.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount((Context) activityRef.get());
                if (GoogleSignIn.hasPermissions(account, gso.getScopeArray())) {
                    Log.error("onlinegame", "hasPermissions");
                    // In firebaseAuth the result is reported through the Firebase path; outside
                    // firebaseAuth this returns and the player lookup below reports instead, so each
                    // mode reports once.
                    ensureFirebaseUser(account);

                    // The player lookup runs in both modes. With no failure listener, a failed
                    // lookup reports nothing outside firebaseAuth.
                    Games.getPlayersClient((Activity) activityRef.get(), account).getCurrentPlayer()
                            .addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    Player taskPlayer = (Player) o;
                                    // Id and name are saved with apply, which writes in the
                                    // background; the image URI keys are only read and logged
                                    // here, with the text NULL as default.
                                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context) activityRef.get());
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("player_game_id", taskPlayer.getPlayerId());
                                    editor.putString("player_name", taskPlayer.getDisplayName());
                                    editor.apply();
                                    String picHiResImageUri = prefs.getString("HiResImageUri", "NULL");
                                    String picIconImageUri = prefs.getString("IconImageUri", "NULL");
                                    Log.error("onlinegame", "picHiResImageUri=" + picHiResImageUri);
                                    Log.error("onlinegame", "picIconImageUri=" + picIconImageUri);
                                    // Skipped in firebaseAuth because ensureFirebaseUser already
                                    // reports there.
                                    if (!AppConfig.firebaseAuth)
                                        callback.onSignInResult(true);

                                    Log.error("onlinegame", "taskPlayer.getPlayerId=" + taskPlayer
                                            .getPlayerId());
                                    Log.error("onlinegame", "taskPlayer.getDisplayName=" + taskPlayer
                                            .getDisplayName());
                                    Log.error("onlinegame", "taskPlayer.getHiResImageUri=" +
                                            taskPlayer.getHiResImageUri());
                                    Log.error("onlinegame", "taskPlayer.getIconImageUri=" +
                                            taskPlayer.getIconImageUri());
                                }
                            });
                } else {
                    Log.error("onlinegame", "hasPermissions NO");
                    GoogleSignInClient signInClient = com.google.android.gms.auth.api.signin.GoogleSignIn
                            .getClient((Activity) activityRef.get(), gso);
                    // Silent sign-in asks Play services for an account without showing any screen;
                    // the listener is scoped to the activity.
                    signInClient.silentSignIn()
                            .addOnCompleteListener((Activity) activityRef.get(), new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {
                                    if (task.isSuccessful()) {
                                        GoogleSignInAccount signedInAccount = (GoogleSignInAccount) task.
                                                getResult();

                                        // Same lookup and preference writes as the cached-account
                                        // path, using the account returned by the silent sign-in.
                                        Games.getPlayersClient((Activity) activityRef.get(), signedInAccount)
                                                .getCurrentPlayer()
                                                .addOnSuccessListener(new OnSuccessListener() {
                                                    @Override
                                                    public void onSuccess(Object o) {
                                                        Player taskPlayer = (Player) o;
                                                        final SharedPreferences prefs =
                                                                PreferenceManager.getDefaultSharedPreferences((Context)
                                                                        activityRef.get());
                                                        final SharedPreferences.Editor editor =
                                                                prefs.edit();
                                                        editor.putString("player_game_id",
                                                                taskPlayer.getPlayerId());
                                                        editor.putString("player_name",
                                                                taskPlayer.getDisplayName());
                                                        editor.apply();
                                                        String picHiResImageUri = prefs.getString(
                                                                "HiResImageUri", "NULL");
                                                        String picIconImageUri = prefs.getString(
                                                                "IconImageUri", "NULL");
                                                        Log.error("onlinegame", "picHiResImageUri=" +
                                                                picHiResImageUri);
                                                        Log.error("onlinegame", "picIconImageUri=" +
                                                                picIconImageUri);
                                                        if (!AppConfig.firebaseAuth)
                                                            callback.onSignInResult(true);
                                                    }
                                                });
                                        // In firebaseAuth this reports the result through the
                                        // Firebase path; otherwise it returns, and the lookup
                                        // above reports.
                                        ensureFirebaseUser(signedInAccount);
                                    } else {
                                        Log.error("onlinegame", "hasPermissions NO else ");
                                        // interactive decides whether a failed silent sign-in
                                        // opens the sign-in screen or reports false;
                                        // handleSignInResult passes false, so a failure there
                                        // cannot reopen the screen.
                                        if (interactive)
                                            startSignIn();
                                        else
                                            callback.onSignInResult(false);
                                    }
                                }
                            });
                }
            } catch (Exception ex) {
                // Exceptions are only printed, and the callback hears nothing in that case.
                ex.printStackTrace();
            }
        }
    }

    /**
     * The Google client sign-out runs only in gpgAuth; Firebase sign-out and onSignedOut always
     * run.
     */
    @Override
    public void signOut() {
        try {
            if (AppConfig.gpgAuth) {

                GoogleSignInOptions gso = AppConfig.firebaseAuth ?
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                                .requestServerAuthCode(webClientId)
                                .requestIdToken(webClientId)
                                .build()
                        : GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

                GoogleSignInClient signInClient = com.google.android.gms.auth.api.signin.GoogleSignIn
                        .getClient((Activity) activityRef.get(), gso);
                // Google sign-out completes asynchronously and its result is ignored; the Firebase
                // sign-out and onSignedOut below do not wait for it.
                signInClient.signOut()
                        .addOnCompleteListener((Activity) activityRef.get(), new OnCompleteListener() {
                            @Override
                            public void onComplete(Task task) {
                                // nothing to do after signing out
                            }
                        });
            }

            FirebaseAuth.getInstance().signOut();

            // An exception in the Google step skips both the Firebase sign-out and this notice,
            // since they share one try block.
            callback.onSignedOut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the total to 0 before the asynchronous load; points submitted before it completes
     * are added to the loaded score, and if the load fails nothing is sent.
     */
    public void loadCurrentScore() {

        // Without gpgAuth the total is neither reset nor loaded, and scoreLoaded keeps its current
        // value.
        if (!AppConfig.gpgAuth)
            return;

        try {
            GoogleSignInOptions gso = AppConfig.firebaseAuth ?
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                            .requestServerAuthCode(webClientId)
                            .requestIdToken(webClientId)
                            .build()
                    : GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount((Context) activityRef.get());
            if (GoogleSignIn.hasPermissions(account, gso.getScopeArray())) {
                LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient((Activity) activityRef.get(), account);
                // Reset only after the account check passes, so without permission the previous
                // total and loaded state are kept.
                score = 0;
                scoreLoaded = false;
                // all-time span (2), public collection (0)
                leaderboardsClient
                        .loadCurrentPlayerLeaderboardScore(leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                        .addOnSuccessListener((Activity) activityRef.get(), new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object object) {
                                // Because of the scoreLoaded guard, when two loads overlap only
                                // the first to finish adds its raw score; both reset the total to
                                // 0 first.
                                if (object != null && !scoreLoaded) {
                                    LeaderboardScore leaderboardScore =
                                            (LeaderboardScore) ((AnnotatedData) object).get();
                                    // A null data object or a null score adds nothing.
                                    if (leaderboardScore != null)
                                        score += leaderboardScore.getRawScore();
                                }
                                // Set even when the player has no score entry, so sending then
                                // starts from the points submitted so far.
                                scoreLoaded = true;
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            // A failed load leaves scoreLoaded false, so submissions accumulate
                            // unsent until a later loadCurrentScore succeeds.
                            @Override
                            public void onFailure(Exception exception) {
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

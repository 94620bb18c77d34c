/*
 * Shows a history screen with a native ad and looks up its list view only once a Firebase user is
 * signed in. In onCreate, when Google Play services are available, a signed-in user gets the list
 * view at once. Otherwise a non-cancelable dialog offers going back or connecting. Connecting
 * builds a Google sign-in client and launches the sign-in activity. onActivityResult then turns
 * the Google ID token into a Firebase credential and looks up the list view when that sign-in
 * completes. The lifecycle callbacks pause, resume and destroy the ad view and report start and
 * stop to Analytics.
 */
package com.nortaren.ronda.game.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.view.Window;
import android.widget.ListView;

import com.nortaren.ronda.game.manager.ActivityRegistry;
import model.GameResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crash.FirebaseCrash;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RondaHistoActivity2 extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {

    private String startDate = "25-04-2017";

    private String historyTag = "RondaMainHistorique";

    /**
     * Set only when Play services are available; startSignIn and onActivityResult use it, and they
     * are reached only through the dialog built on that path.
     */
    private FirebaseAuth auth;

    private NativeExpressAdView adView;
    /**
     * Built by configureGoogleSignIn just before startSignIn needs it to create the sign-in
     * intent.
     */
    private GoogleApiClient googleApiClient;

    private List<GameResult> histories = new ArrayList<>();
    private ListView historyList;

    protected DateFormat compactDateFormat = new SimpleDateFormat("ddMMyyyy");
    protected DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Holds the last dialog shown, so a new dialog or the signed-in path can cancel it first.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws when
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.histo_layout);

        enableImmersiveMode();

        ActivityRegistry.getInstance().register(this);

        adView = (NativeExpressAdView) this.findViewById(R.id.adViewHisto);
        // The lifecycle callbacks below use adView without null checks, so it must be assigned
        // before any of them run.
        adView.loadAd(new AdRequest.Builder().build());

        // Without Play services neither branch runs, so no dialog appears and historyList stays
        // null.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            auth = FirebaseAuth.getInstance();
            if (auth.getCurrentUser() == null) {
                // onCreate already runs on the UI thread, so runOnUiThread runs this block right
                // away.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        String gameNotAuth = getString(R.string.game_not_auth);
                        // The dialog cannot be cancelled, so the user has to choose back, which
                        // finishes the activity through onBackPressed, or connect.
                        dialog = new AlertDialog.Builder(RondaHistoActivity2.this).setTitle(getString(R.string.game_error)).setCancelable(false).setMessage(gameNotAuth).setNeutralButton(getString(R.string.game_back), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RondaHistoActivity2.this.onBackPressed();
                            }
                        }).setPositiveButton(getString(R.string.game_connect), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The client has to exist before startSignIn asks it for the
                                // sign-in intent, hence this order.
                                configureGoogleSignIn();
                                startSignIn();
                            }
                        }).create();
                        dialog.show();
                    }
                });
            } else {
                if (dialog != null) {
                    dialog.cancel();
                }
                // historyList is set on this signed-in path, or once the dialog's sign-in succeeds,
                // and stays null otherwise.
                historyList = (ListView) findViewById(R.id.histo_list);
            }
        }
    }

    private void configureGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void startSignIn() {
        // Skips the launch if a user signed in meanwhile.
        if (auth.getCurrentUser() == null) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // Request code 9001 has to match the check in onActivityResult, or the result is
            // ignored.
            startActivityForResult(signInIntent, 9001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The account of a successful Google sign-in signs the user in to Firebase with its ID token.
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null or unsuccessful result is dropped without feedback, and the dialog is already
            // gone.
            if (result != null && result.isSuccess()) {
                // Uses the ID token requested in configureGoogleSignIn, with no access token.
                auth.signInWithCredential(GoogleAuthProvider.getCredential(result.getSignInAccount().getIdToken(), null))
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    historyList = (ListView) findViewById(R.id.histo_list);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are ignored.
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(getApplication()).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getApplication()).reportActivityStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onPause() {
        // Pauses the ad before super.onPause, the reverse of the order in onResume.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so the dialog's back button also closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @TargetApi(11)
    public void enableImmersiveMode() {
        // setSystemUiVisibility exists from API 11, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Sticky immersive full screen: hides the status and navigation bars
                getWindow().getDecorView().setSystemUiVisibility(5894);
            } catch (Exception e) {
                // Logs the SDK level before the report so the two show up together.
                FirebaseCrash.log("Build SDK=" + Build.VERSION.SDK_INT);
                FirebaseCrash.report(e);
            }
        }
    }
}

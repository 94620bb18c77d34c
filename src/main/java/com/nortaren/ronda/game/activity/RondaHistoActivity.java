/*
 * A full-screen history screen that, once its content is set, checks whether Google Play Services
 * are available and whether a Firebase user is signed in. When services are missing, or no user is
 * signed in, it replaces any open error dialog with a new modal one. That dialog's back button
 * goes through onBackPressed, which finishes the activity. The same window decor helper runs once
 * in onCreate and again each time the window regains focus.
 */
package com.nortaren.ronda.game.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import lib.core.app.base.setup.ActivitySetup;
import lib.core.ui.view.window.DecorViewHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class RondaHistoActivity extends FragmentActivity implements
        GoogleApiClient.OnConnectionFailedListener {

    // Holds the list view found in onCreate.
    private ListView historyList;

    // Holds the error dialog now on screen, so that a newly built dialog can cancel the earlier
    // one first and only one stays visible.
    private AlertDialog errorDialog;

    private List<Object> historyItems = new ArrayList<>();

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
    private SimpleDateFormat sdfWithSeparator = new SimpleDateFormat("dd-MM-yyyy");

    // Calls finish directly instead of the default handling. The dialogs' back buttons also end up
    // here.
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.histo_layout);
        // Called after setContentView so that the decor view already holds the inflated layout;
        // onWindowFocusChanged repeats this call.
        DecorViewHelper.getInstance().apply(getWindow().getDecorView());

        ActivitySetup.getInstance().apply(this);

        this.historyList = (ListView) findViewById(R.id.histo_list);

        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Both branches show a non-cancelable dialog; only this branch offers a connect button, and
        // only to a user who is not signed in.
        if (status == ConnectionResult.SUCCESS) {
            // A signed-in user with services available gets no dialog, and onCreate ends here.
            if (FirebaseAuth.getInstance().getCurrentUser() != null)
                return;
            // onCreate already runs on the UI thread, so runOnUiThread runs this Runnable at once
            // rather than queueing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancels any dialog that is still open before its reference is overwritten,
                    // so it is not left orphaned on screen.
                    if (RondaHistoActivity.this.errorDialog != null) {
                        RondaHistoActivity.this.errorDialog.cancel();
                    }

                    String msg = getString(R.string.game_not_auth);
                    // Because the dialog cannot be cancelled, the back key and taps outside it do
                    // nothing. Only its buttons leave it.
                    RondaHistoActivity.this.errorDialog = new AlertDialog.Builder(RondaHistoActivity.this)
                            .setTitle(getString(R.string.game_error))
                            .setCancelable(false)
                            .setMessage(msg)
                            .setNeutralButton(getString(R.string.game_back), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Routes through onBackPressed, so the screen closes the same
                                    // way as a hardware back press.
                                    RondaHistoActivity.this.onBackPressed();
                                }
                            })
                            .setPositiveButton(getString(R.string.game_connect), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RondaHistoActivity.this.connect();
                                }
                            })
                            .create();

                    RondaHistoActivity.this.errorDialog.show();
                }
            });
        } else {
            // Google Play Services not available
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (RondaHistoActivity.this.errorDialog != null) {
                        RondaHistoActivity.this.errorDialog.cancel();
                    }

                    // Shows the same not-signed-in message as the other branch, but under the Play
                    // Services error title.
                    String msg = getString(R.string.game_not_auth);
                    RondaHistoActivity.this.errorDialog = new AlertDialog.Builder(RondaHistoActivity.this)
                            .setTitle(getString(R.string.game_gps_error))
                            .setCancelable(false)
                            .setMessage(msg)
                            .setNeutralButton(getString(R.string.game_back), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RondaHistoActivity.this.onBackPressed();
                                }
                            })
                            .create();

                    RondaHistoActivity.this.errorDialog.show();
                }
            });
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    private void connect() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            DecorViewHelper.getInstance().apply(getWindow().getDecorView());
        }
    }
}

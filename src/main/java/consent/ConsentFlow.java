package consent;

import android.app.Activity;
import android.app.AlertDialog;

import com.nortaren.ronda.game.activity.R;

import config.AppConfig;

/**
 * Age step of the consent: asks whether the player is 18 or older and stores the answer as the
 * int pref AgeConsent (20 or 10, the values the GDPR view stores too). At start-up (settings false)
 * an age already stored is passed on without asking; from the settings the question is always
 * asked, and the host screen is closed after the answer.
 */
public class ConsentFlow {

    private final Activity activity;
    private final AgeConsentListener listener;
    private final boolean settings;

    public ConsentFlow(Activity activity, AgeConsentListener listener, boolean settings) {
        this.activity = activity;
        this.listener = listener;
        this.settings = settings;
    }

    public void start() {
        final int stored = AppConfig.getSharedInt(activity, "AgeConsent", -1);
        if (!settings && stored >= 0) {
            listener.onAgeConsent(stored, false);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.age_consent_title)
                .setMessage(R.string.age_consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.age_consent_adult, (dialog, which) -> answer(stored, 20))
                .setNegativeButton(R.string.age_consent_minor, (dialog, which) -> answer(stored, 10))
                .show();
    }

    private void answer(int stored, int age) {
        AppConfig.putSharedInt(activity, "AgeConsent", age);
        AppConfig.putSharedBoolean(activity, activity.getString(R.string.consent_age), true);
        listener.onAgeConsent(age, stored != age);
        if (settings)
            activity.finish();
    }
}

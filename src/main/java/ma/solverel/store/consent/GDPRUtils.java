/*
 * Settles the ad-consent state before ads load, either from a stored choice or by asking the
 * consent SDK and, where needed, showing a GDPRDialog. The result goes into the static fields
 * BDGameConfig.CONSENT_OK and CONSENT_NPA, and into the preference keyed by R.string.consent_npa,
 * which later calls read first. consentRequest either answers at once or shows the progress layout
 * and calls requestConsentInfo. The SDK listener then hides the layout and does one of three
 * things: it resolves the choice itself, it opens the dialog, or it falls back to defaults.
 * afterGDPR is called directly on resolved paths; on dialog paths it is passed to the dialog.
 */
package ma.solverel.store.consent;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import callbacks.ConsentListener;

import ma.solverel.modules.R;
import ma.solverel.modules.config.BDGameConfig;
import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.utils.IPreferenceActivity;

public class GDPRUtils {

    private final AppCompatActivity activity;
    /**
     * When true, any stored choice is ignored and an in-EEA user always gets the dialog, even if
     * the SDK already reports a status.
     */
    private final boolean settings;
    private final RelativeLayout pbWProgressLayout;
    private final ConsentListener afterGDPR;

    public GDPRUtils(AppCompatActivity activity, RelativeLayout pbWProgressLayout, boolean settings, ConsentListener afterGDPR) {
        this.activity = activity;
        this.settings = settings;
        this.pbWProgressLayout = pbWProgressLayout;
        this.afterGDPR = afterGDPR;
    }

    public void consentRequest() {
        try {
            if (!settings) {
                String storedConsent = BDGameConfig.getPrefString(activity, activity.getString(R.string.consent_npa), "UNKNOWN");
                NortarenConfig.log("consentRequest", "storedConsent:" + storedConsent);

                // Any stored value other than the default "UNKNOWN" counts as a final choice. For
                // example, a stored "NON_PERSONALIZED" sets CONSENT_NPA to it and reports OK with
                // no network request.
                if (!"UNKNOWN".equals(storedConsent)) {
                    BDGameConfig.CONSENT_OK = true;
                    BDGameConfig.CONSENT_NPA = storedConsent;
                    if (afterGDPR != null) afterGDPR.onConsentResult(BDGameConfig.CONSENT_OK);
                    return;
                }
            }

            if (pbWProgressLayout != null) pbWProgressLayout.setVisibility(View.VISIBLE);
            requestConsentInfo();
        } catch (Exception ignored) {
            BDGameConfig.CONSENT_OK = true;
            if (pbWProgressLayout != null) pbWProgressLayout.setVisibility(View.GONE);
            if (afterGDPR != null) afterGDPR.onConsentResult(BDGameConfig.CONSENT_OK);
        }
    }

    private void requestConsentInfo() {
        String publisherId = activity.getString(R.string.publisher_id);
        String[] publisherIds = {publisherId};

        // A non-empty remote value replaces the resource id rather than adding to it, so the
        // request always carries exactly one publisher id.
        String remotePublisherId = FirebaseRemoteConfig.getInstance().getString("PUBLISHER_ID");
        if (!TextUtils.isEmpty(remotePublisherId)) {
            publisherIds = new String[]{remotePublisherId};
        }

        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        // Cleared while the request is pending, so code that reads the flag before the listener
        // runs sees no consent.
        BDGameConfig.CONSENT_OK = false;
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                try {
                    ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                    boolean inEea = consentInformation.isRequestLocationInEeaOrUnknown();

                    BDGameConfig.savePrefBoolean(activity, activity.getString(R.string.in_eea), inEea);

                    // Outside the EEA the user is never asked: the choice is fixed to
                    // "PERSONALIZED" and saved so that the next consentRequest takes the
                    // stored-value path.
                    if (!inEea) {
                        BDGameConfig.CONSENT_OK = true;
                        BDGameConfig.CONSENT_NPA = "PERSONALIZED";
                        BDGameConfig.savePrefString(activity, activity.getString(R.string.consent_npa), BDGameConfig.CONSENT_NPA);
                        if (afterGDPR != null) afterGDPR.onConsentResult(BDGameConfig.CONSENT_OK);
                        return;
                    }

                    // On this path afterGDPR is not called here; the dialog receives it and
                    // reports the choice later.
                    if (settings || consentStatus.equals(ConsentStatus.UNKNOWN)) {
                        List<AdProvider> adProviders = ConsentInformation.getInstance(activity).getAdProviders();
                        showCustomDialog(false, adProviders, null);
                    } else {
                        BDGameConfig.CONSENT_NPA = "PERSONALIZED";
                        // Any status other than NON_PERSONALIZED, such as PERSONALIZED, ends as
                        // "PERSONALIZED".
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            BDGameConfig.CONSENT_NPA = "NON_PERSONALIZED";
                        }
                        BDGameConfig.CONSENT_OK = true;
                        BDGameConfig.savePrefString(activity, activity.getString(R.string.consent_npa), BDGameConfig.CONSENT_NPA);
                        if (afterGDPR != null) afterGDPR.onConsentResult(BDGameConfig.CONSENT_OK);
                    }
                } finally {
                    if (pbWProgressLayout != null) pbWProgressLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                String v = BDGameConfig.getPrefString(activity,activity.getString(R.string.consent_npa),"UNKNOWN");
                // A stored "NON_PERSONALIZED" is kept. Anything else, including the default
                // "UNKNOWN", becomes "PERSONALIZED". This fallback is not written back to
                // preferences.
                if(TextUtils.isEmpty(v) || !v.equals(ConsentStatus.NON_PERSONALIZED.name()))
                    BDGameConfig.CONSENT_NPA = "PERSONALIZED";
                else    BDGameConfig.CONSENT_NPA = "NON_PERSONALIZED";

                BDGameConfig.CONSENT_OK = true;
                if (pbWProgressLayout != null) {
                    pbWProgressLayout.setVisibility(View.GONE);
                }
                // Only an IPreferenceActivity shows the error text in the dialog; other activities
                // get the OK result straight away.
                if (activity instanceof IPreferenceActivity) {
                    showCustomDialog(true, null, errorDescription);
                } else {
                    if (afterGDPR != null) afterGDPR.onConsentResult(BDGameConfig.CONSENT_OK);
                }
            }
        });
    }

    private void showCustomDialog(boolean isError, List<AdProvider> adProviders, String errorMsg) {                        // Directly open dialog
        // The settings flag and the callback go to the dialog, so it can report the user's choice
        // the same way the direct paths do.
        GDPRDialog dlg = GDPRDialog.newInstance(isError, adProviders, settings, errorMsg, afterGDPR);
        dlg.show(activity.getSupportFragmentManager(), GDPRDialog.class.getName());
    }

}

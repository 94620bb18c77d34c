/*
 * Drives the consent dialog's view on top of GDPRViewManagerImpl. init wires the agree, disagree
 * and back buttons. Agree and disagree set BDGameConfig.CONSENT_NPA and the SDK consent status,
 * store age preferences according to the ageConfirmation mode, and then call onFinish.
 * getNetworksString builds the HTML list of ad networks from the static adProviders list.
 */
package ma.solverel.store.consent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.List;

import ma.solverel.modules.R;
import ma.solverel.modules.config.BDGameConfig;
import ma.solverel.modules.consent.GDPRViewManagerImpl;
import ma.solverel.modules.consent.IOnFinishView;
import ma.solverel.store.app.NortarenApplication;

import config.AppConfig;

public class GDPRViewManager extends GDPRViewManagerImpl {

    GDPRViewManager(Activity activity, boolean isSettings) {
        super(activity, isSettings);
    }

    @Override
    public void save(Bundle outState) {
        outState.putInt("KEY_STEP", mCurrentStep);
        outState.putBoolean("KEY_AGE_CONFIRMED", mAgeConfirmed);
    }

    /**
     * Static, so it is shared by every instance. When it is null or empty, the network text shows
     * one partners link instead of a list.
     */
    public static List<AdProvider> adProviders;

    /**
     * super.init(view) runs first so the base-class fields the handlers read are set up before any
     * click.
     */
    public void init(final View view, final IOnFinishView iOnFinishView) {

        super.init(view);

        Button btAgree = view.findViewById(R.id.btAgree);
        Button btDisagree = view.findViewById(R.id.btDisagree);

        btAgree.setOnClickListener((View v) -> {
            // An invalid age check stops agree before anything changes, so no consent is recorded.
            if (!isAgeValid(view)) {
                return;
            }

            BDGameConfig.CONSENT_NPA = "PERSONALIZED";
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);

            // In "AGE_MSG" mode consent_age is always saved as true; in "AGE_ASK" mode it is saved
            // as mAgeConfirmed. In both modes AgeConsent is saved as 20 when the age is confirmed
            // and 10 otherwise; any other mode saves neither.
            if ("AGE_MSG".equals(ageConfirmation)) {
                BDGameConfig.savePrefBoolean(activity, activity.getString(R.string.consent_age), true);
                if (mAgeConfirmed) {
                    BDGameConfig.savePrefInt(activity, "AgeConsent", 20);
                } else {
                    BDGameConfig.savePrefInt(activity, "AgeConsent", 10);
                }
            } else if ("AGE_ASK".equals(ageConfirmation)) {
                BDGameConfig.savePrefBoolean(activity, activity.getString(R.string.consent_age), mAgeConfirmed);
                if (mAgeConfirmed) {
                    BDGameConfig.savePrefInt(activity, "AgeConsent", 20);
                } else {
                    BDGameConfig.savePrefInt(activity, "AgeConsent", 10);
                }
            }

            // Called after the preferences are written, so whatever onFinish triggers reads the
            // new values.
            onFinish(iOnFinishView);

        });

        // Unlike agree, disagree records the choice without checking isAgeValid.
        btDisagree.setOnClickListener((View v) -> {
            BDGameConfig.CONSENT_NPA = "NON_PERSONALIZED";
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

            if ("AGE_MSG".equals(ageConfirmation)) {
                BDGameConfig.savePrefBoolean(activity, activity.getString(R.string.consent_age), true);
                if (mAgeConfirmed) {
                    BDGameConfig.savePrefInt(activity, "AgeConsent", 20);
                } else {
                    BDGameConfig.savePrefInt(activity, "AgeConsent", 10);
                }
            } else if ("AGE_ASK".equals(ageConfirmation)) {
                BDGameConfig.savePrefBoolean(activity, activity.getString(R.string.consent_age), mAgeConfirmed);
                if (mAgeConfirmed) {
                    BDGameConfig.savePrefInt(activity, "AgeConsent", 20);
                } else {
                    BDGameConfig.savePrefInt(activity, "AgeConsent", 10);
                    // Only disagree in "AGE_ASK" mode with the age unconfirmed applies the
                    // children ad configuration.
                    NortarenApplication.getInstance().setAdsConfigurationChildren(activity);
                }
            }

            onFinish(iOnFinishView);
        });

        Button btBack = view.findViewById(R.id.btBack);

        btBack.setOnClickListener(v -> {
            // Returns to the first step; updateSelectedPage redraws the pages for that step.
            mCurrentStep = 0;
            updateSelectedPage();
        });

    }

    private String getHtmlLink(AdProvider adProvider) {
        // Builds an anchor whose target is the provider's privacy policy URL and whose text is the
        // provider's name.
        return "<a href=\"" + adProvider.getPrivacyPolicyUrlString() + "\">" + adProvider.getName() + "</a>";
    }

    @Override
    protected String getNetworksString() {
        // The first bullet is always present. It is followed either by one nested line per
        // provider or by a single parenthesized partners link. For example, with two providers and
        // the partners flag null, the result is a bullet line and then two indented "◦ name"
        // lines.
        StringBuilder builder = new StringBuilder();
        builder.append("<br>").append("&#8226;").append("&nbsp;").append(getHtmlLink("AdMob", "https://policies.google.com/privacy"));

        // Partners are listed individually only when GDPR_ADMOB_PARTNERS (AppConfig) is null or false.
        if (adProviders != null && !adProviders.isEmpty() && (AppConfig.getInstance().getAdmobPartners() == null || !AppConfig.getInstance().getAdmobPartners())) {
            try{
                for (AdProvider adProvider : adProviders) {
                    builder.append("<br>");
                    builder.append("&nbsp;&nbsp;").append("&#9702;&nbsp;").append(getHtmlLink(adProvider));
                }
            }catch (Exception e){
                builder.append(" (");
                builder.append(getHtmlLink(activity.getString(R.string.gdpr_show_me_partners), "https://support.google.com/admob/answer/9012903"));
                builder.append(")");
            }
        } else {
            builder.append(" (");
            builder.append(getHtmlLink(activity.getString(R.string.gdpr_show_me_partners), "https://support.google.com/admob/answer/9012903"));
            builder.append(")");
        }
        return builder.toString();
    }
}

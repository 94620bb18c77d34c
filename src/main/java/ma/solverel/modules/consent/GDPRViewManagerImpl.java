package ma.solverel.modules.consent;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import ma.solverel.modules.R;
import ma.solverel.modules.config.BDGameConfig;

import config.AppConfig;

/**
 * The consent view (layout gdpr_view): page 0 asks for the ads consent (and the age, by the remote
 * GDPR_AGE_CONFIRM mode: "AGE_ASK" asks, "AGE_MSG" states the minimum age), page 1 lists the ad
 * partners. Subclasses wire the answer buttons and give the partner list.
 */
public abstract class GDPRViewManagerImpl {

    protected final Activity activity;
    protected final boolean isSettings;
    protected int mCurrentStep = 0;
    protected boolean mAgeConfirmed = false;
    /** GDPR_AGE_CONFIRM: "AGE_ASK", "AGE_MSG" or anything else (no age question). */
    protected String ageConfirmation;
    private View view;

    protected GDPRViewManagerImpl(Activity activity, boolean isSettings) {
        this.activity = activity;
        this.isSettings = isSettings;
    }

    public void init(View view) {
        this.view = view;
        ageConfirmation = AppConfig.getInstance().getAgeConfirmation();
        Long min = AppConfig.getInstance().getMinAge();
        long minAge = (min == null || min <= 0) ? 16 : min;
        String message = activity.getString(R.string.gdpr_message);
        if ("AGE_MSG".equals(ageConfirmation)) {
            // Agreeing states the age: the age counts as confirmed.
            mAgeConfirmed = true;
            message += "\n\n" + activity.getString(R.string.gdpr_age_statement, minAge);
        }
        ((TextView) view.findViewById(R.id.gdprMessage)).setText(message);
        view.findViewById(R.id.gdprAgeGroup).setVisibility("AGE_ASK".equals(ageConfirmation) ? View.VISIBLE : View.GONE);
        ((RadioButton) view.findViewById(R.id.gdprAgeOver)).setText(activity.getString(R.string.gdpr_age_over, minAge));
        ((RadioButton) view.findViewById(R.id.gdprAgeUnder)).setText(activity.getString(R.string.gdpr_age_under, minAge));
        view.findViewById(R.id.gdprPartnersLink).setOnClickListener(v -> {
            mCurrentStep = 1;
            updateSelectedPage();
        });
        TextView networks = view.findViewById(R.id.gdprNetworks);
        networks.setText(Html.fromHtml(getNetworksString()));
        networks.setMovementMethod(LinkMovementMethod.getInstance());
        updateSelectedPage();
    }

    /**
     * With "AGE_ASK" one of the two age answers must be picked (it sets mAgeConfirmed); otherwise
     * the age needs no answer.
     */
    protected boolean isAgeValid(View view) {
        if (!"AGE_ASK".equals(ageConfirmation))
            return true;
        int checked = ((RadioGroup) view.findViewById(R.id.gdprAgeGroup)).getCheckedRadioButtonId();
        if (checked == View.NO_ID) {
            Toast.makeText(activity, R.string.gdpr_age_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        mAgeConfirmed = checked == R.id.gdprAgeOver;
        return true;
    }

    protected void updateSelectedPage() {
        view.findViewById(R.id.gdprPageMain).setVisibility(mCurrentStep == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.gdprPagePartners).setVisibility(mCurrentStep == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the chosen status (BDGameConfig.CONSENT_NPA) under the consent_npa key, so the next
     * start skips the question, and ends the view.
     */
    protected void onFinish(IOnFinishView iOnFinishView) {
        BDGameConfig.savePrefString(activity, activity.getString(R.string.consent_npa), BDGameConfig.CONSENT_NPA);
        BDGameConfig.CONSENT_OK = true;
        if (iOnFinishView != null)
            iOnFinishView.onFinishView();
    }

    protected String getHtmlLink(String name, String url) {
        return "<a href=\"" + url + "\">" + name + "</a>";
    }

    protected abstract String getNetworksString();

    public abstract void save(Bundle outState);
}

/*
 * Applies ad-request settings from the user's age through a lazily created singleton. It reads the
 * current Mobile Ads request configuration, rewrites its content rating and its child and
 * under-age-of-consent tags, and installs the rebuilt configuration. The EEA and consent-age flags
 * come from saved preferences keyed by string resources. The content rating, age of consent and ad
 * network choice come from BDGameConfig. setAdsConfigurationChildren is a separate path that
 * forces child settings only when the saved consent-age flag is false.
 */
package ma.solverel.store.app;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.drateno.mas.Yodo1Mas;

import ma.solverel.modules.R;
import ma.solverel.modules.config.BDGameConfig;
import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.stores.app.INortarenApplication;

public class NortarenApplication implements INortarenApplication {

    private static NortarenApplication instance;
    private NortarenApplication() {
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NortarenApplication getInstance(){
        if(instance==null){
            instance = new NortarenApplication();
        }
        return instance;
    }

    @Override
    public void initApplication(Application application) {
        // Only logs; no ad or game services are started here.
        NortarenConfig.log( "R_FACT"," GPS init ");
    }

    @Override
    public void setAdsConfiguration(Context context, int age) {
        NortarenConfig.log("NortarenAd", "setAdsConfiguration");
        // Starts from the current global configuration, so settings this method never touches
        // carry over into the rebuilt one.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration();
        RequestConfiguration.Builder builder = requestConfiguration.toBuilder();
        String inEeaKey = context.getString(R.string.in_eea);
        // An unsaved preference reads as false, so the under-age-of-consent tag needs the EEA flag
        // to have been stored as true.
        boolean inEEA = BDGameConfig.getPrefBoolean(context, inEeaKey,false);
        // G is the default. Only the adult branch can change it, and only when the configured
        // rating equals one of the four constants exactly; any other value, null included, leaves
        // G.
        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        // The child cut-off here is a fixed 18, not getAgeOfConsent(). That value is used only for
        // the Drateno flags below.
        if(age<18){
            builder.setTagForChildDirectedTreatment(
                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
            if(inEEA){
                // Outside the EEA a minor gets the child-directed tag but not the
                // under-age-of-consent tag.
                builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
            }
        }else{
            builder.setTagForChildDirectedTreatment(
                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);

            // For example, age 25 with a configured rating equal to MAX_AD_CONTENT_RATING_T sets
            // T, while a configured G just restates the default.
            if(RequestConfiguration.MAX_AD_CONTENT_RATING_G.equals(BDGameConfig.getInstance().getAdContentRating())){
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
            }else if(RequestConfiguration.MAX_AD_CONTENT_RATING_PG.equals(BDGameConfig.getInstance().getAdContentRating())){
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
            }else if(RequestConfiguration.MAX_AD_CONTENT_RATING_T.equals(BDGameConfig.getInstance().getAdContentRating())){
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);
            }else if(RequestConfiguration.MAX_AD_CONTENT_RATING_MA.equals(BDGameConfig.getInstance().getAdContentRating())){
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
            }
        }

        // Drateno MAS takes its own COPPA/GDPR flags
        if ("drateno".equals(BDGameConfig.adsNetwork)) {
            long ageOfConsent = BDGameConfig.getInstance().getAgeOfConsent();
            // Age 0 never sets either flag, and both flags always get the same value. With an age
            // of consent of 16, age 15 sets both to true and age 16 sets both to false.
            Yodo1Mas.getInstance().setCOPPA(age != 0 && age < ageOfConsent);
            Yodo1Mas.getInstance().setGDPR(age != 0 && age < ageOfConsent);
        }

        // None of the builder changes apply until this call installs the built configuration
        // globally.
        MobileAds.setRequestConfiguration(builder.build());
    }


    @Override
    public boolean setAdsConfigurationChildren(Context context) {
        NortarenConfig.log("NortarenAd", "setAdsConfigurationChildren");

        // A missing preference reads as true, so the method returns false and leaves the
        // configuration unchanged until the flag is saved as false.
        boolean isConsentAge = BDGameConfig.getPrefBoolean(context, context.getString(R.string.consent_age), true);
        if(isConsentAge){
            return false;
        }
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration();
        RequestConfiguration.Builder builder = requestConfiguration.toBuilder();
        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        builder.setTagForChildDirectedTreatment(
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        String inEeaKey = context.getString(R.string.in_eea);
        boolean inEEA = BDGameConfig.getPrefBoolean(context, inEeaKey,false);
        NortarenConfig.log("CONSENT", "isInEEA="+inEEA);
        if(inEEA){
            builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
        }

        MobileAds.setRequestConfiguration(builder.build());

        // True tells the caller that child settings were installed.
        return true;
    }

    @Override
    public String whoami() {
        // Identifies the store this build targets.
        return "GooglePlay";
    }

}

/*
 * Static entry point that hands out Nortaren services from four Dagger components built when the
 * class is first loaded. Every non-ads accessor reads from one shared component, so repeated calls
 * return the same cached object. The three ads accessors each read from a component of their own,
 * which gives play, menu and splash separate ads module objects. Each component creates its own
 * NortarenModule, so loading this class constructs four complete sets of service implementations.
 */
package ma.solverel.provider.instance;

import ma.solverel.modules.ads.INortarenAdsModule;
import ma.solverel.modules.analytics.INortarenAnalyticsModule;
import ma.solverel.modules.auth.INortarenAuthModule;
import ma.solverel.modules.consent.INortarenConsentModule;
import ma.solverel.modules.crash.INortarenCrashModule;
import ma.solverel.modules.database.INortarenDatabaseModule;
import ma.solverel.modules.match.INortarenFriendsModule;
import ma.solverel.modules.nearby.INortarenNearbyModule;
import ma.solverel.modules.push.INortarenPushModule;
import ma.solverel.modules.remote.INortarenRemoteModule;
import ma.solverel.modules.storage.INortarenStorageModule;
import ma.solverel.modules.update.INortarenUpdateModule;
import ma.solverel.provider.modules.DaggerINortarenModule;
import ma.solverel.provider.modules.INortarenModule;

/**
 * Static access point to the Nortaren modules. Each component field below is a separate object, so
 * each one builds its own set of module instances.
 */
public class NortarenInstance {
    /**
     * Backs every non-ads accessor; this class never asks it for its own ads module.
     */
    private final static INortarenModule instanceModule = DaggerINortarenModule.create();
    /**
     * Used only by adsMenu, just as instanceModulePlay is used only by adsPlay and
     * instanceModuleSplash only by adsSplash.
     */
    private final static INortarenModule instanceModuleMenu = DaggerINortarenModule.create();
    private final static INortarenModule instanceModulePlay = DaggerINortarenModule.create();
    private final static INortarenModule instanceModuleSplash = DaggerINortarenModule.create();

    public static INortarenPushModule push(){
        // Returns the same object on every call, because the component caches it after the first
        // request.
        return instanceModule.getPush();
    }
    public static INortarenRemoteModule remote(){
        return instanceModule.getRemote();
    }
    public static INortarenCrashModule crash(){
        return instanceModule.getCrash();
    }
    public static INortarenNearbyModule nearby(){
        return instanceModule.getNearby();
    }
    public static INortarenFriendsModule friends(){
        return instanceModule.getFriends();
    }
    public static INortarenConsentModule consent(){
        return instanceModule.getConsent();
    }
    public static INortarenUpdateModule update(){
        return instanceModule.getUpdate();
    }
    public static INortarenAnalyticsModule analytics(){
        return instanceModule.getAnalytics();
    }
    public static INortarenAuthModule auth(){
        return instanceModule.getAuth();
    }
    public static INortarenDatabaseModule database(){
        return instanceModule.getDatabase();
    }
    public static INortarenStorageModule storage(){
        return instanceModule.getStorage();
    }
    /**
     * Two calls return the same object, but it differs from the objects that adsMenu and adsSplash
     * return.
     */
    public static INortarenAdsModule adsPlay(){
        return instanceModulePlay.getAds();
    }
    public static INortarenAdsModule adsMenu(){
        return instanceModuleMenu.getAds();
    }
    public static INortarenAdsModule adsSplash(){
        return instanceModuleSplash.getAds();
    }

}

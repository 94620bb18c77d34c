/*
 * Declares the component contract: twelve accessors, one per service, each answered from the
 * matching @Provides method of NortarenModule. DaggerINortarenModule implements it, and
 * NortarenInstance reaches it through create().
 */
package ma.solverel.provider.modules;

import dagger.Component;

import javax.inject.Singleton;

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

/**
 * Singleton component over NortarenModule. The scope is per component object: each create() call
 * yields separate instances, which is how NortarenInstance gets distinct ads modules.
 */
@Singleton
@Component(modules = {
        NortarenModule.class
})
public interface INortarenModule {
    // Each accessor returns the same object on every call to one component object, because the
    // matching provider is marked @Singleton.
    INortarenCrashModule getCrash();

    INortarenRemoteModule getRemote();

    INortarenFriendsModule getFriends();

    INortarenPushModule getPush();

    INortarenNearbyModule getNearby();

    INortarenConsentModule getConsent();

    INortarenUpdateModule getUpdate();

    INortarenAnalyticsModule getAnalytics();

    INortarenAuthModule getAuth();

    INortarenDatabaseModule getDatabase();

    INortarenStorageModule getStorage();

    // Callers get distinct ads objects only by using distinct component objects, as
    // NortarenInstance does for play, menu and splash.
    INortarenAdsModule getAds();

}

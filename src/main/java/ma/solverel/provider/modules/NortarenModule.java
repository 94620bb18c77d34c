/*
 * Dagger module that owns the concrete Nortaren service objects and exposes them through @Provides
 * methods. The constructor fills twelve public fields with new implementations, and each
 * @Singleton provider returns one field as it stands. DaggerINortarenModule wraps these providers
 * in caches, so a component hands out whatever the field held on the first request.
 * NortarenModule_MembersInjector can overwrite the fields, which matters only if it runs before
 * that first request.
 */
package ma.solverel.provider.modules;

import dagger.Provides;

import javax.inject.Inject;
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
import ma.solverel.store.module.NortarenAdsModule;
import ma.solverel.store.module.NortarenAnalyticsModule;
import ma.solverel.store.module.NortarenAuthModule;
import ma.solverel.store.module.NortarenConsentModule;
import ma.solverel.store.module.NortarenCrashModule;
import ma.solverel.store.module.NortarenDatabaseModule;
import ma.solverel.store.module.NortarenFriendsModule;
import ma.solverel.store.module.NortarenNearbyModule;
import ma.solverel.store.module.NortarenPushModule;
import ma.solverel.store.module.NortarenRemoteModule;
import ma.solverel.store.module.NortarenStorageModule;
import ma.solverel.store.module.NortarenUpdateModule;

/**
 * Dagger module supplying every Nortaren service. The constructor creates the concrete
 * implementations, and the providers below hand out whatever the fields hold.
 */
@dagger.Module
public class NortarenModule {

    /**
     * These fields are public and may be replaced by NortarenModule_MembersInjector. A provider
     * returns the value present when the component first asks for it.
     */
    @Inject
    public INortarenCrashModule nortarenCrashModule;
    @Inject
    public INortarenRemoteModule nortarenRemoteModule;
    @Inject
    public INortarenFriendsModule nortarenFriendsModule;
    @Inject
    public INortarenPushModule nortarenPushModule;
    @Inject
    public INortarenNearbyModule nortarenNearbyModule;
    @Inject
    public INortarenConsentModule nortarenConsentModule;
    @Inject
    public INortarenUpdateModule nortarenUpdateModule;
    @Inject
    public INortarenAnalyticsModule nortarenAnalyticsModule;
    @Inject
    public INortarenAuthModule nortarenAuthModule;
    @Inject
    public INortarenDatabaseModule nortarenDatabaseModule;
    @Inject
    public INortarenStorageModule nortarenStorageModule;
    /**
     * Not shared with any other module object, so separate modules yield separate ads objects.
     */
    @Inject
    public INortarenAdsModule nortarenAdsModule;

    /**
     * Every new NortarenModule creates one object of each implementation, including modules the
     * caller never uses.
     */
    public NortarenModule() {
        // Runs for every component built without a supplied module, so NortarenInstance's four
        // components run it four times.
        this.nortarenCrashModule = new NortarenCrashModule();
        this.nortarenRemoteModule = new NortarenRemoteModule();
        this.nortarenFriendsModule= new NortarenFriendsModule();
        this.nortarenPushModule= new NortarenPushModule();
        this.nortarenNearbyModule= new NortarenNearbyModule();
        this.nortarenConsentModule= new NortarenConsentModule();
        this.nortarenUpdateModule= new NortarenUpdateModule();
        this.nortarenAnalyticsModule= new NortarenAnalyticsModule();
        this.nortarenAuthModule= new NortarenAuthModule();
        this.nortarenDatabaseModule= new NortarenDatabaseModule();
        this.nortarenStorageModule= new NortarenStorageModule();
        this.nortarenAdsModule= new NortarenAdsModule();

    }

    @Provides
    @Singleton
    INortarenCrashModule getCrash() {
        // A null field is not caught here; the factory's null check throws when the component
        // first asks for it.
        return nortarenCrashModule;
    }
    @Provides
    @Singleton
    INortarenRemoteModule getRemote() {
        return nortarenRemoteModule;
    }
    @Provides
    @Singleton
    INortarenFriendsModule getFriends() {
        return nortarenFriendsModule;
    }
    @Provides
    @Singleton
    INortarenPushModule getPush() {
        return nortarenPushModule;
    }
    @Provides
    @Singleton
    INortarenNearbyModule getNearby() {
        return nortarenNearbyModule;
    }
    @Provides
    @Singleton
    INortarenConsentModule getConsent() {
        return nortarenConsentModule;
    }
    @Provides
    @Singleton
    INortarenUpdateModule getUpdate() {
        return nortarenUpdateModule;
    }
    @Provides
    @Singleton
    INortarenAnalyticsModule getAnalytics() {
        // Package-private like the other providers, so direct callers outside the generated
        // factories must be in this package.
        return nortarenAnalyticsModule;
    }

    @Provides
    @Singleton
    INortarenAuthModule getAuth() {
        return nortarenAuthModule;
    }

    @Provides
    @Singleton
    INortarenDatabaseModule getDatabase() {
        return nortarenDatabaseModule;
    }

    @Provides
    @Singleton
    INortarenStorageModule getStorage() {
        return nortarenStorageModule;
    }

    @Provides
    @Singleton
    INortarenAdsModule getAds() {
        // Returns this module's own ads object, so each component built from a fresh module gets a
        // different one.
        return nortarenAdsModule;
    }


}

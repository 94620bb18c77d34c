/*
 * Implements the component by turning each provider method of a NortarenModule into a cached
 * Provider. The Builder supplies a module, or makes a fresh one, and passes it to the private
 * constructor, which calls initialize once to wrap one factory per service in DoubleCheck. Each
 * getter then calls get on its provider. The first call reads the module's current field through
 * the factory, and later calls return that same object. No module field is read while the
 * component is being built.
 */
package ma.solverel.provider.modules;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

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
 * Component implementation. Each instance owns one NortarenModule, so components built with separate
 * modules never share module objects.
 */
public final class DaggerINortarenModule implements INortarenModule {
  /**
   * Each of these twelve fields is assigned once in initialize and holds a DoubleCheck, so its
   * service is fetched at most once per component.
   */
  private Provider<INortarenCrashModule> getCrashProvider;

  private Provider<INortarenRemoteModule> getRemoteProvider;

  private Provider<INortarenFriendsModule> getFriendsProvider;

  private Provider<INortarenPushModule> getPushProvider;

  private Provider<INortarenNearbyModule> getNearbyProvider;

  private Provider<INortarenConsentModule> getConsentProvider;

  private Provider<INortarenUpdateModule> getUpdateProvider;

  private Provider<INortarenAnalyticsModule> getAnalyticsProvider;

  private Provider<INortarenAuthModule> getAuthProvider;

  private Provider<INortarenDatabaseModule> getDatabaseProvider;

  private Provider<INortarenStorageModule> getStorageProvider;

  private Provider<INortarenAdsModule> getAdsProvider;

  private final DaggerINortarenModule iNortarenModule = this;

  /**
   * Reached only through Builder.build, so every component gets a non-null module.
   */
  private DaggerINortarenModule(NortarenModule nortarenModuleParam) {
    initialize(nortarenModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(). A new NortarenModule is created because none was supplied.
   */
  public static INortarenModule create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NortarenModule nortarenModuleParam) {
    // The factories keep a reference to the module and read nothing yet. Whatever a module field
    // holds at the first getter call is what that getter returns and caches.
    this.getCrashProvider = DoubleCheck.provider(NortarenModule_GetCrashFactory.create(nortarenModuleParam));
    this.getRemoteProvider = DoubleCheck.provider(NortarenModule_GetRemoteFactory.create(nortarenModuleParam));
    this.getFriendsProvider = DoubleCheck.provider(NortarenModule_GetFriendsFactory.create(nortarenModuleParam));
    this.getPushProvider = DoubleCheck.provider(NortarenModule_GetPushFactory.create(nortarenModuleParam));
    this.getNearbyProvider = DoubleCheck.provider(NortarenModule_GetNearbyFactory.create(nortarenModuleParam));
    this.getConsentProvider = DoubleCheck.provider(NortarenModule_GetConsentFactory.create(nortarenModuleParam));
    this.getUpdateProvider = DoubleCheck.provider(NortarenModule_GetUpdateFactory.create(nortarenModuleParam));
    this.getAnalyticsProvider = DoubleCheck.provider(NortarenModule_GetAnalyticsFactory.create(nortarenModuleParam));
    this.getAuthProvider = DoubleCheck.provider(NortarenModule_GetAuthFactory.create(nortarenModuleParam));
    this.getDatabaseProvider = DoubleCheck.provider(NortarenModule_GetDatabaseFactory.create(nortarenModuleParam));
    this.getStorageProvider = DoubleCheck.provider(NortarenModule_GetStorageFactory.create(nortarenModuleParam));
    this.getAdsProvider = DoubleCheck.provider(NortarenModule_GetAdsFactory.create(nortarenModuleParam));
  }

  @Override
  public INortarenCrashModule getCrash() {
    // The first call caches the value; later calls return it even if the module field has changed
    // since.
    return getCrashProvider.get();
  }

  @Override
  public INortarenRemoteModule getRemote() {
    return getRemoteProvider.get();
  }

  @Override
  public INortarenFriendsModule getFriends() {
    return getFriendsProvider.get();
  }

  @Override
  public INortarenPushModule getPush() {
    return getPushProvider.get();
  }

  @Override
  public INortarenNearbyModule getNearby() {
    return getNearbyProvider.get();
  }

  @Override
  public INortarenConsentModule getConsent() {
    return getConsentProvider.get();
  }

  @Override
  public INortarenUpdateModule getUpdate() {
    return getUpdateProvider.get();
  }

  @Override
  public INortarenAnalyticsModule getAnalytics() {
    return getAnalyticsProvider.get();
  }

  @Override
  public INortarenAuthModule getAuth() {
    return getAuthProvider.get();
  }

  @Override
  public INortarenDatabaseModule getDatabase() {
    return getDatabaseProvider.get();
  }

  @Override
  public INortarenStorageModule getStorage() {
    return getStorageProvider.get();
  }

  @Override
  public INortarenAdsModule getAds() {
    return getAdsProvider.get();
  }

  /**
   * Each build returns a new component. Repeated builds on one Builder pass the same module, so
   * those components hand out the same service objects.
   */
  public static final class Builder {
    private NortarenModule nortarenModule;

    private Builder() {
    }

    public Builder nortarenModule(NortarenModule nortarenModule) {
      // A null argument throws NullPointerException here instead of falling back to a default
      // module.
      this.nortarenModule = Preconditions.checkNotNull(nortarenModule);
      return this;
    }

    public INortarenModule build() {
      // When no module was supplied, a new one is made, and its constructor creates all twelve
      // implementations.
      if (nortarenModule == null) {
        this.nortarenModule = new NortarenModule();
      }
      return new DaggerINortarenModule(nortarenModule);
    }
  }
}

/*
 * Writes service objects into a NortarenModule's public fields, taking them from twelve Provider
 * instances. injectMembers asks each provider once, in field order from crash to ads, and passes
 * each result to a static setter that assigns the field directly. The component caches what a
 * provider method returns on the first request. An injected object is handed out only if injection
 * happens before that first request; later injection changes only the module. The constructor's
 * own objects are replaced, not merged.
 */
package ma.solverel.provider.modules;

import dagger.MembersInjector;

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

public final class NortarenModule_MembersInjector implements MembersInjector<NortarenModule> {
  /**
   * One provider per module field, stored as given and used only by injectMembers; none of them is
   * checked for null.
   */
  private final Provider<INortarenCrashModule> nortarenCrashModuleProvider;

  private final Provider<INortarenRemoteModule> nortarenRemoteModuleProvider;

  private final Provider<INortarenFriendsModule> nortarenFriendsModuleProvider;

  private final Provider<INortarenPushModule> nortarenPushModuleProvider;

  private final Provider<INortarenNearbyModule> nortarenNearbyModuleProvider;

  private final Provider<INortarenConsentModule> nortarenConsentModuleProvider;

  private final Provider<INortarenUpdateModule> nortarenUpdateModuleProvider;

  private final Provider<INortarenAnalyticsModule> nortarenAnalyticsModuleProvider;

  private final Provider<INortarenAuthModule> nortarenAuthModuleProvider;

  private final Provider<INortarenDatabaseModule> nortarenDatabaseModuleProvider;

  private final Provider<INortarenStorageModule> nortarenStorageModuleProvider;

  private final Provider<INortarenAdsModule> nortarenAdsModuleProvider;

  /**
   * Only stores the providers; none is called until injectMembers runs.
   */
  public NortarenModule_MembersInjector(Provider<INortarenCrashModule> nortarenCrashModuleProvider,
      Provider<INortarenRemoteModule> nortarenRemoteModuleProvider,
      Provider<INortarenFriendsModule> nortarenFriendsModuleProvider,
      Provider<INortarenPushModule> nortarenPushModuleProvider,
      Provider<INortarenNearbyModule> nortarenNearbyModuleProvider,
      Provider<INortarenConsentModule> nortarenConsentModuleProvider,
      Provider<INortarenUpdateModule> nortarenUpdateModuleProvider,
      Provider<INortarenAnalyticsModule> nortarenAnalyticsModuleProvider,
      Provider<INortarenAuthModule> nortarenAuthModuleProvider,
      Provider<INortarenDatabaseModule> nortarenDatabaseModuleProvider,
      Provider<INortarenStorageModule> nortarenStorageModuleProvider,
      Provider<INortarenAdsModule> nortarenAdsModuleProvider) {
    this.nortarenCrashModuleProvider = nortarenCrashModuleProvider;
    this.nortarenRemoteModuleProvider = nortarenRemoteModuleProvider;
    this.nortarenFriendsModuleProvider = nortarenFriendsModuleProvider;
    this.nortarenPushModuleProvider = nortarenPushModuleProvider;
    this.nortarenNearbyModuleProvider = nortarenNearbyModuleProvider;
    this.nortarenConsentModuleProvider = nortarenConsentModuleProvider;
    this.nortarenUpdateModuleProvider = nortarenUpdateModuleProvider;
    this.nortarenAnalyticsModuleProvider = nortarenAnalyticsModuleProvider;
    this.nortarenAuthModuleProvider = nortarenAuthModuleProvider;
    this.nortarenDatabaseModuleProvider = nortarenDatabaseModuleProvider;
    this.nortarenStorageModuleProvider = nortarenStorageModuleProvider;
    this.nortarenAdsModuleProvider = nortarenAdsModuleProvider;
  }

  /**
   * Equivalent to the constructor, taking the same twelve providers in the same order.
   */
  public static MembersInjector<NortarenModule> create(
      Provider<INortarenCrashModule> nortarenCrashModuleProvider,
      Provider<INortarenRemoteModule> nortarenRemoteModuleProvider,
      Provider<INortarenFriendsModule> nortarenFriendsModuleProvider,
      Provider<INortarenPushModule> nortarenPushModuleProvider,
      Provider<INortarenNearbyModule> nortarenNearbyModuleProvider,
      Provider<INortarenConsentModule> nortarenConsentModuleProvider,
      Provider<INortarenUpdateModule> nortarenUpdateModuleProvider,
      Provider<INortarenAnalyticsModule> nortarenAnalyticsModuleProvider,
      Provider<INortarenAuthModule> nortarenAuthModuleProvider,
      Provider<INortarenDatabaseModule> nortarenDatabaseModuleProvider,
      Provider<INortarenStorageModule> nortarenStorageModuleProvider,
      Provider<INortarenAdsModule> nortarenAdsModuleProvider) {
    return new NortarenModule_MembersInjector(nortarenCrashModuleProvider, nortarenRemoteModuleProvider, nortarenFriendsModuleProvider, nortarenPushModuleProvider, nortarenNearbyModuleProvider, nortarenConsentModuleProvider, nortarenUpdateModuleProvider, nortarenAnalyticsModuleProvider, nortarenAuthModuleProvider, nortarenDatabaseModuleProvider, nortarenStorageModuleProvider, nortarenAdsModuleProvider);
  }

  /**
   * Calls get on each provider exactly once per call. Calling it twice on one module asks every
   * provider again and overwrites all twelve fields.
   */
  @Override
  public void injectMembers(NortarenModule instance) {
    // If a provider throws, the fields before it are already replaced and the fields after it keep
    // their old objects.
    injectNortarenCrashModule(instance, nortarenCrashModuleProvider.get());
    injectNortarenRemoteModule(instance, nortarenRemoteModuleProvider.get());
    injectNortarenFriendsModule(instance, nortarenFriendsModuleProvider.get());
    injectNortarenPushModule(instance, nortarenPushModuleProvider.get());
    injectNortarenNearbyModule(instance, nortarenNearbyModuleProvider.get());
    injectNortarenConsentModule(instance, nortarenConsentModuleProvider.get());
    injectNortarenUpdateModule(instance, nortarenUpdateModuleProvider.get());
    injectNortarenAnalyticsModule(instance, nortarenAnalyticsModuleProvider.get());
    injectNortarenAuthModule(instance, nortarenAuthModuleProvider.get());
    injectNortarenDatabaseModule(instance, nortarenDatabaseModuleProvider.get());
    injectNortarenStorageModule(instance, nortarenStorageModuleProvider.get());
    // A provider that returns null leaves the ads field null, and the component's ads factory then
    // throws on its first request.
    injectNortarenAdsModule(instance, nortarenAdsModuleProvider.get());
  }

  /**
   * These static setters let one field be replaced alone; none of them checks for null.
   */
  public static void injectNortarenCrashModule(NortarenModule instance,
      INortarenCrashModule nortarenCrashModule) {
    instance.nortarenCrashModule = nortarenCrashModule;
  }

  public static void injectNortarenRemoteModule(NortarenModule instance,
      INortarenRemoteModule nortarenRemoteModule) {
    // Replaces the object that the module's getRemote provider returns.
    instance.nortarenRemoteModule = nortarenRemoteModule;
  }

  public static void injectNortarenFriendsModule(NortarenModule instance,
      INortarenFriendsModule nortarenFriendsModule) {
    // Reaches getFriends callers only if the component has not yet cached a friends object.
    instance.nortarenFriendsModule = nortarenFriendsModule;
  }

  public static void injectNortarenPushModule(NortarenModule instance,
      INortarenPushModule nortarenPushModule) {
    // Overwrites the push object that the constructor created.
    instance.nortarenPushModule = nortarenPushModule;
  }

  public static void injectNortarenNearbyModule(NortarenModule instance,
      INortarenNearbyModule nortarenNearbyModule) {
    // The nearby factory reads this object on the component's first nearby request.
    instance.nortarenNearbyModule = nortarenNearbyModule;
  }

  public static void injectNortarenConsentModule(NortarenModule instance,
      INortarenConsentModule nortarenConsentModule) {
    instance.nortarenConsentModule = nortarenConsentModule;
  }

  public static void injectNortarenUpdateModule(NortarenModule instance,
      INortarenUpdateModule nortarenUpdateModule) {
    // NortarenModule_GetUpdateFactory reads this field each time its get runs, and the component's
    // cache calls that get once.
    instance.nortarenUpdateModule = nortarenUpdateModule;
  }

  public static void injectNortarenAnalyticsModule(NortarenModule instance,
      INortarenAnalyticsModule nortarenAnalyticsModule) {
    // Replaces the analytics object only in this module; components that already asked keep the
    // old one.
    instance.nortarenAnalyticsModule = nortarenAnalyticsModule;
  }

  public static void injectNortarenAuthModule(NortarenModule instance,
      INortarenAuthModule nortarenAuthModule) {
    // Overwrites the auth object that the constructor created.
    instance.nortarenAuthModule = nortarenAuthModule;
  }

  public static void injectNortarenDatabaseModule(NortarenModule instance,
      INortarenDatabaseModule nortarenDatabaseModule) {
    // A null here makes the database factory throw on its first request.
    instance.nortarenDatabaseModule = nortarenDatabaseModule;
  }

  public static void injectNortarenStorageModule(NortarenModule instance,
      INortarenStorageModule nortarenStorageModule) {
    // Overwrites the storage object that the constructor created.
    instance.nortarenStorageModule = nortarenStorageModule;
  }

  public static void injectNortarenAdsModule(NortarenModule instance,
      INortarenAdsModule nortarenAdsModule) {
    // Changes the ads object for components built on this module that have not yet requested ads.
    instance.nortarenAdsModule = nortarenAdsModule;
  }
}

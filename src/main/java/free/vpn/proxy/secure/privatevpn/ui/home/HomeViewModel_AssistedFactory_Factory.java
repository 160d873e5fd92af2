/*
 * Supplies HomeViewModel_AssistedFactory objects through Dagger's Factory interface. It holds the
 * same five providers as the assisted factory and hands them over unresolved, so no repository or
 * analytics object is created here. get delegates to the static newInstance, and the static create
 * builds this factory from providers. Neither step caches anything, so every get call yields a new
 * assisted factory.
 */
package free.vpn.proxy.secure.privatevpn.ui.home;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.AuthRepository;
import free.vpn.proxy.secure.privatevpn.data.BillingRepository;
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository;
import free.vpn.proxy.secure.privatevpn.data.VpnServerRepository;

import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory_Factory implements Factory<HomeViewModel_AssistedFactory> {
  private final Provider<VpnServerRepository> vpnServerRepositoryProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public HomeViewModel_AssistedFactory_Factory(
      Provider<VpnServerRepository> vpnServerRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.vpnServerRepositoryProvider = vpnServerRepositoryProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  /**
   * Each call constructs a fresh HomeViewModel_AssistedFactory; if one shared instance is wanted,
   * that has to come from scoping applied where this factory is used.
   */
  @Override
  public HomeViewModel_AssistedFactory get() {
    return newInstance(vpnServerRepositoryProvider, billingRepositoryProvider, authRepositoryProvider, settingsRepositoryProvider, firebaseAnalyticsProvider);
  }

  /**
   * Static entry point that wraps the five providers in a new Factory; the parameter order matches
   * the constructor and has to stay aligned with it.
   */
  public static HomeViewModel_AssistedFactory_Factory create(
      Provider<VpnServerRepository> vpnServerRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new HomeViewModel_AssistedFactory_Factory(vpnServerRepositoryProvider, billingRepositoryProvider, authRepositoryProvider, settingsRepositoryProvider, firebaseAnalyticsProvider);
  }

  /**
   * Passes the providers themselves, not the results of calling get on them, so dependencies stay
   * lazy until HomeViewModel_AssistedFactory.create runs.
   */
  public static HomeViewModel_AssistedFactory newInstance(
      Provider<VpnServerRepository> vpnServerRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new HomeViewModel_AssistedFactory(vpnServerRepositoryProvider, billingRepositoryProvider, authRepositoryProvider, settingsRepositoryProvider, firebaseAnalyticsProvider);
  }
}

package free.vpn.proxy.secure.privatevpn.ui.intro;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.BillingRepository;
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository;

import javax.inject.Provider;

/**
 * Supplies IntroViewModel_AssistedFactory objects through Dagger's Factory interface, forwarding
 * its three providers unresolved. get delegates to newInstance and the static create builds this
 * factory, with nothing cached, so every get call returns a new assisted factory.
 */
public final class IntroViewModel_AssistedFactory_Factory implements Factory<IntroViewModel_AssistedFactory> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public IntroViewModel_AssistedFactory_Factory(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  /**
   * A new IntroViewModel_AssistedFactory per call; sharing one instance depends on scoping applied
   * outside this class.
   */
  @Override
  public IntroViewModel_AssistedFactory get() {
    return newInstance(billingRepositoryProvider, firebaseAnalyticsProvider, settingsRepositoryProvider);
  }

  public static IntroViewModel_AssistedFactory_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new IntroViewModel_AssistedFactory_Factory(billingRepositoryProvider, firebaseAnalyticsProvider, settingsRepositoryProvider);
  }

  /**
   * Hands over the providers rather than their values, keeping dependency creation deferred until
   * IntroViewModel_AssistedFactory.create; the parameter order must match that class's
   * constructor.
   */
  public static IntroViewModel_AssistedFactory newInstance(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new IntroViewModel_AssistedFactory(billingRepositoryProvider, firebaseAnalyticsProvider, settingsRepositoryProvider);
  }
}

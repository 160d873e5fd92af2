/*
 * Dagger factory that produces PurchaseViewModel_AssistedFactory objects. It passes along the
 * provider objects themselves rather than resolved values, so the billing repository and the
 * analytics instance are fetched only when a view model is created.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.BillingRepository;

import javax.inject.Provider;

public final class PurchaseViewModel_AssistedFactory_Factory implements Factory<PurchaseViewModel_AssistedFactory> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public PurchaseViewModel_AssistedFactory_Factory(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public PurchaseViewModel_AssistedFactory get() {
    // Each get call builds a new assisted factory, handing over the providers unresolved.
    return newInstance(billingRepositoryProvider, firebaseAnalyticsProvider);
  }

  /**
   * Static entry point that builds this factory from the two providers.
   */
  public static PurchaseViewModel_AssistedFactory_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new PurchaseViewModel_AssistedFactory_Factory(billingRepositoryProvider, firebaseAnalyticsProvider);
  }

  /**
   * Shared construction path for get, and it can also be called directly with the providers.
   */
  public static PurchaseViewModel_AssistedFactory newInstance(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new PurchaseViewModel_AssistedFactory(billingRepositoryProvider, firebaseAnalyticsProvider);
  }
}

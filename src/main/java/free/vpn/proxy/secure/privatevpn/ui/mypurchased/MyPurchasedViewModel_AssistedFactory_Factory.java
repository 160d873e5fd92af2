/*
 * Supplies MyPurchasedViewModel_AssistedFactory objects through Dagger's Factory interface. get
 * delegates to newInstance, which passes the BillingRepository provider along unresolved and
 * builds a new assisted factory on every call.
 */
package free.vpn.proxy.secure.privatevpn.ui.mypurchased;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.BillingRepository;

import javax.inject.Provider;

public final class MyPurchasedViewModel_AssistedFactory_Factory implements Factory<MyPurchasedViewModel_AssistedFactory> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  public MyPurchasedViewModel_AssistedFactory_Factory(
      Provider<BillingRepository> billingRepositoryProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public MyPurchasedViewModel_AssistedFactory get() {
    return newInstance(billingRepositoryProvider);
  }

  public static MyPurchasedViewModel_AssistedFactory_Factory create(
      Provider<BillingRepository> billingRepositoryProvider) {
    return new MyPurchasedViewModel_AssistedFactory_Factory(billingRepositoryProvider);
  }

  public static MyPurchasedViewModel_AssistedFactory newInstance(
      Provider<BillingRepository> billingRepositoryProvider) {
    return new MyPurchasedViewModel_AssistedFactory(billingRepositoryProvider);
  }
}

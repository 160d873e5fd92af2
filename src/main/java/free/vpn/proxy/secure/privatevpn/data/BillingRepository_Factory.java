/*
 * Supplies BillingRepository instances: each get() asks billingApiProvider and then
 * billingDaoProvider for a value, in that order, and constructs a new repository from them. This
 * class keeps no instance between calls.
 */
package free.vpn.proxy.secure.privatevpn.data;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.api.BillingApi;
import free.vpn.proxy.secure.privatevpn.data.db.BillingDao;

import javax.inject.Provider;

public final class BillingRepository_Factory implements Factory<BillingRepository> {
  private final Provider<BillingApi> billingApiProvider;

  private final Provider<BillingDao> billingDaoProvider;

  public BillingRepository_Factory(Provider<BillingApi> billingApiProvider,
      Provider<BillingDao> billingDaoProvider) {
    this.billingApiProvider = billingApiProvider;
    this.billingDaoProvider = billingDaoProvider;
  }

  @Override
  public BillingRepository get() {
    return newInstance(billingApiProvider.get(), billingDaoProvider.get());
  }

  /**
   * Equivalent to the constructor, offered as a static entry point for wiring.
   */
  public static BillingRepository_Factory create(Provider<BillingApi> billingApiProvider,
      Provider<BillingDao> billingDaoProvider) {
    return new BillingRepository_Factory(billingApiProvider, billingDaoProvider);
  }

  public static BillingRepository newInstance(BillingApi billingApi, BillingDao billingDao) {
    return new BillingRepository(billingApi, billingDao);
  }
}

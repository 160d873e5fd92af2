/*
 * Supplies BillingApi instances for dependency injection. Each get() reads one value from each of
 * four providers (context, auth repository, billing DAO, analytics) and passes them to
 * PlayBillingApi_Factory.newInstance, which builds the returned object. The static create and
 * newInstance methods let callers build the factory or the object directly.
 */
package free.vpn.proxy.secure.privatevpn.data.api;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.AuthRepository;
import free.vpn.proxy.secure.privatevpn.data.api.impl.PlayBillingApi_Factory;
import free.vpn.proxy.secure.privatevpn.data.db.BillingDao;

import javax.inject.Provider;

public final class BillingApi_Factory implements Factory<BillingApi> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<BillingDao> billingDaoProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  public BillingApi_Factory(final Provider<Context> contextProvider,
      final Provider<AuthRepository> authRepositoryProvider, final Provider<BillingDao> billingDaoProvider,
      final Provider<FirebaseAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.billingDaoProvider = billingDaoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BillingApi get() {
    // Providers are read on every call and nothing is cached here, so any reuse of instances comes
    // from the providers themselves.
    return newInstance(contextProvider.get(), authRepositoryProvider.get(), billingDaoProvider.get(), analyticsProvider.get());
  }

  public static BillingApi_Factory create(final Provider<Context> contextProvider,
      final Provider<AuthRepository> authRepositoryProvider,
      final Provider<BillingDao> billingDaoProvider,
      final Provider<FirebaseAnalytics> analyticsProvider) {
    return new BillingApi_Factory(contextProvider, authRepositoryProvider, billingDaoProvider, analyticsProvider);
  }

  public static BillingApi newInstance(final Context context, final AuthRepository authRepository,
      final BillingDao billingDao, final FirebaseAnalytics analytics) {
    // Construction is delegated, so the concrete BillingApi type is chosen in
    // PlayBillingApi_Factory, not in this class.
    return PlayBillingApi_Factory.newInstance(context, authRepository, billingDao, analytics);
  }
}

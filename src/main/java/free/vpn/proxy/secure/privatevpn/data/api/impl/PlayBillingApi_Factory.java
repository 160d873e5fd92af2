/*
 * Creates PlayBillingApi objects for Dagger from four dependencies: an Android Context,
 * AuthRepository, BillingDao and FirebaseAnalytics. get() resolves them in that order on each call
 * and hands them to newInstance, which calls the constructor, so every call yields a separate
 * PlayBillingApi. Nothing is stored beyond the four providers.
 */
package free.vpn.proxy.secure.privatevpn.data.api.impl;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.AuthRepository;
import free.vpn.proxy.secure.privatevpn.data.db.BillingDao;

import javax.inject.Provider;

public final class PlayBillingApi_Factory implements Factory<PlayBillingApi> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<BillingDao> billingDaoProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs.
   */
  public PlayBillingApi_Factory(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<BillingDao> billingDaoProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.billingDaoProvider = billingDaoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PlayBillingApi get() {
    return newInstance(contextProvider.get(), authRepositoryProvider.get(), billingDaoProvider.get(), analyticsProvider.get());
  }

  public static PlayBillingApi_Factory create(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<BillingDao> billingDaoProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new PlayBillingApi_Factory(contextProvider, authRepositoryProvider, billingDaoProvider, analyticsProvider);
  }

  /**
   * Lets a caller that already holds all four objects build the API directly; the argument order
   * matches the constructor, Context first and analytics last.
   */
  public static PlayBillingApi newInstance(Context context, AuthRepository authRepository,
      BillingDao billingDao, FirebaseAnalytics analytics) {
    return new PlayBillingApi(context, authRepository, billingDao, analytics);
  }
}

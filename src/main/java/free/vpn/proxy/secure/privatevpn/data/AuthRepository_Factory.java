/*
 * Supplies AuthRepository instances to Dagger: get() pulls a FunctionsApi and then an AuthDao from
 * their providers and passes them to the constructor, building a new repository on every call
 * because nothing here caches it.
 */
package free.vpn.proxy.secure.privatevpn.data;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi;
import free.vpn.proxy.secure.privatevpn.data.db.AuthDao;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<FunctionsApi> functionsApiProvider;

  private final Provider<AuthDao> authDaoProvider;

  public AuthRepository_Factory(Provider<FunctionsApi> functionsApiProvider,
      Provider<AuthDao> authDaoProvider) {
    this.functionsApiProvider = functionsApiProvider;
    this.authDaoProvider = authDaoProvider;
  }

  @Override
  public AuthRepository get() {
    return newInstance(functionsApiProvider.get(), authDaoProvider.get());
  }

  public static AuthRepository_Factory create(Provider<FunctionsApi> functionsApiProvider,
      Provider<AuthDao> authDaoProvider) {
    return new AuthRepository_Factory(functionsApiProvider, authDaoProvider);
  }

  /**
   * Builds a repository from instances already in hand, without touching any provider.
   */
  public static AuthRepository newInstance(FunctionsApi functionsApi, AuthDao authDao) {
    return new AuthRepository(functionsApi, authDao);
  }
}

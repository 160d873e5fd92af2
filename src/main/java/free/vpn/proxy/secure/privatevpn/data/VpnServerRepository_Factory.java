/*
 * Provides VpnServerRepository objects built from a FunctionsApi and a VpnServerDao. get()
 * resolves both providers at call time, so each call uses whatever those providers return then and
 * always gets a new repository.
 */
package free.vpn.proxy.secure.privatevpn.data;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi;
import free.vpn.proxy.secure.privatevpn.data.db.VpnServerDao;

import javax.inject.Provider;

public final class VpnServerRepository_Factory implements Factory<VpnServerRepository> {
  /**
   * Held as providers rather than values, so resolution waits until get() runs.
   */
  private final Provider<FunctionsApi> functionsApiProvider;

  private final Provider<VpnServerDao> vpnServerDaoProvider;

  public VpnServerRepository_Factory(Provider<FunctionsApi> functionsApiProvider,
      Provider<VpnServerDao> vpnServerDaoProvider) {
    this.functionsApiProvider = functionsApiProvider;
    this.vpnServerDaoProvider = vpnServerDaoProvider;
  }

  @Override
  public VpnServerRepository get() {
    return newInstance(functionsApiProvider.get(), vpnServerDaoProvider.get());
  }

  public static VpnServerRepository_Factory create(Provider<FunctionsApi> functionsApiProvider,
      Provider<VpnServerDao> vpnServerDaoProvider) {
    return new VpnServerRepository_Factory(functionsApiProvider, vpnServerDaoProvider);
  }

  public static VpnServerRepository newInstance(FunctionsApi functionsApi,
      VpnServerDao vpnServerDao) {
    return new VpnServerRepository(functionsApi, vpnServerDao);
  }
}

/*
 * Dagger factory that supplies VpnServersViewModel_AssistedFactory objects from three providers.
 * Both get and create route through the static methods, and newInstance is the only place the
 * assisted factory is constructed. The argument order there (server, billing, settings) must match
 * the assisted factory's constructor.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers;

import dagger.internal.Factory;

import free.vpn.proxy.secure.privatevpn.data.BillingRepository;
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository;
import free.vpn.proxy.secure.privatevpn.data.VpnServerRepository;

import javax.inject.Provider;

public final class VpnServersViewModel_AssistedFactory_Factory implements Factory<VpnServersViewModel_AssistedFactory> {
  private final Provider<VpnServerRepository> vpnServerRepositoryProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public VpnServersViewModel_AssistedFactory_Factory(
      Provider<VpnServerRepository> vpnServerRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.vpnServerRepositoryProvider = vpnServerRepositoryProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public VpnServersViewModel_AssistedFactory get() {
    // Hands over the providers themselves, not their values, so no repository is built when this
    // factory's get runs.
    return newInstance(vpnServerRepositoryProvider, billingRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Wraps the three providers into a reusable factory without resolving any of them.
   */
  public static VpnServersViewModel_AssistedFactory_Factory create(
      Provider<VpnServerRepository> vpnServerRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new VpnServersViewModel_AssistedFactory_Factory(vpnServerRepositoryProvider, billingRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Builds a new assisted factory on each call, and the same provider objects are shared with
   * every factory it returns.
   */
  public static VpnServersViewModel_AssistedFactory newInstance(
      Provider<VpnServerRepository> vpnServerRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new VpnServersViewModel_AssistedFactory(vpnServerRepositoryProvider, billingRepositoryProvider, settingsRepositoryProvider);
  }
}

/*
 * Builds VpnServersViewModel instances for Hilt's view model factory from three stored providers,
 * for the server, billing and settings repositories. The providers are kept unresolved, so each
 * repository is looked up only when a view model is actually created.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import free.vpn.proxy.secure.privatevpn.data.BillingRepository;
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository;
import free.vpn.proxy.secure.privatevpn.data.VpnServerRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class VpnServersViewModel_AssistedFactory implements ViewModelAssistedFactory<VpnServersViewModel> {
  private final Provider<VpnServerRepository> vpnServerRepository;

  private final Provider<BillingRepository> billingRepository;

  private final Provider<SettingsRepository> settingsRepository;

  @Inject
  VpnServersViewModel_AssistedFactory(Provider<VpnServerRepository> vpnServerRepository,
      Provider<BillingRepository> billingRepository,
      Provider<SettingsRepository> settingsRepository) {
    this.vpnServerRepository = vpnServerRepository;
    this.billingRepository = billingRepository;
    this.settingsRepository = settingsRepository;
  }

  @Override
  public VpnServersViewModel create(SavedStateHandle handle) {
    // Resolves all three providers in constructor order. The SavedStateHandle is accepted to meet
    // the interface but is not used.
    return new VpnServersViewModel(vpnServerRepository.get(), billingRepository.get(), settingsRepository.get());
  }
}

/*
 * Builds HomeViewModel instances on demand from five stored providers, ignoring the saved-state
 * handle it is given. The providers are kept as they are at construction and only resolved inside
 * create, so each new ViewModel gets whatever instances the providers return at that moment.
 */
package free.vpn.proxy.secure.privatevpn.ui.home;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.google.firebase.analytics.FirebaseAnalytics;

import free.vpn.proxy.secure.privatevpn.data.AuthRepository;
import free.vpn.proxy.secure.privatevpn.data.BillingRepository;
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository;
import free.vpn.proxy.secure.privatevpn.data.VpnServerRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory implements ViewModelAssistedFactory<HomeViewModel> {
  /**
   * Held as a Provider rather than an instance so that resolution waits until create runs.
   */
  private final Provider<VpnServerRepository> vpnServerRepository;

  private final Provider<BillingRepository> billingRepository;

  private final Provider<AuthRepository> authRepository;

  private final Provider<SettingsRepository> settingsRepository;

  private final Provider<FirebaseAnalytics> firebaseAnalytics;

  @Inject
  HomeViewModel_AssistedFactory(Provider<VpnServerRepository> vpnServerRepository,
      Provider<BillingRepository> billingRepository, Provider<AuthRepository> authRepository,
      Provider<SettingsRepository> settingsRepository,
      Provider<FirebaseAnalytics> firebaseAnalytics) {
    this.vpnServerRepository = vpnServerRepository;
    this.billingRepository = billingRepository;
    this.authRepository = authRepository;
    this.settingsRepository = settingsRepository;
    this.firebaseAnalytics = firebaseAnalytics;
  }

  /**
   * The SavedStateHandle is accepted to satisfy ViewModelAssistedFactory but never passed on; the
   * arguments follow the order of HomeViewModel's constructor, so reordering that constructor
   * needs a matching change here.
   */
  @Override
  public HomeViewModel create(SavedStateHandle handle) {
    return new HomeViewModel(vpnServerRepository.get(), billingRepository.get(), authRepository.get(), settingsRepository.get(), firebaseAnalytics.get());
  }
}

/*
 * Creates IntroViewModel instances from three stored providers, resolving each one only when
 * create is called. The SavedStateHandle passed to create is not used, and the arguments follow
 * the order of IntroViewModel's constructor: billing, analytics, then settings. That order differs
 * from the Home factory's, so it has to be checked when editing either one.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.google.firebase.analytics.FirebaseAnalytics;

import free.vpn.proxy.secure.privatevpn.data.BillingRepository;
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class IntroViewModel_AssistedFactory implements ViewModelAssistedFactory<IntroViewModel> {
  private final Provider<BillingRepository> billingRepository;

  private final Provider<FirebaseAnalytics> firebaseAnalytics;

  private final Provider<SettingsRepository> settingsRepository;

  @Inject
  IntroViewModel_AssistedFactory(Provider<BillingRepository> billingRepository,
      Provider<FirebaseAnalytics> firebaseAnalytics,
      Provider<SettingsRepository> settingsRepository) {
    this.billingRepository = billingRepository;
    this.firebaseAnalytics = firebaseAnalytics;
    this.settingsRepository = settingsRepository;
  }

  @Override
  public IntroViewModel create(SavedStateHandle handle) {
    return new IntroViewModel(billingRepository.get(), firebaseAnalytics.get(), settingsRepository.get());
  }
}

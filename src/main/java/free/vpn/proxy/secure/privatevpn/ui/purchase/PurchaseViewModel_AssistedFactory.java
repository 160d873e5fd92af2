/*
 * Builds PurchaseViewModel instances for Hilt's view model factory. It holds providers for its two
 * dependencies and resolves them only when create runs.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.google.firebase.analytics.FirebaseAnalytics;

import free.vpn.proxy.secure.privatevpn.data.BillingRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PurchaseViewModel_AssistedFactory implements ViewModelAssistedFactory<PurchaseViewModel> {
  private final Provider<BillingRepository> billingRepository;

  private final Provider<FirebaseAnalytics> firebaseAnalytics;

  @Inject
  PurchaseViewModel_AssistedFactory(Provider<BillingRepository> billingRepository,
      Provider<FirebaseAnalytics> firebaseAnalytics) {
    this.billingRepository = billingRepository;
    this.firebaseAnalytics = firebaseAnalytics;
  }

  @Override
  public PurchaseViewModel create(SavedStateHandle handle) {
    // Resolves both providers here at creation time, not when this factory was injected. The
    // SavedStateHandle is accepted to meet the interface but is not passed on.
    return new PurchaseViewModel(billingRepository.get(), firebaseAnalytics.get());
  }
}

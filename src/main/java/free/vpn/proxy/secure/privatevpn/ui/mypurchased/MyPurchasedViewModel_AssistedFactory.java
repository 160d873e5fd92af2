/*
 * Creates a MyPurchasedViewModel from a single BillingRepository provider, calling get on it only
 * inside create. The SavedStateHandle argument is not used, so nothing from saved state reaches
 * the ViewModel.
 */
package free.vpn.proxy.secure.privatevpn.ui.mypurchased;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import free.vpn.proxy.secure.privatevpn.data.BillingRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MyPurchasedViewModel_AssistedFactory implements ViewModelAssistedFactory<MyPurchasedViewModel> {
  private final Provider<BillingRepository> billingRepository;

  @Inject
  MyPurchasedViewModel_AssistedFactory(Provider<BillingRepository> billingRepository) {
    this.billingRepository = billingRepository;
  }

  @Override
  public MyPurchasedViewModel create(SavedStateHandle handle) {
    return new MyPurchasedViewModel(billingRepository.get());
  }
}

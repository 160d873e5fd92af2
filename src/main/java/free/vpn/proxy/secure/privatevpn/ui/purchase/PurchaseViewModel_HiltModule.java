/*
 * Registers PurchaseViewModel's assisted factory in a string-keyed map of view model factories.
 * The key is the view model's fully qualified class name, so a lookup by that name finds this
 * factory.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PurchaseViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("free.vpn.proxy.secure.privatevpn.ui.purchase.PurchaseViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(PurchaseViewModel_AssistedFactory factory);
}

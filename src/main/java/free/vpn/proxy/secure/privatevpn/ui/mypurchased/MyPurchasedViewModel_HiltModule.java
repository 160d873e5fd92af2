/*
 * Adds MyPurchasedViewModel_AssistedFactory to a multibound map of ViewModel factories, keyed by
 * MyPurchasedViewModel's fully qualified name. Renaming or moving that class needs this string
 * changed too.
 */
package free.vpn.proxy.secure.privatevpn.ui.mypurchased;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface MyPurchasedViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("free.vpn.proxy.secure.privatevpn.ui.mypurchased.MyPurchasedViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(MyPurchasedViewModel_AssistedFactory factory);
}

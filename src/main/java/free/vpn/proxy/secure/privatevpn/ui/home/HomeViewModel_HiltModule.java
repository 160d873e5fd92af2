/*
 * Adds HomeViewModel_AssistedFactory to a multibound map of ViewModel factories, keyed by
 * HomeViewModel's fully qualified name. Renaming or moving that class needs this string changed
 * too.
 */
package free.vpn.proxy.secure.privatevpn.ui.home;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface HomeViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("free.vpn.proxy.secure.privatevpn.ui.home.HomeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(HomeViewModel_AssistedFactory factory);
}

/*
 * Adds IntroViewModel_AssistedFactory to a multibound map of ViewModel factories, keyed by
 * IntroViewModel's fully qualified name. Renaming or moving that class needs this string changed
 * too.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface IntroViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("free.vpn.proxy.secure.privatevpn.ui.intro.IntroViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(IntroViewModel_AssistedFactory factory);
}

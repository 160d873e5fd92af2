/*
 * Declares the one method a component uses to inject a HomeFragment.
 */
package free.vpn.proxy.secure.privatevpn.ui.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}

/*
 * Declares the method the dependency graph uses to inject an AboutFragment.
 */
package free.vpn.proxy.secure.privatevpn.ui.settings;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}

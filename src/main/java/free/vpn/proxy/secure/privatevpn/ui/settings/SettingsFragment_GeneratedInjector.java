/*
 * Declares the method the dependency graph uses to inject a SettingsFragment.
 */
package free.vpn.proxy.secure.privatevpn.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}

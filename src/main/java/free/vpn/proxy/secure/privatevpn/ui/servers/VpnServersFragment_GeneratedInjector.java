/*
 * Declares the method the dependency graph uses to inject a VpnServersFragment.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers;

public interface VpnServersFragment_GeneratedInjector {
  void injectVpnServersFragment(VpnServersFragment vpnServersFragment);
}

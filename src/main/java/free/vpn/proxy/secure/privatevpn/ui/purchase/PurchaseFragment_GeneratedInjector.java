/*
 * Declares the method the dependency graph uses to inject a PurchaseFragment.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase;

public interface PurchaseFragment_GeneratedInjector {
  void injectPurchaseFragment(PurchaseFragment purchaseFragment);
}

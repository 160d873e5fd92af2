/*
 * Declares the one method a component uses to inject a MyPurchasedFragment.
 */
package free.vpn.proxy.secure.privatevpn.ui.mypurchased;

public interface MyPurchasedFragment_GeneratedInjector {
  void injectMyPurchasedFragment(MyPurchasedFragment myPurchasedFragment);
}

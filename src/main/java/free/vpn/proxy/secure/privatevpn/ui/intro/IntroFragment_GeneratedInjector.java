/*
 * Declares the one method a component uses to inject an IntroFragment.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro;

public interface IntroFragment_GeneratedInjector {
  void injectIntroFragment(IntroFragment introFragment);
}

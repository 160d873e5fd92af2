package free.vpn.proxy.secure.privatevpn.ui.intro

import free.vpn.proxy.secure.privatevpn.databinding.FragmentIntroPremiumBinding

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * This is a property reference to IntroPremiumFragment.binding, as used by the isInitialized
 * check.
 */
internal class BindingProperty(receiver: IntroPremiumFragment) :
    MutablePropertyReference0Impl(
        receiver,
        free.vpn.proxy.secure.privatevpn.ui.intro.IntroPremiumFragment::class.java,
        "binding",
        "getBinding()Lfree/vpn/proxy/secure/privatevpn/databinding/FragmentIntroPremiumBinding;",
        0
    ) {
    public override fun get(): Any? {
        // Reads and writes go straight to the fragment's field, so the value is shared with the
        // fragment.
        return (receiver as IntroPremiumFragment).binding
    }

    public override fun set(value: Any?) {
        (receiver as IntroPremiumFragment).binding =
            (value as FragmentIntroPremiumBinding)
    }
}

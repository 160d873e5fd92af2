/*
 * Declares the binding type for the purchase card layout. It holds the card view and offers static
 * inflate and bind entry points. Each overload without a component passes DataBindingUtil's
 * default component to the overload that takes one. That overload inflates
 * R.layout.fragment_vpn_servers_purchase_vip through ViewDataBinding.inflateInternal, and bind
 * does the same for a view that is already inflated. A subclass supplies the card from its mapped
 * views.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import free.vpn.proxy.secure.privatevpn.R;

/**
 * Base binding for fragment_vpn_servers_purchase_vip, the card that leads to the purchase screen.
 */
public abstract class FragmentVpnServersPurchaseVipBinding extends ViewDataBinding {
  /**
   * This is the layout's root card. It is never null once a binding exists.
   */
  @NonNull
  public final MaterialCardView card;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The card must be the
   * view already taken from the inflated layout.
   */
  protected FragmentVpnServersPurchaseVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
  }

  @NonNull
  public static FragmentVpnServersPurchaseVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil, so both overloads end in the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers_purchase_vip, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersPurchaseVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated card is added to root. With it false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentVpnServersPurchaseVipBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers_purchase_vip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVpnServersPurchaseVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers_purchase_vip, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersPurchaseVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the card is neither attached nor given layout parameters from one, so the
    // caller must add it to a container.
    return ViewDataBinding.<FragmentVpnServersPurchaseVipBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers_purchase_vip, null, false, component);
  }

  public static FragmentVpnServersPurchaseVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentVpnServersPurchaseVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, since the result is cast to this binding type.
    return (FragmentVpnServersPurchaseVipBinding)bind(component, view, R.layout.fragment_vpn_servers_purchase_vip);
  }
}

/*
 * Gives typed access to the purchased-order layout. It exposes the included app bar's own binding,
 * a button, an image and a title text, and holds one bindable value, mItem. Subclasses supply
 * setItem, and getItem simply returns the stored field. Static inflate and bind overloads all
 * resolve through R.layout.fragment_my_purchased, using DataBindingUtil.getDefaultComponent() when
 * no component is given.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.R;
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrderWithSku;

/**
 * Base binding for fragment_my_purchased; a PurchasedOrderWithSku supplies the texts.
 */
public abstract class FragmentMyPurchasedBinding extends ViewDataBinding {
  /**
   * The app bar comes from an included layout, so it is a nested binding rather than a view, and
   * its views are reached through it.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView textTitle;

  @Bindable
  protected PurchasedOrderWithSku mItem;

  /**
   * Subclasses must pass appBar, btnPlay, imgIcon and textTitle in this order.
   */
  protected FragmentMyPurchasedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, Button btnPlay, ImageView imgIcon, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnPlay = btnPlay;
    this.imgIcon = imgIcon;
    this.textTitle = textTitle;
  }

  @NonNull
  public static FragmentMyPurchasedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_my_purchased, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMyPurchasedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyPurchasedBinding>inflateInternal(inflater, R.layout.fragment_my_purchased, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_my_purchased, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMyPurchasedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so attachToRoot is false and the root view is returned unattached.
    return ViewDataBinding.<FragmentMyPurchasedBinding>inflateInternal(inflater, R.layout.fragment_my_purchased, null, false, component);
  }

  public static FragmentMyPurchasedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMyPurchasedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the library resolves the binding from this layout id, and it
    // rejects a view from another layout.
    return (FragmentMyPurchasedBinding)bind(component, view, R.layout.fragment_my_purchased);
  }

  /**
   * Implementations decide how item reaches the views, and null is allowed.
   */
  public abstract void setItem(@Nullable PurchasedOrderWithSku item);

  @Nullable
  public PurchasedOrderWithSku getItem() {
    // Returns the field directly, so it reflects the last value a subclass stored, or null.
    return mItem;
  }
}

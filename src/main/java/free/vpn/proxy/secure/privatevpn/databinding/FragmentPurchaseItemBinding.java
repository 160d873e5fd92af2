/*
 * Declares typed handles for one purchasable item card (the card itself, a row and a title) plus
 * the bindable Sku it displays. Static inflate and bind helpers create or attach a binding for
 * fragment_purchase_item. The overloads without a component pass DataBindingUtil's default
 * component. setSkuDetails is abstract, so the concrete binding decides how to store the Sku and
 * schedule a rebind. getSkuDetails returns whatever was last stored.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import free.vpn.proxy.secure.privatevpn.R;
import free.vpn.proxy.secure.privatevpn.data.vo.Sku;

public abstract class FragmentPurchaseItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout skuDetailsRow;

  @NonNull
  public final TextView skuDetailsTitle;

  @Bindable
  protected Sku mSkuDetails;

  protected FragmentPurchaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, ConstraintLayout skuDetailsRow, TextView skuDetailsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.skuDetailsRow = skuDetailsRow;
    this.skuDetailsTitle = skuDetailsTitle;
  }

  @NonNull
  public static FragmentPurchaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false lets the inflater apply the parent's layout parameters
    // without adding the view to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPurchaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPurchaseItemBinding>inflateInternal(inflater, R.layout.fragment_purchase_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPurchaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, layout parameters declared on the item's root are not resolved against
    // any container.
    return ViewDataBinding.<FragmentPurchaseItemBinding>inflateInternal(inflater, R.layout.fragment_purchase_item, null, false, component);
  }

  public static FragmentPurchaseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPurchaseItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPurchaseItemBinding)bind(component, view, R.layout.fragment_purchase_item);
  }

  public abstract void setSkuDetails(@Nullable Sku skuDetails);

  /**
   * Returns the last value given to setSkuDetails, or null before any call.
   */
  @Nullable
  public Sku getSkuDetails() {
    return mSkuDetails;
  }
}

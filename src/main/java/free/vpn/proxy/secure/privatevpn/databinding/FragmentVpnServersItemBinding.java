/*
 * Gives typed access to one server row. It exposes the row container, the flag and speed images
 * and the selection radio button, and holds one bindable DataItem.ServerItem in mItem. Subclasses
 * implement setItem, and getItem returns the stored value. All inflate and bind overloads resolve
 * through R.layout.fragment_vpn_servers_item, using DataBindingUtil.getDefaultComponent() when no
 * component is passed.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.R;
import free.vpn.proxy.secure.privatevpn.ui.servers.DataItem;

/**
 * Base binding for fragment_vpn_servers_item; a ServerItem supplies the server name and the
 * radio's checked state.
 */
public abstract class FragmentVpnServersItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final ImageView imageSpeed;

  @NonNull
  public final RadioButton selectedRadio;

  @NonNull
  public final ConstraintLayout serverRow;

  @Bindable
  protected DataItem.ServerItem mItem;

  /**
   * Views arrive in alphabetical field order, so a subclass passes countryFlag, imageSpeed,
   * selectedRadio, then serverRow. The two ImageView arguments sit next to each other and are easy
   * to swap.
   */
  protected FragmentVpnServersItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView countryFlag, ImageView imageSpeed, RadioButton selectedRadio,
      ConstraintLayout serverRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryFlag = countryFlag;
    this.imageSpeed = imageSpeed;
    this.selectedRadio = selectedRadio;
    this.serverRow = serverRow;
  }

  @NonNull
  public static FragmentVpnServersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters to the inflated row.
    return ViewDataBinding.<FragmentVpnServersItemBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVpnServersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the inflater discards the row's root layout parameters.
    return ViewDataBinding.<FragmentVpnServersItemBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers_item, null, false, component);
  }

  public static FragmentVpnServersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentVpnServersItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library rejects view unless it is the root of an inflated fragment_vpn_servers_item.
    return (FragmentVpnServersItemBinding)bind(component, view, R.layout.fragment_vpn_servers_item);
  }

  /**
   * Accepts null, so implementations must handle a row that has no item.
   */
  public abstract void setItem(@Nullable DataItem.ServerItem item);

  @Nullable
  public DataItem.ServerItem getItem() {
    // Returns the stored field as is, which is null until a subclass stores a value.
    return mItem;
  }
}

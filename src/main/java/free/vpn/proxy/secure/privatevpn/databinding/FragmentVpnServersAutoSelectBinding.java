/*
 * Declares typed handles for a server row in the auto-select list: a flag image, a name, a
 * selection radio button and the row layout. Static inflate and bind helpers create or attach a
 * binding for fragment_vpn_servers_auto_select. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated forms, which hand the layout id to
 * ViewDataBinding. There are no bindable variables, so these public fields are the way to reach
 * the row's views.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.R;

public abstract class FragmentVpnServersAutoSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioButton selectedRadio;

  @NonNull
  public final ConstraintLayout serverRow;

  /**
   * The subclass passes 0 local fields, since it observes nothing.
   */
  protected FragmentVpnServersAutoSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView countryFlag, TextView name, RadioButton selectedRadio,
      ConstraintLayout serverRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryFlag = countryFlag;
    this.name = name;
    this.selectedRadio = selectedRadio;
    this.serverRow = serverRow;
  }

  @NonNull
  public static FragmentVpnServersAutoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers_auto_select, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersAutoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root at once; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentVpnServersAutoSelectBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers_auto_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVpnServersAutoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers_auto_select, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersAutoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row's root layout parameters are not resolved against one.
    return ViewDataBinding.<FragmentVpnServersAutoSelectBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers_auto_select, null, false, component);
  }

  public static FragmentVpnServersAutoSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentVpnServersAutoSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches a binding to an already inflated view instead of creating a new one.
    return (FragmentVpnServersAutoSelectBinding)bind(component, view, R.layout.fragment_vpn_servers_auto_select);
  }
}

/*
 * Gives typed access to a single-text header layout. Its one field, groupName, is the text view,
 * and there are no bindable variables. Inflate overloads end in ViewDataBinding.inflateInternal
 * and bind overloads in ViewDataBinding.bind, each with R.layout.fragment_vpn_servers_group.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.R;

/**
 * Base binding for fragment_vpn_servers_group, a header row of the server list.
 */
public abstract class FragmentVpnServersGroupBinding extends ViewDataBinding {
  /**
   * In the concrete subclass this is the layout's root view itself.
   */
  @NonNull
  public final TextView groupName;

  protected FragmentVpnServersGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView groupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupName = groupName;
  }

  @NonNull
  public static FragmentVpnServersGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers_group, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false gives the row its layout parameters without adding
    // it to the parent.
    return ViewDataBinding.<FragmentVpnServersGroupBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers_group, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVpnServersGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers_group, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is available here, so layout parameters from the root element are dropped.
    return ViewDataBinding.<FragmentVpnServersGroupBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers_group, null, false, component);
  }

  public static FragmentVpnServersGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentVpnServersGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // view must already be an inflated fragment_vpn_servers_group root, because the library
    // resolves the binding from this id and the view's tag.
    return (FragmentVpnServersGroupBinding)bind(component, view, R.layout.fragment_vpn_servers_group);
  }
}

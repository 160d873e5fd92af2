/*
 * Gives typed access to the server list screen. It holds the included app bar as a nested binding
 * and the RecyclerView for the servers, with no bindable variables. Inflate overloads end in
 * ViewDataBinding.inflateInternal and bind overloads in ViewDataBinding.bind, both with
 * R.layout.fragment_vpn_servers, and the library returns the concrete subclass for that id.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import free.vpn.proxy.secure.privatevpn.R;

/**
 * Base binding for fragment_vpn_servers, with the app bar include and the server list exposed.
 */
public abstract class FragmentVpnServersBinding extends ViewDataBinding {
  /**
   * This is a binding, not a view, and the app bar's views are reached through it.
   */
  @NonNull
  public final AppBarBinding appBar;

  /**
   * No binding pass fills the list, so callers attach its adapter and layout manager themselves.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * _localFieldCount is set by the subclass, and the server list's subclass passes 1 for the
   * observed include.
   */
  protected FragmentVpnServersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.list = list;
  }

  @NonNull
  public static FragmentVpnServersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case it supplies no layout parameters.
    return ViewDataBinding.<FragmentVpnServersBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVpnServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vpn_servers, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVpnServersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the inflater drops the root element's layout parameters.
    return ViewDataBinding.<FragmentVpnServersBinding>inflateInternal(inflater, R.layout.fragment_vpn_servers, null, false, component);
  }

  public static FragmentVpnServersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentVpnServersBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_vpn_servers layout, or the library rejects it.
    return (FragmentVpnServersBinding)bind(component, view, R.layout.fragment_vpn_servers);
  }
}

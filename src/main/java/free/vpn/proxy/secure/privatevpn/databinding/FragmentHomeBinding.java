/*
 * Base binding for fragment_home that exposes six views from the layout and holds the nullable
 * vpnState value. The concrete subclass fills the view fields once in its constructor. It also
 * implements setVpnState, which stores the value and sets off the rebind that styles the
 * connection button. getVpnState only reads back the last value stored. Every inflate and bind
 * overload resolves to R.layout.fragment_home, and those without a component use DataBindingUtil's
 * default.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import free.vpn.proxy.secure.privatevpn.R;

/**
 * Base binding for fragment_home; the vpnState variable colours the connection button.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnChangeServer;

  @NonNull
  public final MaterialButton btnConnection;

  @NonNull
  public final MaterialButton btnPurchase;

  @NonNull
  public final MaterialButton btnSettings;

  @NonNull
  public final ImageView imgAutoFlag;

  @NonNull
  public final TextView textConnectionStatus;

  @Bindable
  protected Integer mVpnState;

  /**
   * Parameters come in alphabetical field order, not layout order, and the subclass must pass the
   * mapped views in exactly this order.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnChangeServer, MaterialButton btnConnection, MaterialButton btnPurchase,
      MaterialButton btnSettings, ImageView imgAutoFlag, TextView textConnectionStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeServer = btnChangeServer;
    this.btnConnection = btnConnection;
    this.btnPurchase = btnPurchase;
    this.btnSettings = btnSettings;
    this.imgAutoFlag = imgAutoFlag;
    this.textConnectionStatus = textConnectionStatus;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for fragment_home, whose subclass constructor makes the first rebind
    // request.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }

  /**
   * The implementing subclass also marks the state dirty and requests a rebind, so the button
   * reflects the new value.
   */
  public abstract void setVpnState(@Nullable Integer vpnState);

  @Nullable
  public Integer getVpnState() {
    // Can return null, which stays distinct from a stored state of 0.
    return mVpnState;
  }
}

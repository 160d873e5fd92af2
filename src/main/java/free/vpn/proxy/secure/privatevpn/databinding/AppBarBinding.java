/*
 * Gives screens typed access to the toolbar of the app_bar layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.app_bar. Each bind overload asks ViewDataBinding
 * to bind an already inflated view to that layout. Overloads without a component pass
 * DataBindingUtil's default component.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import free.vpn.proxy.secure.privatevpn.R;

/**
 * Base binding for app_bar, the toolbar that screens include at their top.
 */
public abstract class AppBarBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from the view mapped to the toolbar id, and never
   * reassigned.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.app_bar, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppBarBinding>inflateInternal(inflater, R.layout.app_bar, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.app_bar, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AppBarBinding>inflateInternal(inflater, R.layout.app_bar, null, false, component);
  }

  public static AppBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AppBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this view and the app_bar layout id.
    return (AppBarBinding)bind(component, view, R.layout.app_bar);
  }
}

/*
 * Gives code a typed handle on the intro page layout: the hint and title text views are kept as
 * final fields, and static factories build instances. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_intro_page. Each bind overload ends in
 * ViewDataBinding.bind with that same id, so the library picks the concrete subclass from the
 * layout. Overloads that take no component argument supply DataBindingUtil.getDefaultComponent().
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
 * Base binding for fragment_intro_page; the title and hint are reached by id, with no bound
 * variables.
 */
public abstract class FragmentIntroPageBinding extends ViewDataBinding {
  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView title;

  /**
   * Subclasses must pass the views in this order, hint before title. _localFieldCount tells the
   * base class how many observed local fields it tracks.
   */
  protected FragmentIntroPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hint, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hint = hint;
    this.title = title;
  }

  @NonNull
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was registered with DataBindingUtil, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_intro_page, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout parameters and the inflated
    // view is not added to it.
    return ViewDataBinding.<FragmentIntroPageBinding>inflateInternal(inflater, R.layout.fragment_intro_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_intro_page, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root gets no parent layout parameters until it is attached
    // somewhere.
    return ViewDataBinding.<FragmentIntroPageBinding>inflateInternal(inflater, R.layout.fragment_intro_page, null, false, component);
  }

  public static FragmentIntroPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentIntroPageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_intro_page, or the library rejects it. The
    // library finds the binding by this layout id and the view's tag, so the cast matches what it
    // returns.
    return (FragmentIntroPageBinding)bind(component, view, R.layout.fragment_intro_page);
  }
}

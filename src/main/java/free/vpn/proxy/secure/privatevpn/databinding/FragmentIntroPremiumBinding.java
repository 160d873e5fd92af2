/*
 * Exposes eighteen views of the premium layout as final non-null fields, with no bindable
 * variables, so callers read and change those views directly. The fields include subscription
 * cards paired with their text views and the layouts that group them. Static inflate overloads all
 * end in ViewDataBinding.inflateInternal with R.layout.fragment_intro_premium, and the bind
 * overloads end in ViewDataBinding.bind with that id. The library then builds the matching
 * concrete subclass. Overloads that take no component use DataBindingUtil.getDefaultComponent().
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import free.vpn.proxy.secure.privatevpn.R;

/**
 * Base binding for fragment_intro_premium, shared by the intro's premium page and the purchase
 * screen; every view is reached by id, with no bound variables.
 */
public abstract class FragmentIntroPremiumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout desLayout;

  @NonNull
  public final MaterialCardView monthSkuCardView;

  @NonNull
  public final TextView monthSkuTextView;

  @NonNull
  public final MaterialCardView nextAnimCardView;

  @NonNull
  public final TextView optionTips;

  @NonNull
  public final MaterialCardView popularSkuCardView;

  @NonNull
  public final TextView popularSkuTextView;

  @NonNull
  public final TextView premiumDesc;

  @NonNull
  public final TextView premiumFeatures;

  @NonNull
  public final TextView premiumRecord;

  @NonNull
  public final TextView premiumRemoveAds;

  @NonNull
  public final TextView premiumResponse;

  @NonNull
  public final TextView premiumTheme;

  @NonNull
  public final LinearLayout skuLayout;

  @NonNull
  public final TextView titlePremium;

  @NonNull
  public final MaterialCardView weekSkuCardView;

  @NonNull
  public final TextView weekSkuTextView;

  /**
   * Parameters are ordered alphabetically by field name, not by layout position, and a subclass
   * must pass each view in exactly this slot. Neighbouring parameters share types (three
   * MaterialCardView and many TextView arguments), so a swap still compiles but wires the wrong
   * view to a field.
   */
  protected FragmentIntroPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, LinearLayout desLayout, MaterialCardView monthSkuCardView,
      TextView monthSkuTextView, MaterialCardView nextAnimCardView, TextView optionTips,
      MaterialCardView popularSkuCardView, TextView popularSkuTextView, TextView premiumDesc,
      TextView premiumFeatures, TextView premiumRecord, TextView premiumRemoveAds,
      TextView premiumResponse, TextView premiumTheme, LinearLayout skuLayout,
      TextView titlePremium, MaterialCardView weekSkuCardView, TextView weekSkuTextView) {
    // The base class sizes its tracking of observed local fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.desLayout = desLayout;
    this.monthSkuCardView = monthSkuCardView;
    this.monthSkuTextView = monthSkuTextView;
    this.nextAnimCardView = nextAnimCardView;
    this.optionTips = optionTips;
    this.popularSkuCardView = popularSkuCardView;
    this.popularSkuTextView = popularSkuTextView;
    this.premiumDesc = premiumDesc;
    this.premiumFeatures = premiumFeatures;
    this.premiumRecord = premiumRecord;
    this.premiumRemoveAds = premiumRemoveAds;
    this.premiumResponse = premiumResponse;
    this.premiumTheme = premiumTheme;
    this.skuLayout = skuLayout;
    this.titlePremium = titlePremium;
    this.weekSkuCardView = weekSkuCardView;
    this.weekSkuTextView = weekSkuTextView;
  }

  @NonNull
  public static FragmentIntroPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A shortcut that fills in the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_intro_premium, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentIntroPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, and the binding still wraps the
    // layout's own root view, not root.
    return ViewDataBinding.<FragmentIntroPremiumBinding>inflateInternal(inflater, R.layout.fragment_intro_premium, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntroPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_intro_premium, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentIntroPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because no parent is given, layout parameters on the layout's root element are dropped by
    // the inflater.
    return ViewDataBinding.<FragmentIntroPremiumBinding>inflateInternal(inflater, R.layout.fragment_intro_premium, null, false, component);
  }

  public static FragmentIntroPremiumBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentIntroPremiumBinding bind(@NonNull View view, @Nullable Object component) {
    // The library rejects view unless it is the root of a fragment_intro_premium layout, because
    // the binding is chosen by this id and the view's tag.
    return (FragmentIntroPremiumBinding)bind(component, view, R.layout.fragment_intro_premium);
  }
}

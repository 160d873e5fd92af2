/*
 * Base binding for fragment_intro that holds typed references to eight views: an animation view, a
 * ViewPager with its PageIndicator, three card views and the next label and icon. The subclass
 * constructor fills each field once from the views mapped by id, and nothing here changes them
 * afterwards. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_intro. The bind overloads ask ViewDataBinding to bind an already inflated view
 * to that layout, using DataBindingUtil's default component when none is given.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import free.vpn.proxy.secure.privatevpn.R;
import free.vpn.proxy.secure.privatevpn.ui.intro.PageIndicator;

/**
 * Base binding for fragment_intro; every view is reached by id, with no bound variables.
 */
public abstract class FragmentIntroBinding extends ViewDataBinding {
  /**
   * A LottieAnimationView rather than a plain ImageView, so the animation calls are on this
   * field's type.
   */
  @NonNull
  public final LottieAnimationView imageView;

  @NonNull
  public final PageIndicator indicator;

  @NonNull
  public final MaterialCardView nextAnimCardView;

  @NonNull
  public final MaterialCardView nextCardView;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final MaterialCardView skipCardView;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Parameters come in alphabetical field order, and the subclass passes the mapped views in
   * exactly this order, so slot numbers do not match argument positions.
   */
  protected FragmentIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView imageView, PageIndicator indicator, MaterialCardView nextAnimCardView,
      MaterialCardView nextCardView, ImageView nextIcon, TextView nextTextView,
      MaterialCardView skipCardView, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.indicator = indicator;
    this.nextAnimCardView = nextAnimCardView;
    this.nextCardView = nextCardView;
    this.nextIcon = nextIcon;
    this.nextTextView = nextTextView;
    this.skipCardView = skipCardView;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_intro, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true, the new view is added to root and root's
    // layout parameters apply.
    return ViewDataBinding.<FragmentIntroBinding>inflateInternal(inflater, R.layout.fragment_intro, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_intro, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container until the caller
    // adds it.
    return ViewDataBinding.<FragmentIntroBinding>inflateInternal(inflater, R.layout.fragment_intro, null, false, component);
  }

  public static FragmentIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of binding the view as fragment_intro to this type.
    return (FragmentIntroBinding)bind(component, view, R.layout.fragment_intro);
  }
}

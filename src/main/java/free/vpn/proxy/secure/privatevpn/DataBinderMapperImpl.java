/*
 * Links this app's data-binding layouts to their binding classes for androidx data binding.
 * getDataBinder turns a layout resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP,
 * requires the root view's tag to be the matching "layout/<name>_0" string, then builds that
 * binding; unknown ids give null. getLayoutId runs the other way, from tag string to resource id
 * through InnerLayoutIdLookup, and convertBrIdToString turns the property ids of BR back into
 * names. The tables are filled once in static initializers and only read afterwards; adding or
 * removing a layout means editing INTERNAL_LAYOUT_ID_LOOKUP, the switch and InnerLayoutIdLookup in
 * step.
 */
package free.vpn.proxy.secure.privatevpn;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.databinding.AppBarBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentHomeBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentIntroBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentIntroPageBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentIntroPremiumBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentMyPurchasedBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentPurchaseBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentPurchaseItemBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersAutoSelectBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersGroupBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersItemBindingImpl;
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersPurchaseVipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, only the static tables, so every instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean a layout this mapper does not know.
   */
  private static final int LAYOUT_APPBAR = 1;

  private static final int LAYOUT_FRAGMENTHOME = 2;

  private static final int LAYOUT_FRAGMENTINTRO = 3;

  private static final int LAYOUT_FRAGMENTINTROPAGE = 4;

  private static final int LAYOUT_FRAGMENTINTROPREMIUM = 5;

  private static final int LAYOUT_FRAGMENTMYPURCHASED = 6;

  private static final int LAYOUT_FRAGMENTPURCHASE = 7;

  private static final int LAYOUT_FRAGMENTPURCHASEITEM = 8;

  private static final int LAYOUT_FRAGMENTVPNSERVERS = 9;

  private static final int LAYOUT_FRAGMENTVPNSERVERSAUTOSELECT = 10;

  private static final int LAYOUT_FRAGMENTVPNSERVERSGROUP = 11;

  private static final int LAYOUT_FRAGMENTVPNSERVERSITEM = 12;

  private static final int LAYOUT_FRAGMENTVPNSERVERSPURCHASEVIP = 13;

  /**
   * Keyed by R.layout id and valued by the local codes above; both getDataBinder overloads go
   * through it and treat a result of 0 as unknown.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar, LAYOUT_APPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro, LAYOUT_FRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_page, LAYOUT_FRAGMENTINTROPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_premium, LAYOUT_FRAGMENTINTROPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_purchased, LAYOUT_FRAGMENTMYPURCHASED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase, LAYOUT_FRAGMENTPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase_item, LAYOUT_FRAGMENTPURCHASEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn_servers, LAYOUT_FRAGMENTVPNSERVERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn_servers_auto_select, LAYOUT_FRAGMENTVPNSERVERSAUTOSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn_servers_group, LAYOUT_FRAGMENTVPNSERVERSGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn_servers_item, LAYOUT_FRAGMENTVPNSERVERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn_servers_purchase_vip, LAYOUT_FRAGMENTVPNSERVERSPURCHASEVIP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_home gives 2 and the LAYOUT_FRAGMENTHOME branch; a layout id
    // not listed here gives 0, so the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check comes only after the id is known to be listed; a listed layout whose view
      // has no tag throws instead of returning null, unlike an unlisted id.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every branch has the same shape: only the exact "_0" tag string for that layout builds
        // its binding class, and any other tag on a listed layout throws IllegalArgumentException
        // naming the tag it received.
        case  LAYOUT_APPBAR: {
          if ("layout/app_bar_0".equals(tag)) {
            return new AppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRO: {
          if ("layout/fragment_intro_0".equals(tag)) {
            return new FragmentIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTROPAGE: {
          if ("layout/fragment_intro_page_0".equals(tag)) {
            return new FragmentIntroPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTROPREMIUM: {
          if ("layout/fragment_intro_premium_0".equals(tag)) {
            return new FragmentIntroPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPURCHASED: {
          if ("layout/fragment_my_purchased_0".equals(tag)) {
            return new FragmentMyPurchasedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_purchased is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPURCHASE: {
          if ("layout/fragment_purchase_0".equals(tag)) {
            return new FragmentPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPURCHASEITEM: {
          if ("layout/fragment_purchase_item_0".equals(tag)) {
            return new FragmentPurchaseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPNSERVERS: {
          if ("layout/fragment_vpn_servers_0".equals(tag)) {
            return new FragmentVpnServersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn_servers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPNSERVERSAUTOSELECT: {
          if ("layout/fragment_vpn_servers_auto_select_0".equals(tag)) {
            return new FragmentVpnServersAutoSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn_servers_auto_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPNSERVERSGROUP: {
          if ("layout/fragment_vpn_servers_group_0".equals(tag)) {
            return new FragmentVpnServersGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn_servers_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPNSERVERSITEM: {
          if ("layout/fragment_vpn_servers_item_0".equals(tag)) {
            return new FragmentVpnServersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn_servers_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPNSERVERSPURCHASEVIP: {
          if ("layout/fragment_vpn_servers_purchase_vip_0".equals(tag)) {
            return new FragmentVpnServersPurchaseVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn_servers_purchase_vip is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every listed code either
    // returns or throws in the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a listed id whose first view carries a tag still ends at
      // return null; only a missing tag changes the outcome, by throwing.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as a tag absent from the table.
    if (tag == null) {
      return 0;
    }
    // For example "layout/fragment_home_0" gives R.layout.fragment_home; an unknown tag gives a
    // null Integer, which the check below turns into 0 rather than unboxing it and throwing
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in InnerBrLookup, so 3 gives "skuDetails" but 5
    // or -1 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for its single entry, the base-adapters mapper of the androidx data binding library,
    // returned as this mapper's only dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built on the first call to convertBrIdToString; each
   * key and name must match the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "currentVpnServer");
      sKeys.put(2, "item");
      sKeys.put(3, "skuDetails");
      sKeys.put(4, "vpnState");
    }
  }

  /**
   * Keys are the same tag strings getDataBinder accepts and values are the R.layout ids, making
   * this the reverse of that check; it is built only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/app_bar_0", R.layout.app_bar);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_intro_0", R.layout.fragment_intro);
      sKeys.put("layout/fragment_intro_page_0", R.layout.fragment_intro_page);
      sKeys.put("layout/fragment_intro_premium_0", R.layout.fragment_intro_premium);
      sKeys.put("layout/fragment_my_purchased_0", R.layout.fragment_my_purchased);
      sKeys.put("layout/fragment_purchase_0", R.layout.fragment_purchase);
      sKeys.put("layout/fragment_purchase_item_0", R.layout.fragment_purchase_item);
      sKeys.put("layout/fragment_vpn_servers_0", R.layout.fragment_vpn_servers);
      sKeys.put("layout/fragment_vpn_servers_auto_select_0", R.layout.fragment_vpn_servers_auto_select);
      sKeys.put("layout/fragment_vpn_servers_group_0", R.layout.fragment_vpn_servers_group);
      sKeys.put("layout/fragment_vpn_servers_item_0", R.layout.fragment_vpn_servers_item);
      sKeys.put("layout/fragment_vpn_servers_purchase_vip_0", R.layout.fragment_vpn_servers_purchase_vip);
    }
  }
}

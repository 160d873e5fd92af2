/*
 * Binds a purchased-order record to a scrollable screen of text views and a button, plus an
 * included app bar. The constructor resolves the views through mapBindings, clears their binding
 * tags and calls invalidateAll, which marks everything dirty and schedules a rebind. setItem
 * stores the record and marks it dirty in the same way. executeBindings later snapshots and clears
 * mDirtyFlags under the lock, derives display values from the record, pushes them into the views
 * and then runs the app bar's own pending bindings. The app bar is observed as local field 0, so
 * its changes also mark this binding dirty.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import free.vpn.proxy.secure.privatevpn.R;

public class FragmentMyPurchasedBindingImpl extends FragmentMyPurchasedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout is mapped into ten slots, and the app_bar layout included inside the view at
        // index 1 takes slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"app_bar"}, new int[]{8}, new int[]{R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        // img_icon is found by id rather than by binding tag and is stored in slot 9, which the
        // constructor passes on as the image view.
        sViewsWithIds.put(R.id.img_icon, 9);
    }

    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    // State field.
    private long mDirtyFlags = -1L;

    public FragmentMyPurchasedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentMyPurchasedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the app bar. Each cast must match
        // the slot index set up in the static block and by the layout's tags.
        super(bindingComponent, root, 1
                , (free.vpn.proxy.secure.privatevpn.databinding.AppBarBinding) bindings[8]
                , (android.widget.Button) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[2]
        );
        // Registers the included binding so that its changes arrive through onFieldChange and it
        // shares this binding's component.
        setContainedBinding(this.appBar);
        this.btnPlay.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // The tags on the bound views held the markers that mapBindings searched for, so they are
        // cleared once the views are resolved.
        this.textTitle.setTag(null);
        // Stores this binding on the root view so it can be recovered from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, leaving only the full-invalidation bit. executeBindings
            // treats this bit like a new item because its mask 0x6 covers both.
            mDirtyFlags = 0x4L;
        }
        // Invalidating the included app bar as well keeps its views refreshed in the same pass as
        // this binding.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the app bar counts as pending here because executeBindings runs it as
        // part of this pass.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the property id that setItem notifies. Any other id is refused and returns
        // false.
        if (2 == variableId) {
            setItem((free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrderWithSku) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrderWithSku Item) {
        // The field is written before the flag is set, so the scheduled pass reads the new record.
        // notifyPropertyChanged(2) tells observers of this binding that the item changed.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((free.vpn.proxy.secure.privatevpn.databinding.AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(free.vpn.proxy.secure.privatevpn.databinding.AppBarBinding AppBar, int fieldId) {
        // Field id 0 means the whole app bar binding changed. Other field ids are ignored and
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags inside the lock means a setter that runs during this
            // pass marks the binding dirty again rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemPurchaseState = 0;
        long itemPurchaseTime = 0;
        int itemAutoRenewing = 0;
        boolean itemPurchaseStateOne = false;
        boolean itemAutoRenewingBtnPlayEnabled = false;
        int itemPurchaseStateOneRTitleTextColor = 0;
        java.lang.String itemSubscriptionPeriod = null;
        java.lang.String btnPlayResourcesGetStringItemAutoRe = null;
        free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrderWithSku item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemPrice = null;
        java.lang.String boundViewResourcesGetStringArrayRendere = null;

        // The mask 0x6 is non-zero for a new item or a full invalidation. An app bar change alone
        // (0x1) skips straight to executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item, every value keeps its default: state 0, time 0, auto-renew 0
                // and null strings, and the views are still updated with these. For example, state
                // 0 picks the first my_purchased_state entry, and getFromArray returns null for an
                // index outside the array.
                if (item != null) {
                    // read item.purchaseState
                    itemPurchaseState = item.getPurchaseState();
                    // read item.purchaseTime
                    itemPurchaseTime = item.getPurchaseTime();
                    // read item.subscriptionPeriod
                    itemSubscriptionPeriod = item.getSubscriptionPeriod();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.autoRenewing
                    itemAutoRenewing = item.getAutoRenewing();
                    // read item.price
                    itemPrice = item.getPrice();
                }


            // read R.array.my_purchased_state[item.purchaseState]
            boundViewResourcesGetStringArrayRendere = getFromArray(this.mboundView5.getResources().getStringArray(R.array.my_purchased_state), itemPurchaseState);
                // read item.purchaseState == 1
                itemPurchaseStateOne = (itemPurchaseState) == (1);
                // read item.autoRenewing == 1
                itemAutoRenewingBtnPlayEnabled = (itemAutoRenewing) == (1);
            // Example: purchaseState 1 with autoRenewing 0 yields the titleTextColor attribute,
            // the resubscribe label and branch bits 0x40 and 0x8. These bits are set only in the
            // local copy, not in mDirtyFlags.
            if((dirtyFlags & 0x6L) != 0) {
                if(itemPurchaseStateOne) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(itemAutoRenewingBtnPlayEnabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read item.purchaseState == 1 ? R.attr.titleTextColor : R.attr.colorError
                itemPurchaseStateOneRTitleTextColor = itemPurchaseStateOne ? R.attr.titleTextColor : R.attr.colorError;
                // read item.autoRenewing == 1 ? R.string.my_purchased_btn_play : R.string.my_purchased_btn_play_resubscribe
                btnPlayResourcesGetStringItemAutoRe = this.btnPlay.getResources().getString(itemAutoRenewingBtnPlayEnabled ? R.string.my_purchased_btn_play : R.string.my_purchased_btn_play_resubscribe);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Pushes the derived values into the views. With a null item, the title, price and
            // period passed here are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPlay, btnPlayResourcesGetStringItemAutoRe);
            // The period, the state color and the date each go through the app's own adapters, and
            // the date is formatted from the raw purchase time.
            free.vpn.proxy.secure.privatevpn.ui.purchase.AdaptersKt.bindSkuPeriod(this.mboundView3, itemSubscriptionPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, boundViewResourcesGetStringArrayRendere);
            free.vpn.proxy.secure.privatevpn.ui.AdaptersKt.bindTextColorOfAttr(this.mboundView5, itemPurchaseStateOneRTitleTextColor);
            free.vpn.proxy.secure.privatevpn.ui.AdaptersKt.bindTextOfDate(this.mboundView6, itemPurchaseTime);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, itemTitle);
        }
        // Runs unconditionally, so a pending app bar change (bit 0x1) is applied even when the
        // item did not change.
        executeBindingsOn(appBar);
    }
}

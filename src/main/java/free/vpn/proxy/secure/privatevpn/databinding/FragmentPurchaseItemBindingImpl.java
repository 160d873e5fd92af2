/*
 * Binds one Sku to the item card: the description goes into a text view, the price into a button
 * label, and the subscription period into the title through the app's bindSkuPeriod adapter.
 * setSkuDetails stores the Sku, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings updates the three views when either bit is set. No fields are observed,
 * so onFieldChange reports no change.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.R;
import free.vpn.proxy.secure.privatevpn.data.vo.Sku;

public class FragmentPurchaseItemBindingImpl extends FragmentPurchaseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No layouts are included. The row is found by id into slot 4, while slots 0 to 3 come
        // from binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sku_details_row, 4);
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;

    // State field.
    private long mDirtyFlags = -1L;

    public FragmentPurchaseItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the card at 0, the title at 1, the description at 2, the price button at 3
        // and the row at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentPurchaseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so this binding registers no observers, and only setSkuDetails or
        // invalidateAll trigger a pass.
        super(bindingComponent, root, 0
                , (com.google.android.material.card.MaterialCardView) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.card.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.skuDetailsTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-invalidation bit, so the next pass refreshes all
            // three views even if the Sku did not change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 matches the property id that setSkuDetails notifies. Other ids return false.
        if (3 == variableId) {
            setSkuDetails((free.vpn.proxy.secure.privatevpn.data.vo.Sku) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSkuDetails(@Nullable Sku SkuDetails) {
        this.mSkuDetails = SkuDetails;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and resets the flags under the lock, so a setSkuDetails call during the
            // pass sets the bit again for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String skuDetailsDescription = null;
        java.lang.String skuDetailsPrice = null;
        free.vpn.proxy.secure.privatevpn.data.vo.Sku skuDetails = mSkuDetails;
        java.lang.String skuDetailsSubscriptionPeriod = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null Sku leaves all three strings null, and they are passed to the views as
                // null.
                if (skuDetails != null) {
                    // read skuDetails.description
                    skuDetailsDescription = skuDetails.getDescription();
                    // read skuDetails.price
                    skuDetailsPrice = skuDetails.getPrice();
                    // read skuDetails.subscriptionPeriod
                    skuDetailsSubscriptionPeriod = skuDetails.getSubscriptionPeriod();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, skuDetailsDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, skuDetailsPrice);
            // The title shows the subscription period rather than a name, formatted by
            // bindSkuPeriod.
            free.vpn.proxy.secure.privatevpn.ui.purchase.AdaptersKt.bindSkuPeriod(this.skuDetailsTitle, skuDetailsSubscriptionPeriod);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, there is nothing to react to.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): skuDetails
        flag 1 (0x2L): null
    flag mapping end*/
}

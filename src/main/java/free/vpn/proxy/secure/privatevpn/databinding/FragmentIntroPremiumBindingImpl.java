/*
 * Builds the concrete premium binding. mapBindings fills a nineteen-slot array from the inflated
 * tree using the id-to-slot table, and the private constructor reorders those slots into the base
 * class's alphabetical parameter list. A single dirty bit in mDirtyFlags marks a pending pass.
 * invalidateAll sets it and requests a rebind, and executeBindings only clears it because no view
 * takes a bound expression. The flag is touched only under the instance lock.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.R;

public class FragmentIntroPremiumBindingImpl extends FragmentIntroPremiumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes; nineteen slots: 0 is the root, 1 to 18 are the views found by id in layout
        // order.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_premium, 1);
        sViewsWithIds.put(R.id.des_layout, 2);
        sViewsWithIds.put(R.id.premium_remove_ads, 3);
        sViewsWithIds.put(R.id.premium_record, 4);
        sViewsWithIds.put(R.id.premium_theme, 5);
        sViewsWithIds.put(R.id.premium_response, 6);
        sViewsWithIds.put(R.id.premium_features, 7);
        sViewsWithIds.put(R.id.option_tips, 8);
        sViewsWithIds.put(R.id.sku_layout, 9);
        sViewsWithIds.put(R.id.week_sku_card_view, 10);
        sViewsWithIds.put(R.id.week_sku_text_view, 11);
        sViewsWithIds.put(R.id.month_sku_card_view, 12);
        sViewsWithIds.put(R.id.month_sku_text_view, 13);
        sViewsWithIds.put(R.id.premium_desc, 14);
        sViewsWithIds.put(R.id.next_anim_card_view, 15);
        sViewsWithIds.put(R.id.popular_sku_card_view, 16);
        sViewsWithIds.put(R.id.popular_sku_text_view, 17);
        sViewsWithIds.put(R.id.close, 18);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    // State field.
    private long mDirtyFlags = -1L;

    public FragmentIntroPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root slot plus the eighteen ids mapped above, so adding an id needs both a
        // table entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentIntroPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the layout while the arguments follow field names. For example,
        // close comes first from slot 18, desLayout from slot 2 and monthSkuCardView from slot 12,
        // ending with weekSkuTextView from slot 11.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[18]
                , (android.widget.LinearLayout) bindings[2]
                , (com.google.android.material.card.MaterialCardView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (com.google.android.material.card.MaterialCardView) bindings[15]
                , (android.widget.TextView) bindings[8]
                , (com.google.android.material.card.MaterialCardView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.card.MaterialCardView) bindings[10]
                , (android.widget.TextView) bindings[11]
        );
        // Slot 0 is the root frame layout, kept only in this private field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Its layout tag has already been used by mapBindings, so it is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, leaving the dirty bit on and a first pass requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero only between an invalidateAll call, including the one in the constructor,
            // and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        {
            // Every variable id is accepted and nothing is stored.
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Concrete binding for the purchase card. It maps a single view, the card in slot 0, and has no
 * variables and no observed fields. Its one dirty bit, 0x1, only means a full rebind is pending.
 * executeBindings just clears the flags, because nothing is bound to the card.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentVpnServersPurchaseVipBindingImpl extends FragmentVpnServersPurchaseVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // A single slot: the root card; its text is not bound.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // State field.
    private long mDirtyFlags = -1L;

    public FragmentVpnServersPurchaseVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped, because the card is the root and no other views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentVpnServersPurchaseVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.card.MaterialCardView) bindings[0]
        );
        // The card's lookup tag is cleared once it has been found.
        this.card.setTag(null);
        setRootTag(root);
        // This sets bit 0x1, so hasPendingBindings reports true until the first executeBindings
        // runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        {
            // Every variable id is accepted and the value is ignored, since the layout binds
            // nothing.
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does, which ends hasPendingBindings' pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Resolves the views of the auto-select server row and binds no data. The flag, name and radio
 * button are found by id into slots 1 to 3, and the row layout is slot 0. It holds no variables
 * and observes nothing. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings only
 * clears the flags.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.R;

public class FragmentVpnServersAutoSelectBindingImpl extends FragmentVpnServersAutoSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No layouts are included. The three child views are located by id, so sViewsWithIds
        // supplies their slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.country_flag, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.selected_radio, 3);
    }

    // State field.
    private long mDirtyFlags = -1L;

    public FragmentVpnServersAutoSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentVpnServersAutoSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RadioButton) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // Only the root row's binding tag is cleared, since the child views were located by id.
        this.serverRow.setTag(null);
        setRootTag(root);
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
            // Any variable id is reported as set, and nothing is stored.
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does, and after it hasPendingBindings returns false
            // until the next invalidation.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

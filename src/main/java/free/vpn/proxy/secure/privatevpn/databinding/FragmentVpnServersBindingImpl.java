/*
 * Builds the concrete server list binding, which nests the app bar include. mapBindings builds the
 * include's binding into slot 1 and finds the list in slot 2. The constructor marks the include as
 * contained, so its rebind requests go to this binding. Invalidation, pending checks, the
 * lifecycle owner and binding passes are all forwarded to appBar. mDirtyFlags keeps this binding's
 * own bits: 0x1 for an app bar change and 0x2 for a full invalidation.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import free.vpn.proxy.secure.privatevpn.R;

public class FragmentVpnServersBindingImpl extends FragmentVpnServersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 is the root, 1 is the included app bar, 2 is the list found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits under view 0, the root, and its binding goes to slot 1, built from
        // R.layout.app_bar.
        sIncludes.setIncludes(0, new String[]{"app_bar"}, new int[]{1}, new int[]{R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // State field.
    private long mDirtyFlags = -1L;

    public FragmentVpnServersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentVpnServersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, which onFieldChange maps to appBar as id 0.
        super(bindingComponent, root, 1
                , (free.vpn.proxy.secure.privatevpn.databinding.AppBarBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        // Without this, appBar would schedule its own rebinds instead of joining this binding's
        // pass.
        setContainedBinding(this.appBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Marks the include dirty too, so the next pass refreshes both.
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
        // This binding counts as pending while the include has work, even if its own flags are
        // clear.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        {
            return true;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include follows the same lifecycle owner as this binding.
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
        if (fieldId == 0) {
            synchronized (this) {
                    // Only the whole-object change id 0 is handled. Returning true makes the base
                    // class request a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The include's bindings run here, inside the same pass.
        executeBindingsOn(appBar);
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}

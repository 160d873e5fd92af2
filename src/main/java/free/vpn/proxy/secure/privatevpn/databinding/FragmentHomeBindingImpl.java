/*
 * Concrete fragment_home binding that turns vpnState into the look of the connection button. A
 * change to vpnState sets one dirty bit and requests a rebind. executeBindings later takes and
 * clears the bits under the object lock. If the vpnState bit or the full-rebind bit was set, it
 * passes the unboxed state to bindConnectionButtonVpnState. The other five views are only mapped
 * and handed to the base class.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: 0 is the root, 1 the connection button (tagged, bound to vpnState), 2 to 6
        // the views found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_settings, 2);
        sViewsWithIds.put(R.id.img_auto_flag, 3);
        sViewsWithIds.put(R.id.text_connection_status, 4);
        sViewsWithIds.put(R.id.btn_change_server, 5);
        sViewsWithIds.put(R.id.btn_purchase, 6);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // State field.
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns seven slots: the root, the tagged connection button and the five
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, so slot 5 (change server)
        // comes first and slot 1 (connection) second. Swapping two of them would hand a view to
        // the wrong field.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        // Clears the connection button's binding tag, as is done for the root just below.
        this.btnConnection.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit set, so the first executeBindings still styles the
        // button even if vpnState is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; 0x1 marks a vpnState change.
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
        // Variable id 4 is vpnState; any other id returns false.
        if (4 == variableId) {
            // A value that is not an Integer makes this cast throw ClassCastException.
            setVpnState((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVpnState(@Nullable java.lang.Integer VpnState) {
        // The field is written outside the lock; the bit set under the lock is what
        // executeBindings reads.
        this.mVpnState = VpnState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 4 changed, then schedules the rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setVpnState after this
            // point sets 0x1 again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vpnState = mVpnState;
        int androidxDatabindingViewDataBindingSafeUnboxVpnState = 0;

        // 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the
        // button is bound; with flags of 0 nothing runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(vpnState); null reads as 0
                androidxDatabindingViewDataBindingSafeUnboxVpnState = androidx.databinding.ViewDataBinding.safeUnbox(vpnState);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Reached only on a rebind in which some bit was set, so the button is not restyled
            // when nothing changed.
            free.vpn.proxy.secure.privatevpn.ui.AdaptersKt.bindConnectionButtonVpnState(this.btnConnection, androidxDatabindingViewDataBindingSafeUnboxVpnState);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vpnState
        flag 1 (0x2L): null
    flag mapping end*/
}

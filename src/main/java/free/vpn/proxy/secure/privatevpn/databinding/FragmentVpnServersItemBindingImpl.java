/*
 * Binds one row of the server list. The text view in slot 1 shows the item's server name, and the
 * radio button shows whether the item is selected. setItem stores the item, sets dirty bit 0x1 and
 * asks for a rebind, while invalidateAll sets bit 0x2 to force a full rebind. executeBindings
 * takes and clears the flags under the object's lock, then reads item.server, item.selected and
 * server.name with null checks and pushes them to the views. The constructor maps all five views
 * from the root and calls invalidateAll, so the first pass always binds.
 */
package free.vpn.proxy.secure.privatevpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import free.vpn.proxy.secure.privatevpn.R;

public class FragmentVpnServersItemBindingImpl extends FragmentVpnServersItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes; five slots: 0 is the row, 1 and 2 the tagged name and radio, 3 and 4 the
        // flag and speed icons found by id.
        sIncludes = null;
        // Views that carry an id but no binding expression are listed here, so that mapBindings
        // can place them in their slots by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.country_flag, 3);
        sViewsWithIds.put(R.id.image_speed, 4);
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    // State field.
    private long mDirtyFlags = -1L;

    public FragmentVpnServersItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must cover every slot used below (0 to 4), because the constructor reads the
        // bindings array by these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentVpnServersItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The views are passed in the base class's
        // order: flag, speed, radio, row.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RadioButton) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clearing the tags that were used to locate the views leaves each view's tag free once
        // mapping is done.
        this.mboundView1.setTag(null);
        this.selectedRadio.setTag(null);
        this.serverRow.setTag(null);
        setRootTag(root);
        // This sets bit 0x2, so the first executeBindings writes the views even if setItem is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; 0x1 marks an item change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any flag left set, including the full-rebind bit from construction, counts as
            // pending until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is item; any other id returns false.
        if (2 == variableId) {
            // A null value passes the cast and clears the item. Any other type than ServerItem
            // throws ClassCastException.
            setItem((free.vpn.proxy.secure.privatevpn.ui.servers.DataItem.ServerItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable free.vpn.proxy.secure.privatevpn.ui.servers.DataItem.ServerItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // OR-ing keeps a pending 0x2, so a full rebind that has not run yet is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is the same id that setVariable accepts, so listeners on this binding hear
        // about the new item.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. If setItem runs during binding,
            // it sets a fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        free.vpn.proxy.secure.privatevpn.data.vo.VpnServer itemServer = null;
        boolean itemSelected = false;
        free.vpn.proxy.secure.privatevpn.ui.servers.DataItem.ServerItem item = mItem;
        java.lang.String itemServerName = null;

        // A null item unchecks the radio and clears the name.
        if ((dirtyFlags & 0x3L) != 0) {



                // Example: with item null, itemServer stays null, so the name stays null and
                // itemSelected stays false. The radio is then unchecked and the text is set to
                // null.
                if (item != null) {
                    // read item.server
                    itemServer = item.getServer();
                    // read item.selected
                    itemSelected = item.getSelected();
                }


                if (itemServer != null) {
                    // read item.server.name
                    itemServerName = itemServer.getName();
                }
        }
        // Mask 0x3 covers both an item change and a full rebind, so either one rewrites both
        // views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemServerName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectedRadio, itemSelected);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Forwards a BroadcastActivity from layout_broadcast into its included toolbar binding. The
 * constructor maps the root LinearLayout, the toolbar include and the ListView, registers the
 * toolbar as a contained binding and marks everything dirty. setBroadcast raises a flag and
 * requests a rebind. executeBindings then passes the activity to the toolbar when that flag or the
 * invalidate-all flag is set, and always lets the toolbar run its own pending bindings.
 * Invalidation, pending checks and the lifecycle owner are forwarded to the toolbar so both stay
 * in step.
 */
package kr.co.melsara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import kr.co.melsara.R;

public class LayoutBroadcastBindingImpl extends LayoutBroadcastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots in all: the root at 0, the toolbar include at 1 under the root, and 2 left
        // for the ListView mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.custom_toolbar_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.listview, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutBroadcastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutBroadcastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for toolbarLayout, which onFieldChange
        // handles as case 0.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[2]
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Nests the toolbar binding in this one, so its rebinds are driven from here.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit 0x4 and invalidates the toolbar too, so the next
                // pass pushes the activity down and the toolbar rebinds fully.
                mDirtyFlags = 0x4L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Toolbar work counts as pending here because executeBindings runs it.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable is accepted. Any other id returns false.
        if (kr.co.melsara.BR.broadcast == variableId) {
            setBroadcast((kr.co.melsara.menu.broadcast.BroadcastActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBroadcast(@Nullable kr.co.melsara.menu.broadcast.BroadcastActivity Broadcast) {
        this.mBroadcast = Broadcast;
        synchronized(this) {
            // Bit 0x2 marks the activity as changed before listeners on BR.broadcast are told and
            // a rebind is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.broadcast);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((kr.co.melsara.databinding.CustomToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(kr.co.melsara.databinding.CustomToolbarNormalBinding ToolbarLayout, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass raises
            // flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.melsara.menu.broadcast.BroadcastActivity Broadcast = mBroadcast;

        // Mask 0x6 is the activity bit 0x2 plus the invalidate bit 0x4. After only a toolbar
        // change the flags are 0x1, and 0x1 & 0x6 = 0, so the toolbar keeps its activity; after
        // setBroadcast they are 0x2, and 0x2 & 0x6 = 0x2, so the new activity is passed down.
        if ((dirtyFlags & 0x6L) != 0) {

            this.toolbarLayout.setBroadcast(Broadcast);
        }
        // Outside the mask check, so the toolbar's own pending changes are applied even when
        // nothing here changed.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): Broadcast
        flag 2 (0x4L): null
    flag mapping end*/
}

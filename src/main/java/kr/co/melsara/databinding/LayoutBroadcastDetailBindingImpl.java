/*
 * Passes a BroadcastDetailActivity from layout_broadcast_detail into its included toolbar binding.
 * The constructor collects seven views into slots, hands the six named ones to the parent, nests
 * the toolbar binding and marks everything dirty. setBroadcastDetail raises a flag and schedules a
 * rebind. executeBindings forwards the activity to the toolbar only when that flag or the
 * invalidate-all flag is set, then always runs the toolbar's pending bindings. The other views get
 * no bound values here.
 */
package kr.co.melsara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import kr.co.melsara.R;

public class LayoutBroadcastDetailBindingImpl extends LayoutBroadcastDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0 and the toolbar include at 1, with 2 to 6 filled by the ids
        // listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.custom_toolbar_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_type_date gets slot 2, tv_title 3, video 4, progressBar 5 and tv_content 6; the casts
        // in the constructor below must read the same indexes.
        sViewsWithIds.put(R.id.tv_type_date, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.video, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutBroadcastDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutBroadcastDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for toolbarLayout; the cast views
        // follow the parent's alphabetical parameter order, not slot order.
        super(bindingComponent, root, 1
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[1]
            , (kr.co.melsara.common.CharacterWrapTextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.VideoView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Nests the toolbar binding so its rebinds are driven from this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit 0x4 and also invalidates the toolbar, so the next
                // pass pushes the activity and rebinds the toolbar fully.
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
        if (kr.co.melsara.BR.broadcastDetail == variableId) {
            setBroadcastDetail((kr.co.melsara.menu.broadcast.BroadcastDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBroadcastDetail(@Nullable kr.co.melsara.menu.broadcast.BroadcastDetailActivity BroadcastDetail) {
        this.mBroadcastDetail = BroadcastDetail;
        synchronized(this) {
            // Bit 0x2 marks the activity as changed before listeners on BR.broadcastDetail are
            // told and a rebind is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.broadcastDetail);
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
        // Only fieldId 0 marks bit 0x1; other ids return false without touching the flags.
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
            // Copying then clearing under the lock keeps a concurrent setter's flags for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.melsara.menu.broadcast.BroadcastDetailActivity BroadcastDetail = mBroadcastDetail;

        // Mask 0x6 is the activity bit 0x2 plus the invalidate bit 0x4. Right after construction
        // the flags are 0x4, and 0x4 & 0x6 = 0x4, so the current activity, possibly null, is
        // passed; a toolbar-only change gives 0x1 & 0x6 = 0 and skips it.
        if ((dirtyFlags & 0x6L) != 0) {

            this.toolbarLayout.setBroadcastDetail(BroadcastDetail);
        }
        // Runs regardless of the mask so changes inside the toolbar still get applied.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): BroadcastDetail
        flag 2 (0x4L): null
    flag mapping end*/
}

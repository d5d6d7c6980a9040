/*
 * Concrete binding for the text layout: a root LinearLayout that includes the normal toolbar
 * layout and holds a content text view. setText records the TextActivity, marks bit 1 dirty and
 * requests a rebind. executeBindings passes the same object to the toolbar binding only when bit 1
 * or the invalidate-all bit 2 is set, and it always lets the toolbar run its own pending work.
 * Changes reported by the toolbar binding set bit 0 through onFieldChange, which schedules that
 * work without resending the text.
 */
package kr.co.melsara.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import kr.co.melsara.R;

public class LayoutTextBindingImpl extends LayoutTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root that contains the toolbar include, placed in slot 1, and tv_content
        // is found by id and placed in slot 2, giving three slots in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.custom_toolbar_normal});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, id 0, and it is the toolbar binding.
        super(bindingComponent, root, 1
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[1]
            , (kr.co.melsara.common.CharacterWrapTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 2 is set, but it falls inside the 0x6 mask in executeBindings, so the
                // next pass resends the text to the toolbar.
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
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (kr.co.melsara.BR.text == variableId) {
            setText((kr.co.melsara.common.TextActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable kr.co.melsara.common.TextActivity Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 1 plus notifyPropertyChanged lets observers of BR.text see the change, and
            // requestRebind schedules the pass that pushes it on to the toolbar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.text);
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
        // Field id 0 from the toolbar sets bit 0, and other ids are ignored.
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
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.melsara.common.TextActivity text = mText;
        // After only setText the flags are 0x2, and 0x2 & 0x6 is nonzero, so the toolbar gets the
        // text. After only a toolbar change they are 0x1, and 0x1 & 0x6 is 0, so only
        // executeBindingsOn runs.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbarLayout.setText(text);
        }
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): Text
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}

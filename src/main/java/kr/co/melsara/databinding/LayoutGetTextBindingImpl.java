/*
 * Binds a layout whose root LinearLayout holds an included custom_toolbar_normal binding and a
 * CharacterWrapTextView, and passes one SettingGetTextActivity into that toolbar.
 * setSettingGetText sets bit 0x2 and requests a rebind. executeBindings then takes and clears
 * mDirtyFlags under a lock on this, pushes the activity to the toolbar and runs the toolbar's own
 * pending bindings.
 */
package kr.co.melsara.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;

public class LayoutGetTextBindingImpl extends LayoutGetTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include, custom_toolbar_normal, whose binding lands in
        // slot 1; the size 3 matches the array length given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.custom_toolbar_normal});
        sViewsWithIds = new SparseIntArray();
        // Only tv_content is found by id; it fills slot 2, which the constructor hands on as the
        // text view.
        sViewsWithIds.put(R.id.tv_content, 2);
    }
    // 0x1: toolbarLayout changed, 0x2: settingGetText changed, 0x4: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public LayoutGetTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutGetTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; local field 0 is the toolbar binding,
        // which is why onFieldChange handles only case 0.
        super(bindingComponent, root, 1
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[1]
            , (kr.co.melsara.common.CharacterWrapTextView) bindings[2]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first executeBindings sees bit 0x4 and
        // pushes the current activity into the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 or 0x2 gives way to the full-rebind
                // bit 0x4, which the 0x6 mask in executeBindings already covers.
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
        // Pending work in the toolbar counts as pending here, because executeBindings runs it
        // through executeBindingsOn.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id must match the one notified in setSettingGetText. Any other id returns false and
        // changes nothing.
        if (kr.co.melsara.BR.settingGetText == variableId) {
            setSettingGetText((kr.co.melsara.menu.setting.SettingGetTextActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingGetText(@Nullable kr.co.melsara.menu.setting.SettingGetTextActivity SettingGetText) {
        this.mSettingGetText = SettingGetText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.settingGetText);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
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
        // Only fieldId 0 sets bit 0x1; any other id returns false and leaves the flags untouched.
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
            dirtyFlags = mDirtyFlags;
            // Copying and resetting in one locked step means a setter that runs during execution
            // sets its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        kr.co.melsara.menu.setting.SettingGetTextActivity SettingGetText = mSettingGetText;
        // 0x6 covers the variable bit and the full-rebind bit but not 0x1. After setSettingGetText
        // the flags are 0x2, and 0x2 & 0x6 = 2, so the activity is pushed. After a toolbar change
        // alone they are 0x1, and 0x1 & 0x6 = 0, so nothing is pushed.
        if ((dirtyFlags & 0x6L) != 0) {

            this.toolbarLayout.setSettingGetText(SettingGetText);
        }
        // Runs whether or not the activity was pushed, so the toolbar's pending bindings execute
        // on every pass.
        executeBindingsOn(toolbarLayout);
    }
}

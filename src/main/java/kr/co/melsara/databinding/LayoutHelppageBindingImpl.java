/*
 * Binds layout_helppage, whose root LinearLayout holds an included custom_toolbar_normal binding,
 * a ViewPager, a ConstraintLayout and a FrameLayout, and passes one HelpPageActivity into the
 * toolbar. setHelp records the activity, sets bit 0x2 and requests a rebind. executeBindings takes
 * and clears mDirtyFlags under the lock and hands the activity to the toolbar when bit 0x2 or 0x4
 * is set. It then runs the toolbar's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each extend to the toolbar as well.
 */
package kr.co.melsara.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;

public class LayoutHelppageBindingImpl extends LayoutHelppageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the include inside slot 0 maps to slot 1, and the id lookups below fill
        // slots 2 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.custom_toolbar_normal});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_helppage, 2);
        sViewsWithIds.put(R.id.cLayout_helppage, 3);
        sViewsWithIds.put(R.id.fLayout_helppage_confirm, 4);
    }
    // 0x1: toolbarLayout changed, 0x2: help changed, 0x4: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public LayoutHelppageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutHelppageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 3 is the
        // ConstraintLayout, 4 the FrameLayout, 1 the toolbar and 2 the ViewPager.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Ensures the first executeBindings sees bit 0x4 and forwards the current activity to the
        // toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The id must match the one notified in setHelp. Any other id returns false and leaves the
        // state as it was.
        if (kr.co.melsara.BR.help == variableId) {
            setHelp((kr.co.melsara.menu.setting.HelpPageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHelp(@Nullable kr.co.melsara.menu.setting.HelpPageActivity Help) {
        this.mHelp = Help;
        synchronized(this) {
            // OR keeps bits already pending; for example, 0x1 | 0x2 = 0x3, so a toolbar change
            // noted earlier is not lost.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.help);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls before the next pass share one rebind.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included toolbar follow the same lifecycle.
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
        // fieldId 0 from the toolbar sets bit 0x1 and returns true; any other id is ignored and
        // returns false.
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
            mDirtyFlags = 0;
        }
        kr.co.melsara.menu.setting.HelpPageActivity Help = mHelp;
        // Bit 0x1 alone gives 0x1 & 0x6 = 0, so a toolbar change does not resend the activity; 0x2
        // or 0x4 does.
        if ((dirtyFlags & 0x6L) != 0) {

            this.toolbarLayout.setHelp(Help);
        }
        executeBindingsOn(toolbarLayout);
    }
}

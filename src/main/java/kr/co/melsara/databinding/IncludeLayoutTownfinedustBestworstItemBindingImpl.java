/*
 * Builds the concrete binding for the townfinedust best/worst item layout. The constructor
 * collects the root ConstraintLayout and the two text views into a three-slot array via
 * mapBindings, hands the text views to the abstract parent and marks the binding dirty.
 * executeBindings writes to no view and only clears the dirty flags. setTownFineDust stores the
 * fragment without setting a flag or requesting a rebind.
 */
package kr.co.melsara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;

public class IncludeLayoutTownfinedustBestworstItemBindingImpl extends IncludeLayoutTownfinedustBestworstItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the two ids take slots 1 and 2, which is why mapBindings is asked
        // for 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.value, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeLayoutTownfinedustBestworstItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeLayoutTownfinedustBestworstItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, so onFieldChange is never given
        // work to do.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with the single bit 0x2; any non-zero value makes
                // hasPendingBindings report pending work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable is accepted. Any other id returns false so the caller knows it was
        // not set.
        if (kr.co.melsara.BR.townFineDust == variableId) {
            setTownFineDust((kr.co.melsara.home.townfinedust.TownFineDustFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTownFineDust(@Nullable kr.co.melsara.home.townfinedust.TownFineDustFragment TownFineDust) {
        this.mTownFineDust = TownFineDust;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change notification never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

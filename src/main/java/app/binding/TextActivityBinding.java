/*
 * Concrete binding for the text screen with an included toolbar. The constructor maps three slots,
 * registers the toolbar as a child and marks everything dirty. setActivity stores the activity
 * under variable id 13 and sets bit 0x2. executeBindings then passes the activity to the toolbar
 * through bindText and runs the toolbar's own pending bindings. Bit 0x4 marks a full invalidate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.melsara.R;

@SuppressWarnings("unchecked")
public class TextActivityBinding extends TextActivityBaseBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 includes custom_toolbar_normal as slot 1. The content text view is slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.custom_toolbar_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 2);
    }

    public TextActivityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (app.binding.ActivityToolbarBinding) bindings[1]
            , (kr.co.melsara.common.CharacterWrapTextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // As a contained binding, the toolbar sends its rebind requests through this binding.
        setContainedBinding(this.toolbar);
        root.setTag(R.id.dataBinding,this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Invalidating the toolbar as well makes a full refresh reach the included layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted. Other ids return false and leave the binding unchanged.
        if (13 == variableId) {
            setActivity((kr.co.melsara.common.TextActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable kr.co.melsara.common.TextActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Observers of property 13 are told before the rebind runs.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        kr.co.melsara.common.TextActivity activity = mActivity;
        // 0x6 matches either a new activity (0x2) or a full invalidate (0x4). After invalidateAll
        // the flags are 0x4, and 0x4 & 0x6 is nonzero, so bindText runs even if the activity is
        // still null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbar.bindText(activity);
        }
        // Runs the toolbar's pending bindings after bindText has handed it the activity.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}

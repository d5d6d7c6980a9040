/*
 * Binds the town fine-dust tab layout, in which two LinearLayouts each hold three copies of the
 * same best/worst item layout, and passes binding work on to those six nested bindings. The static
 * tables fix where each view lands in the 24-slot array that mapBindings fills. The constructor
 * casts those slots into the base class and registers the nested bindings, and invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each fan out to all six. A change
 * reported by a nested binding sets one bit in mDirtyFlags through onFieldChange, and
 * hasPendingBindings reports work until executeBindings clears the flags and rebinds each nested
 * binding.
 */
package kr.co.melsara.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import kr.co.melsara.R;

public class LayoutTabTownFineDustBindingImpl extends LayoutTabTownFineDustBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are the two parent views, and each gets three includes of the same item
        // layout, placed in slots 3–5 and 6–8. The size 24 matches the slot count passed to
        // mapBindings, which covers slots 0 through 23.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"include_layout_townfinedust_bestworst_item", "include_layout_townfinedust_bestworst_item", "include_layout_townfinedust_bestworst_item"},
            new int[] {3, 4, 5},
            new int[] {R.layout.include_layout_townfinedust_bestworst_item, R.layout.include_layout_townfinedust_bestworst_item, R.layout.include_layout_townfinedust_bestworst_item});
        sIncludes.setIncludes(2, 
            new String[] {"include_layout_townfinedust_bestworst_item", "include_layout_townfinedust_bestworst_item", "include_layout_townfinedust_bestworst_item"},
            new int[] {6, 7, 8},
            new int[] {R.layout.include_layout_townfinedust_bestworst_item, R.layout.include_layout_townfinedust_bestworst_item, R.layout.include_layout_townfinedust_bestworst_item});
        // Views that only need to be reachable by id get slots 9 through 23, so the constructor
        // can pick them out of the array by fixed index. These indices must stay in step with the
        // casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rLayout_townfinedust_state, 9);
        sViewsWithIds.put(R.id.tv_townfinedust_state, 10);
        sViewsWithIds.put(R.id.rLayout_townfinedust_oaq, 11);
        sViewsWithIds.put(R.id.tb_townfinedust_oaq, 12);
        sViewsWithIds.put(R.id.rLayout_townfinedust_city, 13);
        sViewsWithIds.put(R.id.tv_townfinedust_city, 14);
        sViewsWithIds.put(R.id.tb_townfinedust_type, 15);
        sViewsWithIds.put(R.id.cLayout_townfinedust_bestworst, 16);
        sViewsWithIds.put(R.id.tv_townfinedust_bestworst_title, 17);
        sViewsWithIds.put(R.id.tv_townfinedust_bestworst_region_name, 18);
        sViewsWithIds.put(R.id.iv_townfinedust_bestworst_grade_base, 19);
        sViewsWithIds.put(R.id.fl_townfinedust_bestworst_forecast_standard, 20);
        sViewsWithIds.put(R.id.tv_townfinedust_bestworst_forecast_standard, 21);
        sViewsWithIds.put(R.id.fl_townfinedust_bestworst_updated_time, 22);
        sViewsWithIds.put(R.id.tv_townfinedust_bestworst_updated_time, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutTabTownFineDustBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated views into a 24-entry array using the two tables above,
        // and the private constructor then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private LayoutTabTownFineDustBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 6 is the number of observed local fields, one per nested item binding, and it
        // must cover the highest localFieldId handled in onFieldChange, which is 5. Each later
        // argument is a cast of one slot, so their order must match the base constructor's
        // parameter order.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[22]
            , (kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) bindings[3]
            , (kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) bindings[4]
            , (kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) bindings[5]
            , (kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) bindings[6]
            , (kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) bindings[7]
            , (kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ToggleButton) bindings[12]
            , (android.widget.ToggleButton) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            );
        // Each nested binding is attached to this one, so its pending work runs from this
        // binding's executeBindings.
        setContainedBinding(this.includeTownfinedustBestworstBestItem1);
        setContainedBinding(this.includeTownfinedustBestworstBestItem2);
        setContainedBinding(this.includeTownfinedustBestworstBestItem3);
        setContainedBinding(this.includeTownfinedustBestworstWorstItem1);
        setContainedBinding(this.includeTownfinedustBestworstWorstItem2);
        setContainedBinding(this.includeTownfinedustBestworstWorstItem3);
        // Clearing these tags removes the markers that mapBindings used to find the views;
        // setRootTag then stores this binding on the root view so it can be looked up from the
        // view.
        this.lLayoutTownfinedustBestworstBest.setTag(null);
        this.lLayoutTownfinedustBestworstWorst.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass push state into all six nested bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 7 is set here; bits 0–5 are the per-include flags set by onFieldChange.
                // Each nested binding is invalidated as well, followed by a single rebind request
                // for the whole tree.
                mDirtyFlags = 0x80L;
        }
        includeTownfinedustBestworstBestItem1.invalidateAll();
        includeTownfinedustBestworstBestItem2.invalidateAll();
        includeTownfinedustBestworstBestItem3.invalidateAll();
        includeTownfinedustBestworstWorstItem1.invalidateAll();
        includeTownfinedustBestworstWorstItem2.invalidateAll();
        includeTownfinedustBestworstWorstItem3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked under the lock first, then each nested binding in turn. The
        // first one that reports work ends the search, and false means none of the seven has
        // anything pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTownfinedustBestworstBestItem1.hasPendingBindings()) {
            return true;
        }
        if (includeTownfinedustBestworstBestItem2.hasPendingBindings()) {
            return true;
        }
        if (includeTownfinedustBestworstBestItem3.hasPendingBindings()) {
            return true;
        }
        if (includeTownfinedustBestworstWorstItem1.hasPendingBindings()) {
            return true;
        }
        if (includeTownfinedustBestworstWorstItem2.hasPendingBindings()) {
            return true;
        }
        if (includeTownfinedustBestworstWorstItem3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable is accepted. Any other id returns false so the caller knows it was
        // not applied.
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
        // Only the field is updated: no dirty bit, notification or rebind request follows, and
        // executeBindings here never reads mTownFineDust.
        this.mTownFineDust = TownFineDust;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is handed to each nested binding so that they observe with the same owner
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        includeTownfinedustBestworstBestItem1.setLifecycleOwner(lifecycleOwner);
        includeTownfinedustBestworstBestItem2.setLifecycleOwner(lifecycleOwner);
        includeTownfinedustBestworstBestItem3.setLifecycleOwner(lifecycleOwner);
        includeTownfinedustBestworstWorstItem1.setLifecycleOwner(lifecycleOwner);
        includeTownfinedustBestworstWorstItem2.setLifecycleOwner(lifecycleOwner);
        includeTownfinedustBestworstWorstItem3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId order does not follow the item numbering: 0 is best item 2, 1 is worst
        // 2, 2 is best 1, 3 is best 3, 4 is worst 3 and 5 is worst 1. Each id sets bit 1 << id,
        // and any id outside 0–5 is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTownfinedustBestworstBestItem2((kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) object, fieldId);
            case 1 :
                return onChangeIncludeTownfinedustBestworstWorstItem2((kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) object, fieldId);
            case 2 :
                return onChangeIncludeTownfinedustBestworstBestItem1((kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) object, fieldId);
            case 3 :
                return onChangeIncludeTownfinedustBestworstBestItem3((kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) object, fieldId);
            case 4 :
                return onChangeIncludeTownfinedustBestworstWorstItem3((kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) object, fieldId);
            case 5 :
                return onChangeIncludeTownfinedustBestworstWorstItem1((kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTownfinedustBestworstBestItem2(kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding IncludeTownfinedustBestworstBestItem2, int fieldId) {
        // Only field id 0 marks this include dirty, and any other id is reported as not handled.
        // For example, a field id 0 change here gives mDirtyFlags |= 0x1, after which
        // hasPendingBindings returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeTownfinedustBestworstWorstItem2(kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding IncludeTownfinedustBestworstWorstItem2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeTownfinedustBestworstBestItem1(kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding IncludeTownfinedustBestworstBestItem1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeTownfinedustBestworstBestItem3(kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding IncludeTownfinedustBestworstBestItem3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeTownfinedustBestworstWorstItem3(kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding IncludeTownfinedustBestworstWorstItem3, int fieldId) {
        // Bit 4 (0x10) belongs to worst item 3, matching its local field id 4, not its place in
        // the item numbering.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeTownfinedustBestworstWorstItem1(kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding IncludeTownfinedustBestworstWorstItem1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read because every step below runs
            // unconditionally; each nested binding then applies only its own pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTownfinedustBestworstBestItem1);
        executeBindingsOn(includeTownfinedustBestworstBestItem2);
        executeBindingsOn(includeTownfinedustBestworstBestItem3);
        executeBindingsOn(includeTownfinedustBestworstWorstItem1);
        executeBindingsOn(includeTownfinedustBestworstWorstItem2);
        executeBindingsOn(includeTownfinedustBestworstWorstItem3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeTownfinedustBestworstBestItem2
        flag 1 (0x2L): includeTownfinedustBestworstWorstItem2
        flag 2 (0x4L): includeTownfinedustBestworstBestItem1
        flag 3 (0x8L): includeTownfinedustBestworstBestItem3
        flag 4 (0x10L): includeTownfinedustBestworstWorstItem3
        flag 5 (0x20L): includeTownfinedustBestworstWorstItem1
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}

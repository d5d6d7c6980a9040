/*
 * Concrete binding for the town fine-dust layout. The constructor maps 24 slots: the root, two
 * rows that each include three copies of the name/value item layout, and fifteen id-bearing views.
 * It then registers the six item bindings as children and marks everything dirty. No variables or
 * expressions are bound here, so invalidation, pending checks and rebinds fan out to the six
 * children, which keep their own flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.melsara.R;

@SuppressWarnings("unchecked")
public class TownFineDustBinding extends TownFineDustBaseBinding {
    @Nullable
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The 24 slots are: 0 is the root, 1 and 2 are the rows, 3 to 8 are the included items,
        // and 9 to 23 are the views listed below.
        sIncludes = new IncludedLayouts(24);
        // Row slot 1 includes three item layouts bound to slots 3, 4 and 5, which become
        // bestWorst1 to bestWorst3.
        sIncludes.setIncludes(1, 
            new String[] {"include_layout_townfinedust_bestworst_item", "include_layout_townfinedust_bestworst_item", "include_layout_townfinedust_bestworst_item"},
            new int[] {3, 4, 5},
            new int[] {R.layout.include_layout_townfinedust_bestworst_item, R.layout.include_layout_townfinedust_bestworst_item, R.layout.include_layout_townfinedust_bestworst_item});
        // Row slot 2 does the same for slots 6, 7 and 8, which become bestWorst4 to bestWorst6.
        sIncludes.setIncludes(2, 
            new String[] {"include_layout_townfinedust_bestworst_item", "include_layout_townfinedust_bestworst_item", "include_layout_townfinedust_bestworst_item"},
            new int[] {6, 7, 8},
            new int[] {R.layout.include_layout_townfinedust_bestworst_item, R.layout.include_layout_townfinedust_bestworst_item, R.layout.include_layout_townfinedust_bestworst_item});
        sViewsWithIds = new android.util.SparseIntArray();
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

    public TownFineDustBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private TownFineDustBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not slot order. For example, slot 13 becomes
        // cityLayout, slot 9 stateLayout and slot 15 typeToggle.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[22]
            , (app.binding.BestWorstItemBaseBinding) bindings[3]
            , (app.binding.BestWorstItemBaseBinding) bindings[4]
            , (app.binding.BestWorstItemBaseBinding) bindings[5]
            , (app.binding.BestWorstItemBaseBinding) bindings[6]
            , (app.binding.BestWorstItemBaseBinding) bindings[7]
            , (app.binding.BestWorstItemBaseBinding) bindings[8]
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
        // Each item binding is registered as contained, so its rebind requests go through this
        // binding.
        setContainedBinding(this.bestWorst1);
        setContainedBinding(this.bestWorst2);
        setContainedBinding(this.bestWorst3);
        setContainedBinding(this.bestWorst4);
        setContainedBinding(this.bestWorst5);
        setContainedBinding(this.bestWorst6);
        // The rows hold includes and so were tagged for mapping. Their tags are cleared now that
        // mapping is done.
        this.firstLinearLayout.setTag(null);
        this.secondLinearLayout.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the only bit this binding sets itself. The children track their own flags.
            dirtyFlags = 0x80L;
        }
        // Each child is invalidated too, so a full refresh reaches all six items.
        bestWorst1.invalidateAll();
        bestWorst2.invalidateAll();
        bestWorst3.invalidateAll();
        bestWorst4.invalidateAll();
        bestWorst5.invalidateAll();
        bestWorst6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags. The first child with pending work answers true,
        // so one pending item keeps the whole layout reported as pending.
        if (bestWorst1.hasPendingBindings()) {
            return true;
        }
        if (bestWorst2.hasPendingBindings()) {
            return true;
        }
        if (bestWorst3.hasPendingBindings()) {
            return true;
        }
        if (bestWorst4.hasPendingBindings()) {
            return true;
        }
        if (bestWorst5.hasPendingBindings()) {
            return true;
        }
        if (bestWorst6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are declared, so nothing is stored, and true comes back for any id.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are handled, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // This binding's own flags are cleared without binding anything, since this layout binds
        // no expressions.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs each item's pending bindings as part of this rebind, in item order.
        executeBindingsOn(bestWorst1);
        executeBindingsOn(bestWorst2);
        executeBindingsOn(bestWorst3);
        executeBindingsOn(bestWorst4);
        executeBindingsOn(bestWorst5);
        executeBindingsOn(bestWorst6);
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}

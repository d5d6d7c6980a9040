/*
 * Concrete binding for the national forecast layout. The constructor maps fifteen id-bearing views
 * into a 16-slot array and hands them to the superclass in the order the superclass expects. No
 * variables or binding expressions are declared, so setVariable, onFieldChange and executeBindings
 * do no binding work. The views are driven by other code through the inherited fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.melsara.R;

@SuppressWarnings("unchecked")
public class NationalForecastBinding extends app.binding.FragmentNationalForecastBinding {

    /**
     * Slot numbers follow the view tree order. The constructor reads the slots in a different
     * order, matching the superclass parameters; for example, slot 11 (fLayout_raidar) is passed
     * first.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.national_forecast_view, 1);
        sViewsWithIds.put(R.id.relativeLayout, 2);
        sViewsWithIds.put(R.id.tv_national_forecast_data_title, 3);
        sViewsWithIds.put(R.id.tv_national_forecast_data_date, 4);
        sViewsWithIds.put(R.id.rg_national_forecast, 5);
        sViewsWithIds.put(R.id.rb_contents_weather, 6);
        sViewsWithIds.put(R.id.rb_contents_finedust, 7);
        sViewsWithIds.put(R.id.rb_contents_ultrafinedust, 8);
        sViewsWithIds.put(R.id.rb_contents_uv, 9);
        sViewsWithIds.put(R.id.tv_finedust_unit, 10);
        sViewsWithIds.put(R.id.fLayout_raidar, 11);
        sViewsWithIds.put(R.id.iv_content_raidar, 12);
        sViewsWithIds.put(R.id.ib_left_page, 13);
        sViewsWithIds.put(R.id.ib_right_page, 14);
        sViewsWithIds.put(R.id.tv_standard_type, 15);
    }

    public NationalForecastBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 is one more than the highest slot, 15, because slot 0 is the root
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private NationalForecastBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (kr.co.melsara.home.nationalforecast.NationalForecastView) bindings[1]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
        // Invalidating replaces the all-ones initial flags with 0x2 and schedules one rebind,
        // which only clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to, so a change never triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}

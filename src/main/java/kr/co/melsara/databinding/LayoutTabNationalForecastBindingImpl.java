/*
 * Concrete binding for the national forecast tab: it fills a 16-slot array from the inflated view
 * tree, assigns the slots to the superclass fields and keeps the root ConstraintLayout itself. The
 * nationalForecast variable can be set through setVariable or setNationalForecast, but it is only
 * stored. executeBindings touches no view and just clears the dirty flags set by invalidateAll.
 * hasPendingBindings reports whether those flags are nonzero, reading them under the same lock as
 * the methods that write them.
 */
package kr.co.melsara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.melsara.R;

public class LayoutTabNationalForecastBindingImpl extends LayoutTabNationalForecastBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids take slots 1 to 15 and slot 0 is the root, which is why mapBindings is told 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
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
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutTabNationalForecastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutTabNationalForecastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in superclass field order, so slots are taken out of sequence. For example,
        // slot 11 (the FrameLayout) comes first and slot 1 (NationalForecastView) fifth. The 0
        // local fields means no observable is tracked.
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 2 overwrites whatever flags were set, including the all-ones initial
                // value.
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
        // Other ids return false.
        if (kr.co.melsara.BR.nationalForecast == variableId) {
            // A value of another type throws ClassCastException here, while null passes.
            setNationalForecast((kr.co.melsara.home.nationalforecast.NationalForecastFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNationalForecast(@Nullable kr.co.melsara.home.nationalforecast.NationalForecastFragment NationalForecast) {
        this.mNationalForecast = NationalForecast;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed, so no change can force a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

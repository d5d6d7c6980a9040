/*
 * Connects the views of the daily forecast tab layout to typed fields and holds its one layout
 * variable. The public constructor has mapBindings walk the inflated root and fill a 12-slot array
 * using the static id table. The private constructor then passes those slots to the superclass
 * fields and marks the binding dirty. setVariable and setDailyForecast only store the fragment,
 * and executeBindings reads no variable and writes no view; it just clears the dirty flags that
 * invalidateAll set. Every method that reads or writes mDirtyFlags does so under the instance
 * lock.
 */
package kr.co.melsara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.melsara.R;

public class LayoutTabDailyForecastBindingImpl extends LayoutTabDailyForecastBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
     * ids take slots 1 to 11 and the array needs 12 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_daily_forecast_weather_data_type, 1);
        sViewsWithIds.put(R.id.hsv_daily_forecast_weather, 2);
        sViewsWithIds.put(R.id.lLayout_daily_forecast_weather_list, 3);
        sViewsWithIds.put(R.id.iv_daily_forecast_weather_left_ic, 4);
        sViewsWithIds.put(R.id.iv_daily_forecast_weather_right_ic, 5);
        sViewsWithIds.put(R.id.tv_daily_forecast_air_data_type, 6);
        sViewsWithIds.put(R.id.hsv_daily_forecast_air, 7);
        sViewsWithIds.put(R.id.lLayout_daily_forecast_air_list, 8);
        sViewsWithIds.put(R.id.iv_daily_forecast_air_left_ic, 9);
        sViewsWithIds.put(R.id.iv_daily_forecast_air_right_ic, 10);
        sViewsWithIds.put(R.id.rLayout_daily_air_none, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutTabDailyForecastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutTabDailyForecastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order, so the air scroll view from
        // slot 7 comes first. The 0 tells the base class that this layout observes no fields.
        super(bindingComponent, root, 0
            , (android.widget.HorizontalScrollView) bindings[7]
            , (android.widget.HorizontalScrollView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 1 set (value 2) and replaces the all-ones start value, so
                // hasPendingBindings stays true until executeBindings runs.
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
        // Any other id returns false so the caller knows the layout has no such variable.
        if (kr.co.melsara.BR.dailyForecast == variableId) {
            // A value that is not a DailyForecastFragment fails the cast with a
            // ClassCastException, while null is accepted.
            setDailyForecast((kr.co.melsara.home.dailyforecast.DailyForecastFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDailyForecast(@Nullable kr.co.melsara.home.dailyforecast.DailyForecastFragment DailyForecast) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mDailyForecast = DailyForecast;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is all that runs here, so hasPendingBindings turns false and no view
            // changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

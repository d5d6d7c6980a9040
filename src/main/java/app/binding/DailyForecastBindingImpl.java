/*
 * Concrete daily-forecast binding that maps the layout's eleven id views into the base fields and
 * otherwise binds nothing. setViewModel, setVariable and onFieldChange do no work. A rebind only
 * clears the dirty flag that construction and invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import melsara.dailyforecast.DailyForecastFragment;

public class DailyForecastBindingImpl extends DailyForecastBindingBase {
    /**
     * The ids take slots 1 to 11; slot 0 is the root LinearLayout, which is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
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
    public long mDirtyFlags = -1L;

    public DailyForecastBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 12 slots are the root plus the eleven id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private DailyForecastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow weather-then-air layout order, but the constructor takes air first. For
        // example, hsvDailyAir comes from slot 7 and hsvDailyWeather from slot 2.
        super(bindingComponent, root, 0,
                (HorizontalScrollView) bindings[7], (HorizontalScrollView) bindings[2], (ImageView) bindings[9],
                (ImageView) bindings[10], (ImageView) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[8],
                (LinearLayout) bindings[3], (RelativeLayout) bindings[11], (TextView) bindings[6], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);

        // Attaching the binding to the root and invalidating come last, once every field exists.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Empty: the fragment passed in is neither stored nor used for a rebind.
     */
    @Override
    public void setViewModel(DailyForecastFragment viewModel) { }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is bound by this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending; the value 2 itself is never tested.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the entire rebind, because no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0L;
        }

    }
}

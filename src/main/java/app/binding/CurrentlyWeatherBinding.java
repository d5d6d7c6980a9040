/*
 * Binds the current-weather and air-quality layout. The constructor resolves 45 view slots from
 * the inflated tree, passes 44 of them by slot number to CurrentlyWeatherBindingBase, and
 * registers itself on the root view. This class writes no view content: executeBindings and
 * invalidateAll only change the dirtyFlags word, and hasPendingBindings reads it. Every read and
 * write of that word happens under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import app.weather2.CurrentWeatherFragment;
import kr.co.melsara.R;

public class CurrentlyWeatherBinding extends CurrentlyWeatherBindingBase {

    /**
     * Maps each layout id to the slot that mapBindings fills with that view, and the constructor
     * reads the array by the same numbers. For example, R.id.tv_currently_weather_temp goes to
     * slot 8 and reaches the base class as currentlyWeatherTempText. Slot 0 is the root
     * LinearLayout.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_currently_weather_title, 1);
        viewsWithIds.put(R.id.rLayout_currently_weather_overview, 2);
        viewsWithIds.put(R.id.rLayout_currently_refresh, 3);
        viewsWithIds.put(R.id.tv_currently_weather_date_time, 4);
        viewsWithIds.put(R.id.cLayout_currently_weather_main, 5);
        viewsWithIds.put(R.id.iv_currently_weather_ic, 6);
        viewsWithIds.put(R.id.tv_currently_weather_name, 7);
        viewsWithIds.put(R.id.tv_currently_weather_temp, 8);
        viewsWithIds.put(R.id.tv_currently_weather_temp_unit, 9);
        viewsWithIds.put(R.id.tv_currently_weather_sub, 10);
        viewsWithIds.put(R.id.fLayout_weather_detail, 11);
        viewsWithIds.put(R.id.lLayout_currently_weather_wind, 12);
        viewsWithIds.put(R.id.iv_currently_weather_wind_ic, 13);
        viewsWithIds.put(R.id.tv_currently_weather_windd, 14);
        viewsWithIds.put(R.id.tv_currently_weather_winds, 15);
        viewsWithIds.put(R.id.tv_currently_weather_winds_unit, 16);
        viewsWithIds.put(R.id.lLayout_currently_weather_humi, 17);
        viewsWithIds.put(R.id.iv_currently_weather_humi_ic, 18);
        viewsWithIds.put(R.id.tv_currently_weather_humi_title, 19);
        viewsWithIds.put(R.id.tv_currently_weather_humi, 20);
        viewsWithIds.put(R.id.tv_currently_weather_humi_unit, 21);
        viewsWithIds.put(R.id.lLayout_currently_weather_rain, 22);
        viewsWithIds.put(R.id.iv_currently_weather_rain_ic, 23);
        viewsWithIds.put(R.id.tv_currently_weather_rain_title, 24);
        viewsWithIds.put(R.id.tv_currently_weather_rain, 25);
        viewsWithIds.put(R.id.tv_currently_weather_rain_unit, 26);
        viewsWithIds.put(R.id.iv_weather_ad, 27);
        viewsWithIds.put(R.id.lLayout_currently_air_body, 28);
        viewsWithIds.put(R.id.tv_currently_air_title, 29);
        viewsWithIds.put(R.id.rLayout_currently_air_noti, 30);
        viewsWithIds.put(R.id.tv_currently_air_date_time, 31);
        viewsWithIds.put(R.id.lLayout_currently_air_layout, 32);
        viewsWithIds.put(R.id.scl_currently_air_findust, 33);
        viewsWithIds.put(R.id.tv_currently_air_pm10_title, 34);
        viewsWithIds.put(R.id.tv_currently_air_pm10_level, 35);
        viewsWithIds.put(R.id.tv_currently_air_pm10_value, 36);
        viewsWithIds.put(R.id.scl_currently_air_ultrafindust, 37);
        viewsWithIds.put(R.id.tv_currently_air_pm25_title, 38);
        viewsWithIds.put(R.id.tv_currently_air_pm25_level, 39);
        viewsWithIds.put(R.id.tv_currently_air_pm25_value, 40);
        viewsWithIds.put(R.id.fLayout_currently_air_detail, 41);
        viewsWithIds.put(R.id.fLayout_currently_air_forecast_standard, 42);
        viewsWithIds.put(R.id.tv_currently_air_forecast_standard, 43);
        viewsWithIds.put(R.id.rLayout_currently_air_none, 44);
    }

    public CurrentlyWeatherBinding(DataBindingComponent bc, View root) {
        // 45 is the slot count, 44 id-mapped views plus slot 0, so an id put at slot 45 or above
        // would fall outside the array. There are no included layouts, hence null.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 45, null, viewsWithIds));
    }

    private CurrentlyWeatherBinding(DataBindingComponent bc, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 5 first,
        // then the FrameLayouts in slots 41, 42 and 11, and so on. A cast throws
        // ClassCastException if the layout changes a view's type. The 0 is the local field count,
        // because nothing observable is tracked.
        super(bc, root, 0, (ConstraintLayout) bindings[5], (FrameLayout) bindings[41], (FrameLayout) bindings[42],
                (FrameLayout) bindings[11], (ImageView) bindings[18], (ImageView) bindings[6], (ImageView) bindings[23],
                (ImageView) bindings[13], (ImageView) bindings[27], (LinearLayout) bindings[28], (LinearLayout) bindings[32],
                (LinearLayout) bindings[17], (LinearLayout) bindings[22], (LinearLayout) bindings[12], (RelativeLayout) bindings[44],
                (RelativeLayout) bindings[30], (RelativeLayout) bindings[3], (RelativeLayout) bindings[2], (ScalableLayout) bindings[33],
                (ScalableLayout) bindings[37], (TextView) bindings[31], (TextView) bindings[43], (TextView) bindings[35],
                (TextView) bindings[34], (TextView) bindings[36], (TextView) bindings[39], (TextView) bindings[38],
                (TextView) bindings[40], (TextView) bindings[29], (TextView) bindings[4], (TextView) bindings[20],
                (TextView) bindings[19], (TextView) bindings[21], (TextView) bindings[7], (TextView) bindings[25],
                (TextView) bindings[24], (TextView) bindings[26], (TextView) bindings[10], (TextView) bindings[8],
                (TextView) bindings[9], (TextView) bindings[1], (TextView) bindings[14], (TextView) bindings[15],
                (TextView) bindings[16]);
        ((LinearLayout) bindings[0]).setTag((String) null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(R.id.dataBinding, this);
        // Runs after the dirtyFlags field initializer, so the -1 set there is replaced by 0x2 and
        // a rebind is scheduled.
        invalidateAll();
    }

    /**
     * The fragment is neither stored nor marked dirty, so this call schedules no rebind.
     */
    @Override
    public void setActivity(CurrentWeatherFragment activity) {

    }

    @Override
    public void executeBindings() {
        // Clearing to zero is the whole rebind, so hasPendingBindings returns false until
        // invalidateAll sets a bit again.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the binding counts as pending before invalidateAll runs. Any
     * nonzero value means pending.
     */
    public long dirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock the writers hold, so a long that is being cleared or set is never
        // read half-written.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are dropped.
            this.dirtyFlags = 0x2;
        }
        // Called outside the lock. ViewDataBinding schedules executePendingBindings, which reaches
        // executeBindings.
        requestRebind();
    }
}

/*
 * Binds the special weather alert settings screen. Thirty views, including a toolbar inflated from
 * custom_toolbar_normal, are resolved by tag slot and passed to SettingSpecialWeatherBindingBase.
 * The only data bound is the SettingSpecialWeatherActivity: setActivity stores it and sets bit
 * 0x2, and invalidateAll sets bit 0x4 and invalidates the toolbar. executeBindings hands the
 * activity to the toolbar when either bit is set, then runs the toolbar's pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.menu.setting.SettingSpecialWeatherActivity;

public class SettingSpecialWeatherBinding extends SettingSpecialWeatherBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(31);
    public static final SparseIntArray viewsWithIds;

    static {
        // Slot 1 of the 31 is the included toolbar. Slots 2 to 30 come from viewsWithIds, and slot
        // 0 is the root.
        includes.setIncludes(0,
                new String[]{"custom_toolbar_normal"},
                new int[]{1},
                new int[]{R.layout.custom_toolbar_normal});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_set_screen, 2);
        viewsWithIds.put(R.id.sw_special_weather, 3);
        viewsWithIds.put(R.id.lLayout_special_weather_push_list, 4);
        viewsWithIds.put(R.id.cb_special_weather_1, 5);
        viewsWithIds.put(R.id.cb_special_weather_2, 6);
        viewsWithIds.put(R.id.cb_special_weather_3, 7);
        viewsWithIds.put(R.id.cb_special_weather_4, 8);
        viewsWithIds.put(R.id.cb_special_weather_5, 9);
        viewsWithIds.put(R.id.sw_breaking_weather, 10);
        viewsWithIds.put(R.id.sw_special_air, 11);
        viewsWithIds.put(R.id.sw_forecast_air, 12);
        viewsWithIds.put(R.id.lLayout_region, 13);
        viewsWithIds.put(R.id.bt_region10, 14);
        viewsWithIds.put(R.id.bt_region17, 15);
        viewsWithIds.put(R.id.bt_region16, 16);
        viewsWithIds.put(R.id.bt_region15, 17);
        viewsWithIds.put(R.id.bt_region9, 18);
        viewsWithIds.put(R.id.bt_region4, 19);
        viewsWithIds.put(R.id.bt_region3, 20);
        viewsWithIds.put(R.id.bt_region6, 21);
        viewsWithIds.put(R.id.bt_region1, 22);
        viewsWithIds.put(R.id.bt_region5, 23);
        viewsWithIds.put(R.id.bt_region7, 24);
        viewsWithIds.put(R.id.bt_region2, 25);
        viewsWithIds.put(R.id.bt_region14, 26);
        viewsWithIds.put(R.id.bt_region13, 27);
        viewsWithIds.put(R.id.bt_region8, 28);
        viewsWithIds.put(R.id.bt_region12, 29);
        viewsWithIds.put(R.id.bt_region11, 30);
    }

    public SettingSpecialWeatherBinding(DataBindingComponent bc, View root) {
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 31, includes, viewsWithIds));
    }

    private SettingSpecialWeatherBinding(DataBindingComponent bc, View root, Object[] bindings) {
        // Buttons are passed in the text order of their ids: bt_region1, bt_region10 through
        // bt_region17, then bt_region2 through bt_region9. Their slots therefore jump, for example
        // 22, 14, 30. The switches also follow id text order (breaking_weather, forecast_air,
        // special_air, special_weather), which is slots 10, 12, 11, 3. A changed slot must match
        // both its put above and its position here.
        super(bc, root, 1,
                (Button) bindings[22],
                (Button) bindings[14],
                (Button) bindings[30],
                (Button) bindings[29],
                (Button) bindings[27],
                (Button) bindings[26],
                (Button) bindings[17],
                (Button) bindings[16],
                (Button) bindings[15],
                (Button) bindings[25],
                (Button) bindings[20],
                (Button) bindings[19],
                (Button) bindings[23],
                (Button) bindings[21],
                (Button) bindings[24],
                (Button) bindings[28],
                (Button) bindings[18],
                (CheckBox) bindings[5],
                (CheckBox) bindings[6],
                (CheckBox) bindings[7],
                (CheckBox) bindings[8],
                (CheckBox) bindings[9],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[4],
                (SwitchCompat) bindings[10],
                (SwitchCompat) bindings[12],
                (SwitchCompat) bindings[11],
                (SwitchCompat) bindings[3],
                (ActivityToolbarBinding) bindings[1],
                (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag((String) null);
        // link the included toolbar binding back to this binding
        if (toolbar != null) {
            toolbar.n0 = this;
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = -1L;
        // Taking and zeroing the flags in one locked step stops a setActivity that lands mid-pass
        // from being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SettingSpecialWeatherActivity activity = mActivity;

        // 6 covers 0x2 from setActivity and 0x4 from invalidateAll.
        if (((dirtyFlags & 6L) != 0)) {
            this.toolbar.bindSettingSpecialWeather(activity);
        }
        // Called on every pass, so toolbar changes are flushed even when this binding has no bits
        // of its own.
        this.toolbar.executePendingBindings();
    }

    /**
     * Stays -1 only until the constructor's invalidateAll replaces it with 4.
     */
    public long dirtyFlags = -1;

    @Override
    public void setActivity(SettingSpecialWeatherActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Observers of this binding are told that the property with id 12 changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar counts as pending for the whole screen.
        if (toolbar.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops a pending 0x2, but executeBindings reads mActivity directly, so the
            // activity is still bound.
            this.dirtyFlags = 4;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

}

/*
 * Concrete binding for the special weather settings layout: it locates the thirty-one bound views
 * and the included toolbar, and feeds the activity variable into that toolbar's own binding.
 * Static tables map each view id to a slot in the array that mapBindings fills, and the
 * constructor hands those slots to the parent in its field order. A dirty-flag long, guarded by
 * synchronized(this), records what changed: bit 0x1 the toolbar binding, 0x2 the activity
 * variable, 0x4 a full invalidation. executeBindings reads and clears the flags, pushes the
 * activity to the toolbar when bit 0x2 or 0x4 is set, then runs the toolbar's pending bindings.
 */
package kr.co.melsara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.melsara.R;

public class LayoutSettingSpecialWeatherBindingImpl extends LayoutSettingSpecialWeatherBinding  {

    /**
     * Describes the include in the root layout (slot 0): the custom_toolbar_normal layout goes
     * into slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirty-one slots: 0 the root, 1 the toolbar, 2 to 30 the views listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.custom_toolbar_normal});
        // Slot numbers here must agree with the bindings[] indexes cast in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_set_screen, 2);
        sViewsWithIds.put(R.id.sw_special_weather, 3);
        sViewsWithIds.put(R.id.lLayout_special_weather_push_list, 4);
        sViewsWithIds.put(R.id.cb_special_weather_1, 5);
        sViewsWithIds.put(R.id.cb_special_weather_2, 6);
        sViewsWithIds.put(R.id.cb_special_weather_3, 7);
        sViewsWithIds.put(R.id.cb_special_weather_4, 8);
        sViewsWithIds.put(R.id.cb_special_weather_5, 9);
        sViewsWithIds.put(R.id.sw_breaking_weather, 10);
        sViewsWithIds.put(R.id.sw_special_air, 11);
        sViewsWithIds.put(R.id.sw_forecast_air, 12);
        sViewsWithIds.put(R.id.lLayout_region, 13);
        sViewsWithIds.put(R.id.bt_region10, 14);
        sViewsWithIds.put(R.id.bt_region17, 15);
        sViewsWithIds.put(R.id.bt_region16, 16);
        sViewsWithIds.put(R.id.bt_region15, 17);
        sViewsWithIds.put(R.id.bt_region9, 18);
        sViewsWithIds.put(R.id.bt_region4, 19);
        sViewsWithIds.put(R.id.bt_region3, 20);
        sViewsWithIds.put(R.id.bt_region6, 21);
        sViewsWithIds.put(R.id.bt_region1, 22);
        sViewsWithIds.put(R.id.bt_region5, 23);
        sViewsWithIds.put(R.id.bt_region7, 24);
        sViewsWithIds.put(R.id.bt_region2, 25);
        sViewsWithIds.put(R.id.bt_region14, 26);
        sViewsWithIds.put(R.id.bt_region13, 27);
        sViewsWithIds.put(R.id.bt_region8, 28);
        sViewsWithIds.put(R.id.bt_region12, 29);
        sViewsWithIds.put(R.id.bt_region11, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the view tree from root and fills a 31-entry array using the two static
     * tables.
     */
    public LayoutSettingSpecialWeatherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private LayoutSettingSpecialWeatherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[18]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the toolbar binding so its changes come back through onFieldChange as local field
        // 0.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so the all-ones initial value is replaced by just the
                // invalidate-all bit.
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, so it fully rebinds on the next pass.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this object has any dirty bit or the toolbar has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is ignored and reported with false.
        if (kr.co.melsara.BR.settingSpecialWeather == variableId) {
            // Cast fails at runtime if the value for this id is not that activity type.
            setSettingSpecialWeather((kr.co.melsara.menu.setting.SettingSpecialWeatherActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingSpecialWeather(@Nullable kr.co.melsara.menu.setting.SettingSpecialWeatherActivity SettingSpecialWeather) {
        this.mSettingSpecialWeather = SettingSpecialWeather;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings push the new value to the toolbar.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers before the rebind is requested.
        notifyPropertyChanged(kr.co.melsara.BR.settingSpecialWeather);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same owner so its lifecycle-aware bindings follow this
        // screen.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((kr.co.melsara.databinding.CustomToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(kr.co.melsara.databinding.CustomToolbarNormalBinding ToolbarLayout, int fieldId) {
        // Only the all-properties change id marks the toolbar dirty; any other field id returns
        // false and leaves the flags alone.
        if (fieldId == kr.co.melsara.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a change arriving mid-pass sets fresh
        // bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.melsara.menu.setting.SettingSpecialWeatherActivity settingSpecialWeather = mSettingSpecialWeather;
        if ((dirtyFlags & 0x6L) != 0) {

            this.toolbarLayout.setSettingSpecialWeather(settingSpecialWeather);
        }
        // Runs the toolbar's own pending bindings on every pass.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): settingSpecialWeather
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

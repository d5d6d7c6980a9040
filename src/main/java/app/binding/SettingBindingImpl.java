/*
 * Maps the settings screen's fourteen view slots into SettingBinding's fields and passes
 * SettingActivity to the included toolbar. Construction builds the slot array with mapBindings,
 * casts it, registers the toolbar as a contained binding and calls invalidateAll. setActivity,
 * called directly or through setVariable with BR.setting, sets bit 0x2 and requests a rebind,
 * while a change reported on local field 0 sets bit 0x1. executeBindings clears all bits at once
 * and passes the activity to the toolbar only when bit 0x2 or 0x4 was set. It always executes the
 * toolbar's own bindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.co.melsara.menu.setting.SettingActivity;

public class SettingBindingImpl extends SettingBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        // Slot 0 is a ScrollView root, and the include sits in the LinearLayout at slot 1 with the
        // toolbar binding in slot 2; the ids below fill slots 3 to 13.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        includedLayouts.setIncludes(1, new String[] {"custom_toolbar_normal"}, new int[] {2}, new int[] {kr.co.melsara.R.layout.custom_toolbar_normal});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(kr.co.melsara.R.id.tv_set_screen, 3);
        viewsWithIds.put(kr.co.melsara.R.id.rLayout_screen_set_special_weather, 4);
        viewsWithIds.put(kr.co.melsara.R.id.rLayout_screen_set_status_bar, 5);
        viewsWithIds.put(kr.co.melsara.R.id.rLayout_screen_set_current_weather, 6);
        viewsWithIds.put(kr.co.melsara.R.id.tb_screen_set_current_weather, 7);
        viewsWithIds.put(kr.co.melsara.R.id.rLayout_screen_set_country_weather, 8);
        viewsWithIds.put(kr.co.melsara.R.id.tb_screen_set_forecast_type, 9);
        viewsWithIds.put(kr.co.melsara.R.id.rLayout_screen_set_forecast_standard, 10);
        viewsWithIds.put(kr.co.melsara.R.id.tb_screen_set_forecast_standard_type, 11);
        viewsWithIds.put(kr.co.melsara.R.id.rLayout_screen_program_info, 12);
        viewsWithIds.put(kr.co.melsara.R.id.rLayout_screen_help, 13);
    }

    public SettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 slots cover indices 0 to 13; the help layout at 13 is the highest one read.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }
    private SettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order follows SettingBinding's constructor, including slot 11 before slot 9 for
        // the two forecast toggles.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.ToggleButton) bindings[11]
            , (android.widget.ToggleButton) bindings[9]
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        // register this binding as the container of the included toolbar binding
        ViewDataBinding includedToolbar = this.toolbar;
        if (includedToolbar != null) {
            setContainedBinding(includedToolbar);
        }
        root.setTag(kr.co.melsara.R.id.dataBinding, this);
        // Leaves the flags at 0x4, overwriting the all-ones value from the field initializer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public void setActivity(SettingActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.setting);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (kr.co.melsara.BR.setting == variableId) {
            setActivity((SettingActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((kr.co.melsara.databinding.CustomToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(kr.co.melsara.databinding.CustomToolbarNormalBinding Toolbar, int fieldId) {
        // Field id 0 sets bit 0x1. Since 0x1 & 0x6 = 0, that bit alone marks pending work without
        // resending the activity to the toolbar.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingActivity activity = this.mActivity;
        if ((dirtyFlags & 0x6L) != 0) {
            toolbar.setSetting(activity);
        }
        // Runs on every pass, so the toolbar's own pending bindings execute even when the activity
        // is unchanged.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

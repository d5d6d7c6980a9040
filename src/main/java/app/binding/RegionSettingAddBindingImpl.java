/*
 * Connects the region-adding screen's views to an eight-slot array built by
 * ViewDataBinding.mapBindings and passes RegionSettingAddActivity to the included toolbar binding.
 * The constructor registers the toolbar as a contained binding and calls invalidateAll, which sets
 * bit 0x4 and requests a rebind. setVariable and setActivity both end in bit 0x2, followed by
 * notifyPropertyChanged and requestRebind. executeBindings then clears the flags and passes the
 * activity to the toolbar when bit 0x2 or 0x4 is set. Finally it runs the toolbar's own pending
 * bindings through executeBindingsOn.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.co.melsara.home.sub.RegionSettingAddActivity;

public class RegionSettingAddBindingImpl extends RegionSettingAddBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Slot 0, the root LinearLayout, contains the include, and slot 1 receives the
        // custom_toolbar_normal binding.
        includedLayouts.setIncludes(0, new String[] {"custom_toolbar_normal"}, new int[] {1}, new int[] {kr.co.melsara.R.layout.custom_toolbar_normal});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(kr.co.melsara.R.id.et_region_setting_add_region_name, 2);
        viewsWithIds.put(kr.co.melsara.R.id.fLayout_region_setting_add_search, 3);
        viewsWithIds.put(kr.co.melsara.R.id.cLayout_region_setting_add_list_body, 4);
        viewsWithIds.put(kr.co.melsara.R.id.lLayout_region_setting_add_list_title, 5);
        viewsWithIds.put(kr.co.melsara.R.id.lv_region_setting_add_list, 6);
        viewsWithIds.put(kr.co.melsara.R.id.tv_region_setting_add_no_region, 7);
    }

    public RegionSettingAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills eight slots, enough for the highest index used, 7 (the no-region
        // text).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }
    private RegionSettingAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ListView) bindings[6]
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // register this binding as the container of the included toolbar binding
        ViewDataBinding includedToolbar = this.toolbar;
        if (includedToolbar != null) {
            setContainedBinding(includedToolbar);
        }
        root.setTag(kr.co.melsara.R.id.dataBinding, this);
        // Overwrites the all-ones value set by the field initializer with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, so its own bindings also rerun on the next pass.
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
    public boolean setVariable(int variableId, Object variable) {
        if (kr.co.melsara.BR.regionSettingAdd == variableId) {
            setActivity((RegionSettingAddActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(RegionSettingAddActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.regionSettingAdd);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RegionSettingAddActivity activity = this.mActivity;
        if ((dirtyFlags & 0x6L) != 0) {
            toolbar.setRegionSettingAdd(activity);
        }
        // Runs on every pass, after the toolbar's variable may have been changed above.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

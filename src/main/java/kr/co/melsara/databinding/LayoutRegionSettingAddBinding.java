/*
 * Declares the typed views and the RegionSettingAddActivity variable for
 * layout_region_setting_add. These are an EditText, a FrameLayout, a ListView, two LinearLayouts,
 * a TextView and the included toolbar binding. A subclass passes them through the protected
 * constructor and implements setRegionSettingAdd. The static inflate and bind overloads all
 * resolve to R.layout.layout_region_setting_add.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;

@SuppressWarnings("unused")
public abstract class LayoutRegionSettingAddBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout cLayoutRegionSettingAddListBody;
    @NonNull
    public final android.widget.EditText etRegionSettingAddRegionName;
    @NonNull
    public final android.widget.FrameLayout fLayoutRegionSettingAddSearch;
    @NonNull
    public final android.widget.LinearLayout lLayoutRegionSettingAddListTitle;
    @NonNull
    public final android.widget.ListView lvRegionSettingAddList;
    @NonNull
    public final kr.co.melsara.databinding.CustomToolbarNormalBinding toolbarLayout;
    @NonNull
    public final android.widget.TextView tvRegionSettingAddNoRegion;
    /**
     * getRegionSettingAdd returns this field unchanged; it is null until a subclass assigns it.
     */
    @Bindable
    protected kr.co.melsara.home.sub.RegionSettingAddActivity mRegionSettingAdd;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the seven views that follow become the
     * public final fields in the same order.
     */
    protected LayoutRegionSettingAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout cLayoutRegionSettingAddListBody
        , android.widget.EditText etRegionSettingAddRegionName
        , android.widget.FrameLayout fLayoutRegionSettingAddSearch
        , android.widget.LinearLayout lLayoutRegionSettingAddListTitle
        , android.widget.ListView lvRegionSettingAddList
        , kr.co.melsara.databinding.CustomToolbarNormalBinding toolbarLayout
        , android.widget.TextView tvRegionSettingAddNoRegion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cLayoutRegionSettingAddListBody = cLayoutRegionSettingAddListBody;
        this.etRegionSettingAddRegionName = etRegionSettingAddRegionName;
        this.fLayoutRegionSettingAddSearch = fLayoutRegionSettingAddSearch;
        this.lLayoutRegionSettingAddListTitle = lLayoutRegionSettingAddListTitle;
        this.lvRegionSettingAddList = lvRegionSettingAddList;
        this.toolbarLayout = toolbarLayout;
        this.tvRegionSettingAddNoRegion = tvRegionSettingAddNoRegion;
    }
    /**
     * Abstract, so storing the variable and any rebind are left to the subclass; this class only
     * exposes the getter.
     */
    public abstract void setRegionSettingAdd(@Nullable kr.co.melsara.home.sub.RegionSettingAddActivity RegionSettingAdd);
    @Nullable
    public kr.co.melsara.home.sub.RegionSettingAddActivity getRegionSettingAdd() {
        return mRegionSettingAdd;
    }

    @NonNull
    public static LayoutRegionSettingAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutRegionSettingAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout_region_setting_add under root, attaching it only when attachToRoot is
        // true, and returns the binding for it.
        return ViewDataBinding.<LayoutRegionSettingAddBinding>inflateInternal(inflater, R.layout.layout_region_setting_add, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutRegionSettingAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Reaches the overload below, which passes a null parent and attachToRoot false, so the
        // root comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutRegionSettingAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutRegionSettingAddBinding>inflateInternal(inflater, R.layout.layout_region_setting_add, null, false, component);
    }
    public static LayoutRegionSettingAddBinding bind(@NonNull View view) {
        // Attaches to a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutRegionSettingAddBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the library call is cast to this type before it is returned.
        return (LayoutRegionSettingAddBinding)bind(component, view, R.layout.layout_region_setting_add);
    }
}

/*
 * Declares the region-adding screen's view fields, a nested CustomToolbarNormalBinding and the
 * RegionSettingAddActivity variable. The constructor assigns the views once, and the subclass
 * implements setActivity and rebinds the toolbar from it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RegionSettingAddBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout listBodyLayout;
    public final android.widget.EditText regionNameInput;
    public final android.widget.FrameLayout searchLayout;
    public final android.widget.ListView regionList;
    public final kr.co.melsara.databinding.CustomToolbarNormalBinding toolbar;
    public final android.widget.TextView noRegionText;
    // variables
    public kr.co.melsara.home.sub.RegionSettingAddActivity mActivity;

    /**
     * Views arrive in the order the subclass casts them from its slot array, and the local field
     * count passes to ViewDataBinding unchanged.
     */
    public RegionSettingAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout listBodyLayout
        , android.widget.EditText regionNameInput
        , android.widget.FrameLayout searchLayout
        , android.widget.LinearLayout listTitle
        , android.widget.ListView regionList
        , kr.co.melsara.databinding.CustomToolbarNormalBinding toolbar
        , android.widget.TextView noRegionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listBodyLayout = listBodyLayout;
        this.regionNameInput = regionNameInput;
        this.searchLayout = searchLayout;
        this.regionList = regionList;
        this.toolbar = toolbar;
        this.noRegionText = noRegionText;
    }

    /**
     * The subclass stores the value, marks bit 0x2 and requests a rebind, so the toolbar receives
     * it.
     */
    public abstract void setActivity(kr.co.melsara.home.sub.RegionSettingAddActivity Activity);
}

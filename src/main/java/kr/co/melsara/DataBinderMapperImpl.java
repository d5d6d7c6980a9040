/*
 * Maps an inflated layout resource to its generated data-binding class for the androidx
 * data-binding runtime. A static table turns each of 18 layout resource ids into a case number
 * from 1 to 18. getDataBinder looks the id up, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding implementation. Layouts missing from
 * the table yield null, while a listed layout whose root has no tag or a different tag throws. The
 * array form only checks the first view's tag and then returns null, and collectDependencies
 * reports no further mappers.
 */
package kr.co.melsara;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import kr.co.melsara.databinding.IncludeLayoutMenuMainBindingImpl;
import kr.co.melsara.databinding.CustomToolbarNormalBindingImpl;
import kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBindingImpl;
import kr.co.melsara.databinding.LayoutBroadcastBindingImpl;
import kr.co.melsara.databinding.LayoutBroadcastDetailBindingImpl;
import kr.co.melsara.databinding.LayoutTabCurrentlyBindingImpl;
import kr.co.melsara.databinding.LayoutTabDailyForecastBindingImpl;
import kr.co.melsara.databinding.LayoutHelppageBindingImpl;
import kr.co.melsara.databinding.LayoutMainBindingImpl;
import kr.co.melsara.databinding.LayoutTabNationalForecastBindingImpl;
import app.binding.RegionSettingAddBindingImpl;
import app.binding.SettingBindingImpl;
import kr.co.melsara.databinding.LayoutGetTextBindingImpl;
import app.binding.SettingProgramInfoBindingImpl;
import kr.co.melsara.databinding.LayoutSettingSpecialWeatherBindingImpl;
import kr.co.melsara.databinding.LayoutTextBindingImpl;
import kr.co.melsara.databinding.LayoutTabTownFineDustBindingImpl;
import kr.co.melsara.databinding.LayoutWebviewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id and valued by the case number used in getDataBinder's switch; a layout
     * gets a binding only if it appears both here and as a matching case.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 18 equals the number of entries put below, so the array never
        // has to grow.
        SparseIntArray sparseIntArray = new SparseIntArray(18);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.custom_toolbar_normal, 1);
        sparseIntArray.put(R.layout.include_layout_menu_main, 2);
        sparseIntArray.put(R.layout.include_layout_townfinedust_bestworst_item, 3);
        sparseIntArray.put(R.layout.layout_broadcast, 4);
        sparseIntArray.put(R.layout.layout_broadcast_detail, 5);
        sparseIntArray.put(R.layout.layout_get_text, 6);
        sparseIntArray.put(R.layout.layout_helppage, 7);
        sparseIntArray.put(R.layout.layout_main, 8);
        sparseIntArray.put(R.layout.layout_region_setting_add, 9);
        sparseIntArray.put(R.layout.layout_setting, 10);
        sparseIntArray.put(R.layout.layout_setting_program_info, 11);
        sparseIntArray.put(R.layout.layout_setting_special_weather, 12);
        sparseIntArray.put(R.layout.layout_tab_currently, 13);
        sparseIntArray.put(R.layout.layout_tab_daily_forecast, 14);
        sparseIntArray.put(R.layout.layout_tab_national_forecast, 15);
        sparseIntArray.put(R.layout.layout_tab_town_fine_dust, 16);
        sparseIntArray.put(R.layout.layout_text, 17);
        sparseIntArray.put(R.layout.layout_webview, 18);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns an empty list; the capacity of 1 only sizes the backing array, so no other
        // mapper is consulted.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and the table's numbers start at 1, so 0
        // always means "not listed". Example: R.layout.layout_webview gives 18, while an unlisted
        // id gives 0 and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // A listed layout whose root has no tag cannot be matched to any case, so the call
            // fails fast with a RuntimeException instead of returning null.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string, and the "_0" suffix is part of it.
            // Example: R.layout.layout_main maps to 8, so tag "layout/layout_main_0" builds
            // LayoutMainBindingImpl, while tag "layout/layout_main" throws
            // IllegalArgumentException naming layout_main.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/custom_toolbar_normal_0".equals(tag)) {
                        return new CustomToolbarNormalBindingImpl(bindingComponent, view);
                    }
                    // The message includes the tag that was received, so a mismatch between a
                    // layout file and this table can be traced.
                    throw new IllegalArgumentException("The tag for custom_toolbar_normal is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/include_layout_menu_main_0".equals(tag)) {
                        // This layout builds IncludeLayoutMenuMainBindingImpl, while layout_main builds
                        // LayoutMainBindingImpl. Keep each pair in step when renaming layouts or
                        // bindings.
                        return new IncludeLayoutMenuMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_layout_menu_main is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/include_layout_townfinedust_bestworst_item_0".equals(tag)) {
                        return new IncludeLayoutTownfinedustBestworstItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_layout_townfinedust_bestworst_item is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/layout_broadcast_0".equals(tag)) {
                        return new LayoutBroadcastBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_broadcast is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/layout_broadcast_detail_0".equals(tag)) {
                        return new LayoutBroadcastDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_broadcast_detail is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/layout_get_text_0".equals(tag)) {
                        return new LayoutGetTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_get_text is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/layout_helppage_0".equals(tag)) {
                        return new LayoutHelppageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_helppage is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/layout_main_0".equals(tag)) {
                        return new LayoutMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_main is invalid. Received: " + tag);
                }
                // Cases 9 to 11 build classes from the app.binding package rather than
                // kr.co.melsara.databinding, so neither the package nor the class name can be
                // inferred from the layout name.
                case  9: {
                    if ("layout/layout_region_setting_add_0".equals(tag)) {
                        return new RegionSettingAddBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_region_setting_add is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/layout_setting_0".equals(tag)) {
                        return new SettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_setting is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/layout_setting_program_info_0".equals(tag)) {
                        return new SettingProgramInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_setting_program_info is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/layout_setting_special_weather_0".equals(tag)) {
                        return new LayoutSettingSpecialWeatherBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_setting_special_weather is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/layout_tab_currently_0".equals(tag)) {
                        return new LayoutTabCurrentlyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_tab_currently is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/layout_tab_daily_forecast_0".equals(tag)) {
                        return new LayoutTabDailyForecastBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_tab_daily_forecast is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/layout_tab_national_forecast_0".equals(tag)) {
                        return new LayoutTabNationalForecastBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_tab_national_forecast is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/layout_tab_town_fine_dust_0".equals(tag)) {
                        return new LayoutTabTownFineDustBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_tab_town_fine_dust is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/layout_text_0".equals(tag)) {
                        return new LayoutTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_text is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/layout_webview_0".equals(tag)) {
                        return new LayoutWebviewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_webview is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from layoutIds, because every case in the switch
        // either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty input returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. A missing tag throws for listed layouts, but
            // no case builds a binding from several roots, so both listed and unlisted ids end at
            // return null.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}

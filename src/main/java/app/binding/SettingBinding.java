/*
 * Declares the settings screen's view fields, a nested CustomToolbarNormalBinding and the
 * SettingActivity variable. The views are stored once in final fields, and SettingBindingImpl
 * implements setActivity by passing the activity to the toolbar.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingBinding extends ViewDataBinding {

    // views
    public final android.widget.RelativeLayout helpLayout;
    public final android.widget.RelativeLayout infoLayout;
    public final android.widget.RelativeLayout specialWeatherLayout;
    public final android.widget.ToggleButton currentWeatherToggle;
    public final android.widget.ToggleButton forecastTypeToggle;
    public final android.widget.ToggleButton forecastStandardToggle;
    public final kr.co.melsara.databinding.CustomToolbarNormalBinding toolbar;
    // variables
    public kr.co.melsara.menu.setting.SettingActivity mActivity;

    /**
     * forecastStandardToggle comes before forecastTypeToggle here, which is the reverse of the
     * field order. Both are ToggleButton, so swapped arguments would still compile and silently
     * exchange the two views. SettingBindingImpl passes slot 11
     * (tb_screen_set_forecast_standard_type) first and slot 9 (tb_screen_set_forecast_type)
     * second.
     */
    public SettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout helpLayout
        , android.widget.RelativeLayout infoLayout
        , android.widget.RelativeLayout countryWeatherLayout
        , android.widget.RelativeLayout currentWeatherLayout
        , android.widget.RelativeLayout forecastStandardLayout
        , android.widget.RelativeLayout specialWeatherLayout
        , android.widget.RelativeLayout statusBarLayout
        , android.widget.ToggleButton currentWeatherToggle
        , android.widget.ToggleButton forecastStandardToggle
        , android.widget.ToggleButton forecastTypeToggle
        , kr.co.melsara.databinding.CustomToolbarNormalBinding toolbar
        , android.widget.TextView screenTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpLayout = helpLayout;
        this.infoLayout = infoLayout;
        this.specialWeatherLayout = specialWeatherLayout;
        this.currentWeatherToggle = currentWeatherToggle;
        this.forecastTypeToggle = forecastTypeToggle;
        this.forecastStandardToggle = forecastStandardToggle;
        this.toolbar = toolbar;
    }

    /**
     * Implemented by storing the activity, setting bit 0x2 and requesting a rebind.
     */
    public abstract void setActivity(kr.co.melsara.menu.setting.SettingActivity Activity);
}

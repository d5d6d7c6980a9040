/*
 * Holds typed references to the views of the special weather settings layout and one bindable
 * SettingSpecialWeatherActivity variable. The static inflate and bind methods resolve
 * R.layout.layout_setting_special_weather through ViewDataBinding, which builds the concrete
 * subclass that fills these fields. The setter for the activity is abstract, so pushing it into
 * the views is left to that subclass; the getter only reads the stored field.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.menu.setting.SettingSpecialWeatherActivity;

/**
 * Instances come only from the inflate and bind factories below, since the constructor is
 * protected and the class abstract.
 */
public abstract class LayoutSettingSpecialWeatherBinding extends ViewDataBinding {
    /**
     * The seventeen region buttons are declared in text order of their names, so btRegion10
     * through btRegion17 come before btRegion2.
     */
    @NonNull
    public final Button btRegion1;

    @NonNull
    public final Button btRegion10;

    @NonNull
    public final Button btRegion11;

    @NonNull
    public final Button btRegion12;

    @NonNull
    public final Button btRegion13;

    @NonNull
    public final Button btRegion14;

    @NonNull
    public final Button btRegion15;

    @NonNull
    public final Button btRegion16;

    @NonNull
    public final Button btRegion17;

    @NonNull
    public final Button btRegion2;

    @NonNull
    public final Button btRegion3;

    @NonNull
    public final Button btRegion4;

    @NonNull
    public final Button btRegion5;

    @NonNull
    public final Button btRegion6;

    @NonNull
    public final Button btRegion7;

    @NonNull
    public final Button btRegion8;

    @NonNull
    public final Button btRegion9;

    /**
     * Five check boxes in the special weather push list.
     */
    @NonNull
    public final CheckBox cbSpecialWeather1;

    @NonNull
    public final CheckBox cbSpecialWeather2;

    @NonNull
    public final CheckBox cbSpecialWeather3;

    @NonNull
    public final CheckBox cbSpecialWeather4;

    @NonNull
    public final CheckBox cbSpecialWeather5;

    /**
     * Containers for the region buttons and for the push-list check boxes.
     */
    @NonNull
    public final LinearLayout lLayoutRegion;

    @NonNull
    public final LinearLayout lLayoutSpecialWeatherPushList;

    /**
     * Four on/off switches for the alert categories.
     */
    @NonNull
    public final SwitchCompat swBreakingWeather;

    @NonNull
    public final SwitchCompat swForecastAir;

    @NonNull
    public final SwitchCompat swSpecialAir;

    @NonNull
    public final SwitchCompat swSpecialWeather;

    /**
     * Binding object of an included toolbar layout, not a plain view; the subclass registers it as
     * a contained binding and forwards the activity to it.
     */
    @NonNull
    public final CustomToolbarNormalBinding toolbarLayout;

    /**
     * Text view shown near the top of the screen.
     */
    @NonNull
    public final TextView tvSetScreen;

    /**
     * Null until setSettingSpecialWeather runs; only the subclass setter writes it.
     */
    @Bindable
    protected SettingSpecialWeatherActivity mSettingSpecialWeather;

    /**
     * Parameter order must match the argument order the subclass passes, name by name, or views
     * would land in the wrong fields. _localFieldCount tells the base class how many observed
     * fields to track.
     */
    protected LayoutSettingSpecialWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btRegion1, Button btRegion10, Button btRegion11, Button btRegion12,
        Button btRegion13, Button btRegion14, Button btRegion15, Button btRegion16,
        Button btRegion17, Button btRegion2, Button btRegion3, Button btRegion4, Button btRegion5,
        Button btRegion6, Button btRegion7, Button btRegion8, Button btRegion9,
        CheckBox cbSpecialWeather1, CheckBox cbSpecialWeather2, CheckBox cbSpecialWeather3,
        CheckBox cbSpecialWeather4, CheckBox cbSpecialWeather5, LinearLayout lLayoutRegion,
        LinearLayout lLayoutSpecialWeatherPushList, SwitchCompat swBreakingWeather,
        SwitchCompat swForecastAir, SwitchCompat swSpecialAir, SwitchCompat swSpecialWeather,
        CustomToolbarNormalBinding toolbarLayout, TextView tvSetScreen) {
        // The base class must be set up with the root and field count before the view references
        // are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btRegion1 = btRegion1;
        this.btRegion10 = btRegion10;
        this.btRegion11 = btRegion11;
        this.btRegion12 = btRegion12;
        this.btRegion13 = btRegion13;
        this.btRegion14 = btRegion14;
        this.btRegion15 = btRegion15;
        this.btRegion16 = btRegion16;
        this.btRegion17 = btRegion17;
        this.btRegion2 = btRegion2;
        this.btRegion3 = btRegion3;
        this.btRegion4 = btRegion4;
        this.btRegion5 = btRegion5;
        this.btRegion6 = btRegion6;
        this.btRegion7 = btRegion7;
        this.btRegion8 = btRegion8;
        this.btRegion9 = btRegion9;
        this.cbSpecialWeather1 = cbSpecialWeather1;
        this.cbSpecialWeather2 = cbSpecialWeather2;
        this.cbSpecialWeather3 = cbSpecialWeather3;
        this.cbSpecialWeather4 = cbSpecialWeather4;
        this.cbSpecialWeather5 = cbSpecialWeather5;
        this.lLayoutRegion = lLayoutRegion;
        this.lLayoutSpecialWeatherPushList = lLayoutSpecialWeatherPushList;
        this.swBreakingWeather = swBreakingWeather;
        this.swForecastAir = swForecastAir;
        this.swSpecialAir = swSpecialAir;
        this.swSpecialWeather = swSpecialWeather;
        this.toolbarLayout = toolbarLayout;
        this.tvSetScreen = tvSetScreen;
    }

    /**
     * Implementations store the value in mSettingSpecialWeather and schedule a rebind.
     */
    public abstract void setSettingSpecialWeather(@Nullable SettingSpecialWeatherActivity settingSpecialWeather);

    /**
     * Returns whatever was last set, possibly null.
     */
    @Nullable
    public SettingSpecialWeatherActivity getSettingSpecialWeather() {
        return mSettingSpecialWeather;
    }

    @NonNull
    public static LayoutSettingSpecialWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated layout is added to root; root may be null only if
     * attachToRoot is false.
     */
    @NonNull
    public static LayoutSettingSpecialWeatherBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Performs the inflation by layout id, letting ViewDataBinding pick the matching concrete
     * binding for this layout.
     */
    @NonNull
    @Deprecated
    public static LayoutSettingSpecialWeatherBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutSettingSpecialWeatherBinding>inflateInternal(inflater, R.layout.layout_setting_special_weather, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutSettingSpecialWeatherBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<LayoutSettingSpecialWeatherBinding>inflateInternal(inflater, R.layout.layout_setting_special_weather, null, false, component);
    }

    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static LayoutSettingSpecialWeatherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSettingSpecialWeatherBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds because the base bind looks up the binding by this layout id.
        return (LayoutSettingSpecialWeatherBinding)bind(component, view, R.layout.layout_setting_special_weather);
    }
}

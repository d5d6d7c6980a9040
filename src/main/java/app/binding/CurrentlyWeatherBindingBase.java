/*
 * Declares the views that a current-weather binding exposes and fixes the 44-view constructor that
 * subclasses call. A subclass resolves the views by tag slot and passes them in parameter order.
 * After ViewDataBinding is set up with the component, root and local field count, the constructor
 * copies into public fields those views whose parameter has a matching field. setActivity is
 * abstract, so each concrete binding decides what it does with the fragment.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import app.weather2.CurrentWeatherFragment;

/**
 * The view fields are final and set once in the constructor, so a binding never swaps a view. Each
 * holds whatever the subclass cast from its slot array.
 */
public abstract class CurrentlyWeatherBindingBase extends ViewDataBinding {

    /**
     * Filled from slot 5 in CurrentlyWeatherBinding, id cLayout_currently_weather_main.
     */
    public final ConstraintLayout currentlyWeatherMainLayout;
    /**
     * This field and the next come from slots 41 and 42, ids fLayout_currently_air_detail and
     * fLayout_currently_air_forecast_standard.
     */
    public final FrameLayout currentlyAirDetailLayout;
    public final FrameLayout currentlyAirForecastStandardLayout;
    /**
     * This field and the next two image fields come from slots 6, 23 and 27.
     */
    public final ImageView currentlyWeatherIcon;
    public final ImageView currentlyWeatherRainIcon;
    public final ImageView weatherAdImage;
    /**
     * Comes from slot 32, id lLayout_currently_air_layout, not from slot 28, which is passed as
     * the air body layout parameter.
     */
    public final LinearLayout currentlyAirLayout;
    /**
     * The four RelativeLayout fields, in declared order, come from slots 44, 30, 3 and 2.
     */
    public final RelativeLayout currentlyAirNoneLayout;
    public final RelativeLayout currentlyAirNotiLayout;
    public final RelativeLayout currentlyWeatherRefreshLayout;
    public final RelativeLayout currentlyWeatherOverviewLayout;
    /**
     * The six air text fields, in declared order, come from slots 31, 43, 35, 36, 39 and 40.
     */
    public final TextView currentlyAirDateTimeText;
    public final TextView currentlyAirForecastStandardText;
    public final TextView currentlyAirPm10LevelText;
    public final TextView currentlyAirPm10ValueText;
    public final TextView currentlyAirPm25LevelText;
    public final TextView currentlyAirPm25ValueText;
    /**
     * The ten weather text fields from here to the title, in declared order, come from slots 4,
     * 20, 7, 25, 24, 26, 10, 8, 9 and 1.
     */
    public final TextView currentlyWeatherDateTimeText;
    public final TextView currentlyWeatherHumiText;
    public final TextView currentlyWeatherNameText;
    public final TextView currentlyWeatherRainText;
    public final TextView currentlyWeatherRainTitleText;
    public final TextView currentlyWeatherRainUnitText;
    public final TextView currentlyWeatherSubText;
    public final TextView currentlyWeatherTempText;
    public final TextView currentlyWeatherTempUnitText;
    public final TextView currentlyWeatherTitleText;
    /**
     * This field and the next come from slots 14 and 15, ids tv_currently_weather_windd and
     * tv_currently_weather_winds.
     */
    public final TextView currentlyWeatherWindDirectionText;
    public final TextView currentlyWeatherWindSpeedText;

    /**
     * Parameter order is the contract with subclasses. Views are passed by position, so two
     * arguments of the same type given in the wrong order would compile but land in the wrong
     * field. An example is the Pm10 level and Pm10 title texts. Parameters are grouped by type:
     * ConstraintLayout, FrameLayout, ImageView, LinearLayout, RelativeLayout, ScalableLayout, then
     * TextView.
     */
    public CurrentlyWeatherBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                       ConstraintLayout currentlyWeatherMainLayout,
                                       FrameLayout currentlyAirDetailLayout,
                                       FrameLayout currentlyAirForecastStandardLayout,
                                       FrameLayout weatherDetailLayout,
                                       ImageView currentlyWeatherHumiIcon,
                                       ImageView currentlyWeatherIcon,
                                       ImageView currentlyWeatherRainIcon,
                                       ImageView currentlyWeatherWindIcon,
                                       ImageView weatherAdImage,
                                       LinearLayout currentlyAirBodyLayout,
                                       LinearLayout currentlyAirLayout,
                                       LinearLayout currentlyWeatherHumiLayout,
                                       LinearLayout currentlyWeatherRainLayout,
                                       LinearLayout currentlyWeatherWindLayout,
                                       RelativeLayout currentlyAirNoneLayout,
                                       RelativeLayout currentlyAirNotiLayout,
                                       RelativeLayout currentlyWeatherRefreshLayout,
                                       RelativeLayout currentlyWeatherOverviewLayout,
                                       ScalableLayout currentlyAirFindustLayout,
                                       ScalableLayout currentlyAirUltrafindustLayout,
                                       TextView currentlyAirDateTimeText,
                                       TextView currentlyAirForecastStandardText,
                                       TextView currentlyAirPm10LevelText,
                                       TextView currentlyAirPm10TitleText,
                                       TextView currentlyAirPm10ValueText,
                                       TextView currentlyAirPm25LevelText,
                                       TextView currentlyAirPm25TitleText,
                                       TextView currentlyAirPm25ValueText,
                                       TextView currentlyAirTitleText,
                                       TextView currentlyWeatherDateTimeText,
                                       TextView currentlyWeatherHumiText,
                                       TextView currentlyWeatherHumiTitleText,
                                       TextView currentlyWeatherHumiUnitText,
                                       TextView currentlyWeatherNameText,
                                       TextView currentlyWeatherRainText,
                                       TextView currentlyWeatherRainTitleText,
                                       TextView currentlyWeatherRainUnitText,
                                       TextView currentlyWeatherSubText,
                                       TextView currentlyWeatherTempText,
                                       TextView currentlyWeatherTempUnitText,
                                       TextView currentlyWeatherTitleText,
                                       TextView currentlyWeatherWindDirectionText,
                                       TextView currentlyWeatherWindSpeedText,
                                       TextView currentlyWeatherWindSpeedUnitText) {
        // Must come first in Java. ViewDataBinding records the component, root and local field
        // count before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.currentlyWeatherMainLayout = currentlyWeatherMainLayout;
        this.currentlyAirDetailLayout = currentlyAirDetailLayout;
        this.currentlyAirForecastStandardLayout = currentlyAirForecastStandardLayout;
        this.currentlyWeatherIcon = currentlyWeatherIcon;
        this.currentlyWeatherRainIcon = currentlyWeatherRainIcon;
        this.weatherAdImage = weatherAdImage;
        this.currentlyAirLayout = currentlyAirLayout;
        this.currentlyAirNoneLayout = currentlyAirNoneLayout;
        this.currentlyAirNotiLayout = currentlyAirNotiLayout;
        this.currentlyWeatherRefreshLayout = currentlyWeatherRefreshLayout;
        this.currentlyWeatherOverviewLayout = currentlyWeatherOverviewLayout;
        this.currentlyAirDateTimeText = currentlyAirDateTimeText;
        this.currentlyAirForecastStandardText = currentlyAirForecastStandardText;
        this.currentlyAirPm10LevelText = currentlyAirPm10LevelText;
        this.currentlyAirPm10ValueText = currentlyAirPm10ValueText;
        this.currentlyAirPm25LevelText = currentlyAirPm25LevelText;
        this.currentlyAirPm25ValueText = currentlyAirPm25ValueText;
        this.currentlyWeatherDateTimeText = currentlyWeatherDateTimeText;
        this.currentlyWeatherHumiText = currentlyWeatherHumiText;
        this.currentlyWeatherNameText = currentlyWeatherNameText;
        this.currentlyWeatherRainText = currentlyWeatherRainText;
        this.currentlyWeatherRainTitleText = currentlyWeatherRainTitleText;
        this.currentlyWeatherRainUnitText = currentlyWeatherRainUnitText;
        this.currentlyWeatherSubText = currentlyWeatherSubText;
        this.currentlyWeatherTempText = currentlyWeatherTempText;
        this.currentlyWeatherTempUnitText = currentlyWeatherTempUnitText;
        this.currentlyWeatherTitleText = currentlyWeatherTitleText;
        this.currentlyWeatherWindDirectionText = currentlyWeatherWindDirectionText;
        this.currentlyWeatherWindSpeedText = currentlyWeatherWindSpeedText;
    }

    /**
     * Fixes the fragment type a subclass can receive. Each implementation decides whether to store
     * it or schedule a rebind.
     */
    public abstract void setActivity(CurrentWeatherFragment activity);

}

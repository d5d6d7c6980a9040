/*
 * Abstract binding for the daily forecast layout. It holds weather and air as parallel sets of
 * views: a horizontal scroller, the list layout inside it, left and right arrow images and a
 * data-type label. It also holds a container for the no-air-data case. The constructor only stores
 * the views a subclass hands in, and the behavior of setViewModel is left to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import melsara.dailyforecast.DailyForecastFragment;

public abstract class DailyForecastBindingBase extends ViewDataBinding {
    public final HorizontalScrollView hsvDailyAir;

    public final HorizontalScrollView hsvDailyWeather;

    public final ImageView ivDailyAirLeft;

    public final ImageView ivDailyAirRight;

    public final ImageView ivDailyWeatherLeft;

    public final ImageView ivDailyWeatherRight;

    public final LinearLayout llDailyAirList;

    public final LinearLayout llDailyWeatherList;

    public final RelativeLayout rlDailyAirNone;

    public final TextView tvDailyAirDataType;

    public final TextView tvDailyWeatherDataType;

    public DailyForecastBindingBase(Object bindingComponent, View root, int localFieldCount,
                                    HorizontalScrollView hsvDailyAir, HorizontalScrollView hsvDailyWeather, ImageView ivDailyAirLeft,
                                    ImageView ivDailyAirRight, ImageView ivDailyWeatherLeft, ImageView ivDailyWeatherRight,
                                    LinearLayout llDailyAirList, LinearLayout llDailyWeatherList, RelativeLayout rlDailyAirNone,
                                    TextView tvDailyAirDataType, TextView tvDailyWeatherDataType)
    {
        // The super call must come first, because Java allows no field assignment before it.
        super(bindingComponent, root, localFieldCount);

        this.hsvDailyAir = hsvDailyAir;
        this.hsvDailyWeather = hsvDailyWeather;
        this.ivDailyAirLeft = ivDailyAirLeft;
        this.ivDailyAirRight = ivDailyAirRight;
        this.ivDailyWeatherLeft = ivDailyWeatherLeft;
        this.ivDailyWeatherRight = ivDailyWeatherRight;
        this.llDailyAirList = llDailyAirList;
        this.llDailyWeatherList = llDailyWeatherList;
        this.rlDailyAirNone = rlDailyAirNone;
        this.tvDailyAirDataType = tvDailyAirDataType;
        this.tvDailyWeatherDataType = tvDailyWeatherDataType;
    }
    /**
     * Takes the fragment as the view model; implementations decide whether anything is bound from
     * it.
     */
    public abstract void setViewModel(DailyForecastFragment viewModel);

}

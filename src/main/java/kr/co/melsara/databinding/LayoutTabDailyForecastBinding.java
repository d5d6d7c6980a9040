/*
 * Holds typed references to the views of layout_tab_daily_forecast plus a bindable reference to a
 * DailyForecastFragment. The static inflate and bind factories pass this layout id to
 * ViewDataBinding, which builds the concrete subclass. That subclass supplies every view to the
 * protected constructor, which stores each one in a final public field for callers to use
 * directly. setDailyForecast is left abstract, while getDailyForecast returns whatever that setter
 * last stored.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.home.dailyforecast.DailyForecastFragment;

public abstract class LayoutTabDailyForecastBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never reassigned, so it can be used as
   * soon as inflation or binding returns.
   */
  @NonNull
  public final HorizontalScrollView hsvDailyForecastAir;

  @NonNull
  public final HorizontalScrollView hsvDailyForecastWeather;

  @NonNull
  public final ImageView ivDailyForecastAirLeftIc;

  @NonNull
  public final ImageView ivDailyForecastAirRightIc;

  @NonNull
  public final ImageView ivDailyForecastWeatherLeftIc;

  @NonNull
  public final ImageView ivDailyForecastWeatherRightIc;

  @NonNull
  public final LinearLayout lLayoutDailyForecastAirList;

  @NonNull
  public final LinearLayout lLayoutDailyForecastWeatherList;

  @NonNull
  public final RelativeLayout rLayoutDailyAirNone;

  @NonNull
  public final TextView tvDailyForecastAirDataType;

  @NonNull
  public final TextView tvDailyForecastWeatherDataType;

  /**
   * Null until setDailyForecast in the subclass stores a fragment.
   */
  @Bindable
  protected DailyForecastFragment mDailyForecast;

  /**
   * Views are positional and several share a type, so the subclass must pass them in this
   * declaration order, or fields end up referring to the wrong views.
   */
  protected LayoutTabDailyForecastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HorizontalScrollView hsvDailyForecastAir,
      HorizontalScrollView hsvDailyForecastWeather, ImageView ivDailyForecastAirLeftIc,
      ImageView ivDailyForecastAirRightIc, ImageView ivDailyForecastWeatherLeftIc,
      ImageView ivDailyForecastWeatherRightIc, LinearLayout lLayoutDailyForecastAirList,
      LinearLayout lLayoutDailyForecastWeatherList, RelativeLayout rLayoutDailyAirNone,
      TextView tvDailyForecastAirDataType, TextView tvDailyForecastWeatherDataType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hsvDailyForecastAir = hsvDailyForecastAir;
    this.hsvDailyForecastWeather = hsvDailyForecastWeather;
    this.ivDailyForecastAirLeftIc = ivDailyForecastAirLeftIc;
    this.ivDailyForecastAirRightIc = ivDailyForecastAirRightIc;
    this.ivDailyForecastWeatherLeftIc = ivDailyForecastWeatherLeftIc;
    this.ivDailyForecastWeatherRightIc = ivDailyForecastWeatherRightIc;
    this.lLayoutDailyForecastAirList = lLayoutDailyForecastAirList;
    this.lLayoutDailyForecastWeatherList = lLayoutDailyForecastWeatherList;
    this.rLayoutDailyAirNone = rLayoutDailyAirNone;
    this.tvDailyForecastAirDataType = tvDailyForecastAirDataType;
    this.tvDailyForecastWeatherDataType = tvDailyForecastWeatherDataType;
  }

  /**
   * The concrete binding decides what storing the fragment involves.
   */
  public abstract void setDailyForecast(@Nullable DailyForecastFragment dailyForecast);

  @Nullable
  public DailyForecastFragment getDailyForecast() {
    return mDailyForecast;
  }

  /**
   * Default-component form. With attachToRoot true, the new tree is added to root. With false,
   * root only supplies layout parameters for the new root view.
   */
  @NonNull
  public static LayoutTabDailyForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_tab_daily_forecast, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTabDailyForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_tab_daily_forecast and returns the concrete binding typed as this
    // class.
    return ViewDataBinding.<LayoutTabDailyForecastBinding>inflateInternal(inflater, R.layout.layout_tab_daily_forecast, root, attachToRoot, component);
  }

  /**
   * Without a parent, the returned root stays unattached and gets no parent-derived layout
   * parameters.
   */
  @NonNull
  public static LayoutTabDailyForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_tab_daily_forecast, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTabDailyForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTabDailyForecastBinding>inflateInternal(inflater, R.layout.layout_tab_daily_forecast, null, false, component);
  }

  /**
   * For a view already inflated from this layout, which must be that layout's root. The default
   * component is used.
   */
  public static LayoutTabDailyForecastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutTabDailyForecastBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, hence the cast to this class.
    return (LayoutTabDailyForecastBinding)bind(component, view, R.layout.layout_tab_daily_forecast);
  }
}

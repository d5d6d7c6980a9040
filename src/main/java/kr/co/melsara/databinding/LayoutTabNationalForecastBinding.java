/*
 * Declares the typed view fields and the nationalForecast variable for the national forecast tab
 * layout, and offers static inflate and bind factories. Each factory routes through
 * ViewDataBinding with R.layout.layout_tab_national_forecast, which builds the concrete subclass
 * for that layout. That subclass's constructor hands the found views to this constructor, which
 * stores them in final fields. Setting the variable is left to the subclass, and reading it goes
 * through getNationalForecast.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.home.nationalforecast.NationalForecastFragment;
import kr.co.melsara.home.nationalforecast.NationalForecastView;

public abstract class LayoutTabNationalForecastBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fLayoutRaidar;

  @NonNull
  public final ImageButton ibLeftPage;

  @NonNull
  public final ImageButton ibRightPage;

  @NonNull
  public final ImageView ivContentRaidar;

  @NonNull
  public final NationalForecastView nationalForecastView;

  @NonNull
  public final RadioButton rbContentsFinedust;

  @NonNull
  public final RadioButton rbContentsUltrafinedust;

  @NonNull
  public final RadioButton rbContentsUv;

  @NonNull
  public final RadioButton rbContentsWeather;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RadioGroup rgNationalForecast;

  @NonNull
  public final TextView tvFinedustUnit;

  @NonNull
  public final TextView tvNationalForecastDataDate;

  @NonNull
  public final TextView tvNationalForecastDataTitle;

  @NonNull
  public final TextView tvStandardType;

  /**
   * Written by the subclass setter and returned by getNationalForecast; it is null until a
   * fragment is set.
   */
  @Bindable
  protected NationalForecastFragment mNationalForecast;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The view arguments must
   * arrive in the same order as the field assignments below, because two arguments of the same
   * type can be swapped without a compile error.
   */
  protected LayoutTabNationalForecastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fLayoutRaidar, ImageButton ibLeftPage,
      ImageButton ibRightPage, ImageView ivContentRaidar, NationalForecastView nationalForecastView,
      RadioButton rbContentsFinedust, RadioButton rbContentsUltrafinedust, RadioButton rbContentsUv,
      RadioButton rbContentsWeather, RelativeLayout relativeLayout, RadioGroup rgNationalForecast,
      TextView tvFinedustUnit, TextView tvNationalForecastDataDate,
      TextView tvNationalForecastDataTitle, TextView tvStandardType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fLayoutRaidar = fLayoutRaidar;
    this.ibLeftPage = ibLeftPage;
    this.ibRightPage = ibRightPage;
    this.ivContentRaidar = ivContentRaidar;
    this.nationalForecastView = nationalForecastView;
    this.rbContentsFinedust = rbContentsFinedust;
    this.rbContentsUltrafinedust = rbContentsUltrafinedust;
    this.rbContentsUv = rbContentsUv;
    this.rbContentsWeather = rbContentsWeather;
    this.relativeLayout = relativeLayout;
    this.rgNationalForecast = rgNationalForecast;
    this.tvFinedustUnit = tvFinedustUnit;
    this.tvNationalForecastDataDate = tvNationalForecastDataDate;
    this.tvNationalForecastDataTitle = tvNationalForecastDataTitle;
    this.tvStandardType = tvStandardType;
  }

  /**
   * Implemented by the concrete subclass that the factories create.
   */
  public abstract void setNationalForecast(@Nullable NationalForecastFragment NationalForecast);

  @Nullable
  public NationalForecastFragment getNationalForecast() {
    return mNationalForecast;
  }

  @NonNull
  public static LayoutTabNationalForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which may be null, and defers to the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTabNationalForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for the new view tree.
    return ViewDataBinding.<LayoutTabNationalForecastBinding>inflateInternal(inflater, R.layout.layout_tab_national_forecast, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTabNationalForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTabNationalForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root takes no layout parameters from a container, so the
    // caller must add the view itself.
    return ViewDataBinding.<LayoutTabNationalForecastBinding>inflateInternal(inflater, R.layout.layout_tab_national_forecast, null, false, component);
  }

  public static LayoutTabNationalForecastBinding bind(@NonNull View view) {
    // For a view that was already inflated; it uses the default component like the inflate
    // overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTabNationalForecastBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for an existing view of this layout. The cast holds only if
    // that view was inflated from layout_tab_national_forecast.
    return (LayoutTabNationalForecastBinding)bind(component, view, R.layout.layout_tab_national_forecast);
  }
}

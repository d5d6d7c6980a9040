/*
 * Holds typed references to the views of the layout_tab_currently resource together with a
 * bindable reference to a CurrentlyTabFragment. The static inflate and bind factories pass that
 * layout id to ViewDataBinding, which creates the concrete subclass. That subclass finds each view
 * and hands it to the protected constructor, which only stores it. Callers then read the public
 * fields directly. setCurrently is left to the subclass, and getCurrently returns whatever that
 * setter last stored.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.melsara.R;
import kr.co.melsara.home.currently.CurrentlyTabFragment;

public abstract class LayoutTabCurrentlyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cLayoutCurrentlyWeatherMain;

  @NonNull
  public final FrameLayout fLayoutCurrentlyAirDetail;

  @NonNull
  public final FrameLayout fLayoutCurrentlyAirForecastStandard;

  @NonNull
  public final FrameLayout fLayoutWeatherDetail;

  @NonNull
  public final ImageView ivCurrentlyWeatherHumiIc;

  @NonNull
  public final ImageView ivCurrentlyWeatherIc;

  @NonNull
  public final ImageView ivCurrentlyWeatherRainIc;

  @NonNull
  public final ImageView ivCurrentlyWeatherWindIc;

  @NonNull
  public final ImageView ivWeatherAd;

  @NonNull
  public final LinearLayout lLayoutCurrentlyAirBody;

  @NonNull
  public final LinearLayout lLayoutCurrentlyAirLayout;

  @NonNull
  public final LinearLayout lLayoutCurrentlyWeatherHumi;

  @NonNull
  public final LinearLayout lLayoutCurrentlyWeatherRain;

  @NonNull
  public final LinearLayout lLayoutCurrentlyWeatherWind;

  @NonNull
  public final RelativeLayout rLayoutCurrentlyAirNone;

  @NonNull
  public final RelativeLayout rLayoutCurrentlyAirNoti;

  @NonNull
  public final RelativeLayout rLayoutCurrentlyRefresh;

  @NonNull
  public final RelativeLayout rLayoutCurrentlyWeatherOverview;

  /**
   * Both fields below are declared as ScalableLayout, so the views at these ids must be of that
   * class, or the cast in the subclass constructor throws ClassCastException before any field is
   * set.
   */
  @NonNull
  public final ScalableLayout sclCurrentlyAirFindust;

  @NonNull
  public final ScalableLayout sclCurrentlyAirUltrafindust;

  @NonNull
  public final TextView tvCurrentlyAirDateTime;

  @NonNull
  public final TextView tvCurrentlyAirForecastStandard;

  @NonNull
  public final TextView tvCurrentlyAirPm10Level;

  @NonNull
  public final TextView tvCurrentlyAirPm10Title;

  @NonNull
  public final TextView tvCurrentlyAirPm10Value;

  @NonNull
  public final TextView tvCurrentlyAirPm25Level;

  @NonNull
  public final TextView tvCurrentlyAirPm25Title;

  @NonNull
  public final TextView tvCurrentlyAirPm25Value;

  @NonNull
  public final TextView tvCurrentlyAirTitle;

  @NonNull
  public final TextView tvCurrentlyWeatherDateTime;

  @NonNull
  public final TextView tvCurrentlyWeatherHumi;

  @NonNull
  public final TextView tvCurrentlyWeatherHumiTitle;

  @NonNull
  public final TextView tvCurrentlyWeatherHumiUnit;

  @NonNull
  public final TextView tvCurrentlyWeatherName;

  @NonNull
  public final TextView tvCurrentlyWeatherRain;

  @NonNull
  public final TextView tvCurrentlyWeatherRainTitle;

  @NonNull
  public final TextView tvCurrentlyWeatherRainUnit;

  @NonNull
  public final TextView tvCurrentlyWeatherSub;

  @NonNull
  public final TextView tvCurrentlyWeatherTemp;

  @NonNull
  public final TextView tvCurrentlyWeatherTempUnit;

  @NonNull
  public final TextView tvCurrentlyWeatherTitle;

  @NonNull
  public final TextView tvCurrentlyWeatherWindd;

  @NonNull
  public final TextView tvCurrentlyWeatherWinds;

  @NonNull
  public final TextView tvCurrentlyWeatherWindsUnit;

  /**
   * Starts null and is written by setCurrently in the subclass. getCurrently returns it unchanged,
   * so null means no fragment has been attached yet.
   */
  @Bindable
  protected CurrentlyTabFragment mCurrently;

  /**
   * Arguments are positional. The subclass must pass the views in exactly this declaration order,
   * because many share a type and a swap would still compile but point a field at the wrong view.
   * _localFieldCount is the number of observable fields the base class tracks, and the subclass
   * passes 0.
   */
  protected LayoutTabCurrentlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cLayoutCurrentlyWeatherMain, FrameLayout fLayoutCurrentlyAirDetail,
      FrameLayout fLayoutCurrentlyAirForecastStandard, FrameLayout fLayoutWeatherDetail,
      ImageView ivCurrentlyWeatherHumiIc, ImageView ivCurrentlyWeatherIc,
      ImageView ivCurrentlyWeatherRainIc, ImageView ivCurrentlyWeatherWindIc, ImageView ivWeatherAd,
      LinearLayout lLayoutCurrentlyAirBody, LinearLayout lLayoutCurrentlyAirLayout,
      LinearLayout lLayoutCurrentlyWeatherHumi, LinearLayout lLayoutCurrentlyWeatherRain,
      LinearLayout lLayoutCurrentlyWeatherWind, RelativeLayout rLayoutCurrentlyAirNone,
      RelativeLayout rLayoutCurrentlyAirNoti, RelativeLayout rLayoutCurrentlyRefresh,
      RelativeLayout rLayoutCurrentlyWeatherOverview, ScalableLayout sclCurrentlyAirFindust,
      ScalableLayout sclCurrentlyAirUltrafindust, TextView tvCurrentlyAirDateTime,
      TextView tvCurrentlyAirForecastStandard, TextView tvCurrentlyAirPm10Level,
      TextView tvCurrentlyAirPm10Title, TextView tvCurrentlyAirPm10Value,
      TextView tvCurrentlyAirPm25Level, TextView tvCurrentlyAirPm25Title,
      TextView tvCurrentlyAirPm25Value, TextView tvCurrentlyAirTitle,
      TextView tvCurrentlyWeatherDateTime, TextView tvCurrentlyWeatherHumi,
      TextView tvCurrentlyWeatherHumiTitle, TextView tvCurrentlyWeatherHumiUnit,
      TextView tvCurrentlyWeatherName, TextView tvCurrentlyWeatherRain,
      TextView tvCurrentlyWeatherRainTitle, TextView tvCurrentlyWeatherRainUnit,
      TextView tvCurrentlyWeatherSub, TextView tvCurrentlyWeatherTemp,
      TextView tvCurrentlyWeatherTempUnit, TextView tvCurrentlyWeatherTitle,
      TextView tvCurrentlyWeatherWindd, TextView tvCurrentlyWeatherWinds,
      TextView tvCurrentlyWeatherWindsUnit) {
    // The base constructor runs first and records the binding component and root view. It also
    // sizes its observable-field listener storage from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.cLayoutCurrentlyWeatherMain = cLayoutCurrentlyWeatherMain;
    this.fLayoutCurrentlyAirDetail = fLayoutCurrentlyAirDetail;
    this.fLayoutCurrentlyAirForecastStandard = fLayoutCurrentlyAirForecastStandard;
    this.fLayoutWeatherDetail = fLayoutWeatherDetail;
    this.ivCurrentlyWeatherHumiIc = ivCurrentlyWeatherHumiIc;
    this.ivCurrentlyWeatherIc = ivCurrentlyWeatherIc;
    this.ivCurrentlyWeatherRainIc = ivCurrentlyWeatherRainIc;
    this.ivCurrentlyWeatherWindIc = ivCurrentlyWeatherWindIc;
    this.ivWeatherAd = ivWeatherAd;
    this.lLayoutCurrentlyAirBody = lLayoutCurrentlyAirBody;
    this.lLayoutCurrentlyAirLayout = lLayoutCurrentlyAirLayout;
    this.lLayoutCurrentlyWeatherHumi = lLayoutCurrentlyWeatherHumi;
    this.lLayoutCurrentlyWeatherRain = lLayoutCurrentlyWeatherRain;
    this.lLayoutCurrentlyWeatherWind = lLayoutCurrentlyWeatherWind;
    this.rLayoutCurrentlyAirNone = rLayoutCurrentlyAirNone;
    this.rLayoutCurrentlyAirNoti = rLayoutCurrentlyAirNoti;
    this.rLayoutCurrentlyRefresh = rLayoutCurrentlyRefresh;
    this.rLayoutCurrentlyWeatherOverview = rLayoutCurrentlyWeatherOverview;
    this.sclCurrentlyAirFindust = sclCurrentlyAirFindust;
    this.sclCurrentlyAirUltrafindust = sclCurrentlyAirUltrafindust;
    this.tvCurrentlyAirDateTime = tvCurrentlyAirDateTime;
    this.tvCurrentlyAirForecastStandard = tvCurrentlyAirForecastStandard;
    this.tvCurrentlyAirPm10Level = tvCurrentlyAirPm10Level;
    this.tvCurrentlyAirPm10Title = tvCurrentlyAirPm10Title;
    this.tvCurrentlyAirPm10Value = tvCurrentlyAirPm10Value;
    this.tvCurrentlyAirPm25Level = tvCurrentlyAirPm25Level;
    this.tvCurrentlyAirPm25Title = tvCurrentlyAirPm25Title;
    this.tvCurrentlyAirPm25Value = tvCurrentlyAirPm25Value;
    this.tvCurrentlyAirTitle = tvCurrentlyAirTitle;
    this.tvCurrentlyWeatherDateTime = tvCurrentlyWeatherDateTime;
    this.tvCurrentlyWeatherHumi = tvCurrentlyWeatherHumi;
    this.tvCurrentlyWeatherHumiTitle = tvCurrentlyWeatherHumiTitle;
    this.tvCurrentlyWeatherHumiUnit = tvCurrentlyWeatherHumiUnit;
    this.tvCurrentlyWeatherName = tvCurrentlyWeatherName;
    this.tvCurrentlyWeatherRain = tvCurrentlyWeatherRain;
    this.tvCurrentlyWeatherRainTitle = tvCurrentlyWeatherRainTitle;
    this.tvCurrentlyWeatherRainUnit = tvCurrentlyWeatherRainUnit;
    this.tvCurrentlyWeatherSub = tvCurrentlyWeatherSub;
    this.tvCurrentlyWeatherTemp = tvCurrentlyWeatherTemp;
    this.tvCurrentlyWeatherTempUnit = tvCurrentlyWeatherTempUnit;
    this.tvCurrentlyWeatherTitle = tvCurrentlyWeatherTitle;
    this.tvCurrentlyWeatherWindd = tvCurrentlyWeatherWindd;
    this.tvCurrentlyWeatherWinds = tvCurrentlyWeatherWinds;
    this.tvCurrentlyWeatherWindsUnit = tvCurrentlyWeatherWindsUnit;
  }

  /**
   * Abstract so the concrete binding decides what storing the fragment involves. In the subclass,
   * setVariable routes BR.currently to this setter.
   */
  public abstract void setCurrently(@Nullable CurrentlyTabFragment currently);

  @Nullable
  public CurrentlyTabFragment getCurrently() {
    return mCurrently;
  }

  /**
   * Convenience form that uses the app-wide default component from DataBindingUtil. With
   * attachToRoot true, the inflated tree is added to root. With false, root only supplies layout
   * parameters for the new root view.
   */
  @NonNull
  public static LayoutTabCurrentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_tab_currently, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTabCurrentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_tab_currently, binds the result and returns the
    // concrete subclass typed as this class.
    return ViewDataBinding.<LayoutTabCurrentlyBinding>inflateInternal(inflater, R.layout.layout_tab_currently, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root view is unattached and has no parent-derived layout
   * parameters until it is added somewhere.
   */
  @NonNull
  public static LayoutTabCurrentlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_tab_currently, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTabCurrentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Takes the same path as the four-argument overload, with root null and attachToRoot false.
    return ViewDataBinding.<LayoutTabCurrentlyBinding>inflateInternal(inflater, R.layout.layout_tab_currently, null, false, component);
  }

  /**
   * Binds to a view that is already inflated, which must be the root of this layout. The default
   * component is used.
   */
  public static LayoutTabCurrentlyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutTabCurrentlyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id and returns a ViewDataBinding, hence
    // the cast to this class.
    return (LayoutTabCurrentlyBinding)bind(component, view, R.layout.layout_tab_currently);
  }
}

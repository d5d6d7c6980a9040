/*
 * Declares the typed handle for the custom_toolbar_normal layout: four final view references plus
 * eleven activity-typed variables. Static inflate and bind methods create or attach an instance
 * through ViewDataBinding, which returns the concrete implementation. That implementation supplies
 * the abstract setters, while the getters here simply return whatever the setters last stored.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.common.TextActivity;
import kr.co.melsara.home.MainActivity;
import kr.co.melsara.home.sub.RegionSettingAddActivity;
import kr.co.melsara.menu.WebViewActivity;
import kr.co.melsara.menu.broadcast.BroadcastActivity;
import kr.co.melsara.menu.broadcast.BroadcastDetailActivity;
import kr.co.melsara.menu.setting.HelpPageActivity;
import kr.co.melsara.menu.setting.SettingActivity;
import kr.co.melsara.menu.setting.SettingGetTextActivity;
import kr.co.melsara.menu.setting.SettingProgramInfoActivity;
import kr.co.melsara.menu.setting.SettingSpecialWeatherActivity;

public abstract class CustomToolbarNormalBinding extends ViewDataBinding {
  /**
   * Each of the eleven variables below is protected so the implementation's setters can write it;
   * all start null and stay null until the matching setter or setVariable call runs.
   */
  @Bindable
  protected MainActivity mHome;

  @Bindable
  protected WebViewActivity mWeb;

  @Bindable
  protected TextActivity mText;

  @Bindable
  protected SettingActivity mSetting;

  @Bindable
  protected BroadcastActivity mBroadcast;

  @Bindable
  protected BroadcastDetailActivity mBroadcastDetail;

  @Bindable
  protected SettingProgramInfoActivity mSettingProgramInfo;

  @Bindable
  protected SettingSpecialWeatherActivity mSettingSpecialWeather;

  @Bindable
  protected SettingGetTextActivity mSettingGetText;

  @Bindable
  protected RegionSettingAddActivity mRegionSettingAdd;

  @Bindable
  protected HelpPageActivity mHelp;

  /**
   * The four view fields are final and set once in the constructor, so they point at the same
   * views for the binding's whole life.
   */
  public final RelativeLayout rLayoutToolbarTitle;

  public final Toolbar toolbar;

  public final ImageView toolbarIc;

  public final TextView toolbarTitle;

  /**
   * Takes the views already located by the implementation and passes the binding component, root
   * view and count of observed local fields up to ViewDataBinding.
   */
  protected CustomToolbarNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rLayoutToolbarTitle, Toolbar toolbar, ImageView toolbarIc,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rLayoutToolbarTitle = rLayoutToolbarTitle;
    this.toolbar = toolbar;
    this.toolbarIc = toolbarIc;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Each abstract setter is the write side of one bindable variable; null is accepted and the
   * implementation then stores null.
   */
  public abstract void setBroadcast(@Nullable BroadcastActivity broadcast);

  public abstract void setBroadcastDetail(@Nullable BroadcastDetailActivity broadcastDetail);

  public abstract void setSettingGetText(@Nullable SettingGetTextActivity settingGetText);

  public abstract void setHome(@Nullable MainActivity home);

  public abstract void setSetting(@Nullable SettingActivity setting);

  public abstract void setWeb(@Nullable WebViewActivity web);

  public abstract void setRegionSettingAdd(@Nullable RegionSettingAddActivity regionSettingAdd);

  public abstract void setSettingProgramInfo(@Nullable SettingProgramInfoActivity settingProgramInfo);

  public abstract void setSettingSpecialWeather(@Nullable SettingSpecialWeatherActivity settingSpecialWeather);

  public abstract void setHelp(@Nullable HelpPageActivity help);

  public abstract void setText(@Nullable TextActivity text);

  /**
   * Getters return the field as last written, or null if no setter has run; reading never triggers
   * a rebind.
   */
  public MainActivity getHome() {
    return mHome;
  }

  public WebViewActivity getWeb() {
    return mWeb;
  }

  public TextActivity getText() {
    return mText;
  }

  public SettingActivity getSetting() {
    return mSetting;
  }

  public BroadcastActivity getBroadcast() {
    return mBroadcast;
  }

  public BroadcastDetailActivity getBroadcastDetail() {
    return mBroadcastDetail;
  }

  public SettingProgramInfoActivity getSettingProgramInfo() {
    return mSettingProgramInfo;
  }

  public SettingSpecialWeatherActivity getSettingSpecialWeather() {
    return mSettingSpecialWeather;
  }

  public SettingGetTextActivity getSettingGetText() {
    return mSettingGetText;
  }

  public RegionSettingAddActivity getRegionSettingAdd() {
    return mRegionSettingAdd;
  }

  public HelpPageActivity getHelp() {
    return mHelp;
  }

  /**
   * Convenience overload that uses the default binding component; attachToRoot has the usual
   * LayoutInflater meaning, adding the inflated toolbar to root when true.
   */
  @NonNull
  public static CustomToolbarNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomToolbarNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.custom_toolbar_normal and returns the binding ViewDataBinding creates for
    // it, typed as this class.
    return ViewDataBinding.<CustomToolbarNormalBinding>inflateInternal(inflater, R.layout.custom_toolbar_normal, root, attachToRoot, component);
  }

  @NonNull
  public static CustomToolbarNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomToolbarNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false the toolbar is returned detached, for the caller to
    // add to a view tree.
    return ViewDataBinding.<CustomToolbarNormalBinding>inflateInternal(inflater, R.layout.custom_toolbar_normal, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating; the view must come from
   * custom_toolbar_normal, since that layout id is what the lookup uses.
   */
  public static CustomToolbarNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomToolbarNormalBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomToolbarNormalBinding)bind(component, view, R.layout.custom_toolbar_normal);
  }
}

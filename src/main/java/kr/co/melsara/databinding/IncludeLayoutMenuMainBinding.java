/*
 * Declares the typed handle for the include_layout_menu_main layout: nine menu buttons, a logo
 * image and eleven menu row containers, all public and final, plus one bindable MainActivity
 * variable. The implementation fills the view fields through the constructor and supplies setHome,
 * which drives the click wiring. Static inflate and bind methods obtain an instance through
 * ViewDataBinding.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.home.MainActivity;

public abstract class IncludeLayoutMenuMainBinding extends ViewDataBinding {
  /**
   * Null until setHome runs; getHome returns this field directly.
   */
  @Bindable
  protected MainActivity mHome;

  /**
   * Buttons are only exposed here; the implementation attaches click listeners to the LinearLayout
   * rows, not to these.
   */
  public final Button btMenuBreakingAir;

  public final Button btMenuBreakingWeather;

  public final Button btMenuBroadcastWeather;

  public final Button btMenuInfoAir;

  public final Button btMenuNewsWeather;

  public final Button btMenuPredictionPicture;

  public final Button btMenuRaidar;

  public final Button btMenuSetting;

  public final Button btMenuSpecialWeather;

  public final ImageView ivMenuMelsaraLogo;

  /**
   * Eleven row containers, including the two Other rows that have no matching button field; each
   * row receives the shared click listener once home is set.
   */
  public final LinearLayout lLayoutMenuBreakingAir;

  public final LinearLayout lLayoutMenuBreakingWeather;

  public final LinearLayout lLayoutMenuBroadcastWeather;

  public final LinearLayout lLayoutMenuInfoAir;

  public final LinearLayout lLayoutMenuNewsWeather;

  public final LinearLayout lLayoutMenuOtherAirguardk;

  public final LinearLayout lLayoutMenuOtherMobileweb;

  public final LinearLayout lLayoutMenuPredictionPicture;

  public final LinearLayout lLayoutMenuRaidar;

  public final LinearLayout lLayoutMenuSetting;

  public final LinearLayout lLayoutMenuSpecialWeather;

  /**
   * Parameter order must match the argument order in the implementation's super call, since each
   * argument there is cast from a fixed bindings slot.
   */
  protected IncludeLayoutMenuMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btMenuBreakingAir, Button btMenuBreakingWeather,
      Button btMenuBroadcastWeather, Button btMenuInfoAir, Button btMenuNewsWeather,
      Button btMenuPredictionPicture, Button btMenuRaidar, Button btMenuSetting,
      Button btMenuSpecialWeather, ImageView ivMenuMelsaraLogo, LinearLayout lLayoutMenuBreakingAir,
      LinearLayout lLayoutMenuBreakingWeather, LinearLayout lLayoutMenuBroadcastWeather,
      LinearLayout lLayoutMenuInfoAir, LinearLayout lLayoutMenuNewsWeather,
      LinearLayout lLayoutMenuOtherAirguardk, LinearLayout lLayoutMenuOtherMobileweb,
      LinearLayout lLayoutMenuPredictionPicture, LinearLayout lLayoutMenuRaidar,
      LinearLayout lLayoutMenuSetting, LinearLayout lLayoutMenuSpecialWeather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btMenuBreakingAir = btMenuBreakingAir;
    this.btMenuBreakingWeather = btMenuBreakingWeather;
    this.btMenuBroadcastWeather = btMenuBroadcastWeather;
    this.btMenuInfoAir = btMenuInfoAir;
    this.btMenuNewsWeather = btMenuNewsWeather;
    this.btMenuPredictionPicture = btMenuPredictionPicture;
    this.btMenuRaidar = btMenuRaidar;
    this.btMenuSetting = btMenuSetting;
    this.btMenuSpecialWeather = btMenuSpecialWeather;
    this.ivMenuMelsaraLogo = ivMenuMelsaraLogo;
    this.lLayoutMenuBreakingAir = lLayoutMenuBreakingAir;
    this.lLayoutMenuBreakingWeather = lLayoutMenuBreakingWeather;
    this.lLayoutMenuBroadcastWeather = lLayoutMenuBroadcastWeather;
    this.lLayoutMenuInfoAir = lLayoutMenuInfoAir;
    this.lLayoutMenuNewsWeather = lLayoutMenuNewsWeather;
    this.lLayoutMenuOtherAirguardk = lLayoutMenuOtherAirguardk;
    this.lLayoutMenuOtherMobileweb = lLayoutMenuOtherMobileweb;
    this.lLayoutMenuPredictionPicture = lLayoutMenuPredictionPicture;
    this.lLayoutMenuRaidar = lLayoutMenuRaidar;
    this.lLayoutMenuSetting = lLayoutMenuSetting;
    this.lLayoutMenuSpecialWeather = lLayoutMenuSpecialWeather;
  }

  /**
   * The implementation stores the activity, raises a dirty bit and schedules a rebind that
   * reassigns every row's click listener.
   */
  public abstract void setHome(@Nullable MainActivity home);

  public MainActivity getHome() {
    return mHome;
  }

  /**
   * Inflates through the default binding component; with attachToRoot true the menu is added to
   * root.
   */
  @NonNull
  public static IncludeLayoutMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLayoutMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes R.layout.include_layout_menu_main so ViewDataBinding builds the binding for that
    // layout, typed as this class.
    return ViewDataBinding.<IncludeLayoutMenuMainBinding>inflateInternal(inflater, R.layout.include_layout_menu_main, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLayoutMenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLayoutMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the menu view is returned unattached.
    return ViewDataBinding.<IncludeLayoutMenuMainBinding>inflateInternal(inflater, R.layout.include_layout_menu_main, null, false, component);
  }

  /**
   * Binds an existing view tree instead of inflating; the view should be the root of
   * include_layout_menu_main.
   */
  public static IncludeLayoutMenuMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLayoutMenuMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create; the result is cast to this
    // class.
    return (IncludeLayoutMenuMainBinding)bind(component, view, R.layout.include_layout_menu_main);
  }
}

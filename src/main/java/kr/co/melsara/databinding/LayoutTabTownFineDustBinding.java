/*
 * Declares the typed view fields and the townFineDust variable for the town fine dust tab layout,
 * plus static inflate and bind factories keyed to R.layout.layout_tab_town_fine_dust. Six of the
 * fields are not views but bindings of an included item layout, three for the best list and three
 * for the worst list. The inner views of those items are reached through these nested bindings. A
 * concrete subclass created by the factories finds the views, passes them to the protected
 * constructor in a fixed order and implements setTownFineDust. getTownFineDust reads the same
 * protected field.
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
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.home.townfinedust.TownFineDustFragment;

public abstract class LayoutTabTownFineDustBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cLayoutTownfinedustBestworst;

  @NonNull
  public final FrameLayout flTownfinedustBestworstForecastStandard;

  @NonNull
  public final FrameLayout flTownfinedustBestworstUpdatedTime;

  /**
   * Each include field is its own IncludeLayoutTownfinedustBestworstItemBinding, so item views are
   * reached through it rather than as fields here. Item1 to Item3 are three separate includes of
   * the same item layout.
   */
  @NonNull
  public final IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstBestItem1;

  @NonNull
  public final IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstBestItem2;

  @NonNull
  public final IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstBestItem3;

  @NonNull
  public final IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstWorstItem1;

  @NonNull
  public final IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstWorstItem2;

  @NonNull
  public final IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstWorstItem3;

  @NonNull
  public final ImageView ivTownfinedustBestworstGradeBase;

  @NonNull
  public final LinearLayout lLayoutTownfinedustBestworstBest;

  @NonNull
  public final LinearLayout lLayoutTownfinedustBestworstWorst;

  @NonNull
  public final RelativeLayout rLayoutTownfinedustCity;

  @NonNull
  public final RelativeLayout rLayoutTownfinedustOaq;

  @NonNull
  public final RelativeLayout rLayoutTownfinedustState;

  /**
   * Neither toggle is tied to the variable in this class, so any listener or state change has to
   * be set on the field directly.
   */
  @NonNull
  public final ToggleButton tbTownfinedustOaq;

  @NonNull
  public final ToggleButton tbTownfinedustType;

  @NonNull
  public final TextView tvTownfinedustBestworstForecastStandard;

  @NonNull
  public final TextView tvTownfinedustBestworstRegionName;

  @NonNull
  public final TextView tvTownfinedustBestworstTitle;

  @NonNull
  public final TextView tvTownfinedustBestworstUpdatedTime;

  @NonNull
  public final TextView tvTownfinedustCity;

  @NonNull
  public final TextView tvTownfinedustState;

  /**
   * Protected so the subclass setter can assign it. It stays null until a fragment is set, and
   * getTownFineDust returns it as is.
   */
  @Bindable
  protected TownFineDustFragment mTownFineDust;

  /**
   * The subclass must pass the 23 views and include bindings in exactly this parameter order.
   * Swapping two of the same type, such as two of the best items, would compile but wire the wrong
   * view.
   */
  protected LayoutTabTownFineDustBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cLayoutTownfinedustBestworst,
      FrameLayout flTownfinedustBestworstForecastStandard,
      FrameLayout flTownfinedustBestworstUpdatedTime,
      IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstBestItem1,
      IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstBestItem2,
      IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstBestItem3,
      IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstWorstItem1,
      IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstWorstItem2,
      IncludeLayoutTownfinedustBestworstItemBinding includeTownfinedustBestworstWorstItem3,
      ImageView ivTownfinedustBestworstGradeBase, LinearLayout lLayoutTownfinedustBestworstBest,
      LinearLayout lLayoutTownfinedustBestworstWorst, RelativeLayout rLayoutTownfinedustCity,
      RelativeLayout rLayoutTownfinedustOaq, RelativeLayout rLayoutTownfinedustState,
      ToggleButton tbTownfinedustOaq, ToggleButton tbTownfinedustType,
      TextView tvTownfinedustBestworstForecastStandard,
      TextView tvTownfinedustBestworstRegionName, TextView tvTownfinedustBestworstTitle,
      TextView tvTownfinedustBestworstUpdatedTime, TextView tvTownfinedustCity,
      TextView tvTownfinedustState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cLayoutTownfinedustBestworst = cLayoutTownfinedustBestworst;
    this.flTownfinedustBestworstForecastStandard = flTownfinedustBestworstForecastStandard;
    this.flTownfinedustBestworstUpdatedTime = flTownfinedustBestworstUpdatedTime;
    this.includeTownfinedustBestworstBestItem1 = includeTownfinedustBestworstBestItem1;
    this.includeTownfinedustBestworstBestItem2 = includeTownfinedustBestworstBestItem2;
    this.includeTownfinedustBestworstBestItem3 = includeTownfinedustBestworstBestItem3;
    this.includeTownfinedustBestworstWorstItem1 = includeTownfinedustBestworstWorstItem1;
    this.includeTownfinedustBestworstWorstItem2 = includeTownfinedustBestworstWorstItem2;
    this.includeTownfinedustBestworstWorstItem3 = includeTownfinedustBestworstWorstItem3;
    this.ivTownfinedustBestworstGradeBase = ivTownfinedustBestworstGradeBase;
    this.lLayoutTownfinedustBestworstBest = lLayoutTownfinedustBestworstBest;
    this.lLayoutTownfinedustBestworstWorst = lLayoutTownfinedustBestworstWorst;
    this.rLayoutTownfinedustCity = rLayoutTownfinedustCity;
    this.rLayoutTownfinedustOaq = rLayoutTownfinedustOaq;
    this.rLayoutTownfinedustState = rLayoutTownfinedustState;
    this.tbTownfinedustOaq = tbTownfinedustOaq;
    this.tbTownfinedustType = tbTownfinedustType;
    this.tvTownfinedustBestworstForecastStandard = tvTownfinedustBestworstForecastStandard;
    this.tvTownfinedustBestworstRegionName = tvTownfinedustBestworstRegionName;
    this.tvTownfinedustBestworstTitle = tvTownfinedustBestworstTitle;
    this.tvTownfinedustBestworstUpdatedTime = tvTownfinedustBestworstUpdatedTime;
    this.tvTownfinedustCity = tvTownfinedustCity;
    this.tvTownfinedustState = tvTownfinedustState;
  }

  /**
   * Implemented by the concrete subclass; this class only declares it.
   */
  public abstract void setTownFineDust(@Nullable TownFineDustFragment TownFineDust);

  @Nullable
  public TownFineDustFragment getTownFineDust() {
    return mTownFineDust;
  }

  @NonNull
  public static LayoutTabTownFineDustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the global default component, possibly null, on to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTabTownFineDustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only if attachToRoot is true,
    // and returns the binding built for it.
    return ViewDataBinding.<LayoutTabTownFineDustBinding>inflateInternal(inflater, R.layout.layout_tab_town_fine_dust, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTabTownFineDustBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent by delegating to the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTabTownFineDustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is not attached anywhere, so the caller must
    // add it to a container.
    return ViewDataBinding.<LayoutTabTownFineDustBinding>inflateInternal(inflater, R.layout.layout_tab_town_fine_dust, null, false, component);
  }

  public static LayoutTabTownFineDustBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTabTownFineDustBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view of this layout. The cast assumes the view came from
    // layout_tab_town_fine_dust.
    return (LayoutTabTownFineDustBinding)bind(component, view, R.layout.layout_tab_town_fine_dust);
  }
}

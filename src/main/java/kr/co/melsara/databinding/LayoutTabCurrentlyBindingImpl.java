/*
 * Concrete binding for layout_tab_currently. A static table maps view ids to slots in an array of
 * 45. The public constructor has mapBindings walk the root view to fill that array, and the
 * private constructor then casts each slot into the matching superclass field. Shared state is one
 * long of dirty flags, guarded by this: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings reports whether it is nonzero, and executeBindings clears it without touching
 * any view. setCurrently and setVariable only record the fragment.
 */
package kr.co.melsara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;

public class LayoutTabCurrentlyBindingImpl extends LayoutTabCurrentlyBinding {

    /**
     * Null tells mapBindings there are no included layouts to bind as child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: mapBindings stores the view carrying each id at the paired index. For
     * example, R.id.cLayout_currently_weather_main goes to slot 5, which the private constructor
     * casts to ConstraintLayout. Slots 1 to 44 are filled this way and slot 0 is the root, so the
     * 45 passed to mapBindings must stay one more than the highest index here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_currently_weather_title, 1);
        sViewsWithIds.put(R.id.rLayout_currently_weather_overview, 2);
        sViewsWithIds.put(R.id.rLayout_currently_refresh, 3);
        sViewsWithIds.put(R.id.tv_currently_weather_date_time, 4);
        sViewsWithIds.put(R.id.cLayout_currently_weather_main, 5);
        sViewsWithIds.put(R.id.iv_currently_weather_ic, 6);
        sViewsWithIds.put(R.id.tv_currently_weather_name, 7);
        sViewsWithIds.put(R.id.tv_currently_weather_temp, 8);
        sViewsWithIds.put(R.id.tv_currently_weather_temp_unit, 9);
        sViewsWithIds.put(R.id.tv_currently_weather_sub, 10);
        sViewsWithIds.put(R.id.fLayout_weather_detail, 11);
        sViewsWithIds.put(R.id.lLayout_currently_weather_wind, 12);
        sViewsWithIds.put(R.id.iv_currently_weather_wind_ic, 13);
        sViewsWithIds.put(R.id.tv_currently_weather_windd, 14);
        sViewsWithIds.put(R.id.tv_currently_weather_winds, 15);
        sViewsWithIds.put(R.id.tv_currently_weather_winds_unit, 16);
        sViewsWithIds.put(R.id.lLayout_currently_weather_humi, 17);
        sViewsWithIds.put(R.id.iv_currently_weather_humi_ic, 18);
        sViewsWithIds.put(R.id.tv_currently_weather_humi_title, 19);
        sViewsWithIds.put(R.id.tv_currently_weather_humi, 20);
        sViewsWithIds.put(R.id.tv_currently_weather_humi_unit, 21);
        sViewsWithIds.put(R.id.lLayout_currently_weather_rain, 22);
        sViewsWithIds.put(R.id.iv_currently_weather_rain_ic, 23);
        sViewsWithIds.put(R.id.tv_currently_weather_rain_title, 24);
        sViewsWithIds.put(R.id.tv_currently_weather_rain, 25);
        sViewsWithIds.put(R.id.tv_currently_weather_rain_unit, 26);
        sViewsWithIds.put(R.id.iv_weather_ad, 27);
        sViewsWithIds.put(R.id.lLayout_currently_air_body, 28);
        sViewsWithIds.put(R.id.tv_currently_air_title, 29);
        sViewsWithIds.put(R.id.rLayout_currently_air_noti, 30);
        sViewsWithIds.put(R.id.tv_currently_air_date_time, 31);
        sViewsWithIds.put(R.id.lLayout_currently_air_layout, 32);
        sViewsWithIds.put(R.id.scl_currently_air_findust, 33);
        sViewsWithIds.put(R.id.tv_currently_air_pm10_title, 34);
        sViewsWithIds.put(R.id.tv_currently_air_pm10_level, 35);
        sViewsWithIds.put(R.id.tv_currently_air_pm10_value, 36);
        sViewsWithIds.put(R.id.scl_currently_air_ultrafindust, 37);
        sViewsWithIds.put(R.id.tv_currently_air_pm25_title, 38);
        sViewsWithIds.put(R.id.tv_currently_air_pm25_level, 39);
        sViewsWithIds.put(R.id.tv_currently_air_pm25_value, 40);
        sViewsWithIds.put(R.id.fLayout_currently_air_detail, 41);
        sViewsWithIds.put(R.id.fLayout_currently_air_forecast_standard, 42);
        sViewsWithIds.put(R.id.tv_currently_air_forecast_standard, 43);
        sViewsWithIds.put(R.id.rLayout_currently_air_none, 44);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings must finish before the private constructor runs, because the superclass fields
     * are final and need every view at construction time.
     */
    public LayoutTabCurrentlyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root LinearLayout, and every other cast takes the slot listed in
     * sViewsWithIds. For example, tv_currently_weather_title was put at 1, so bindings[1] fills
     * the tvCurrentlyWeatherTitle position near the end of the list. The 0 passed first means no
     * observable fields are tracked.
     */
    private LayoutTabCurrentlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[33]
            , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[37]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // The root is kept apart from the public fields. Its plain tag is cleared after
        // mapBindings has used it to locate slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag attaches this binding to the root view, so DataBindingUtil.getBinding on that
        // view can find it later.
        setRootTag(root);
        // Marks the binding dirty, so executeBindings runs once on a following frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes are synchronized because a rebind can be requested from any thread, while
        // executeBindings clears the flags on the UI thread.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executePendingBindings for later instead of binding at once.
        // Repeated calls made before it runs are coalesced into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag counts as pending, so this stays true from invalidateAll until
        // executeBindings resets the flags to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.currently, so generic callers know the variable
        // was not accepted. A null variable casts without error and clears the fragment.
        boolean variableSet = true;
        if (kr.co.melsara.BR.currently == variableId) {
            setCurrently((kr.co.melsara.home.currently.CurrentlyTabFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrently(@Nullable kr.co.melsara.home.currently.CurrentlyTabFragment Currently) {
        // Only stores the reference. Unlike invalidateAll, it neither sets a dirty bit nor
        // requests a rebind.
        this.mCurrently = Currently;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable field is
        // registered and no change can report a need to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock ends the pending state. No view property is assigned
        // here, so binding changes nothing on screen.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

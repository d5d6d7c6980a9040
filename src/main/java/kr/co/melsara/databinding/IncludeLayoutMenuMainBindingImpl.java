/*
 * Wires the main menu's rows to a MainActivity. The constructor maps 22 views, clears the tags on
 * the eleven rows and the root, and marks the binding dirty. Setting the activity through setHome
 * or setVariable raises a dirty bit and schedules a rebind. executeBindings then installs one
 * shared OnClickListenerImpl on all eleven rows, which forwards each tap to clickedMenu.
 * mDirtyFlags, guarded by synchronizing on this, carries the state between these calls.
 */
package kr.co.melsara.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.home.MainActivity;

public class IncludeLayoutMenuMainBindingImpl extends IncludeLayoutMenuMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 12 to 21; slots 0 to 11 hold the root and the eleven rows, whose tags
        // are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_menu_melsara_logo, 12);
        sViewsWithIds.put(R.id.bt_menu_special_weather, 13);
        sViewsWithIds.put(R.id.bt_menu_breaking_weather, 14);
        sViewsWithIds.put(R.id.bt_menu_news_weather, 15);
        sViewsWithIds.put(R.id.bt_menu_raidar, 16);
        sViewsWithIds.put(R.id.bt_menu_breaking_air, 17);
        sViewsWithIds.put(R.id.bt_menu_info_air, 18);
        sViewsWithIds.put(R.id.bt_menu_prediction_picture, 19);
        sViewsWithIds.put(R.id.bt_menu_broadcast_weather, 20);
        sViewsWithIds.put(R.id.bt_menu_setting, 21);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created lazily on the first rebind with a non-null home and reused afterward, so later
     * rebinds do not allocate another listener.
     */
    private OnClickListenerImpl mHomeClickListener;

    public IncludeLayoutMenuMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private IncludeLayoutMenuMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a fixed slot, e.g. bt_menu_breaking_air maps to 17, so bindings[17]
        // becomes btMenuBreakingAir, the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the tags on the rows and the root once the views are captured.
        this.lLayoutMenuBreakingAir.setTag(null);
        this.lLayoutMenuBreakingWeather.setTag(null);
        this.lLayoutMenuBroadcastWeather.setTag(null);
        this.lLayoutMenuInfoAir.setTag(null);
        this.lLayoutMenuNewsWeather.setTag(null);
        this.lLayoutMenuOtherAirguardk.setTag(null);
        this.lLayoutMenuOtherMobileweb.setTag(null);
        this.lLayoutMenuPredictionPicture.setTag(null);
        this.lLayoutMenuRaidar.setTag(null);
        this.lLayoutMenuSetting.setTag(null);
        this.lLayoutMenuSpecialWeather.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the invalidate-all bit; executeBindings tests the mask 0x3, and 0x2 &
                // 0x3 = 2 is nonzero, so every row listener is reassigned.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (kr.co.melsara.BR.home == variableId) {
            setHome((MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHome(@Nullable MainActivity Home) {
        // The field is written before the dirty bit, so the scheduled executeBindings reads the
        // new activity.
        this.mHome = Home;
        synchronized(this) {
            // Bit 0 (0x1) marks home as changed; the OR keeps any bit already pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that home changed, then requests the
        // rebind that applies it.
        notifyPropertyChanged(kr.co.melsara.BR.home);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are passed to the parent, so no observed field exists to report a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setHome arriving mid-rebind sets a
            // fresh bit and its own rebind request.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainActivity home = mHome;
        android.view.View.OnClickListener homeClickListenerAndroidViewViewOnClickListener = null;

        // Either bit 0 or bit 1 requires recomputing the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // When home is null the listener stays null, and the calls below pass null to each
            // row's setOnClickListener, clearing its click handling.
            if (home != null) {
                // read home
                homeClickListenerAndroidViewViewOnClickListener = (((mHomeClickListener == null) ? (mHomeClickListener = new OnClickListenerImpl()) : mHomeClickListener).setValue(home));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All eleven rows share one listener instance, so the clicked view is the only per-row
            // information forwarded to clickedMenu.
            this.lLayoutMenuBreakingAir.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuBreakingWeather.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuBroadcastWeather.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuInfoAir.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuNewsWeather.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuOtherAirguardk.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuOtherMobileweb.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuPredictionPicture.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuRaidar.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuSetting.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
            this.lLayoutMenuSpecialWeather.setOnClickListener(homeClickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MainActivity value;
        /**
         * Returns itself for a non-null activity and null otherwise, letting the caller assign the
         * result straight to a listener variable.
         */
        public OnClickListenerImpl setValue(MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view to MainActivity.clickedMenu; value is set by setValue before
            // the listener is installed.
            this.value.clickedMenu(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): home
        flag 1 (0x2L): null
    flag mapping end*/
}

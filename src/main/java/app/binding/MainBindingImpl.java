/*
 * Binds the main screen's drawer layout and passes MainActivity to two included bindings: the
 * toolbar and the menu layout. A ten-slot array is built from two include entries and a view id
 * table. The constructor casts it into fields, links both included bindings to this one and sets
 * the flags to 0x4. x, w and t each act on this binding and then on both included ones, so a
 * refresh, a pending check or a bind covers all three. When bit 0x2 or 0x4 is set, t passes the
 * activity to the menu through bindSetting and to the toolbar through bindMain.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.co.melsara.home.MainActivity;

public class MainBindingImpl extends MainBinding {

    public static final androidx.databinding.ViewDataBinding.c_2 includedLayouts;
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        // Ten slots in all: 0 is the drawer root, 1 a RelativeLayout holding the toolbar include,
        // 2 the scroll view holding the menu include, 3 and 4 the two included bindings, and 5 to
        // 9 the views with ids.
        includedLayouts = new androidx.databinding.ViewDataBinding.c_2(10);
        includedLayouts.a(1, new String[] {"custom_toolbar_normal"}, new int[] {3}, new int[] {kr.co.melsara.R.layout.custom_toolbar_normal});
        includedLayouts.a(2, new String[] {"include_layout_menu_main"}, new int[] {4}, new int[] {kr.co.melsara.R.layout.include_layout_menu_main});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(kr.co.melsara.R.id.ib_small_logo, 5);
        viewsWithIds.put(kr.co.melsara.R.id.viewPager, 6);
        viewsWithIds.put(kr.co.melsara.R.id.tablayout, 7);
        viewsWithIds.put(kr.co.melsara.R.id.adlib, 8);
        viewsWithIds.put(kr.co.melsara.R.id.rsv_main_region, 9);
    }
    /**
     * The binding of the include_layout_menu_main include, read from slot 4; unlike toolbar, it is
     * declared here rather than in MainBinding.
     */
    public final app.binding.ActivityMainBinding mboundView01;

    public MainBindingImpl(androidx.databinding.b_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.A(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }
    private MainBindingImpl(androidx.databinding.b_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.mocoplex.adlib.AdlibAdViewContainer) bindings[8]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (kr.co.melsara.home.sub.RegionSettingView) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (app.binding.ActivityToolbarBinding) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        ((android.widget.RelativeLayout) bindings[1]).setTag(null);
        this.mboundView01 = (app.binding.ActivityMainBinding) bindings[4];
        // register this binding as the container of the included menu binding
        if (this.mboundView01 != null) {
            this.mboundView01.n0 = this;
        }
        this.scrollView.setTag(null);
        this.drawerLayout.setTag(null);
        // register this binding as the container of the included toolbar binding
        ViewDataBinding includedToolbar = this.toolbar;
        if (includedToolbar != null) {
            includedToolbar.n0 = this;
        }
        root.setTag(kr.co.melsara.R.id.dataBinding, this);
        // Leaves the flags at 0x4 and also invalidates both included bindings.
        x();
    }

    @Override
    public void x() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        toolbar.x();
        // The menu binding is invalidated as well, so a full refresh reaches both includes.
        mboundView01.x();
        C();
    }

    @Override
    public boolean w() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks the toolbar first and then the menu; the first true answer ends the check.
        if (toolbar.w()) {
            return true;
        }
        if (mboundView01.w()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(MainActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        o(6);
        C();
    }

    @Override
    public void t() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainActivity activity = this.mActivity;
        // Example: setActivity leaves the flags at 0x2, and 0x2 & 0x6 = 0x2, so the menu and then
        // the toolbar receive the activity. The menu is always bound before the toolbar.
        if ((dirtyFlags & 0x6L) != 0) {
            mboundView01.bindSetting(activity);
            toolbar.bindMain(activity);
        }
        // u runs on both included bindings whether or not the activity was passed above.
        toolbar.u();
        mboundView01.u();
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

/*
 * Holds the main screen's view references, including a nested toolbar binding, and the
 * MainActivity variable that MainBindingImpl passes to its included layouts. The view fields are
 * final and are assigned once in the constructor; only mActivity can change afterwards.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MainBinding extends ViewDataBinding {

    // views
    public final com.mocoplex.adlib.AdlibAdViewContainer adView;
    public final android.widget.ScrollView scrollView;
    public final android.widget.ImageButton smallLogoButton;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final kr.co.melsara.home.sub.RegionSettingView regionSetting;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final app.binding.ActivityToolbarBinding toolbar;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    // variables
    public kr.co.melsara.home.MainActivity mActivity;

    /**
     * The subclass casts array slots into these parameters in this exact order, and the local
     * field count goes to ViewDataBinding unchanged.
     */
    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.mocoplex.adlib.AdlibAdViewContainer adView
        , android.widget.ScrollView scrollView
        , android.widget.ImageButton smallLogoButton
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , kr.co.melsara.home.sub.RegionSettingView regionSetting
        , com.google.android.material.tabs.TabLayout tabLayout
        , app.binding.ActivityToolbarBinding toolbar
        , androidx.viewpager2.widget.ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.scrollView = scrollView;
        this.smallLogoButton = smallLogoButton;
        this.drawerLayout = drawerLayout;
        this.regionSetting = regionSetting;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * MainBindingImpl stores the activity and marks bit 0x2, so that both the toolbar and the menu
     * binding receive it on the next pass.
     */
    public abstract void setActivity(kr.co.melsara.home.MainActivity Activity);
}

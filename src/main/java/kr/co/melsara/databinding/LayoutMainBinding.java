/*
 * Declares the typed views and the MainActivity variable for layout_main. These include an ad
 * container, a DrawerLayout, a ScrollView, a TabLayout, a NoSwipeViewPager, a RegionSettingView
 * and the included toolbar binding. A subclass supplies them through the protected constructor and
 * implements setHome. All the static inflate and bind overloads resolve to R.layout.layout_main,
 * so callers get a binding without naming the layout.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;

@SuppressWarnings("unused")
public abstract class LayoutMainBinding extends ViewDataBinding {
    @NonNull
    public final com.mocoplex.adlib.AdlibAdViewContainer adlib;
    @NonNull
    public final android.widget.ScrollView drawer;
    @NonNull
    public final android.widget.ImageButton ibSmallLogo;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout menu;
    @NonNull
    public final kr.co.melsara.home.sub.RegionSettingView rsvMainRegion;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tablayout;
    @NonNull
    public final kr.co.melsara.databinding.CustomToolbarNormalBinding toolbarLayout;
    @NonNull
    public final kr.co.melsara.common.NoSwipeViewPager viewPager;
    /**
     * getHome returns this field as it is; it stays null until a subclass assigns it.
     */
    @Bindable
    protected kr.co.melsara.home.MainActivity mHome;

    protected LayoutMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.mocoplex.adlib.AdlibAdViewContainer adlib
        , android.widget.ScrollView drawer
        , android.widget.ImageButton ibSmallLogo
        , androidx.drawerlayout.widget.DrawerLayout menu
        , kr.co.melsara.home.sub.RegionSettingView rsvMainRegion
        , com.google.android.material.tabs.TabLayout tablayout
        , kr.co.melsara.databinding.CustomToolbarNormalBinding toolbarLayout
        , kr.co.melsara.common.NoSwipeViewPager viewPager
    ) {
        // The local field count goes to ViewDataBinding unchanged; the eight views follow in a
        // fixed order that a subclass must match.
        super(_bindingComponent, _root, _localFieldCount);
        this.adlib = adlib;
        this.drawer = drawer;
        this.ibSmallLogo = ibSmallLogo;
        this.menu = menu;
        this.rsvMainRegion = rsvMainRegion;
        this.tablayout = tablayout;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }
    public abstract void setHome(@Nullable kr.co.melsara.home.MainActivity Home);
    @Nullable
    public kr.co.melsara.home.MainActivity getHome() {
        return mHome;
    }

    @NonNull
    public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, then inflates into root, attaching only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutMainBinding>inflateInternal(inflater, R.layout.layout_main, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Leads to the overload below, which inflates with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutMainBinding>inflateInternal(inflater, R.layout.layout_main, null, false, component);
    }
    public static LayoutMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view of layout_main instead of inflating, and casts the returned
        // binding to this type.
        return (LayoutMainBinding)bind(component, view, R.layout.layout_main);
    }
}

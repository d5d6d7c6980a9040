/*
 * Abstract binding for the shared toolbar layout. It keeps the toolbar, its title container, its
 * icon and its title text as public fields. It declares one bind method per activity type that
 * shows this toolbar, and a screen calls the method that matches its own activity class. What each
 * call does is left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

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

public abstract class ActivityToolbarBinding extends ViewDataBinding {
    public final RelativeLayout rlToolbarTitle;

    public final Toolbar toolbar;

    public final ImageView ivToolbarIcon;

    public final TextView tvToolbarTitle;

    /**
     * The views arrive already resolved from the layout; the constructor only stores them, after
     * the base class is set up.
     */
    public ActivityToolbarBinding(Object bindingComponent, View root, int localFieldCount,
                                  RelativeLayout rlToolbarTitle, Toolbar toolbar, ImageView ivToolbarIcon,
                                  TextView tvToolbarTitle)
    {
        super(bindingComponent, root, localFieldCount);

        this.rlToolbarTitle = rlToolbarTitle;
        this.toolbar = toolbar;
        this.ivToolbarIcon = ivToolbarIcon;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    /**
     * Each bind method takes one specific activity type. A new screen that uses this toolbar
     * therefore needs a new abstract method here and an override in every subclass.
     */
    public abstract void bindText(TextActivity text);

    public abstract void bindMain(MainActivity main);

    public abstract void bindRegionSettingAdd(RegionSettingAddActivity settingAdd);

    public abstract void bindBroadcast(BroadcastActivity broadcast);

    public abstract void bindBroadcastDetail(BroadcastDetailActivity broadcastDetail);

    public abstract void bindSetting(SettingActivity setting);

    public abstract void bindSettingGetText(SettingGetTextActivity settingGetText);

    public abstract void bindSettingProgramInfo(SettingProgramInfoActivity settingProgramInfo);

    public abstract void bindSettingSpecialWeather(SettingSpecialWeatherActivity settingSpecialWeather);

    public abstract void bindHelpPage(HelpPageActivity helpPage);

    public abstract void bindWebView(WebViewActivity webView);
}

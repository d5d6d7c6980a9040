/*
 * Declares the program info screen's two row layouts, title text and toolbar binding, plus the
 * SettingProgramInfoActivity variable, whose setter is left to a subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingProgramInfoBinding extends ViewDataBinding {

    // views
    public final android.widget.RelativeLayout firstLayout;
    public final android.widget.RelativeLayout secondLayout;
    public final kr.co.melsara.databinding.CustomToolbarNormalBinding toolbar;
    public final android.widget.TextView titleText;
    // variables
    public kr.co.melsara.menu.setting.SettingProgramInfoActivity mActivity;

    /**
     * The views are stored once in final fields; callers must pass them in this order, and the
     * local field count goes to ViewDataBinding unchanged.
     */
    public SettingProgramInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout firstLayout
        , android.widget.RelativeLayout secondLayout
        , kr.co.melsara.databinding.CustomToolbarNormalBinding toolbar
        , android.widget.TextView titleText
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * Declared abstract, so a concrete binding must decide how the activity is stored and when the
     * views are rebound.
     */
    public abstract void setActivity(kr.co.melsara.menu.setting.SettingProgramInfoActivity Activity);
}

/*
 * Declares the text screen's content view, its toolbar binding and a SettingGetTextActivity
 * variable, and leaves setActivity to a subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingGetTextBinding extends ViewDataBinding {

    // views
    public final kr.co.melsara.common.CharacterWrapTextView content;
    public final app.binding.ActivityToolbarBinding toolbar;
    // variables
    public kr.co.melsara.menu.setting.SettingGetTextActivity mActivity;

    /**
     * Takes the toolbar before the content view, the reverse of the field order; the subclass
     * passes slot 1 and then slot 2 to match.
     */
    public SettingGetTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.binding.ActivityToolbarBinding toolbar
        , kr.co.melsara.common.CharacterWrapTextView content
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(kr.co.melsara.menu.setting.SettingGetTextActivity Activity);
}

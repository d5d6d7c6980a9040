/*
 * Gives typed handles for layout_get_text: the included custom_toolbar_normal binding and a
 * CharacterWrapTextView for the content, plus a bindable SettingGetTextActivity variable. Static
 * inflate and bind methods create or attach the concrete binding registered for this layout id.
 * Subclasses implement setSettingGetText and share mSettingGetText, which getSettingGetText reads
 * back.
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
import kr.co.melsara.common.CharacterWrapTextView;
import kr.co.melsara.menu.setting.SettingGetTextActivity;

public abstract class LayoutGetTextBinding extends ViewDataBinding {
    @NonNull
    public final CustomToolbarNormalBinding toolbarLayout;
    @NonNull
    public final CharacterWrapTextView tvContent;

    /**
     * Written by the subclass setter; null until setSettingGetText is called.
     */
    @Bindable
    protected SettingGetTextActivity mSettingGetText;

    /**
     * Only stores the handles; the subclass locates them and must pass them in this order.
     */
    protected LayoutGetTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   CustomToolbarNormalBinding toolbarLayout, CharacterWrapTextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.tvContent = tvContent;
    }
    public abstract void setSettingGetText(@Nullable SettingGetTextActivity settingGetText);

    @Nullable
    public SettingGetTextActivity getSettingGetText() {
        return mSettingGetText;
    }

    @NonNull
    public static LayoutGetTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutGetTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; the cast relies on the
        // binding registered for layout_get_text.
        return (LayoutGetTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_get_text, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutGetTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutGetTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the root carries no container layout parameters.
        return (LayoutGetTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_get_text, null , false, component);
    }

    public static LayoutGetTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGetTextBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view already inflated from layout_get_text instead of inflating a new one.
        return (LayoutGetTextBinding)bind(component, view, R.layout.layout_get_text);
    }
}

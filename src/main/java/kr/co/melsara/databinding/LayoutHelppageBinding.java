/*
 * Declares the typed view fields and the HelpPageActivity variable for layout_helppage, and offers
 * static factories that inflate or attach that layout. Subclasses fill the fields through the
 * protected constructor and implement setHelp. Every inflate and bind overload ends in a library
 * call with R.layout.layout_helppage, so the layout id is fixed here.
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
public abstract class LayoutHelppageBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cLayoutHelppage;
    @NonNull
    public final android.widget.FrameLayout fLayoutHelppageConfirm;
    @NonNull
    public final kr.co.melsara.databinding.CustomToolbarNormalBinding toolbarLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager vpHelppage;
    @Bindable
    protected kr.co.melsara.menu.setting.HelpPageActivity mHelp;

    /**
     * _localFieldCount passes straight to ViewDataBinding and tells it how many observed local
     * fields a subclass tracks; the view arguments become the final public fields unchanged.
     */
    protected LayoutHelppageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout cLayoutHelppage
        , android.widget.FrameLayout fLayoutHelppageConfirm
        , kr.co.melsara.databinding.CustomToolbarNormalBinding toolbarLayout
        , androidx.viewpager.widget.ViewPager vpHelppage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cLayoutHelppage = cLayoutHelppage;
        this.fLayoutHelppageConfirm = fLayoutHelppageConfirm;
        this.toolbarLayout = toolbarLayout;
        this.vpHelppage = vpHelppage;
    }
    /**
     * The implementation in this package stores the activity, sets its dirty bit and requests a
     * rebind; getHelp returns only the stored reference.
     */
    public abstract void setHelp(@Nullable kr.co.melsara.menu.setting.HelpPageActivity Help);
    @Nullable
    public kr.co.melsara.menu.setting.HelpPageActivity getHelp() {
        return mHelp;
    }

    @NonNull
    public static LayoutHelppageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, so callers without a DataBindingComponent can use this
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutHelppageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutHelppageBinding>inflateInternal(inflater, R.layout.layout_helppage, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutHelppageBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the overload below, which inflates with a null parent and attachToRoot
        // false, leaving the root detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutHelppageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutHelppageBinding>inflateInternal(inflater, R.layout.layout_helppage, null, false, component);
    }
    public static LayoutHelppageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutHelppageBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view already inflated from this layout rather than inflating a
        // new one, and casts the result to this type.
        return (LayoutHelppageBinding)bind(component, view, R.layout.layout_helppage);
    }
}

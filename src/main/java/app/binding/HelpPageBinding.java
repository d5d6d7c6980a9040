/*
 * Declares the help page layout's view fields, a nested toolbar binding and an activity variable;
 * the views are set once in the constructor, and setActivity is left to a subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HelpPageBinding extends ViewDataBinding {

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final android.widget.FrameLayout frameLayout;
    public final app.binding.ActivityToolbarBinding toolbar;
    public final androidx.viewpager.widget.ViewPager viewPager;
    // variables
    public kr.co.melsara.menu.setting.HelpPageActivity mActivity;

    /**
     * Stores each view exactly as given; the subclass supplies them in this parameter order and
     * passes the local field count straight to ViewDataBinding.
     */
    public HelpPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , android.widget.FrameLayout frameLayout
        , app.binding.ActivityToolbarBinding toolbar
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * HelpPageBindingImpl stores the value in mActivity and marks bit 0x2 dirty, so the toolbar
     * receives it on the next pass.
     */
    public abstract void setActivity(kr.co.melsara.menu.setting.HelpPageActivity Activity);
}

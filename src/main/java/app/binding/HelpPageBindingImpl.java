/*
 * Fills the help page binding's view fields from a five-slot array and passes the activity to the
 * included toolbar binding. The constructor casts the slots into fields, links the toolbar to this
 * binding and sets the dirty bits to 0x4. setActivity adds bit 0x2. When either bit is present, t
 * hands the activity to the toolbar through bindHelpPage and then calls the toolbar's u.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.co.melsara.menu.setting.HelpPageActivity;

public class HelpPageBindingImpl extends HelpPageBinding {

    public static final androidx.databinding.ViewDataBinding.c_2 includedLayouts;
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.c_2(5);
        // Slot 0, the root LinearLayout, holds the include, and slot 1 is where the toolbar
        // binding from custom_toolbar_normal is read.
        includedLayouts.a(0, new String[] {"custom_toolbar_normal"}, new int[] {1}, new int[] {kr.co.melsara.R.layout.custom_toolbar_normal});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(kr.co.melsara.R.id.vp_helppage, 2);
        viewsWithIds.put(kr.co.melsara.R.id.cLayout_helppage, 3);
        viewsWithIds.put(kr.co.melsara.R.id.fLayout_helppage_confirm, 4);
    }

    public HelpPageBindingImpl(androidx.databinding.b_2 bindingComponent, View root) {
        // Five slots are enough because the highest index used is 4, the confirm frame layout.
        this(bindingComponent, root, ViewDataBinding.A(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private HelpPageBindingImpl(androidx.databinding.b_2 bindingComponent, View root, Object[] bindings) {
        // The base constructor's order is constraint layout (slot 3), frame layout (4), toolbar
        // (1), view pager (2).
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (app.binding.ActivityToolbarBinding) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // register this binding as the container of the included toolbar binding
        ViewDataBinding includedToolbar = this.toolbar;
        if (includedToolbar != null) {
            includedToolbar.n0 = this;
        }
        root.setTag(kr.co.melsara.R.id.dataBinding, this);
        // Replaces the all-ones value left by the field initializer with 0x4.
        x();
    }

    @Override
    public void x() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        toolbar.x();
        C();
    }

    @Override
    public boolean w() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.w()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(HelpPageActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        o(5);
        C();
    }

    @Override
    public void t() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HelpPageActivity activity = this.mActivity;
        if ((dirtyFlags & 0x6L) != 0) {
            toolbar.bindHelpPage(activity);
        }
        toolbar.u();
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

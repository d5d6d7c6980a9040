/*
 * Binds the text screen's three-slot layout and passes SettingGetTextActivity to the included
 * toolbar binding. The constructor casts the slots into fields, links the toolbar to this binding
 * and sets the flags to 0x4 through x. setActivity adds bit 0x2. When bit 0x2 or 0x4 was set, t
 * clears the flags and calls bindSettingGetText on the toolbar, then calls the toolbar's u.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.co.melsara.menu.setting.SettingGetTextActivity;

public class SettingGetTextBindingImpl extends SettingGetTextBinding {

    public static final androidx.databinding.ViewDataBinding.c_2 includedLayouts;
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.c_2(3);
        // Slot 0 is the root LinearLayout containing the include; slot 1 gets the toolbar binding
        // and slot 2 the content text view.
        includedLayouts.a(0, new String[] {"custom_toolbar_normal"}, new int[] {1}, new int[] {kr.co.melsara.R.layout.custom_toolbar_normal});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(kr.co.melsara.R.id.tv_content, 2);
    }

    public SettingGetTextBindingImpl(androidx.databinding.b_2 bindingComponent, View root) {
        // Three slots, matching indices 0 to 2.
        this(bindingComponent, root, ViewDataBinding.A(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private SettingGetTextBindingImpl(androidx.databinding.b_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (app.binding.ActivityToolbarBinding) bindings[1]
            , (kr.co.melsara.common.CharacterWrapTextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // register this binding as the container of the included toolbar binding
        ViewDataBinding includedToolbar = this.toolbar;
        if (includedToolbar != null) {
            includedToolbar.n0 = this;
        }
        root.setTag(kr.co.melsara.R.id.dataBinding, this);
        // Replaces the all-ones value left by the field initializer with 0x4, once the views are
        // stored.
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
    public void setActivity(SettingGetTextActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        o(10);
        C();
    }

    @Override
    public void t() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingGetTextActivity activity = this.mActivity;
        if ((dirtyFlags & 0x6L) != 0) {
            toolbar.bindSettingGetText(activity);
        }
        toolbar.u();
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

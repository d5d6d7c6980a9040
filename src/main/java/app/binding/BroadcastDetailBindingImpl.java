/*
 * Binds the broadcast detail screen's views to fields and passes the activity on to an included
 * toolbar binding. The static tables give each view a slot in the Object[] that the constructor
 * receives. The constructor casts those slots into the base class fields, links the toolbar
 * binding to this one and resets the dirty state. setActivity marks bit 0x2 dirty. Later, t clears
 * the flags and, if bit 0x2 or 0x4 was set, passes the activity to the toolbar before calling the
 * toolbar's u. Both x and w act on this binding and then on the toolbar.
 */
package app.binding;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.menu.broadcast.BroadcastDetailActivity;

public class BroadcastDetailBindingImpl extends BroadcastDetailBaseBinding {

    public static final androidx.databinding.ViewDataBinding.c_2 includedLayouts;
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.c_2(7);
        // Slot 0 is the root LinearLayout that holds the include, and slot 1 is paired with the
        // custom_toolbar_normal layout; the private constructor reads slot 1 as the toolbar
        // binding.
        includedLayouts.a(0, new String[] {"custom_toolbar_normal"}, new int[] {1}, new int[] {kr.co.melsara.R.layout.custom_toolbar_normal});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(kr.co.melsara.R.id.tv_type_date, 2);
        viewsWithIds.put(kr.co.melsara.R.id.tv_title, 3);
        viewsWithIds.put(kr.co.melsara.R.id.video, 4);
        viewsWithIds.put(kr.co.melsara.R.id.progressBar, 5);
        viewsWithIds.put(kr.co.melsara.R.id.tv_content, 6);
    }

    public BroadcastDetailBindingImpl(androidx.databinding.b_2 bindingComponent, View root) {
        // The 7 passed here must cover the highest slot the private constructor reads, which is 6
        // (the content text view).
        this(bindingComponent, root, ViewDataBinding.A(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private BroadcastDetailBindingImpl(androidx.databinding.b_2 bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the base constructor's order: progress bar (slot 5), toolbar
        // (1), content (6), title (3), type/date (2), video (4); the literal 1 is the local field
        // count.
        super(bindingComponent, root, 1
            , (ContentLoadingProgressBar) bindings[5]
            , (app.binding.ActivityToolbarBinding) bindings[1]
            , (kr.co.melsara.common.CharacterWrapTextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.VideoView) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // register this binding as the container of the included toolbar binding
        ViewDataBinding includedToolbar = this.toolbar;
        if (includedToolbar != null) {
            includedToolbar.n0 = this;
        }
        // Stores this binding on the root view under the R.id.dataBinding key, so it can be looked
        // up from that view later.
        root.setTag(kr.co.melsara.R.id.dataBinding, this);
        // The field initializer below runs right after the super call and sets every bit, so this
        // call is what leaves the flags at 0x4 when construction ends.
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
    public void setActivity(BroadcastDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        o(2);
        C();
    }

    @Override
    public void t() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BroadcastDetailActivity activity = this.mActivity;
        if ((dirtyFlags & 0x6L) != 0) {
            toolbar.bindBroadcastDetail(activity);
        }
        toolbar.u();
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the program information settings screen, wiring two RelativeLayouts and an included
 * custom_toolbar_normal binding to a SettingProgramInfoActivity. setActivity stores the activity
 * and sets dirty bit 0x2. invalidateAll sets bit 0x4 and invalidates the toolbar. When either bit
 * is set, executeBindings, reached through requestRebind, attaches one shared ClickListener to
 * both layouts and hands the activity to the toolbar. hasPendingBindings reports pending work in
 * either this binding or the toolbar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.menu.setting.SettingProgramInfoActivity;

public class SettingProgramInfoBindingImpl extends SettingProgramInfoBinding {

    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray viewsWithIds;
    public ClickListener clickListener;

    static {
        // Slot 3 of the six is filled with the inflated custom_toolbar_normal binding, which the
        // constructor casts to CustomToolbarNormalBinding.
        includes.setIncludes(/* int startIndex */ 0,
                        /* String[] include names */ new String[]{"custom_toolbar_normal"},
                        /* int[] include indexes */ new int[]{3},
                        /* int[] include layout res IDs */ new int[]{
                                R.layout.custom_toolbar_normal});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_current_ver, 4);
        viewsWithIds.put(R.id.tv_other_service, 5);
    }

    public SettingProgramInfoBindingImpl(DataBindingComponent bc, View root) {
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 6, includes, viewsWithIds));
    }

    private SettingProgramInfoBindingImpl(DataBindingComponent bc, View root, Object[] bindings) {
        super(bc, root, 1,
                (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[1],
                (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5]);

        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // link the included toolbar binding back to this binding
        if (this.toolbar != null) {
            // Routes the toolbar's rebind requests through this binding, so they are run by the
            // executeBindingsOn call below.
            setContainedBinding(this.toolbar);
        }

        root.setTag(R.id.dataBinding, this);
        invalidateAll();

    }

    @Override
    public void executeBindings() {
        long dirtyFlags = -1L;
        // Taking and zeroing the flags in one locked step means a setActivity call after this
        // point sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ClickListener mClickListener = null;
        SettingProgramInfoActivity activity = mActivity;
        // 6 is 0x2 | 0x4, so either a new activity or a full invalidation rebuilds the listener
        // wiring.
        if (((dirtyFlags & 6L) != 0)) {
            if (activity != null) {
                mClickListener = this.clickListener;
                // The listener is created once and reused; later passes only repoint its activity.
                if (mClickListener == null) {
                    mClickListener = new ClickListener();
                    this.clickListener = mClickListener;
                }
                mClickListener.activity = activity;
            }
        }
        // With a null activity the listener stays null and both layouts get null. A listener is
        // attached only with a non-null activity, so onClick never sees null from this path.
        if (((dirtyFlags & 6L) != 0)) {
            this.firstLayout.setOnClickListener(mClickListener);
            this.secondLayout.setOnClickListener(mClickListener);
            this.toolbar.setSettingProgramInfo(activity);
        }
        // Runs on every pass, even when this binding has no bits set, so pending toolbar changes
        // are flushed.
        executeBindingsOn(this.toolbar);
    }

    // Listener Stub Implementations
    public static class ClickListener implements View.OnClickListener {
        public SettingProgramInfoActivity activity;

        @Override
        public void onClick(View arg0) {
            // Passes the tapped View object itself, not its id.
            this.activity.clickedView(arg0);
        }
    }

    public long dirtyFlags = -1;

    @Override
    public void setActivity(SettingProgramInfoActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.settingProgramInfo);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops a pending 0x2. executeBindings reads mActivity directly, so the
            // activity is still bound.
            dirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

}

/*
 * Binds layout_main and passes one MainActivity into two included bindings. The root DrawerLayout
 * holds a RelativeLayout with the included custom_toolbar_normal and a ScrollView with the
 * included include_layout_menu_main. setHome stores the activity, sets bit 0x2 and requests a
 * rebind. executeBindings takes and clears mDirtyFlags under the lock and forwards the activity
 * when bit 0x2 or 0x4 is set. It then runs the toolbar's and the menu's pending bindings, in that
 * order. invalidateAll, hasPendingBindings and setLifecycleOwner each cover both included
 * bindings.
 */
package kr.co.melsara.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;

public class LayoutMainBindingImpl extends LayoutMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots. The toolbar include sits in slot 1, the RelativeLayout, and lands in slot 3.
        // The menu include sits in slot 2, the ScrollView, and lands in slot 4. The id lookups
        // fill slots 5 to 9, and slot 0 is the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"custom_toolbar_normal"},
            new int[] {3},
            new int[] {R.layout.custom_toolbar_normal});
        sIncludes.setIncludes(2, 
            new String[] {"include_layout_menu_main"},
            new int[] {4},
            new int[] {R.layout.include_layout_menu_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_small_logo, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.tablayout, 7);
        sViewsWithIds.put(R.id.adlib, 8);
        sViewsWithIds.put(R.id.rsv_main_region, 9);
    }
    // 0x1: toolbarLayout changed, 0x2: home changed, 0x4: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout boundView1;
    /**
     * The menu binding is held privately and is not observed as a local field, so only the
     * toolbar's changes reach onFieldChange.
     */
    @NonNull
    private final kr.co.melsara.databinding.IncludeLayoutMenuMainBinding boundView2;

    public LayoutMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes the public menu field and slot 2 becomes drawer; the argument
        // order follows the base constructor, not the slot numbers.
        super(bindingComponent, root, 1
            , (com.mocoplex.adlib.AdlibAdViewContainer) bindings[8]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (kr.co.melsara.home.sub.RegionSettingView) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[3]
            , (kr.co.melsara.common.NoSwipeViewPager) bindings[6]
            );
        this.drawer.setTag(null);
        this.boundView1 = (android.widget.RelativeLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (kr.co.melsara.databinding.IncludeLayoutMenuMainBinding) bindings[4];
        // Both included bindings are registered as contained: this one here and the toolbar just
        // below.
        setContainedBinding(this.boundView2);
        this.menu.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbarLayout.invalidateAll();
        // Both children are invalidated, so a full rebind reaches the menu as well as the toolbar.
        boundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        // Checked after the toolbar; pending work in either child makes this return true.
        if (boundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (kr.co.melsara.BR.home == variableId) {
            setHome((kr.co.melsara.home.MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHome(@Nullable kr.co.melsara.home.MainActivity Home) {
        this.mHome = Home;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.home);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        boundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((kr.co.melsara.databinding.CustomToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(kr.co.melsara.databinding.CustomToolbarNormalBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.melsara.home.MainActivity Home = mHome;
        // 0x6 keeps the home bit and the full-rebind bit. For example, flags of 0x3 after setHome
        // plus a toolbar change give 0x3 & 0x6 = 0x2, so both children receive the activity.
        if ((dirtyFlags & 0x6L) != 0) {

            this.boundView2.setHome(Home);
            this.toolbarLayout.setHome(Home);
        }
        executeBindingsOn(toolbarLayout);
        // Runs after the toolbar's pass whether or not the activity was forwarded.
        executeBindingsOn(boundView2);
    }
}

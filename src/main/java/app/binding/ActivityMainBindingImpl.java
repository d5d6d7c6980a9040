/*
 * Concrete binding for the main menu layout. The constructor maps the inflated tree into a 22-slot
 * array, hands the rows to the base class, registers itself on the root and marks everything
 * dirty. setActivity and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the instance lock and, when either bit
 * is set, attaches one shared MenuClickHandler to every row. A tap on any row then reaches the
 * bound activity's clickedMenu with the tapped view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.home.MainActivity;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    /**
     * Maps each resource id to its slot in the bindings array; these views take slots 12 to 21.
     * Slots 0 to 11 hold the root layout and the eleven rows, which are not listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_menu_melsara_logo, 12);
        sViewsWithIds.put(R.id.bt_menu_special_weather, 13);
        sViewsWithIds.put(R.id.bt_menu_breaking_weather, 14);
        sViewsWithIds.put(R.id.bt_menu_news_weather, 15);
        sViewsWithIds.put(R.id.bt_menu_raidar, 16);
        sViewsWithIds.put(R.id.bt_menu_breaking_air, 17);
        sViewsWithIds.put(R.id.bt_menu_info_air, 18);
        sViewsWithIds.put(R.id.bt_menu_prediction_picture, 19);
        sViewsWithIds.put(R.id.bt_menu_broadcast_weather, 20);
        sViewsWithIds.put(R.id.bt_menu_setting, 21);
    }
    /**
     * Cached listener reused across rebinds, so each row keeps the same handler object. It is
     * created on the first rebind that has a non-null activity.
     */
    public MenuClickHandler mClickHandler;
    /**
     * Bit 0x1 marks a new activity and bit 0x2 a full invalidation. The starting value -1 has
     * every bit set, so a rebind is pending even before the constructor's invalidateAll narrows it
     * to 0x2.
     */
    public long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 22 slots are the root, the eleven rows and the ten id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots don't follow row order: llMenuItem1 comes from slot 5 and llMenuItem11
        // from slot 1, so reordering the layout means updating these casts.
        super(bindingComponent, root, 0, (Button) bindings[17], (Button) bindings[14], (Button) bindings[20],
                (Button) bindings[18], (Button) bindings[15], (Button) bindings[19], (Button) bindings[16],
                (Button) bindings[21], (Button) bindings[13], (ImageView) bindings[12], (LinearLayout) bindings[5],
                (LinearLayout) bindings[2], (LinearLayout) bindings[8], (LinearLayout) bindings[6],
                (LinearLayout) bindings[3], (LinearLayout) bindings[10], (LinearLayout) bindings[11],
                (LinearLayout) bindings[7], (LinearLayout) bindings[4], (LinearLayout) bindings[9],
                (LinearLayout) bindings[1]);
        // Clears the view tags on the rows and the root layout, so getTag() on them returns null
        // after binding.
        this.llMenuItem1.setTag(null);
        this.llMenuItem2.setTag(null);
        this.llMenuItem3.setTag(null);
        this.llMenuItem4.setTag(null);
        this.llMenuItem5.setTag(null);
        this.llMenuItem6.setTag(null);
        this.llMenuItem7.setTag(null);
        this.llMenuItem8.setTag(null);
        this.llMenuItem9.setTag(null);
        this.llMenuItem10.setTag(null);
        this.llMenuItem11.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);

        // Stores this binding on the root under R.id.dataBinding so it can be retrieved from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        // Must run last, once every row field is set, because it schedules executeBindings, which
        // reads those fields.
        invalidateAll();
    }

    @Override
    public void setActivity(MainActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // ORs in only bit 0x1, so a pending invalidation survives; for example 0x2 becomes
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x2, which still falls
            // inside the 3L mask that executeBindings checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared together under the lock. A setActivity that arrives mid-bind
        // therefore sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MainActivity activity = mActivity;
        MenuClickHandler activityClickedMenuInBindingAdapterLlmenuItem10AndroidViewViewOnClickListener = null;
        MenuClickHandler activityClickedMenuInBindingAdapterLlmenuItem9AndroidViewViewOnClickListener = null;
        MenuClickHandler activityClickedMenuInBindingAdapterLlmenuItem8AndroidViewViewOnClickListener = null;
        MenuClickHandler activityClickedMenuInBindingAdapterLlmenuItem11AndroidViewViewOnClickListener = null;
        // Keeps the two bits this binding uses. Either one, such as 0x1 after setActivity or 0x2
        // after invalidateAll, triggers the listener update.
        long dirtyFlagsAndLong0 = dirtyFlags & 3L;

        if(dirtyFlagsAndLong0 != 0) {
            // With a null activity the four locals stay null, so the block below sets a null click
            // listener on every row.
            if(activity != null) {
                // all menu items share the one cached click handler
                activityClickedMenuInBindingAdapterLlmenuItem10AndroidViewViewOnClickListener = mClickHandler;
                if(activityClickedMenuInBindingAdapterLlmenuItem10AndroidViewViewOnClickListener == null) {
                    activityClickedMenuInBindingAdapterLlmenuItem10AndroidViewViewOnClickListener = new MenuClickHandler();
                    mClickHandler = activityClickedMenuInBindingAdapterLlmenuItem10AndroidViewViewOnClickListener;
                }
                // Points the cached handler at the current activity on every pass, so clicks go to
                // the most recently bound activity.
                activityClickedMenuInBindingAdapterLlmenuItem10AndroidViewViewOnClickListener.activity = (activity);

                // mClickHandler is already non-null here, so this block and the two after it only
                // reuse that instance.
                activityClickedMenuInBindingAdapterLlmenuItem9AndroidViewViewOnClickListener = mClickHandler;
                if(activityClickedMenuInBindingAdapterLlmenuItem9AndroidViewViewOnClickListener == null) {
                    activityClickedMenuInBindingAdapterLlmenuItem9AndroidViewViewOnClickListener = new MenuClickHandler();
                    mClickHandler = activityClickedMenuInBindingAdapterLlmenuItem9AndroidViewViewOnClickListener;
                }
                activityClickedMenuInBindingAdapterLlmenuItem9AndroidViewViewOnClickListener.activity = (activity);

                activityClickedMenuInBindingAdapterLlmenuItem8AndroidViewViewOnClickListener = mClickHandler;
                if(activityClickedMenuInBindingAdapterLlmenuItem8AndroidViewViewOnClickListener == null) {
                    activityClickedMenuInBindingAdapterLlmenuItem8AndroidViewViewOnClickListener = new MenuClickHandler();
                    mClickHandler = activityClickedMenuInBindingAdapterLlmenuItem8AndroidViewViewOnClickListener;
                }
                activityClickedMenuInBindingAdapterLlmenuItem8AndroidViewViewOnClickListener.activity = (activity);

                activityClickedMenuInBindingAdapterLlmenuItem11AndroidViewViewOnClickListener = mClickHandler;
                if(activityClickedMenuInBindingAdapterLlmenuItem11AndroidViewViewOnClickListener == null) {
                    activityClickedMenuInBindingAdapterLlmenuItem11AndroidViewViewOnClickListener = new MenuClickHandler();
                    mClickHandler = activityClickedMenuInBindingAdapterLlmenuItem11AndroidViewViewOnClickListener;
                }
                activityClickedMenuInBindingAdapterLlmenuItem11AndroidViewViewOnClickListener.activity = (activity);
            }
        }
        // Rows take the four locals in a repeating pattern, but because the locals hold one
        // handler, every row ends up with it.
        if (dirtyFlagsAndLong0 != 0) {
            this.llMenuItem1.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem10AndroidViewViewOnClickListener);
            this.llMenuItem2.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem9AndroidViewViewOnClickListener);
            this.llMenuItem3.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem8AndroidViewViewOnClickListener);
            this.llMenuItem4.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem11AndroidViewViewOnClickListener);
            this.llMenuItem5.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem10AndroidViewViewOnClickListener);
            this.llMenuItem6.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem9AndroidViewViewOnClickListener);
            this.llMenuItem7.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem8AndroidViewViewOnClickListener);
            this.llMenuItem8.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem11AndroidViewViewOnClickListener);
            this.llMenuItem9.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem10AndroidViewViewOnClickListener);
            this.llMenuItem10.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem9AndroidViewViewOnClickListener);
            this.llMenuItem11.setOnClickListener(activityClickedMenuInBindingAdapterLlmenuItem8AndroidViewViewOnClickListener);
        }
    }

    /**
     * Forwards a row click to the activity's clickedMenu, passing the view that was tapped.
     */
    public static class MenuClickHandler implements android.view.View.OnClickListener{
        public MainActivity activity;

        @Override
        public void onClick(android.view.View arg0) {
            // Reads the activity field at click time. executeBindings sets it before the handler
            // is attached to any row.
            this.activity.clickedMenu(arg0);
        }
    }
}

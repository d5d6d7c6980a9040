/*
 * Concrete toolbar binding that maps the four toolbar views and tracks only a pending-rebind flag.
 * Every bind method has an empty body, and no variable or observable field is handled. Calls from
 * activities therefore leave the views as inflated, and a rebind just clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import kr.co.melsara.R;
import kr.co.melsara.common.TextActivity;
import kr.co.melsara.home.MainActivity;
import kr.co.melsara.home.sub.RegionSettingAddActivity;
import kr.co.melsara.menu.WebViewActivity;
import kr.co.melsara.menu.broadcast.BroadcastActivity;
import kr.co.melsara.menu.broadcast.BroadcastDetailActivity;
import kr.co.melsara.menu.setting.HelpPageActivity;
import kr.co.melsara.menu.setting.SettingActivity;
import kr.co.melsara.menu.setting.SettingGetTextActivity;
import kr.co.melsara.menu.setting.SettingProgramInfoActivity;
import kr.co.melsara.menu.setting.SettingSpecialWeatherActivity;

public class ActivityToolbarBindingImpl extends ActivityToolbarBinding {

    /**
     * The title container, title text and icon take slots 1 to 3. Slot 0 is the Toolbar itself,
     * which is not listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rLayout_toolbar_title, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.toolbar_ic, 3);
    }

    /**
     * Starts at -1 so a rebind is pending from construction; invalidateAll then replaces it with
     * 0x800.
     */
    public long mDirtyFlags = -1L;

    public ActivityToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from constructor order: the Toolbar comes from slot 0, and the icon
        // from slot 3 is passed before the title text from slot 2.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (Toolbar) bindings[0],
                (ImageView) bindings[3], (TextView) bindings[2]);

        // Only the Toolbar, the one view absent from sViewsWithIds, has its tag cleared.
        this.toolbar.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Empty bodies: binding any activity stores nothing and schedules no rebind.
     */
    @Override
    public void bindText(TextActivity text) { }

    @Override
    public void bindMain(MainActivity main) { }

    @Override
    public void bindRegionSettingAdd(RegionSettingAddActivity settingAdd) { }

    @Override
    public void bindBroadcast(BroadcastActivity broadcast) { }

    @Override
    public void bindBroadcastDetail(BroadcastDetailActivity broadcastDetail) { }

    @Override
    public void bindSetting(SettingActivity setting) { }

    @Override
    public void bindSettingGetText(SettingGetTextActivity settingGetText) { }

    @Override
    public void bindSettingProgramInfo(SettingProgramInfoActivity settingProgramInfo) { }

    @Override
    public void bindSettingSpecialWeather(SettingSpecialWeatherActivity settingSpecialWeather) { }

    @Override
    public void bindHelpPage(HelpPageActivity helpPage) { }

    @Override
    public void bindWebView(WebViewActivity webView) { }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The exact bit value is never tested; any nonzero value keeps hasPendingBindings true
            // until executeBindings runs.
            mDirtyFlags = 0x800L;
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
        // Clearing the flags is the whole rebind, because no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is bound by this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that no field change needs a rebind.
        return false;
    }
}

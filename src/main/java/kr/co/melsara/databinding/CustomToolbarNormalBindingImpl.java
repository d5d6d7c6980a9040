/*
 * Implements the toolbar binding: the constructor locates the four views through mapBindings,
 * hands them to the abstract parent, tags the root with this binding and marks it dirty. Variables
 * arrive through the typed setters or the id-based setVariable dispatcher, and both paths only
 * store references. Rebind state lives in mDirtyFlags, guarded by synchronizing on this:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it without
 * touching any view.
 */
package kr.co.melsara.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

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

public class CustomToolbarNormalBindingImpl extends CustomToolbarNormalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 are filled by view id; slot 0 holds the root view. sIncludes is null, so no
        // included layouts are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rLayout_toolbar_title, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.toolbar_ic, 3);
    }

    public CustomToolbarNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates a four-slot array, one slot per mapped view plus the root, and fills it by
        // walking the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomToolbarNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so nothing is observed; the casts follow the slot map, e.g. slot
        // 1 is rLayout_toolbar_title and becomes rLayoutToolbarTitle, while slot 0, the root,
        // becomes toolbar.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on the root toolbar that mapBindings used to locate it.
        this.toolbar.setTag(null);
        // Stores this binding on the root view, which lets later lookups such as
        // DataBindingUtil.getBinding return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones, but its initializer runs before the constructor
                // body reaches this call, so 0x800 replaces it. Any nonzero value makes
                // hasPendingBindings true until executeBindings zeroes it.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches variableId against the BR constants in turn; the cast throws ClassCastException
        // if the object is not the activity type that id expects.
        if (kr.co.melsara.BR.broadcast == variableId) {
            setBroadcast((BroadcastActivity) variable);
        }
        else if (kr.co.melsara.BR.broadcastDetail == variableId) {
            setBroadcastDetail((BroadcastDetailActivity) variable);
        }
        else if (kr.co.melsara.BR.settingGetText == variableId) {
            setSettingGetText((SettingGetTextActivity) variable);
        }
        else if (kr.co.melsara.BR.home == variableId) {
            setHome((MainActivity) variable);
        }
        else if (kr.co.melsara.BR.setting == variableId) {
            setSetting((SettingActivity) variable);
        }
        else if (kr.co.melsara.BR.web == variableId) {
            setWeb((WebViewActivity) variable);
        }
        else if (kr.co.melsara.BR.regionSettingAdd == variableId) {
            setRegionSettingAdd((RegionSettingAddActivity) variable);
        }
        else if (kr.co.melsara.BR.settingProgramInfo == variableId) {
            setSettingProgramInfo((SettingProgramInfoActivity) variable);
        }
        else if (kr.co.melsara.BR.settingSpecialWeather == variableId) {
            setSettingSpecialWeather((SettingSpecialWeatherActivity) variable);
        }
        else if (kr.co.melsara.BR.help == variableId) {
            setHelp((HelpPageActivity) variable);
        }
        else if (kr.co.melsara.BR.text == variableId) {
            setText((TextActivity) variable);
        }
        else {
            // An unknown id falls through to here: nothing is stored and false tells the caller
            // the layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBroadcast(@Nullable BroadcastActivity Broadcast) {
        // These setters store the reference only; they set no dirty flag and request no rebind, so
        // getters see the new value at once and no view changes.
        this.mBroadcast = Broadcast;
    }
    @Override
    public void setBroadcastDetail(@Nullable BroadcastDetailActivity BroadcastDetail) {
        this.mBroadcastDetail = BroadcastDetail;
    }
    @Override
    public void setSettingGetText(@Nullable SettingGetTextActivity SettingGetText) {
        this.mSettingGetText = SettingGetText;
    }
    @Override
    public void setHome(@Nullable MainActivity Home) {
        this.mHome = Home;
    }
    @Override
    public void setSetting(@Nullable SettingActivity Setting) {
        this.mSetting = Setting;
    }
    @Override
    public void setWeb(@Nullable WebViewActivity Web) {
        this.mWeb = Web;
    }
    @Override
    public void setRegionSettingAdd(@Nullable RegionSettingAddActivity RegionSettingAdd) {
        this.mRegionSettingAdd = RegionSettingAdd;
    }
    @Override
    public void setSettingProgramInfo(@Nullable SettingProgramInfoActivity SettingProgramInfo) {
        this.mSettingProgramInfo = SettingProgramInfo;
    }
    @Override
    public void setSettingSpecialWeather(@Nullable SettingSpecialWeatherActivity SettingSpecialWeather) {
        this.mSettingSpecialWeather = SettingSpecialWeather;
    }
    @Override
    public void setHelp(@Nullable HelpPageActivity Help) {
        this.mHelp = Help;
    }
    @Override
    public void setText(@Nullable TextActivity Text) {
        this.mText = Text;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered there is no observed object, so every change callback
        // reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
            synchronized(this) {
                    // Only clears the flags under the lock; no view property is written, so the
                    // views keep what the layout inflated.
                    mDirtyFlags = 0x0L;
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

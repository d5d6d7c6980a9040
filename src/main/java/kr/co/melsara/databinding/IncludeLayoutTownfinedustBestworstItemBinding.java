/*
 * Gives typed access to the two text views of the include_layout_townfinedust_bestworst_item
 * layout and holds one bindable TownFineDustFragment variable for it. Callers obtain an instance
 * only through the static inflate or bind methods, which ask ViewDataBinding for the concrete
 * binding registered under this layout id. setTownFineDust is left to that subclass, while
 * getTownFineDust reads the shared protected field.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.home.townfinedust.TownFineDustFragment;

public abstract class IncludeLayoutTownfinedustBestworstItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView value;

    /**
     * Protected so the subclass setter can write it; getTownFineDust returns whatever was last
     * stored, null until then.
     */
    @Bindable
    protected TownFineDustFragment mTownFineDust;

    /**
     * The views arrive already located by the subclass and are only stored here; _localFieldCount
     * tells the base class how many observed fields to track.
     */
    protected IncludeLayoutTownfinedustBestworstItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                            TextView name, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.value = value;
    }
    public abstract void setTownFineDust(@Nullable TownFineDustFragment townFineDust);

    @Nullable
    public TownFineDustFragment getTownFineDust() {
        return mTownFineDust;
    }

    @NonNull
    public static IncludeLayoutTownfinedustBestworstItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, avoiding the deprecated
        // overload at the call site.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeLayoutTownfinedustBestworstItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding registered for this layout id;
        // with attachToRoot false, root only supplies layout parameters.
        return (IncludeLayoutTownfinedustBestworstItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_layout_townfinedust_bestworst_item, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeLayoutTownfinedustBestworstItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeLayoutTownfinedustBestworstItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, so the returned root carries no container
        // layout parameters.
        return (IncludeLayoutTownfinedustBestworstItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_layout_townfinedust_bestworst_item, null , false, component);
    }

    public static IncludeLayoutTownfinedustBestworstItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeLayoutTownfinedustBestworstItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a hierarchy already inflated from this layout instead of inflating a new one.
        return (IncludeLayoutTownfinedustBestworstItemBinding)bind(component, view, R.layout.include_layout_townfinedust_bestworst_item);
    }
}

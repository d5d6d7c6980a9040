/*
 * Gives typed handles for layout_broadcast: a ListView and the binding of the included
 * custom_toolbar_normal layout, plus a bindable BroadcastActivity variable. Static inflate and
 * bind methods create or attach the concrete binding for this layout id. Subclasses implement
 * setBroadcast and share mBroadcast, which getBroadcast reads back.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.menu.broadcast.BroadcastActivity;

public abstract class LayoutBroadcastBinding extends ViewDataBinding {
    @NonNull
    public final ListView listview;
    @NonNull
    public final CustomToolbarNormalBinding toolbarLayout;

    @Bindable
    protected BroadcastActivity mBroadcast;

    /**
     * Only stores the handles; the subclass locates them and passes them in this order.
     */
    protected LayoutBroadcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ListView listview, CustomToolbarNormalBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listview = listview;
        this.toolbarLayout = toolbarLayout;
    }
    public abstract void setBroadcast(@Nullable BroadcastActivity broadcast);

    @Nullable
    public BroadcastActivity getBroadcast() {
        return mBroadcast;
    }

    @NonNull
    public static LayoutBroadcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutBroadcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; the cast relies on the
        // binding registered for this layout id.
        return (LayoutBroadcastBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_broadcast, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutBroadcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the root view has no container layout parameters.
        return (LayoutBroadcastBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_broadcast, null , false, component);
    }

    public static LayoutBroadcastBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBroadcastBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view already inflated from layout_broadcast instead of inflating a new
        // one.
        return (LayoutBroadcastBinding)bind(component, view, R.layout.layout_broadcast);
    }
}

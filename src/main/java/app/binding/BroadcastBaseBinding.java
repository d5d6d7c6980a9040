/*
 * Abstract binding for a screen with a list view and an included toolbar binding. It also has a
 * nullable activity variable that subclasses set through setActivity and pass on to the toolbar.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class BroadcastBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ListView listView;
    @NonNull
    public final app.binding.ActivityToolbarBinding toolbar;
    // variables
    @Nullable
    public kr.co.melsara.menu.broadcast.BroadcastActivity mActivity;


    public BroadcastBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ListView listView
        , app.binding.ActivityToolbarBinding toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.toolbar = toolbar;
    }
    /**
     * Sets the activity variable. Null is allowed and is passed through as is.
     */
    public abstract void setActivity(@Nullable kr.co.melsara.menu.broadcast.BroadcastActivity activity);

}

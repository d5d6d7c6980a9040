/*
 * Abstract binding for a text screen. It holds an included toolbar binding and a content text
 * view, both final and given by the subclass constructor. It also has a nullable activity variable
 * that subclasses set through setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class TextActivityBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final app.binding.ActivityToolbarBinding toolbar;
    @NonNull
    public final kr.co.melsara.common.CharacterWrapTextView contentText;
    // variables
    @Nullable
    public kr.co.melsara.common.TextActivity mActivity;


    public TextActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.binding.ActivityToolbarBinding toolbar
        , kr.co.melsara.common.CharacterWrapTextView contentText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.contentText = contentText;
    }
    /**
     * Sets the activity variable. The value may be null.
     */
    public abstract void setActivity(@Nullable kr.co.melsara.common.TextActivity activity);

}

/*
 * Abstract binding that holds the name and value text views of one list item. A subclass finds
 * both views in the inflated layout and passes them to this constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class BestWorstItemBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView valueText;


    /**
     * Both views are fixed here and never reassigned. The field count and the binding component go
     * unchanged to ViewDataBinding.
     */
    public BestWorstItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameText
        , android.widget.TextView valueText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.valueText = valueText;
    }

}

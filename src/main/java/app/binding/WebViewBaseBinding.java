/*
 * Abstract binding for a web view screen. It holds five image buttons, an included toolbar binding
 * and the web view itself, plus a nullable activity variable that subclasses set through
 * setActivity. All views are final and handed in once by a subclass constructor, which decides
 * which tree slot each numbered button gets.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class WebViewBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageButton navButton1;
    @NonNull
    public final android.widget.ImageButton navButton2;
    @NonNull
    public final android.widget.ImageButton navButton3;
    @NonNull
    public final android.widget.ImageButton navButton4;
    @NonNull
    public final android.widget.ImageButton navButton5;
    @NonNull
    public final app.binding.ActivityToolbarBinding toolbar;
    @NonNull
    public final android.webkit.WebView webView;
    // variables
    @Nullable
    public kr.co.melsara.menu.WebViewActivity mActivity;


    /**
     * The five buttons are positional parameters of one type, so a caller swapping two of them
     * still compiles.
     */
    public WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton navButton1
        , android.widget.ImageButton navButton2
        , android.widget.ImageButton navButton3
        , android.widget.ImageButton navButton4
        , android.widget.ImageButton navButton5
        , app.binding.ActivityToolbarBinding toolbar
        , android.webkit.WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navButton1 = navButton1;
        this.navButton2 = navButton2;
        this.navButton3 = navButton3;
        this.navButton4 = navButton4;
        this.navButton5 = navButton5;
        this.toolbar = toolbar;
        this.webView = webView;
    }
    /**
     * Sets the activity variable. Null is allowed.
     */
    public abstract void setActivity(@Nullable kr.co.melsara.menu.WebViewActivity activity);

}

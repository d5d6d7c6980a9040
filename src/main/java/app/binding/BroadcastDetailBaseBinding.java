/*
 * Abstract binding for a broadcast detail screen. It holds final references to the screen's
 * progress, text, video and toolbar views, which a subclass constructor passes in once. It also
 * declares a nullable activity variable that subclasses set through setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class BroadcastDetailBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final app.binding.ActivityToolbarBinding toolbar;
    @NonNull
    public final kr.co.melsara.common.CharacterWrapTextView contentText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.VideoView videoView;
    // variables
    @Nullable
    public kr.co.melsara.menu.broadcast.BroadcastDetailActivity mActivity;


    /**
     * Parameters are assigned one-to-one to the same-named fields. The local field count and the
     * binding component go straight to ViewDataBinding.
     */
    public BroadcastDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.core.widget.ContentLoadingProgressBar progressBar
        , app.binding.ActivityToolbarBinding toolbar
        , kr.co.melsara.common.CharacterWrapTextView contentText
        , android.widget.TextView titleText
        , android.widget.TextView dateText
        , android.widget.VideoView videoView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.contentText = contentText;
        this.titleText = titleText;
        this.dateText = dateText;
        this.videoView = videoView;
    }
    /**
     * Sets the activity variable into mActivity. A null activity is accepted.
     */
    public abstract void setActivity(@Nullable kr.co.melsara.menu.broadcast.BroadcastDetailActivity activity);

}

/*
 * Gives typed handles for layout_broadcast_detail: the included toolbar binding, a progress bar,
 * title and type/date text views, a CharacterWrapTextView for content and a VideoView. It also
 * holds a bindable BroadcastDetailActivity variable. Static inflate and bind methods produce the
 * concrete binding for this layout id. Subclasses implement setBroadcastDetail and share
 * mBroadcastDetail, which getBroadcastDetail reads back.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.common.CharacterWrapTextView;
import kr.co.melsara.menu.broadcast.BroadcastDetailActivity;

public abstract class LayoutBroadcastDetailBinding extends ViewDataBinding {
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    /**
     * Held as a binding rather than a view, so the toolbar's own views and variables are reached
     * through it.
     */
    @NonNull
    public final CustomToolbarNormalBinding toolbarLayout;
    @NonNull
    public final CharacterWrapTextView tvContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTypeDate;
    @NonNull
    public final VideoView video;

    /**
     * Written by the subclass setter; null until setBroadcastDetail is called.
     */
    @Bindable
    protected BroadcastDetailActivity mBroadcastDetail;

    /**
     * Parameters come in alphabetical order, not layout order; tvTitle and tvTypeDate share a
     * type, so swapping them in the subclass call still compiles but assigns the wrong views.
     */
    protected LayoutBroadcastDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ContentLoadingProgressBar progressBar, CustomToolbarNormalBinding toolbarLayout, CharacterWrapTextView tvContent, TextView tvTitle, TextView tvTypeDate, VideoView video) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbarLayout = toolbarLayout;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvTypeDate = tvTypeDate;
        this.video = video;
    }
    public abstract void setBroadcastDetail(@Nullable BroadcastDetailActivity BroadcastDetail);

    @Nullable
    public BroadcastDetailActivity getBroadcastDetail() {
        return mBroadcastDetail;
    }

    @NonNull
    public static LayoutBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; the cast relies on the
        // binding registered for layout_broadcast_detail.
        return (LayoutBroadcastDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_broadcast_detail, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the root carries no container layout parameters.
        return (LayoutBroadcastDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_broadcast_detail, null , false, component);
    }

    public static LayoutBroadcastDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBroadcastDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a hierarchy already inflated from layout_broadcast_detail instead of
        // inflating one.
        return (LayoutBroadcastDetailBinding)bind(component, view, R.layout.layout_broadcast_detail);
    }
}

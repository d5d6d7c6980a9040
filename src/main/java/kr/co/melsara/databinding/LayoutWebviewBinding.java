/*
 * Declares the views of the web view layout, which are a toolbar include, a WebView and five
 * ImageButtons, plus a WebViewActivity variable and the static ways to inflate or bind that
 * layout. Every inflate path ends in inflateInternal with layout_webview, bind wraps an existing
 * view, and a subclass supplies setWeb.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.menu.WebViewActivity;

public abstract class LayoutWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibMore;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final ImageButton ibPrevious;

  @NonNull
  public final ImageButton ibReload;

  @NonNull
  public final ImageButton ibTop;

  @NonNull
  public final CustomToolbarNormalBinding toolbarLayout;

  @NonNull
  public final WebView webView;

  @Bindable
  protected WebViewActivity mWeb;

  protected LayoutWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibMore, ImageButton ibNext, ImageButton ibPrevious, ImageButton ibReload,
      ImageButton ibTop, CustomToolbarNormalBinding toolbarLayout, WebView webView) {
    // The views arrive already resolved and are stored in final fields, so they stay fixed for the
    // life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ibMore = ibMore;
    this.ibNext = ibNext;
    this.ibPrevious = ibPrevious;
    this.ibReload = ibReload;
    this.ibTop = ibTop;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
  }

  public abstract void setWeb(@Nullable WebViewActivity Web);

  @Nullable
  public WebViewActivity getWeb() {
    // Returns mWeb as last stored; nothing in this class assigns it, so its value depends on the
    // subclass's setWeb.
    return mWeb;
  }

  @NonNull
  public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads supply the default component from DataBindingUtil and delegate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutWebviewBinding>inflateInternal(inflater,R.layout.layout_webview, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the caller must add the returned root to a view
    // hierarchy itself.
    return ViewDataBinding.<LayoutWebviewBinding>inflateInternal(inflater,R.layout.layout_webview, null, false, component);
  }

  public static LayoutWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from layout_webview instead of inflating a new one.
    return (LayoutWebviewBinding)bind(component, view, R.layout.layout_webview);
  }
}

/*
 * Declares the views and the TextActivity variable of the text layout, which are a toolbar include
 * and a CharacterWrapTextView, and the static ways to get a binding for it. Every inflate overload
 * ends in inflateInternal with layout_text, bind wraps an already inflated view, and a subclass
 * supplies setText.
 */
package kr.co.melsara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.melsara.R;
import kr.co.melsara.common.CharacterWrapTextView;
import kr.co.melsara.common.TextActivity;

public abstract class LayoutTextBinding extends ViewDataBinding {
  @NonNull
  public final CustomToolbarNormalBinding toolbarLayout;

  @NonNull
  public final CharacterWrapTextView tvContent;

  @Bindable
  protected TextActivity mText;

  protected LayoutTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomToolbarNormalBinding toolbarLayout, CharacterWrapTextView tvContent) {
    // _localFieldCount is passed through to the base, so the subclass decides how many observed
    // fields it has.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    this.tvContent = tvContent;
  }

  public abstract void setText(@Nullable TextActivity Text);

  @Nullable
  public TextActivity getText() {
    // Returns mText as last stored; nothing in this class assigns it, so its value depends on the
    // subclass's setText.
    return mText;
  }

  @NonNull
  public static LayoutTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in the default component from DataBindingUtil and
    // delegate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTextBinding>inflateInternal(inflater,R.layout.layout_text, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add the returned
    // root to a hierarchy.
    return ViewDataBinding.<LayoutTextBinding>inflateInternal(inflater,R.layout.layout_text, null, false, component);
  }

  public static LayoutTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from layout_text instead of inflating a new one.
    return (LayoutTextBinding)bind(component, view, R.layout.layout_text);
  }
}

/*
 * Binds a layout of five image buttons, an included toolbar binding and a WebView to a
 * WebViewActivity variable. The constructor maps the inflated views into a bindings array, takes
 * the buttons, toolbar and WebView from it, and schedules a full rebind. setWeb and toolbar
 * changes set bits in mDirtyFlags and request a rebind. executeBindings later copies and clears
 * those bits under the object's lock, gives all five buttons one shared click listener, and passes
 * the activity on to the toolbar binding. The toolbar binding is kept in step for invalidation,
 * pending-binding checks and lifecycle owner.
 */
package kr.co.melsara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.melsara.menu.WebViewActivity;

public class LayoutWebviewBindingImpl extends LayoutWebviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Describes 8 view slots; slot 0 includes the custom_toolbar_normal layout, and its
        // binding lands at index 6 of the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_normal"},
            new int[] {6},
            new int[] {kr.co.melsara.R.layout.custom_toolbar_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        // The WebView is found by its id and stored at index 7, where the private constructor
        // reads it.
        sViewsWithIds.put(kr.co.melsara.R.id.webView, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mWebClickedWebButtonAndroidViewViewOnClickListener;

    public LayoutWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-element array indexed as set up in the static block, and the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; local field 0 is the toolbar binding
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (kr.co.melsara.databinding.CustomToolbarNormalBinding) bindings[6]
            , (android.webkit.WebView) bindings[7]
            );
        // The view tags were only needed while mapping the bindings, so they are cleared here.
        this.ibMore.setTag(null);
        this.ibNext.setTag(null);
        this.ibPrevious.setTag(null);
        this.ibReload.setTag(null);
        this.ibTop.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding as the parent of the included toolbar binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings pass takes the 0x6 branch and wires the
        // buttons and toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the single
                // invalidate-all bit. That is enough because executeBindings tests 0x6, and the
                // toolbar is invalidated separately below.
                mDirtyFlags = 0x4L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's own bits are set or if the included toolbar
        // binding still has bindings to run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is rejected with false.
        if (kr.co.melsara.BR.web == variableId) {
            setWeb((WebViewActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWeb(@Nullable WebViewActivity Web) {
        this.mWeb = Web;
        synchronized(this) {
            // Bit 0x2 marks the web variable as changed. executeBindings reads mWeb again whenever
            // bit 0x2 or 0x4 is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(kr.co.melsara.BR.web);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((kr.co.melsara.databinding.CustomToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1. That bit lies outside the 0x6 mask, so in executeBindings it
     * leads only to executeBindingsOn(toolbarLayout).
     */
    private boolean onChangeToolbarLayout(CustomToolbarNormalBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setWeb call made during this pass sets fresh
        // bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.melsara.menu.WebViewActivity mWeb = this.mWeb;
        android.view.View.OnClickListener mWebClickedWebButtonAndroidViewViewOnClickListener = null;

        // 0x6 is web (0x2) or invalidate-all (0x4). After setWeb the flags are 0x2, and 0x2 & 0x6
        // = 2, so the branch runs. After a toolbar change the flags are 0x1, and 0x1 & 0x6 = 0, so
        // it is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null mWeb the local listener stays null, so the buttons below get a null
            // listener.
            if (mWeb != null) {
                // read web::clickedWebButton
                mWebClickedWebButtonAndroidViewViewOnClickListener = (((this.mWebClickedWebButtonAndroidViewViewOnClickListener == null)
                        ? (this.mWebClickedWebButtonAndroidViewViewOnClickListener = new OnClickListenerImpl())
                        : this.mWebClickedWebButtonAndroidViewViewOnClickListener).setValue(mWeb));
            }
        }

        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The same listener instance serves all five buttons.
            this.ibMore.setOnClickListener(mWebClickedWebButtonAndroidViewViewOnClickListener);
            this.ibNext.setOnClickListener(mWebClickedWebButtonAndroidViewViewOnClickListener);
            this.ibPrevious.setOnClickListener(mWebClickedWebButtonAndroidViewViewOnClickListener);
            this.ibReload.setOnClickListener(mWebClickedWebButtonAndroidViewViewOnClickListener);
            this.ibTop.setOnClickListener(mWebClickedWebButtonAndroidViewViewOnClickListener);
            // The toolbar receives the same activity reference, or null.
            this.toolbarLayout.setWeb(mWeb);
        }
        // Runs the toolbar binding's pending bindings after this binding's own.
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private WebViewActivity value;
        public OnClickListenerImpl setValue(WebViewActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickedWebButton(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): web
        flag 2 (0x4L): null
    flag mapping end*/
}

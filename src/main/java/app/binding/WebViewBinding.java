/*
 * Concrete binding for the web view screen. The constructor maps eight slots, with the toolbar
 * included as a child binding, and marks everything dirty. setActivity stores the activity and
 * sets bit 0x2. On rebind the five buttons share one click listener that forwards each click, with
 * the clicked view, to the activity. The toolbar receives the activity before its own pending
 * bindings run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.melsara.R;

@SuppressWarnings("unchecked")
public class WebViewBinding extends app.binding.WebViewBaseBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(8);
        // Root slot 0 includes custom_toolbar_normal as slot 6. The five buttons occupy slots 1 to
        // 5 and the web view slot 7.
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar_normal"},
            new int[] {6},
            new int[] {R.layout.custom_toolbar_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webView, 7);
    }
    // listeners
    @Nullable
    public WebViewClickListener clickListener;

    public WebViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Button fields do not follow slot order. navButton1 is slot 5, navButton2 slot 2,
        // navButton3 slot 1, navButton4 slot 4 and navButton5 slot 3.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (app.binding.ActivityToolbarBinding) bindings[6]
            , (android.webkit.WebView) bindings[7]
            );
        // The button tags are cleared here. Their click listener is attached later, in
        // executeBindings.
        this.navButton1.setTag(null);
        this.navButton2.setTag(null);
        this.navButton3.setTag(null);
        this.navButton4.setTag(null);
        this.navButton5.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setContainedBinding(this.toolbar);
        root.setTag(R.id.dataBinding,this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the activity variable. Any other id returns false.
        if (15 == variableId) {
            setActivity((kr.co.melsara.menu.WebViewActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable kr.co.melsara.menu.WebViewActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        kr.co.melsara.menu.WebViewActivity activity = mActivity;
        // Stays null when the activity is null, so the buttons below then lose their listener.
        WebViewClickListener activityClicked = null;
        // the click listener is reused and only pointed at a non-null activity
        if ((dirtyFlags & 0x6L) != 0 && activity != null) {
            activityClicked = clickListener;
            if (activityClicked == null) {
                activityClicked = new WebViewClickListener();
                clickListener = activityClicked;
            }
            activityClicked.value = activity;
        }
        // The mask matches 0x2 from setActivity or 0x4 from invalidateAll. With flags 0x2 and a
        // null activity, every button gets a null listener and the toolbar gets null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.navButton1.setOnClickListener(activityClicked);
            this.navButton2.setOnClickListener(activityClicked);
            this.navButton3.setOnClickListener(activityClicked);
            this.navButton4.setOnClickListener(activityClicked);
            this.navButton5.setOnClickListener(activityClicked);
            this.toolbar.bindWebView(activity);
        }
        // Runs after bindWebView, so the toolbar's pending work sees the current activity.
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public static class WebViewClickListener implements android.view.View.OnClickListener{
        public kr.co.melsara.menu.WebViewActivity value;
        @Override
        public void onClick(android.view.View view) {
            // The buttons hold this listener only while value was just set to a non-null activity,
            // so a click here reaches that activity.
            this.value.clickedWebButton(view);
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}

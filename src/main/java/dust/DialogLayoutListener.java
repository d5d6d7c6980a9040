/*
 * Sizes the renderer's dialog to 90% of the visible window width and to the current height of
 * bodyView whenever a global layout pass calls it.
 */
package dust;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DustClusterRenderer owner;

    public DialogLayoutListener(final DustClusterRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        DustClusterRenderer renderer = this.owner;
        Rect frame = new Rect();
        renderer.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        Dialog dialog = renderer.dialog;
        if (dialog != null) {
            // For example, a visible frame 1080 px wide gives a dialog width of 972 px; nothing
            // happens while no dialog is set.
            dialog.getWindow().setLayout((int)((float)frame.width() * 0.9F), renderer.bodyView.getHeight());
        }

    }
}

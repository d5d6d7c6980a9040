/*
 * Fades out and finishes the activity on every touch event, returning false so the view still
 * handles it.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

public class TouchCloseListener implements View.OnTouchListener {
	public final AdActivity activity;
	
	public TouchCloseListener(AdActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.fadeOutAndFinish();
		return false;
	}
}

/*
 * Touch listener that hands every event to a GestureDetector, whose fling handler moves the
 * national forecast view one time step back or forward on a horizontal swipe.
 */
package app.air;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import touch.ForecastTouchListener;

public class SwipeTouchListener implements View.OnTouchListener {

	public final GestureDetector gestureDetector;

	public SwipeTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new SwipeGestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {

		// Runs once per gesture, on the up event, before the gesture detector sees it.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			v.performClick();
		}
		return gestureDetector.onTouchEvent(ev);
	}

	/**
	 * The fling handler reaches the forecast view by casting the outer listener to
	 * ForecastTouchListener, so it works only when this listener is that subclass; otherwise the
	 * ClassCastException is caught and the fling is not consumed.
	 */
	public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown keeps the detector tracking the gesture so that onFling
			// can be reported.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			try {
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();
				// The dominant axis decides the kind of swipe. Example: diffX -150, diffY 40,
				// velocityX -800 gives a horizontal swipe to the left, which passes both 100
				// thresholds and calls selectNextTime.
				if (Math.abs(diffX) > Math.abs(diffY)) {
					if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
						if (diffX > 0) {
							((ForecastTouchListener) SwipeTouchListener.this).owner.binding.nationalForecastView.selectPreviousTime();

						} else {
							((ForecastTouchListener) SwipeTouchListener.this).owner.binding.nationalForecastView.selectNextTime();

						}
						return true;
					}
				} else {
					// Vertical swipes are consumed without any action
					if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
						return true;
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return false;
		}
	}
}

/*
 * Runnable that shows a toast on the host's activity with the stored message and duration.
 * UiHelper posts it to the main looper.
 */
package v2;

import android.widget.Toast;

import app.air.UiHelper;

public final class ToastPoster implements Runnable {
	public final UiHelper host;
	public final String message;
	public final int duration;

	@Override
	public final void run() {
		Toast.makeText(host.activity, message, duration).show();
	}

	public ToastPoster(UiHelper host, String message, int duration) {
		this.host = host;
		this.message = message;
		this.duration = duration;
	}
}

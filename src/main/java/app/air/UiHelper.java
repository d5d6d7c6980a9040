/*
 * Activity-bound UI helpers: a status bar style, a GPS check, a single reused progress dialog,
 * toasts that can be raised from any thread, and two static utilities. Every instance method uses
 * the activity passed to the constructor.
 */
package app.air;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import kr.co.melsara.R;
import kr.co.melsara.common.MyProgressDialog;
import v2.ToastPoster;

public class UiHelper {
	/**
	 * Created lazily on the first showProgress and then reused; dismissProgress hides it but keeps
	 * the instance, so later calls only show it again.
	 */
	public MyProgressDialog progressDialog = null;
	public Activity activity;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void makeStatusBarTransparent(Activity activity) {
		// Failures here are swallowed, so the status bar simply keeps its previous look.
		try {
			View decor = (activity.getWindow()).getDecorView();
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				if (decor != null) {
					(decor).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
					(activity.getWindow()).setStatusBarColor(activity.getResources().getColor(R.color.baseWhite));
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Checks only the GPS provider; a device with just network location enabled reports false.
	 */
	public boolean isGpsEnabled() {
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public void showProgress() {
		try {
			if (progressDialog == null) {
				MyProgressDialog pd = new MyProgressDialog(activity);

				pd.setTitle("");
				// A non-cancelable dialog is not closed by the back key, so only dismissProgress
				// hides it.
				pd.setCancelable(false);
				pd.setOnCancelListener(null);

				ProgressBar mProgress = new ProgressBar(activity);
				pd.addContentView(mProgress, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				// FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
				pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				pd.show();

				progressDialog = pd;
			} else {
				progressDialog.show();
			}
		} catch (Exception ignored) {
		}
	}


	public void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * The result is truncated, not rounded: 10 dp at density 2.625 gives 26.25, which becomes 26.
	 */
	public static int dpToPx(Activity activity, int dp) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		(activity.getWindowManager().getDefaultDisplay()).getMetrics(displayMetrics);
		return (int) ((float) dp * displayMetrics.density);
	}


	public void showToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Posting to a Handler on the main looper lets background threads call this; the toast is
	 * shown later, when the main thread runs the ToastPoster.
	 */
	public void showToastOnUiThread(String message) {
		(new Handler(Looper.getMainLooper())).post(new ToastPoster(this, message, 2));
	}


	/**
	 * Counts exact char matches; for example "a,b,c" with ',' gives 2, and an empty string gives
	 * 0.
	 */
	public static int countChar(String text, char token) {
		int count = 0;

		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == token) {
				count++;
			}
		}

		return count;
	}


	public UiHelper(Activity activity) {
		this.activity = activity;
	}
}

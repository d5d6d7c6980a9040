/*
 * Bundles helpers for the Activity passed to the constructor: toasts, a GPS-provider check and a
 * single progress dialog that is created on first show and reused afterwards. Static helpers style
 * the status bar, count a character in a string, read an asset into a String and convert dp to
 * pixels. The writeLog methods have empty bodies, so calling them does nothing.
 */
package kr.co.melsara.common;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import kr.co.melsara.R;

public class Func {
	
	private final boolean DEBUG = false;
	
	private Activity mAct;
	private Context mCon;
	
	private MyProgressDialog progressDialog = null;
	
	

	/**
	 * 생성자
	 * 
	 * @param act  [in]액티비티
	 */

	public Func(Activity act) {
		

		mAct = act;

	}
	
	
	
	public void showToast(String msg) {
		Toast.makeText(mAct, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void showToast(String msg, int duration) {
		Toast.makeText(mAct, msg, duration).show();
	}
	
	/**
	 * From API 21 sets the light-status-bar flag and a white status bar color; any exception is
	 * caught and ignored, which leaves the bar unchanged.
	 */
	public static void setStatusBar(Activity mAct) {
		try {
			View view = mAct.getWindow().getDecorView();
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != view) {
			    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

				mAct.getWindow().setStatusBarColor(mAct.getResources().getColor(R.color.baseWhite));

			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * The first call creates the dialog with an empty title and message; later calls show the same
	 * instance again. Exceptions are swallowed.
	 */
	public void showProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.show();
			} else {
				progressDialog = MyProgressDialog.show(mAct, "", "", true, false);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Dismisses the dialog but keeps the reference, so the next showProgressDialog reuses it.
	 */
	public void hideProgressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
	

	
	
	
	
	
	/**
	 * Counts exact matches; for example, "a,b,,c" with ',' gives 3, and an empty string gives 0.
	 */
	public static int getCharNumber(String s, char c) {
		int count = 0;
		for (int i=0; i < s.length(); i++)
		  if (s.charAt(i) == c)
		     count++;
		return count;
	}
	
	
	public void writeLogI(String logMsg) {
	}
	
	public void writeLogW(String logMsg) {
	}
	
	public void writeLogE(String logMsg) {
	}
	
	public void writeLogE(String tag, String logMsg) {
	}
	
	
	/**
	 * 텍스트 파일을 읽어서 값을 반환함.
	 * 
	 *
	 * @param mContext [in] Context
	 * @param fileUrl  [in]assets 경로
	 * 	 
	 *
	 */
	public static String readTextFile(Context mContext, String fileUrl) {


		InputStream is = null;
		String text = "";

		try {

			int size;
			is = mContext.getAssets().open(fileUrl);
			// The buffer is sized from available() and filled by a single read, and the bytes are
			// decoded with the platform default charset. On an IOException the method returns an
			// empty string.
			size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			text = new String(buffer);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return text;

	}
	
	
	public boolean checkGps() {
		LocationManager locationManager = (LocationManager) mAct.getSystemService(Context.LOCATION_SERVICE);
		// True only when the GPS provider is enabled; other location providers are not considered.
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return isGPSEnabled;
	}

	public static boolean checkGps(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return isGPSEnabled;
	}
	

	public static int dpToPx(Activity act, int dp) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The cast truncates toward zero: 10 dp at density 2.75 gives 27.5, which is returned as
		// 27.
		int px = (int) (dp * displayMetrics.density); 
		return px;
	}
	
}

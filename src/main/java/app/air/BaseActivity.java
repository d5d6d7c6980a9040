package app.air;

import android.content.Context;
import android.content.pm.ActivityInfo;

import e.i_2;

public class BaseActivity extends i_2 {
	@Override
	public void  attachBaseContext(Context base){
		super.attachBaseContext(new r8.f_2(base, null));
	}
	@Override
	public void onStart() {
		super.onStart();

		// The platform can reject an orientation request with IllegalStateException; portrait is
		// then just not enforced.
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {
		}
	}
}

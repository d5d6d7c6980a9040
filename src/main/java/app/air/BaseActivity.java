/*
 * Base activity that routes its context through ViewPump so view inflation passes through the
 * interceptor chain, and asks for portrait orientation each time the activity starts.
 */
package app.air;

import android.content.Context;
import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AppCompatActivity;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseActivity extends AppCompatActivity {
	@Override
	public void  attachBaseContext(Context base){
		super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
	}
	@Override
	public void onStart() {
		super.onStart();

		// Any IllegalStateException from the orientation request is ignored, so onStart always
		// completes.
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {
		}
	}
}

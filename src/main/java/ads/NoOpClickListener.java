/*
 * Click listener whose constructor and onClick do nothing.
 */
package ads;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
	public NoOpClickListener(AdActivity activity) {
    }
	
	@Override
	public void onClick(View v) {}
}

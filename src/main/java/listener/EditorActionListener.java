package listener;

import android.view.KeyEvent;
import android.widget.TextView;

import kr.co.melsara.home.sub.RegionSettingAddActivity;

/**
 * The keyboard's search key in the region name field runs the search, as the search button does.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    public final RegionSettingAddActivity owner;

    public EditorActionListener(RegionSettingAddActivity owner) {
        this.owner = owner;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getText().toString().length() > 0) {
            owner.dialogHelper.showProgress();
            owner.restartLoaderThread();
        }
        return true;
    }
}

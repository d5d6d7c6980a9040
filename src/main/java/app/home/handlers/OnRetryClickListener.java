/*
 * A dialog listener that reloads the main screen's data whichever button was pressed; it does not
 * dismiss the dialog itself.
 */
package app.home.handlers;

import android.content.DialogInterface;

import kr.co.melsara.home.MainActivity;

public final class OnRetryClickListener implements DialogInterface.OnClickListener{

    public final MainActivity activity;

    public OnRetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.reloadData();
    }
}

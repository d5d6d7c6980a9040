/*
 * Handles activity results for the main screen, with kind choosing the reaction; any result code
 * other than RESULT_OK is ignored. Kind 0 applies changes and then reloads. Every other kind
 * reloads either the alternate or the normal data and then broadcasts a widget update.
 */
package app.home.handlers;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kr.co.melsara.home.MainActivity;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result)
    {
        switch(kind)
        {
            case 0 :
            {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.applyChanges();
                    activity.reloadData();
                }
                return;
            }
            default :
            {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // A missing intent or DATA_TYPE extra defaults to 1, so only an explicit 2
                    // picks the alternate reload.
                    if (data != null && data.getIntExtra("DATA_TYPE", 1) == 2) {
                        activity.reloadAlternateData();
                    } else {
                        activity.reloadData();
                    }
                    // Ask the home screen widgets to reload as well
                    Intent intent = new Intent();
                    intent.putExtra("data", "reload");
                    // Sent with only an action and an extra, and no explicit target, after either
                    // reload.
                    intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                    activity.sendBroadcast(intent);
                }
                return;
            }
        }
    }
}

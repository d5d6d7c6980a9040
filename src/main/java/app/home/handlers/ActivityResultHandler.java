package app.home.handlers;

import android.content.Intent;

import kr.co.melsara.home.MainActivity;

/**
 * Receives activity results; kind picks the reaction, and only RESULT_OK triggers any work.
 */
public final class ActivityResultHandler implements androidx.activity.result.b_2 {

    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void a(Object o)
    {
        switch(kind)
        {
            case 0 :
            {
                androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
                // -1 is RESULT_OK
                if (result.b == -1) {
                    // Changes are applied before the reload so the reload sees them.
                    activity.applyChanges();
                    activity.reloadData();
                }
                return;
            }
            default :
            {
                androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
                if (result.b == -1) {
                    Intent data = result.q;
                    // A missing DATA_TYPE extra counts as 1, so only an explicit 2 takes the
                    // alternate reload.
                    if (data != null && data.getIntExtra("DATA_TYPE", 1) == 2) {
                        activity.reloadAlternateData();
                    } else {
                        activity.reloadData();
                    }
                    // Ask the home screen widgets to reload as well
                    Intent intent = new Intent();
                    intent.putExtra("data", "reload");
                    intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                    activity.sendBroadcast(intent);
                }
                return;
            }
        }
    }
}

/*
 * Dialog button listener that routes a click to a static handler on one of seven configuration
 * activities, passing along the dialog and the button index unchanged. The id fixed at
 * construction picks the activity class, and target is cast to that class only when a click
 * arrives.
 */
package kr.co.melsara.widget;

import android.app.Activity;
import android.content.DialogInterface;

public final class ConfigDialogClickListener2 implements DialogInterface.OnClickListener {
    // selects which callback runs
    public final int id;
    /**
     * Stored as Object so one listener type can serve several activity classes; its real class
     * must match the class that id selects, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public ConfigDialogClickListener2(Activity owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.id) {
            case 0:
                Widget_1x1_liveAirConfigure.onGpsDialogClick((Widget_1x1_liveAirConfigure) this.target, dialog, which);
                return;
            case 1:
                Widget_2x1_compareConfigure.handleGpsSettings((Widget_2x1_compareConfigure) this.target, dialog, which);
                return;
            case 2:
                Widget_2x1_liveAllConfigure.onGpsDialogNegative((Widget_2x1_liveAllConfigure) this.target, dialog, which);
                return;
            case 3:
                Widget_2x2_totmAllConfigure.forwardGpsCancelClick((Widget_2x2_totmAllConfigure) this.target, dialog, which);
                return;
            case 4:
                Widget_4x1_forecastAllConfigure.gpsSettingsOnClick((Widget_4x1_forecastAllConfigure) this.target, dialog, which);
                return;
            case 5:
                Widget_4x1_timeLiveAllConfigure.onGpsDialogPositive((Widget_4x1_timeLiveAllConfigure) this.target, dialog, which);
                return;
            // Ids 6 and above, and negative ids, all reach the Widget_4x2_timeAllConfigure
            // handler.
            default:
                Widget_4x2_timeAllConfigure.onGpsCancelClick((Widget_4x2_timeAllConfigure) this.target, dialog, which);
                return;
        }
    }
}

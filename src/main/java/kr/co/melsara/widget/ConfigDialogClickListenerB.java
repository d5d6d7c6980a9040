/*
 * Dialog click listener that forwards the dialog and button index to a static handler on one of
 * four configuration activities, selected by id; target is cast to that activity's class only when
 * a click arrives.
 */
package kr.co.melsara.widget;

import android.app.Activity;
import android.content.DialogInterface;

public final class ConfigDialogClickListenerB implements DialogInterface.OnClickListener {
    // selects which callback runs
    public final int id;
    /**
     * Must be an instance of the class named in the branch that id selects, otherwise the cast in
     * onClick throws ClassCastException.
     */
    public final Object target;

    public ConfigDialogClickListenerB(Activity owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.id) {
            case 0:
                Widget_1x1_liveWeatherConfigure.openLocationSettings((Widget_1x1_liveWeatherConfigure) this.target, dialog, which);
                return;
            case 1:
                Widget_2x1_compareConfigure.handleGpsCancel((Widget_2x1_compareConfigure) this.target, dialog, which);
                return;
            case 2:
                Widget_4x1_forecastAllConfigure.gpsCancelOnClick((Widget_4x1_forecastAllConfigure) this.target, dialog, which);
                return;
            // Ids 3 and up, and negative ids, go to Widget_4x1_timeLiveAllConfigure.
            default:
                Widget_4x1_timeLiveAllConfigure.onGpsDialogNegative((Widget_4x1_timeLiveAllConfigure) this.target, dialog, which);
                return;
        }
    }
}

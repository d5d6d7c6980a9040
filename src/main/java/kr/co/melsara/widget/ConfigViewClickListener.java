/*
 * View click listener that forwards the clicked view to a static handler on one of four
 * configuration activities, chosen by the id given at construction.
 */
package kr.co.melsara.widget;

import android.app.Activity;
import android.view.View;

public final class ConfigViewClickListener implements View.OnClickListener {
    // selects which callback runs
    public final int id;
    /**
     * Held as Object and cast in onClick to the class that id selects; a mismatch surfaces only at
     * click time as ClassCastException.
     */
    public final Object target;

    public ConfigViewClickListener(Activity owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                Widget_1x1_liveAirConfigure.onCloseClick((Widget_1x1_liveAirConfigure) this.target, view);
                return;
            case 1:
                Widget_2x1_compareConfigure.handleCheckBoxClick((Widget_2x1_compareConfigure) this.target, view);
                return;
            case 2:
                Widget_4x1_forecastAllConfigure.toggleGpsOnClick((Widget_4x1_forecastAllConfigure) this.target, view);
                return;
            // Ids 3 and up go to Widget_4x1_timeLiveAllConfigure.
            default:
                Widget_4x1_timeLiveAllConfigure.onCloseClick((Widget_4x1_timeLiveAllConfigure) this.target, view);
                return;
        }
    }
}

/*
 * View click listener that forwards the clicked view to a static handler on one of six
 * configuration activities, the activity chosen by the id set at construction.
 */
package kr.co.melsara.widget;

import android.app.Activity;
import android.view.View;

public final class WidgetViewClickListener implements View.OnClickListener {
    // selects which callback runs
    public final int id;
    /**
     * Given as an Activity but kept as Object; it must be the class the id names, such as
     * Widget_2x1_compareConfigure for id 2, or the cast throws ClassCastException.
     */
    public final Object target;

    public WidgetViewClickListener(Activity owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                Widget_1x1_liveAirConfigure.onCheckBoxClick((Widget_1x1_liveAirConfigure) this.target, view);
                return;
            case 1:
                Widget_1x1_liveWeatherConfigure.toggleGpsCheck((Widget_1x1_liveWeatherConfigure) this.target, view);
                return;
            case 2:
                Widget_2x1_compareConfigure.handleCloseClick((Widget_2x1_compareConfigure) this.target, view);
                return;
            case 3:
                Widget_2x1_liveAllConfigure.onCheckBoxClicked((Widget_2x1_liveAllConfigure) this.target, view);
                return;
            case 4:
                Widget_2x2_totmAllConfigure.forwardCheckBoxClick((Widget_2x2_totmAllConfigure) this.target, view);
                return;
            // Ids 5 and above, and negatives, go to Widget_4x2_timeAllConfigure.
            default:
                Widget_4x2_timeAllConfigure.onGpsCheckClick((Widget_4x2_timeAllConfigure) this.target, view);
                return;
        }
    }
}

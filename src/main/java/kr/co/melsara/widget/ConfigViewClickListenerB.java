/*
 * View click listener shared by six configuration activities: the id picks which activity's static
 * handler receives the clicked view, and target is cast to that activity class before the call.
 */
package kr.co.melsara.widget;

import android.app.Activity;
import android.view.View;

public final class ConfigViewClickListenerB implements View.OnClickListener {
    // selects which callback runs
    public final int id;
    /**
     * Its runtime class has to agree with id; for example id 2 requires a
     * Widget_2x2_totmAllConfigure, otherwise the cast throws ClassCastException on click.
     */
    public final Object target;

    public ConfigViewClickListenerB(Activity owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                Widget_1x1_liveWeatherConfigure.closeOnClick((Widget_1x1_liveWeatherConfigure) this.target, view);
                return;
            case 1:
                Widget_2x1_liveAllConfigure.onCloseClicked((Widget_2x1_liveAllConfigure) this.target, view);
                return;
            case 2:
                Widget_2x2_totmAllConfigure.forwardCloseClick((Widget_2x2_totmAllConfigure) this.target, view);
                return;
            case 3:
                Widget_4x1_forecastAllConfigure.closeOnClick((Widget_4x1_forecastAllConfigure) this.target, view);
                return;
            case 4:
                Widget_4x1_timeLiveAllConfigure.onCheckBoxClick((Widget_4x1_timeLiveAllConfigure) this.target, view);
                return;
            // Any id outside 0 to 4 ends up at the Widget_4x2_timeAllConfigure handler.
            default:
                Widget_4x2_timeAllConfigure.onCloseClick((Widget_4x2_timeAllConfigure) this.target, view);
                return;
        }
    }
}

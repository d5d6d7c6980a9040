/*
 * Turns a dialog button press into a call to the static onGpsSettingsClick of one of five widget
 * configuration activities, chosen by the index given at construction. The stored activity is cast
 * to the class that index selects, so the pair must match or the click throws ClassCastException.
 */
package kr.co.melsara.widget;

import android.app.Activity;
import android.content.DialogInterface;

public final class ConfigDialogClickListener
implements DialogInterface.OnClickListener {
    public final int index;
    public final Object target;

    public ConfigDialogClickListener(Activity object, int n) {
        this.index = n;
        this.target = object;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.index) {
            case 0: {
                Widget_1x1_liveAirConfigure.onGpsSettingsClick((Widget_1x1_liveAirConfigure)this.target, dialogInterface, n);
                return;
            }
            case 1: {
                Widget_1x1_liveWeatherConfigure.onGpsSettingsClick((Widget_1x1_liveWeatherConfigure)this.target, dialogInterface, n);
                return;
            }
            case 2: {
                Widget_2x1_liveAllConfigure.onGpsSettingsClick((Widget_2x1_liveAllConfigure)this.target, dialogInterface, n);
                return;
            }
            case 3: {
                Widget_2x2_totmAllConfigure.onGpsSettingsClick((Widget_2x2_totmAllConfigure)this.target, dialogInterface, n);
                return;
            }
            // Every index other than 0 to 3, negative ones included, goes to the 4x2 time
            // configuration.
            default: {
                Widget_4x2_timeAllConfigure.onGpsSettingsClick((Widget_4x2_timeAllConfigure)this.target, dialogInterface, n);
                return;
            }
        }
    }
}

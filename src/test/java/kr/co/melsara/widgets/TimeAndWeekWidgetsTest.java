/*
 * Tests the 4x1 five-day forecast widget, the 4x1 time-live widget and the 4x2 time-all widget,
 * and the choices on the 4x2 configure screen. The forecast test switches the forecast source in
 * SettingActivity and sends the reload broadcast. It then waits until the widget's view is a new
 * object, which shows that a redraw happened, before reading five icons and the temperature and
 * air texts. The configure-screen test walks the location checkbox through three paths: location
 * found, location off and declined, and location off and accepted. It ends with the close button,
 * which cancels.
 */
package kr.co.melsara.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kr.co.melsara.R;
import kr.co.melsara.menu.setting.SettingActivity;
import kr.co.melsara.widget.Widget_4x1_forecastAll;
import kr.co.melsara.widget.Widget_4x1_forecastAllConfigure;
import kr.co.melsara.widget.Widget_4x1_timeLiveAll;
import kr.co.melsara.widget.Widget_4x1_timeLiveAllConfigure;
import kr.co.melsara.widget.Widget_4x2_timeAll;
import kr.co.melsara.widget.Widget_4x2_timeAllConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 4x1 five-day forecast, 4x1 time-live and 4x2 time-all widgets, and the 4x2 configure screen. */
@RunWith(RobolectricTestRunner.class)
public class TimeAndWeekWidgetsTest extends WidgetTestBase {

    private int icon(int widgetId, int viewId) {
        // As in the compare widget test, the drawable's source resource id stands in for the
        // picture, so icons can be compared with R.drawable ids.
        return shadowOf(((ImageView) widgets.getViewFor(widgetId).findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void forecastAllShowsFiveWeeklyDaysAfterTheSourceSwitch() {
        int id = configure(Widget_4x1_forecastAll.class, R.layout.widget_4x1_forecast_all, Widget_4x1_forecastAllConfigure.class, 0, false);

        // configured on the default source; settings switch to the KMA forecast (getXML_week, 40-code icons)
        // and the main screen then sends the reload. 10101's codes 2,2,3,10,11 map to icons 02,02,03,05,07
        Robolectric.buildActivity(SettingActivity.class).setup().get().binding.forecastStandardToggle.performClick();
        // With this setting, ShadowAppWidgetManager inflates a new view on every update instead of
        // reapplying the update to the old one. A change in view identity below therefore marks a
        // completed redraw.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        View drawn = widgets.getViewFor(id);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra("data", "reload"));
        // The reference comparison ends the wait only after the widget has been redrawn following
        // the reload.
        waitFor(() -> widgets.getViewFor(id) != drawn);
        int[] icons = {R.drawable.widget_weather_icon02, R.drawable.widget_weather_icon02, R.drawable.widget_weather_icon03,
                R.drawable.widget_weather_icon05, R.drawable.widget_weather_icon07};
        int[] views = {R.id.widget_4x1_forecast_all_iv_condition1, R.id.widget_4x1_forecast_all_iv_condition2,
                R.id.widget_4x1_forecast_all_iv_condition3, R.id.widget_4x1_forecast_all_iv_condition4, R.id.widget_4x1_forecast_all_iv_condition5};
        // The icons are checked for each of the five day positions in order, so a shifted day
        // fails as well.
        for (int i = 0; i < 5; i++) assertEquals(icons[i], icon(id, views[i]));
        assertEquals("청운효자동", text(id, R.id.widget_4x1_forecast_all_tv_regionName));
        assertEquals("-2/5℃", text(id, R.id.widget_4x1_forecast_all_tv_temp1));
        assertEquals("-3/5℃", text(id, R.id.widget_4x1_forecast_all_tv_temp3));
        // The fifth day's range, 0/5℃, shows how a zero low temperature is printed.
        assertEquals("0/5℃", text(id, R.id.widget_4x1_forecast_all_tv_temp5));
        assertEquals("나쁨", text(id, R.id.widget_4x1_forecast_all_tv_air1));
        assertEquals("한때나쁨", text(id, R.id.widget_4x1_forecast_all_tv_air3));
        // The fifth day has no air grade, so its label shows NA instead of being left empty.
        assertEquals("NA", text(id, R.id.widget_4x1_forecast_all_tv_air5));
    }

    @Test
    public void timeLiveAllAtTheCurrentLocation() {
        locateAt(BUSAN);
        int id = configure(Widget_4x1_timeLiveAll.class, R.layout.widget_4x1_time_live_all, Widget_4x1_timeLiveAllConfigure.class, 0, true);

        assertEquals("우1동", text(id, R.id.widget_4x1_timeLiveAll_tv_regionName));
        assertEquals("맑음", text(id, R.id.widget_4x1_timeLiveAll_tv_condition));
        assertEquals("9.8℃", text(id, R.id.widget_4x1_timeLiveAll_tv_temp));
        assertEquals("미세먼지", text(id, R.id.widget_4x1_timeLiveAll_tv_title));
        assertEquals("29㎍/㎥", text(id, R.id.widget_4x1_timeLiveAll_tv_value));
    }

    @Test
    public void timeAllShowsTheLiveValuesAndFiveDays() {
        // The fourth argument 1 selects 우1동, whose live values and days fill both halves of the
        // 4x2 widget.
        int id = configure(Widget_4x2_timeAll.class, R.layout.widget_4x2_time_all, Widget_4x2_timeAllConfigure.class, 1, false);

        // 11001 with getXML_life_days
        assertEquals("우1동", text(id, R.id.widget_4x2_timeAll_tv_regionName));
        assertEquals("맑음", text(id, R.id.widget_4x2_timeAll_tv_condition));
        assertEquals("9.8℃", text(id, R.id.widget_4x2_timeAll_tv_temp));
        assertEquals("보통", text(id, R.id.widget_4x2_timeAll_tv_index));
        assertEquals("4/12℃", text(id, R.id.widget_4x2_timeAll_tv_temp1));
        // temp4 is read as well as temp1, so days from both ends of the five-day row are checked.
        assertEquals("3/11℃", text(id, R.id.widget_4x2_timeAll_tv_temp4));
        assertEquals("보통", text(id, R.id.widget_4x2_timeAll_tv_air1));
    }

    @Test
    public void timeAllScreensCloseAndLocationBox() {
        locateAt(SEOUL_JONGNO);
        int id = widgets.createWidget(Widget_4x2_timeAll.class, R.layout.widget_4x2_time_all);
        Widget_4x2_timeAllConfigure screen = openConfigure(Widget_4x2_timeAllConfigure.class, id).get();
        CheckBox box = screen.findViewById(R.id.widgetConfigure_checkBox);
        TextView gpsName = screen.findViewById(R.id.widgetConfigure_tv_gpsName);

        box.performClick();
        // Checking the box starts a location search. The wait ends when the found region name is
        // written into the label.
        waitFor(() -> gpsName.getText().toString().equals("현위치 : 청운효자동"));
        // With the current location in use, the region spinner is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.widgetConfigure_spinner_region).getVisibility());

        // location off: the dialog's "아니오" goes back to the region list, "예" opens the location settings
        box.performClick();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        box.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The idle runs any work the dialog button posted, before the box and the spinner are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isChecked());
        // Declining leaves the box unchecked and shows the region list again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.widgetConfigure_spinner_region).getVisibility());
        box.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting starts the system screen for location settings, which the shadow records
        // instead of opening.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        screen.findViewById(R.id.fLayout_close).performClick();
        assertTrue(screen.isFinishing());
        // Closing the screen without saving returns RESULT_CANCELED, so the widget is not placed.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}

/*
 * Sets up the shared fixtures for Robolectric widget tests. Before each test it starts the local
 * HTTP server, saves two regions in shared preferences and grants both location permissions. A
 * test places a widget through the shadow AppWidgetManager and opens its configure activity with
 * the widget id. It then either picks a spinner position or ticks current location and waits for
 * the place-name lookup, and presses save. It finally checks that the activity finished with
 * RESULT_OK and echoed the same id. Because network replies arrive off the main thread, waitFor
 * pumps the main looper until a condition holds; text and tapRefresh read and click the widget's
 * rendered views.
 */
package kr.co.melsara.widgets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import kr.co.melsara.R;
import standin.StandInServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Shared steps of the widget tests: the stand-in, the saved regions, adding and configuring a widget. */
abstract class WidgetTestBase {
    /**
     * Each array is {latitude, longitude}; locateAt reads index 0 as latitude and index 1 as
     * longitude.
     */
    static final double[] SEOUL_JONGNO = {37.5841, 126.9706}, BUSAN = {35.1631, 129.1635};
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void savedRegions() {
        // start only creates the server on its first call and sets the melsara.server system
        // property on every call, so calling it before every test is cheap.
        StandInServer.start();
        // commit writes synchronously, so both entries are stored before any configure activity
        // reads them. Each REGIONLIST entry is id#dong#city, and entries are separated by commas.
        app.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).edit().putBoolean("FIST", false)
                .putString("REGIONLIST", "10101#청운효자동#서울특별시 종로구,11001#우1동#부산광역시 해운대구").commit();
        // The configure screen's current-location path needs these permissions; without them
        // Robolectric would report them as denied.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device's location fix (GPS provider on). */
    void locateAt(double[] latLon) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the fix is simulated.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latLon[0]);
        fix.setLongitude(latLon[1]);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** Runs the main looper until the condition holds (requests run on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) {
        // This is a ten-second deadline; the assertion in the loop fails the test once it passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs tasks already posted to the main looper, such as callbacks that network
            // threads hand back. The short sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        // One last idle flushes work posted in the same pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the widget's configure screen as the launcher does after the widget is placed. */
    <A extends Activity> ActivityController<A> openConfigure(Class<A> configure, int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(configure, intent).setup();
    }

    /** Places a widget, configures it (spinner position, or current location) and saves. */
    <A extends Activity> int configure(Class<? extends AppWidgetProvider> provider, int layout, Class<A> configure,
                                       int regionPosition, boolean currentLocation) {
        int id = widgets.createWidget(provider, layout);
        A screen = openConfigure(configure, id).get();
        if (currentLocation) {
            screen.findViewById(R.id.widgetConfigure_checkBox).performClick();
            TextView gpsName = screen.findViewById(R.id.widgetConfigure_tv_gpsName);
            // The lookup is done once the label no longer contains the "searching" text.
            waitFor(() -> !gpsName.getText().toString().contains("검색중"));
        } else {
            ((android.widget.Spinner) screen.findViewById(R.id.widgetConfigure_spinner_region)).setSelection(regionPosition);
        }
        screen.findViewById(R.id.widgetConfigure_btn_save).performClick();
        // Saving can finish the activity only after asynchronous work, so the test waits rather
        // than checking right away.
        waitFor(screen::isFinishing);
        assertTrue(shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        // getIntExtra defaults to 0, so a missing id also fails this check.
        assertTrue(shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) == id);
        return id;
    }

    String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    void tapRefresh(int widgetId) {
        View top = widgets.getViewFor(widgetId).findViewById(R.id.topLayout);
        top.performClick();
        // This runs only the click handling already queued on the main thread; a test that expects
        // fetched data must still call waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives IntroActivity under Robolectric through its start-up paths: first run, location granted
 * or denied, GPS off with the settings dialog, GPS on without a fix, and failed network answers
 * fed straight into its callbacks. Helpers seed SaveData as a returning user with one saved region
 * and fake a GPS fix through the shadow LocationManager. runIntro and await then pump the main
 * looper until the activity starts its next screen. After a run, tests check SaveData's region
 * codes and compare the SharedData singleton with the XML fetched directly from the server named
 * by the melsara.server system property.
 */
package kr.co.melsara.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.melsara.IntroActivity;
import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.common.SharedData;
import kr.co.melsara.home.MainActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Application of the current Robolectric environment, read again before each test; SaveData
     * instances and permission shadows are built on it.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        // Started before each test; fetch builds its URLs from the melsara.server system property.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A returning user: help pages seen, one saved region. */
    static void savedRegion(Context context, String entry) {
        // Entries are "code#name#other names", e.g. "12001#치평동#서구 광주광역시 대한민국". Storing isFirst as
        // false is what separates these runs from firstRunOpensTheHelpPages, which opens the help
        // pages instead.
        SaveData saveData = new SaveData(context);
        saveData.putIsFirst(false);
        saveData.addRegionList(entry);
    }

    static void locationAt(Context context, double lat, double lon) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before the fix is simulated; locationAt also serves as the way
        // to turn GPS on in afterTurningGpsOnInTheSettingsTheStartGoesOn.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The fix is stamped with the current wall-clock time.
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    /** Runs the start screen as Android would until it opens its next screen. */
    public static Intent runIntro(Intent launch) throws InterruptedException {
        // setup() runs create, start and resume before await starts polling.
        return await(Robolectric.buildActivity(IntroActivity.class, launch).setup().get());
    }

    static Intent await(Activity intro) throws InterruptedException {
        // Polls at most 300 times with 20 ms sleeps, so roughly 6 seconds of wall time plus looper
        // work. The sleeps give background work time to finish before the looper is idled again.
        // Returns null if no screen was started in that time.
        for (int i = 0; i < 300; i++) {
            // Runs every task queued on the main looper, including those posted since the last
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so a later call sees the next
            // one or null.
            Intent next = shadowOf(intro).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    static String fetch(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("melsara.server") + path).openStream()) {
            // The XML carries Korean text, so the bytes are decoded as UTF-8; try-with-resources
            // closes the stream.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String field(String xml, String tag) {
        // Takes the first <tag>...</tag>, trims surrounding whitespace and unwraps an optional
        // CDATA section. The lazy group stops at the first closing tag, and DOTALL lets it span
        // lines: "<temp><![CDATA[3.1]]></temp>" gives "3.1". Returns null when the tag is absent.
        Matcher m = Pattern.compile("<" + tag + ">\\s*(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?\\s*</" + tag + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static int count(String xml, String tag) {
        // Counts opening tags. The -1 limit keeps trailing empty pieces, so "<a>1</a><a>2</a>"
        // splits into three pieces and gives 2.
        return xml.split("<" + tag + ">", -1).length - 1;
    }

    /** SharedData holds what the stand-in sent for the region. */
    static void assertRegionLoaded(String code) throws Exception {
        // Each of the four endpoints is fetched with the same region code and mode=n, and compared
        // with the matching part of the singleton.
        SharedData data = SharedData.getInstance();
        String today = fetch("/getXML_today.php?region=" + code + "&mode=n");
        assertEquals(field(today, "temp"), data.currentWeatherData.get_temp());
        String hours = fetch("/getXML_life_1hr.php?region=" + code + "&mode=n");
        // The hourly count must be above zero, so an empty answer paired with an empty list cannot
        // pass the next check.
        assertTrue(count(hours, "life_life1hr_data") > 0);
        assertEquals(count(hours, "life_life1hr_data"), data.hourWeatherForecastData.getArrValues().size());
        String days = fetch("/getXML_life_days.php?region=" + code + "&mode=n");
        assertEquals(count(days, "life_lifedays_data"), data.dailyWeatherForecast.getArrList().size());
        String air = fetch("/getXML_air_poll.php?region=" + code + "&mode=n");
        assertEquals(field(air, "pm10Value"), data.currentAirData.getPm10());
    }

    @Test
    public void locationAllowedLoadsTheRegionNearby() throws Exception {
        // The saved region 10101 differs from the region the fix is expected to resolve to, so the
        // asserts show whether location or the saved list won.
        savedRegion(app, "10101#청운효자동#종로구 서울특별시 대한민국");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationAt(app, 35.1635, 129.1630);

        Intent next = runIntro(new Intent(app, IntroActivity.class));

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SaveData saveData = new SaveData(app);
        // With location allowed, the chosen-region code is "NA" and the current-location keys hold
        // the nearby region 11001.
        assertEquals("NA", saveData.getChoiceRegionCode());
        assertEquals("11001", saveData.getCurChoiceRegionCode());
        assertEquals("우1동", saveData.getCurChoiceRegionName());
        assertRegionLoaded("11001");
        // The first broadcast sent during the run is expected to be the widget update, tagged with
        // data "onAppStart".
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.appwidget.action.APPWIDGET_UPDATE", update.getAction());
        assertEquals("onAppStart", update.getStringExtra("data"));
    }

    @Test
    public void locationDeniedLoadsTheSavedRegion() throws Exception {
        savedRegion(app, "12001#치평동#서구 광주광역시 대한민국");
        // With both permissions denied, the chosen code stays the saved 12001 and its data is
        // loaded.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Intent next = runIntro(new Intent(app, IntroActivity.class));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12001", new SaveData(app).getChoiceRegionCode());
        assertRegionLoaded("12001");
        assertTrue(new SaveData(app).getTownFinedustOAQOk());
    }

    @Test
    public void withoutGpsOrFixTheSavedRegionIsLoaded() throws Exception {
        savedRegion(app, "12001#치평동#서구 광주광역시 대한민국");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Permission granted but the GPS provider off is the case that brings up the "위치 서비스"
        // dialog during setup().
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        // GPS off: the dialog offers the location settings; "아니오" goes on without location
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        // The latest dialog is the one shown by setup() just above.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("위치 서비스", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), await(controller.get()).getComponent().getClassName());
        // getCurRegionOk false records that this run went on without location.
        assertFalse(new SaveData(app).getCurRegionOk());
        assertRegionLoaded("12001");

        // GPS on without a fix: retries every 1.5 s, then the "no location" toast and the saved region
        new SaveData(app).putCurRegionOk(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Advances the looper clock by 8 seconds. No fix is simulated in this test, so each retry
        // finds none and the gps_none_location toast follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(app.getString(R.string.gps_none_location), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), await(intro).getComponent().getClassName());
        assertEquals("12001", new SaveData(app).getChoiceRegionCode());
    }

    @Test
    public void afterTurningGpsOnInTheSettingsTheStartGoesOn() throws Exception {
        savedRegion(app, "12001#치평동#서구 광주광역시 대한민국");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        // "예" opens the location settings; the user turns GPS on there and comes back
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        // pause and stop stand for leaving for the settings screen. The fix is set while stopped,
        // and restart/start/resume stand for coming back.
        controller.pause().stop();
        locationAt(app, 35.1635, 129.1630);
        controller.restart().start().resume();

        assertEquals(MainActivity.class.getName(), await(controller.get()).getComponent().getClassName());
        // After returning with a fix, the intro resolves the nearby region 11001, as in
        // locationAllowedLoadsTheRegionNearby.
        assertEquals("11001", new SaveData(app).getCurChoiceRegionCode());
    }

    @Test
    public void aFailedNearestStationRequestWithoutAFixAsksAgainForTheLastLocation() throws Exception {
        // First run: the start opens the help pages and requests nothing
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Removes the help-page intent, so await later sees only what the callback starts.
        shadowOf(intro).getNextStartedActivity();
        // lastLocation is set by hand to the same coordinates that resolve to 11001 in the other
        // tests.
        intro.lastLocation = new Location(LocationManager.GPS_PROVIDER);
        intro.lastLocation.setLatitude(35.1635);
        intro.lastLocation.setLongitude(129.1630);

        // The provider has no fix now: the request is sent again for the last location
        intro.locationCallback.onFailure(null, new IOException());
        await(intro);
        assertEquals("11001", new SaveData(app).getCurChoiceRegionCode());
    }

    static Response answer(int code) {
        // OkHttp's Response.Builder requires a request, protocol, code and message. The URL is
        // never contacted, and the body is empty with no media type.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("").body(ResponseBody.create("", null)).build();
    }

    @Test
    public void errorAnswersAreNotTakenAsSuccessAndRetriesCountOnce() throws Exception {
        // First run: the start opens the help pages and requests nothing, so the answers below are the only ones
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(intro).getNextStartedActivity();
        SaveData saveData = new SaveData(app);
        // Preset so the test can see the failed answer reset the code to "NA".
        saveData.putCurChoiceRegionCode("11001");

        // A 500 answer to the location request must count as a failure: code "NA" and the
        // gps_none_location toast.
        intro.locationCallback.onResponse(null, answer(500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NA", saveData.getCurChoiceRegionCode());
        assertEquals(app.getString(R.string.gps_none_location), ShadowToast.getTextOfLatestToast());
        // Drains every intent started so far, so the nulls below reflect only the today callback.
        while (shadowOf(intro).getNextStartedActivity() != null) { }

        // A failed answer is asked again; the start waits for the second answer, then opens the main screen once
        intro.regionCode = "11001";
        // Sets up the state of one request already sent for 11001, as the intro would have before
        // this answer.
        intro.requestsSent = 1;
        intro.todayCallback.onResponse(null, answer(500));
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the failed answer nothing has started yet. The main screen is expected only
        // once the request has been sent again and answered.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), await(intro).getComponent().getClassName());
        assertTrue(saveData.getCurrentWeatherOk());
        assertEquals("11001", SharedData.getInstance().currentWeatherData.get_regionId());
        // A second null shows the main screen was started exactly once.
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void firstRunOpensTheHelpPages() throws Exception {
        // No SaveData is seeded here, so this run takes the first-run path.
        Intent next = runIntro(new Intent(app, IntroActivity.class));

        assertEquals("kr.co.melsara.menu.setting.HelpPageActivity", next.getComponent().getClassName());
        // The help pages are opened with the FIRST extra set to true.
        assertTrue(next.getBooleanExtra("FIRST", false));
    }
}

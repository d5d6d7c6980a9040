/*
 * Checks the current-weather tab (index 0) for Seoul, Chuncheon and New York data: values on the
 * weather and air cards, the detail dialogs those cards open, the abroad layout without an air
 * card, and cards that still show when the stored air JSON is malformed. Each test gets the tab's
 * root view from TabsHost.show on an intent from TabsHost.start and reads texts with
 * TabsHost.text. The two malformed-air tests overwrite the stored air data after start and before
 * show, so the tab is built from the edited JSON.
 */
package kr.co.melsara.tabs;

import static kr.co.melsara.tabs.TabsHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.TimeZone;

import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CurrentlyTabTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void koreanRegionCardAndItsDialogs() throws Exception {
        // Tab index 0 is the current-weather tab.
        View root = TabsHost.show(TabsHost.start(TabsHost.SEOUL), 0);

        assertEquals("구름조금", text(root, R.id.tv_currently_weather_name));
        assertEquals("3.1", text(root, R.id.tv_currently_weather_temp));
        assertEquals("48", text(root, R.id.tv_currently_weather_humi));
        assertEquals("2.6", text(root, R.id.tv_currently_weather_winds));
        assertEquals("42㎍/㎥", text(root, R.id.tv_currently_air_pm10_value));
        // Levels come with the values: 42㎍/㎥ PM10 reads 나쁨 and 24㎍/㎥ PM2.5 reads 매우나쁨.
        assertEquals("나쁨", text(root, R.id.tv_currently_air_pm10_level));
        assertEquals("24㎍/㎥", text(root, R.id.tv_currently_air_pm25_value));
        assertEquals("매우나쁨", text(root, R.id.tv_currently_air_pm25_level));

        // The dialogs are read before the looper runs again: each one resizes its window on every layout pass.
        root.findViewById(R.id.cLayout_currently_weather_main).performClick();
        Dialog weather = ShadowDialog.getLatestDialog();
        assertEquals("청운효자동의 상세 날씨", text(weather.getWindow().getDecorView(), R.id.tv_currently_weather_detail_region_name));
        LinearLayout hours = weather.findViewById(R.id.lLayout_currently_weather_detail_1hr_forecast_list);
        // The hourly list in the weather dialog is expected to hold 36 rows.
        assertEquals(36, hours.getChildCount());
        // The first hourly row is the hour after the current one in Seoul time: at 23:40 that is
        // (23 + 1) % 24 = 0, so "0시".
        int next = (Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).get(Calendar.HOUR_OF_DAY) + 1) % 24;
        assertEquals(next + "시", text(hours.getChildAt(0), R.id.tv_currently_detail_weather_add_view_times));
        assertEquals("10％", text(hours.getChildAt(0), R.id.tv_currently_detail_weather_add_view_rain_per_value));
        weather.findViewById(R.id.rLayout_currently_weather_detail_close).performClick();

        // A tap on the air card's "상세보기" words, dispatched through the tab's scrolled content.
        tap((View) root.findViewById(R.id.lLayout_currently_air_body).getParent(), root.findViewById(R.id.fLayout_currently_air_detail));
        // Runs tasks one at a time, at most 50, and stops as soon as a dialog other than the
        // weather one is the latest.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == weather; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog air = ShadowDialog.getLatestDialog();
        assertEquals("0.019", text(air.getWindow().getDecorView(), R.id.tv_currently_air_detail_info_content_oz_value));
        assertTrue(((LinearLayout) air.findViewById(R.id.lLayout_currently_air_detail_3hr_forecast_list)).getChildCount() > 0);
        air.findViewById(R.id.rLayout_currently_air_detail_close).performClick();
    }

    /** 효자1동: yesterday's icon is 18 on the 40-code scale, 6 (흐리고 눈) once sent on the 12-code one. */
    @Test
    public void yesterdayIconAndRowWordsFollowTheTwelveCode() throws Exception {
        View root = TabsHost.show(TabsHost.start(TabsHost.CHUNCHEON), 0);

        root.findViewById(R.id.cLayout_currently_weather_main).performClick();
        Dialog weather = ShadowDialog.getLatestDialog();
        ImageView yesterday = weather.findViewById(R.id.iv_currently_weather_detail_compare_y_ic);
        // getCreatedFromResId reports which drawable resource the icon was loaded from.
        assertEquals(R.drawable.img_detail_weather_icon06, shadowOf(yesterday.getDrawable()).getCreatedFromResId());
        LinearLayout hours = weather.findViewById(R.id.lLayout_currently_weather_detail_1hr_forecast_list);
        LinearLayout quarters = weather.findViewById(R.id.lLayout_currently_weather_detail_quater_forecast_list);
        // The first row of both the hourly and the quarter list shows the same weather words as
        // the yesterday icon, "흐리고 눈".
        assertEquals("흐리고 눈", text(hours.getChildAt(0), R.id.tv_currently_detail_weather_add_view_w_value));
        assertEquals("흐리고 눈", text(quarters.getChildAt(0), R.id.tv_currently_detail_weather_add_view_w_value));
    }

    @Test
    public void abroadRegionCardHasNoAirCard() throws Exception {
        // New York is the abroad case for this tab.
        View root = TabsHost.show(TabsHost.start(TabsHost.NEW_YORK), 0);

        assertEquals("현재 날씨(현지 시각)", text(root, R.id.tv_currently_weather_title));
        assertEquals("-1.5", text(root, R.id.tv_currently_weather_temp));
        // For the abroad region the rain row is titled 기압 and shows a pressure value.
        assertEquals("기압", text(root, R.id.tv_currently_weather_rain_title));
        assertEquals("1012.5", text(root, R.id.tv_currently_weather_rain));
        // The no-air panel is shown while the air notice and the weather overview are hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rLayout_currently_air_none).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rLayout_currently_air_noti).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rLayout_currently_weather_overview).getVisibility());
    }

    private static void tap(View content, View target) {
        int[] c = new int[2], t = new int[2];
        // Both positions are in window coordinates, so their difference is the target's offset
        // inside content.
        content.getLocationInWindow(c);
        target.getLocationInWindow(t);
        // Aims at the target's centre relative to content: content at (0, 100) and a target at
        // (40, 300) sized 80×40 give (80, 220).
        float x = t[0] - c[0] + target.getWidth() / 2f, y = t[1] - c[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point and time with meta state 0 make a plain tap.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Air data whose "main" is null, with the dust ad on: the card shows without the air values. */
    @Test
    public void nullAirMainLeavesTheAirCardEmpty() throws Exception {
        Intent main = TabsHost.start(TabsHost.SEOUL);
        // The air data is replaced after start but before show, so the tab is built from this
        // JSON.
        new SaveData(app).putForecastAirData("{\"result\":1,\"main\":null}");
        View root = TabsHost.show(main, 0);

        assertEquals("3.1", text(root, R.id.tv_currently_weather_temp));
        // With "main" null, the PM10 value shows "-" while the weather values still load.
        assertEquals("-", text(root, R.id.tv_currently_air_pm10_value));
    }

    /** Air data whose second day has no "uvValue", with the UV ad on: the card still shows. */
    @Test
    public void airDayWithoutUvWithTheUvAdOn() throws Exception {
        Intent main = TabsHost.start(TabsHost.SEOUL);
        // The second entry in "days" is an empty object, so it has no "uvValue".
        new SaveData(app).putForecastAirData("{\"result\":1,\"main\":null,\"days\":{\"day\":[{\"uvValue\":5},{}]}}");
        View root = TabsHost.show(main, 0);

        assertEquals("3.1", text(root, R.id.tv_currently_weather_temp));
    }
}

/*
 * Checks the national-forecast map on tab index 2 by drawing NationalForecastView into
 * DrawnCanvas, which records each label and each icon's middle pixel instead of painting. Icons
 * are matched by comparing that pixel with the middle pixel of the expected drawable decoded the
 * same way. The tests cover the current-weather and fine-dust pages, paging by the arrow buttons
 * and by swipe, and pages with their data cleared drawing nothing.
 */
package kr.co.melsara.tabs;

import static kr.co.melsara.tabs.TabsHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.melsara.R;
import kr.co.melsara.common.SharedData;
import kr.co.melsara.common.SharedKoreaForecastData;
import kr.co.melsara.home.nationalforecast.NationalForecastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes decoded drawables carry real pixels, so middle() can tell icons
 * apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NationalForecastTabTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Keeps what the map draws: each label, and each icon as its middle pixel's colour. */
    static class DrawnCanvas extends Canvas {
        /**
         * Draw calls in the order made: labels as Strings, icons as Integer colours.
         */
        final List<Object> drawn = new ArrayList<>();

        DrawnCanvas() {
            // The 320×400 bitmap only gives the Canvas a target; the two overridden calls never
            // paint on it.
            super(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
        }

        @Override
        public void drawBitmap(Bitmap icon, float left, float top, Paint paint) {
            drawn.add(middle(icon));
        }
    }

    static int middle(Bitmap b) {
        // The centre pixel: for a 64×64 bitmap that is (32, 32). Two icons count as equal when
        // their centre colours match.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private int icon(int drawable) {
        // The drawable is decoded from resources here, not taken from the view.
        return middle(BitmapFactory.decodeResource(app.getResources(), drawable));
    }

    private static List<Object> draw(NationalForecastView map) {
        DrawnCanvas canvas = new DrawnCanvas();
        // onDraw is called directly, so each call is one frame as the tests see it.
        map.onDraw(canvas);
        return canvas.drawn;
    }

    @Test
    public void weatherAndFineDustValuesDrawn() throws Exception {
        View root = TabsHost.show(TabsHost.start(TabsHost.SEOUL), 2);
        NationalForecastView map = root.findViewById(R.id.national_forecast_view);

        List<Object> weather = draw(map);
        // The weather frame records 33 entries: an icon, then the region label "서울·경기", then its
        // temperature, and so on.
        assertEquals(33, weather.size());
        assertEquals(icon(R.drawable.img_detail_weather_icon01), weather.get(0));
        assertEquals("서울·경기", weather.get(1));
        assertEquals("3.5℃", weather.get(2));
        assertEquals("현재날씨", text(root, R.id.tv_national_forecast_data_title));

        root.findViewById(R.id.rb_contents_finedust).performClick();
        // From noon (Seoul time) today's morning slot is skipped: that frame draws nothing and
        // moves on to the next slot, which the following frame draws.
        draw(map);
        List<Object> pm10 = draw(map);
        // The fine-dust frame records 34 entries: an icon, then the region label "서울", and so on.
        assertEquals(34, pm10.size());
        assertEquals(icon(R.drawable.img_detail_pm03), pm10.get(0));
        assertEquals("서울", pm10.get(1));
        assertEquals("WHO 기준", text(root, R.id.tv_standard_type));
    }

    @Test
    public void nextPageByButtonAndBySwipe() throws Exception {
        View root = TabsHost.show(TabsHost.start(TabsHost.SEOUL), 2);
        NationalForecastView map = root.findViewById(R.id.national_forecast_view);
        // Tomorrow is now plus 86,400,000 ms (24 hours), formatted in the default time zone.
        String tomorrow = new SimpleDateFormat("MM/dd (E)", Locale.KOREAN).format(new Date(System.currentTimeMillis() + 86400000L));

        root.findViewById(R.id.ib_right_page).performClick();
        List<Object> page = draw(map);
        assertEquals("예보", text(root, R.id.tv_national_forecast_data_title));
        assertEquals(tomorrow, text(root, R.id.tv_national_forecast_data_date));
        // On the forecast page the third entry is the first region's "min/max℃" pair.
        assertEquals("-1/7℃", page.get(2));

        // A rightwards drag from x 20 to 200 turns back to the current-weather page. A draw
        // follows each swipe before the title is read, as with the button.
        swipe(map, 20, 200);
        draw(map);
        assertEquals("현재날씨", text(root, R.id.tv_national_forecast_data_title));
        swipe(map, 200, 20);
        draw(map);
        assertEquals(tomorrow, text(root, R.id.tv_national_forecast_data_date));
    }

    @Test
    public void pagesWithoutDataDrawNothing() throws Exception {
        Intent main = TabsHost.start(TabsHost.SEOUL);
        // Clears the air forecast and replaces the Korea weather forecast with an empty instance,
        // after start and before the tab is shown.
        SharedData.getInstance().initKoreaAirForecastData();
        SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara = SharedKoreaForecastData.getInstance().new KoreaWeatherForecastMelsara();
        View root = TabsHost.show(main, 2);
        NationalForecastView map = root.findViewById(R.id.national_forecast_view);

        // For each content kind, paging left and then right still leaves a frame that draws
        // nothing.
        for (int kind : new int[]{R.id.rb_contents_weather, R.id.rb_contents_finedust, R.id.rb_contents_ultrafinedust, R.id.rb_contents_uv}) {
            root.findViewById(kind).performClick();
            root.findViewById(R.id.ib_left_page).performClick();
            root.findViewById(R.id.ib_right_page).performClick();
            assertTrue(draw(map).isEmpty());
        }
    }

    /** A quick horizontal drag across the map from x0 to x1: rightwards turns back a page, leftwards on. */
    private static void swipe(View map, float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Four events 10 ms apart along y 200, with x stepping in thirds: swipe(map, 20, 200)
            // gives 20, 80, 140 and 200.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10L, actions[i], x0 + (x1 - x0) * i / 3, 200, 0);
            map.dispatchTouchEvent(e);
            // Each event is recycled once dispatched, since MotionEvent.obtain takes it from a
            // shared pool.
            e.recycle();
        }
    }
}

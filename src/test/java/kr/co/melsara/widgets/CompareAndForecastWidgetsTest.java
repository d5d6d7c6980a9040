/*
 * Tests three widgets: the 2x1 compare widget, the 2x1 live-all widget and the 2x2 two-day
 * forecast widget. Each test gets a widget id from configure and then reads its drawn views by id
 * through text and arrow. In the live-all test, the current location is changed between the first
 * drawing and a refresh tap. waitFor then holds until the toast and the new values appear
 * together.
 */
package kr.co.melsara.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import kr.co.melsara.R;
import kr.co.melsara.widget.WidgetData;
import kr.co.melsara.widget.Widget_2x1_compare;
import kr.co.melsara.widget.Widget_2x1_compareConfigure;
import kr.co.melsara.widget.Widget_2x1_liveAll;
import kr.co.melsara.widget.Widget_2x1_liveAllConfigure;
import kr.co.melsara.widget.Widget_2x2_totmAll;
import kr.co.melsara.widget.Widget_2x2_totmAllConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 2x1 compare, 2x1 live-all and 2x2 two-day forecast widgets. */
@RunWith(RobolectricTestRunner.class)
public class CompareAndForecastWidgetsTest extends WidgetTestBase {

    private int arrow(int widgetId, int viewId) {
        // The shadow reports the resource id the ImageView's drawable was made from. This lets the
        // arrows be compared with R.drawable ids instead of with bitmaps.
        return shadowOf(((ImageView) widgets.getViewFor(widgetId).findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void compareShowsYesterdayAgainstToday() {
        int id = configure(Widget_2x1_compare.class, R.layout.widget_2x1_compare, Widget_2x1_compareConfigure.class, 0, false);

        // 10101: yesterday 0.9℃ 55% 2.0㎧, now 3.1℃ 48% 2.6㎧
        assertEquals("0.9℃", text(id, R.id.widget_2x1_compare_tv_temp1));
        assertEquals("3.1℃", text(id, R.id.widget_2x1_compare_tv_temp2));
        assertEquals("55%", text(id, R.id.widget_2x1_compare_tv_humi1));
        assertEquals("48%", text(id, R.id.widget_2x1_compare_tv_humi2));
        assertEquals("2.6㎧", text(id, R.id.widget_2x1_compare_tv_wind2));
        // The temperature difference is 3.1 − 0.9 = 2.2 and is shown without a sign; the arrow
        // beside it shows which way the value went.
        assertEquals("2.2℃", text(id, R.id.widget_2x1_compare_tv_compareTemp));
        assertEquals(R.drawable.widget_compare_up, arrow(id, R.id.widget_2x1_compare_iv_compareTemp));
        // Humidity fell from 55 to 48, so its arrow points down. Wind rose from 2.0 to 2.6, so its
        // arrow on the next line points up.
        assertEquals(R.drawable.widget_compare_down, arrow(id, R.id.widget_2x1_compare_iv_compareHumi));
        assertEquals(R.drawable.widget_compare_up, arrow(id, R.id.widget_2x1_compare_iv_compareWind));
        // Only the suffix is checked, because the hour in front of it depends on the clock when
        // the test runs.
        assertTrue(text(id, R.id.widget_2x1_compare_tv_time).endsWith("시 기준"));
    }

    @Test
    public void liveAllAtTheCurrentLocationThenRefreshedOnTap() {
        locateAt(BUSAN);
        int id = configure(Widget_2x1_liveAll.class, R.layout.widget_2x1_live_all, Widget_2x1_liveAllConfigure.class, 0, true);
        assertEquals("우1동", text(id, R.id.widget_2x1_liveAll_tv_regionName));
        assertEquals("맑음", text(id, R.id.widget_2x1_liveAll_tv_condition));
        assertEquals("9.8℃", text(id, R.id.widget_2x1_liveAll_tv_temp));
        assertEquals("29㎍/㎥", text(id, R.id.widget_2x1_liveAll_tv_value));
        // The exact update time varies, so the check only requires that some value replaced NA.
        assertNotEquals("NA", text(id, R.id.widget_2x1_liveAll_tv_update));

        locateAt(SEOUL_JONGNO);
        tapRefresh(id);
        // All three conditions must hold at once. A toast that arrives before the Seoul values are
        // drawn does not yet end the wait.
        waitFor(() -> "위젯이 업데이트되었습니다.".equals(ShadowToast.getTextOfLatestToast())
                && text(id, R.id.widget_2x1_liveAll_tv_condition).equals("구름조금")
                && text(id, R.id.widget_2x1_liveAll_tv_index).equals("매우나쁨"));
        assertEquals("청운효자동", text(id, R.id.widget_2x1_liveAll_tv_regionName));
        assertEquals("초미세먼지", text(id, R.id.widget_2x1_liveAll_tv_title));
        assertEquals("매우나쁨", text(id, R.id.widget_2x1_liveAll_tv_index));
    }

    @Test
    public void totmAllShowsTwoDaysOfTheSavedRegion() {
        // Unlike the cases that pass 0, this configuration passes 1 and the widget shows 우1동
        // rather than 청운효자동.
        int id = configure(Widget_2x2_totmAll.class, R.layout.widget_2x2_totm_all, Widget_2x2_totmAllConfigure.class, 1, false);

        // 11001 from getXML_life_days: 맑음 4/12 and 5/13; WHO air grades 2 and 3
        assertEquals("우1동", text(id, R.id.widget_2x2_totm_tv_regionName));
        // The expected day label is built from today's date in Asia/Seoul, formatted as yyyyMMdd
        // and passed through WidgetData.transDate. The test therefore follows the clock instead of
        // fixing a date.
        String today = LocalDate.now(ZoneId.of("Asia/Seoul")).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(WidgetData.transDate(today), text(id, R.id.widget_2x2_totm_tv_day1));
        assertEquals("맑음", text(id, R.id.widget_2x2_totm_tv_condition1));
        assertEquals("4/12℃", text(id, R.id.widget_2x2_totm_tv_temp1));
        assertEquals("5/13℃", text(id, R.id.widget_2x2_totm_tv_temp2));
        assertEquals("보통", text(id, R.id.widget_2x2_totm_tv_air1));
        // The second day's air label keeps a line break between its two words in this 2x2 layout.
        assertEquals("한때\n나쁨", text(id, R.id.widget_2x2_totm_tv_air2));
    }
}

/*
 * Checks the daily-forecast tab (index 1): the first day of the weather strip, the air strip under
 * the ME and WHO standards, and four placeholder days when the stored air answer is empty, has a
 * grade outside 0..5 or lacks "result". Each case changes SaveData and then builds the tab again
 * with TabsHost.show on the same start intent, so the rebuilt view reads the new values.
 */
package kr.co.melsara.tabs;

import static kr.co.melsara.tabs.TabsHost.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyForecastTabTest {
    private final Context app = RuntimeEnvironment.getApplication();


    @Test
    public void weatherStripFirstDay() throws Exception {
        View day = ((ViewGroup) TabsHost.show(TabsHost.start(TabsHost.SEOUL), 1).findViewById(R.id.lLayout_daily_forecast_weather_list)).getChildAt(0);

        // The expected date uses the default time zone and a Korean day name, e.g. "03/05(수)".
        String today = new SimpleDateFormat("MM/dd(E)", Locale.KOREAN).format(new Date());
        assertEquals(today, text(day, R.id.tv_daily_forecast_weather_add_view_date));
        assertEquals("구름조금", text(day, R.id.tv_daily_forecast_weather_add_view_weather));
        // Low and high temperatures are joined as "min/max℃".
        assertEquals("-2/5℃", text(day, R.id.tv_daily_forecast_weather_add_view_temp));
        assertEquals("10％", text(day, R.id.tv_daily_forecast_add_view_rain));
    }

    @Test
    public void airStripUnderEachStandard() throws Exception {
        Intent main = TabsHost.start(TabsHost.SEOUL);
        SaveData save = new SaveData(app);

        // The standard is stored before show, so the rebuilt tab uses it for both the label and
        // the grades.
        save.putForecastStandardType(SaveData.FORECASTSTANDARD_ME);
        View root = TabsHost.show(main, 1);
        View day = ((ViewGroup) root.findViewById(R.id.lLayout_daily_forecast_air_list)).getChildAt(0);
        assertEquals("K-Weather(환경부 기준)", text(root, R.id.tv_daily_forecast_air_data_type));
        assertEquals("보통", text(day, R.id.tv_daily_forecast_add_view_finedust_am));
        assertEquals("보통", text(day, R.id.tv_daily_forecast_add_view_ultrafinedust_am));

        save.putForecastStandardType(SaveData.FORECASTSTANDARD_WHO);
        root = TabsHost.show(main, 1);
        day = ((ViewGroup) root.findViewById(R.id.lLayout_daily_forecast_air_list)).getChildAt(0);
        assertEquals("K-Weather(WHO 기준)", text(root, R.id.tv_daily_forecast_air_data_type));
        // Under WHO the same morning PM10 day reads "한때\n나쁨" where ME gave 보통.
        assertEquals("한때\n나쁨", text(day, R.id.tv_daily_forecast_add_view_finedust_am));
        assertEquals("나쁨", text(day, R.id.tv_daily_forecast_add_view_ultrafinedust_am));
    }

    /** An empty air answer and a grade outside 0..5 both leave the four empty days. */
    @Test
    public void badAirDataShowsEmptyDays() throws Exception {
        Intent main = TabsHost.start(TabsHost.SEOUL);
        SaveData save = new SaveData(app);
        // The current stored air body, kept so the second case can edit it.
        String body = save.getForecastAirData().toString();

        save.putForecastAirData("");
        ViewGroup list = TabsHost.show(main, 1).findViewById(R.id.lLayout_daily_forecast_air_list);
        // Empty air data still yields four day rows, each with "-" as its date.
        assertEquals(4, list.getChildCount());
        assertEquals("-", text(list.getChildAt(0), R.id.tv_daily_forecast_air_add_view_date));

        // Rewrites each "pm10Grade_who" with a one-digit value to -999: "\"pm10Grade_who\":3"
        // becomes "\"pm10Grade_who\":-999".
        save.putForecastAirData(body.replaceAll("\"pm10Grade_who\":\\d", "\"pm10Grade_who\":-999"));
        list = TabsHost.show(main, 1).findViewById(R.id.lLayout_daily_forecast_air_list);
        assertEquals(4, list.getChildCount());
        assertEquals("-", text(list.getChildAt(0), R.id.tv_daily_forecast_air_add_view_date));
    }

    /** An air answer without "result" leaves the four empty days. */
    @Test
    public void airAnswerWithoutResultShowsEmptyDays() throws Exception {
        Intent main = TabsHost.start(TabsHost.SEOUL);
        // Has "main" but no "result", which is enough for the strip to fall back to the empty
        // days.
        new SaveData(app).putForecastAirData("{\"main\":null}");
        ViewGroup list = TabsHost.show(main, 1).findViewById(R.id.lLayout_daily_forecast_air_list);
        assertEquals(4, list.getChildCount());
        assertEquals("-", text(list.getChildAt(0), R.id.tv_daily_forecast_air_add_view_date));
    }
}

package kr.co.melsara.tabs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.ToIntFunction;

import app.weather.WeatherApi;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.common.SharedData;
import kr.co.melsara.common.SharedKoreaForecastData;
import kr.co.melsara.common.XmlParsing;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Fills SharedData and SaveData for one region from the stand-in's answers, through the same
 * requests and parsers as IntroActivity's start, then shows a tab in an activity.
 */
final class TabsHost {
    private static final String API = "http://api.forecast.example/";

    static void load(Context ctx, String code, String name) throws Exception {
        // The app reads the servers' times in the phone's zone, a Korean phone's.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        StandInServer.start();
        SaveData save = new SaveData(ctx);
        XmlParsing xml = new XmlParsing(ctx);
        save.putCurRegionOk(false);
        save.putChoiceRegionCode(code);
        save.putChoiceRegionName(name);
        boolean korea = Integer.parseInt(code) < 15000;
        Map<String, String> params = new HashMap<>();
        params.put("region", code);
        params.put("mode", "n");
        SharedData.getInstance().initCurrentWeatherData();
        SharedData.getInstance().initCurrentAirData();
        SharedData.getInstance().initHourWeatherForecastData();
        SharedData.getInstance().initDailyWeatherForecastData();
        SharedData.getInstance().initQuaterWeatherForecastData();
        SharedData.getInstance().initKoreaAirForecastData();
        SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara = SharedKoreaForecastData.getInstance().new KoreaWeatherForecastMelsara();
        save.putCurrentWeatherOk(fetch(API + "getXML_today.php", params, xml::parsingCurrentWeather) == 1);
        save.putBriefingOk(fetch(API + "briefing.php", null, xml::parsingBriefing) == 1);
        save.putAdOk(fetch("http://mobile.forecast.example/xmldata/Free/v4.0.0/getXML_AdInfo.php?ver=big", null, xml::parsingAd) == 1);
        save.putForecastAirOk(false);
        save.putForecastAirData("");
        if (korea) {
            save.putCurrentAirOk(fetch(API + "getXML_air_poll.php", params, xml::parsingCurrentAir) == 1);
            String air = body(API + "getXML_air_fcast_3times_area.php", params);
            save.putForecastAirData(air);
            save.putForecastAirOk(true);
            Map<String, String> psi = new HashMap<>();
            psi.put("areacode", code);
            psi.put("mode", "n");
            save.putYesterdayWeatherOk(fetch(API + "getXML_odampst_and.php", psi, xml::parsingYesterdayWeather) == 1);
        }
        if (save.getForecastWeatherType() || !korea) {
            save.putHourWeatherForecastOk(fetch(API + "getXML_hour.php", params, xml::parsingHourWeatherForecastKma) == 1);
            save.putDailyForecastWeatherOk(fetch(API + "getXML_week.php", params, xml::parsingDailyWeatherForecastKma) == 1);
            save.putKoreaWeatherForecastOk(fetch(API + "getXML_brief_today_fixed_kma.php", null, b -> xml.parsingKoreaWeatherForecast(b, true)) == 1);
        } else {
            save.putHourWeatherForecastOk(fetch(API + "getXML_life_1hr.php", params, xml::parsingHourWeatherForecastMelsara) == 1);
            save.putDailyForecastWeatherOk(fetch(API + "getXML_life_days.php", params, xml::parsingDailyWeatherForecastMelsara) == 1);
            save.putQuaterForecastWeatherOk(fetch(API + "getXML_life_6hr.php", params, xml::parsingQuaterWeatherForecastMelsara) == 1);
            save.putKoreaWeatherForecastOk(fetch(API + "getXML_brief_today_fixed_provider.php", null, b -> xml.parsingKoreaWeatherForecast(b, false)) == 1);
        }
        save.putKoreaAirForecastOk(fetch("http://iot.forecast.example/air_forecast_WHO_grade.xml", null, xml::parsingKoreaAirForecast) == 1);
    }

    private static int fetch(String url, Map<String, String> params, ToIntFunction<String> parse) throws Exception {
        return parse.applyAsInt(body(url, params));
    }

    private static String body(String url, Map<String, String> params) throws Exception {
        CompletableFuture<String> body = new CompletableFuture<>();
        Callback cb = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws java.io.IOException {
                body.complete(response.body().string());
            }

            @Override
            public void onFailure(Call call, java.io.IOException e) {
                body.completeExceptionally(e);
            }
        };
        if (params == null) WeatherApi.getUrl(url, cb);
        else WeatherApi.getUrlWithParams(url, params, cb);
        return body.get(10, TimeUnit.SECONDS);
    }

    /** Shows the tab in an activity, as the main screen's pager does, and lets its posts run. */
    static AppCompatActivity show(Fragment tab) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        return activity;
    }

    static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

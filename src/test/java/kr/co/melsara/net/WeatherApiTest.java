/*
 * Calls WeatherApi against StandInServer and feeds the answers to the app's parsers, checking what
 * they store in SharedData and SaveData. fetch turns WeatherApi's okhttp Callback into a
 * CompletableFuture, so each test blocks on one body for up to ten seconds. today builds the
 * current-weather request for a region code. The last test queries the region database through
 * DB_AssetsHelper with no network call.
 */
package kr.co.melsara.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.weather.WeatherApi;
import kr.co.melsara.common.DB_AssetsHelper;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.common.SharedData;
import kr.co.melsara.common.XmlParsing;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import parser.LocationParser;
import standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherApiTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StandInServer.start();
    }

    /** Sends one request through WeatherApi and waits for the answer's body. */
    private static String fetch(Consumer<Callback> send) throws Exception {
        CompletableFuture<String> body = new CompletableFuture<>();
        send.accept(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it on okhttp's callback thread.
                // Completing the future hands the text to the waiting test thread.
                body.complete(response.body().string());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call surfaces as an ExecutionException from get, so the test fails
                // instead of waiting out the timeout.
                body.completeExceptionally(e);
            }
        });
        // Throws TimeoutException after 10 s if neither callback runs.
        return body.get(10, TimeUnit.SECONDS);
    }

    private static String today(String region) throws Exception {
        return fetch(cb -> WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php",
                Map.of("region", region, "mode", "n"), cb));
    }

    @Test
    public void currentWeatherOfTwoRegionsAndTheErrorOfAnUnknownOne() throws Exception {
        XmlParsing parsing = new XmlParsing(app);
        // parsingCurrentWeather returns only a status code (1 here). The parsed weather is read
        // from SharedData's singleton.
        assertEquals(1, parsing.parsingCurrentWeather(today("10101")));
        SharedData.CurrentWeatherData seoul = SharedData.getInstance().currentWeatherData;
        assertEquals("10101", seoul.get_regionId());
        // Seoul's temperature is kept, so the second parse can be shown to overwrite the shared
        // data rather than leave it.
        String seoulTemp = seoul.get_temp();

        assertEquals(1, parsing.parsingCurrentWeather(today("11001")));
        assertEquals("11001", SharedData.getInstance().currentWeatherData.get_regionId());
        assertNotEquals(seoulTemp, SharedData.getInstance().currentWeatherData.get_temp());

        // An unknown region code yields status 9 instead of 1.
        assertEquals(9, parsing.parsingCurrentWeather(today("99999")));
    }

    @Test
    public void nearestStationGivesTheDecodedNameOfTheRegionNearby() throws Exception {
        String body = fetch(cb -> WeatherApi.getNearestStation(35.1640, 129.1600, cb));
        // On success parsingCurrentLocation returns 1 and saves the region as the current choice,
        // read back here through a new SaveData.
        assertEquals(1, new XmlParsing(app).parsingCurrentLocation(body));
        SaveData saveData = new SaveData(app);
        assertEquals("11001", saveData.getCurChoiceRegionCode());
        assertEquals("우1동", saveData.getCurChoiceRegionName());
    }

    @Test
    public void reverseGeocodeGivesTheSidoWithoutItsSuffix() throws Exception {
        // LocationParser.parse turns the body into a Data_CurrentLocationValue; the sido is
        // expected as 광주.
        Data_CurrentLocationValue here = LocationParser.parse(fetch(cb -> WeatherApi.reverseGeocode(35.1530, 126.8480, cb)));
        assertTrue(here.isOK());
        assertEquals("12001", here.getCityId());
        assertEquals("광주", here.getSidoName());
    }

    @Test
    public void requestsAndAnswersFollowTheirRules() throws Exception {
        // The setting replaces scheme, host and port; path and query go to the server as given.
        String body = fetch(cb -> WeatherApi.getUrl("https://elsewhere.example:8443/a/getXML_today.php?region=11001&mode=n", cb));
        // The body carries region 11001, showing the path and query reached the server even though
        // the URL names another host.
        assertTrue(body.contains("<region_id>11001</region_id>"));
        // Text that is not Base64 of UTF-8 decodes to "", and a non-JSON answer parses to null.
        assertEquals("", WeatherApi.decrypt("not base64!"));
        // C3 28 is valid Base64 but not valid UTF-8, since 0x28 cannot continue the two-byte
        // sequence C3 starts, so decrypt gives "".
        assertEquals("", WeatherApi.decrypt(Base64.getEncoder().encodeToString(new byte[]{(byte) 0xC3, 0x28})));
        // XML text is not JSON, so parse returns null rather than throwing.
        assertNull(LocationParser.parse("<result>9</result>"));
    }

    @Test
    public void regionDatabaseFindsEveryMatchingRegion() {
        DB_AssetsHelper db = new DB_AssetsHelper(app);
        // The database is created, then opened, before any query runs.
        db.createDataBase();
        db.openDataBase();
        XmlParsing.RegionData found = db.getRegion("강남");
        // "강남" matches two regions, and each choice name takes the form name#other names.
        assertEquals(2, found.getSize());
        assertEquals("역삼1동#강남구 서울특별시 대한민국", found.getChoiceName(0));
        assertEquals("15001", db.getRegionCityCode("15001").getRegionId(0));
    }
}

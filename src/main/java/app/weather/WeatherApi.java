/*
 * Sends the app's HTTP requests asynchronously through one shared OkHttpClient. The GET helpers
 * turn a parameter map into a query string, and the POST helper sends a form body. Every URL
 * passes through target before send enqueues it. Results reach the caller's Callback on OkHttp's
 * worker threads, not the UI thread, and decrypt turns Base64 answer fields into text.
 */
package app.weather;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's requests to its servers. When the system property melsara.server (a base URL such as
 * http://127.0.0.1:8080) is set, every request goes to that server instead, path and query kept.
 */
public class WeatherApi {
    /**
     * One client serves all calls, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final String AIR_FORECAST_AREA_URL = "http://api.forecast.example/getXML_air_fcast_3times_area.php";
    private static final String NEAREST_STATION_URL = "https://region-api.example/getXML_lonlat_new.php";
    private static final String REVERSE_GEOCODE_URL = "https://region-api.example/getJSON_reverse_geocode.php";

    public static void getUrl(String url, Callback callback) {
        send(new Request.Builder().url(target(url)), callback);
    }

    public static void getUrlWithParams(String url, Map<String, ?> params, Callback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url. Each value goes through
        // String.valueOf and is percent-encoded, so {lat=37.5} adds lat=37.5 and a null value
        // becomes the text null.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        getUrl(builder.build().toString(), callback);
    }

    public static void request(String url, Map<String, ?> params, Callback callback) {
        getUrlWithParams(url, params, callback);
    }

    public static void getAirForecastArea(Map<String, ?> params, Callback callback) {
        getUrlWithParams(AIR_FORECAST_AREA_URL, params, callback);
    }

    public static void post(String url, RequestBody body, Callback callback) {
        send(new Request.Builder().url(target(url)).post(body), callback);
    }

    public static void getNearestStation(double lat, double lon, Callback callback) {
        post(NEAREST_STATION_URL, new FormBody.Builder()
                .add("lat", String.valueOf(lat)).add("lon", String.valueOf(lon)).build(), callback);
    }

    public static void reverseGeocode(double lat, double lon, Callback callback) {
        // Map.of rejects nulls and has no fixed iteration order, so lat and lon may appear in
        // either order in the query.
        getUrlWithParams(REVERSE_GEOCODE_URL, Map.of("lat", lat, "lon", lon), callback);
    }

    public static void requestByLocation(double lat, double lon, Callback callback) {
        reverseGeocode(lat, lon, callback);
    }

    /** The location answers' fields come as Base64 of UTF-8 text; "" when the text is not that. */
    public static String decrypt(String text) {
        try {
            // Trimming only drops surrounding whitespace; the basic decoder rejects any other
            // character outside the Base64 alphabet. The CharsetDecoder throws on invalid UTF-8
            // instead of substituting characters, so such input, like null, ends in the empty
            // result, while "aGk=" gives hi.
            byte[] bytes = Base64.getDecoder().decode(text.trim());
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String url(String url) {
        return target(url).toString();
    }

    private static HttpUrl target(String url) {
        HttpUrl given = HttpUrl.get(url);
        String server = System.getProperty("melsara.server");
        if (server == null || server.isEmpty()) {
            return given;
        }
        HttpUrl base = HttpUrl.get(server);
        // Only scheme, host and port are replaced. base.port() also supplies the scheme's default
        // port, so a server given without a port still sets one. The property is read again on
        // every call.
        return given.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static void send(Request.Builder request, Callback callback) {
        client.newCall(request.build()).enqueue(callback);
    }
}

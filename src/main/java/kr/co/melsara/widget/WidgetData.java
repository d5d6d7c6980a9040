/*
 * Fetches current weather, yesterday's observations, forecasts, air quality and location data for
 * home-screen widgets, stores the parsed results in per-widget SharedPreferences files, and turns
 * stored values into display text, colors and drawable ids. The request methods only start
 * asynchronous HTTP calls and return at once, while the set and check methods take a response body
 * as a string and write into a file named by one of the WIDGET_ prefixes plus the widget id. The
 * getters later read the same files and keys, falling back to NA, a dash, -999 or 0 when nothing
 * was stored. Widget settings such as type, region, opacity and GPS use live in the default
 * SharedPreferences under keys that begin with the widget id, while the refresh interval is a
 * single value shared by every widget.
 */
package kr.co.melsara.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.melsara.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.weather.WeatherApi;
import kr.co.melsara.common.DB_AssetsHelper;
import kr.co.melsara.common.XmlParsing;

/**
 * Holds only static members and no instance state, so each method reads or writes Android storage
 * through the Context it is given.
 */
public class WidgetData {

    /**
     * The region number is appended straight onto this query string by requestWeatherLive.
     */
    public static final String URL_CURRENT_WEATHER = "http://kapi.melsara.co.kr/getXML_today.php?mode=n&region=";
    /**
     * Unlike the other addresses, this one carries no query string; requestAir supplies region and
     * mode as request parameters instead.
     */
    public static String URL_AIR = "http://kapi.melsara.co.kr/getXML_air_fcast_3times_area.php";
    public static final String URL_CURRENT_AIR = "http://kapi.melsara.co.kr/getXML_air_poll.php?mode=n&region=";
    /**
     * requestYesterday appends the area code directly to this address.
     */
    public final static String URL_YESTERDAY_WEATHER = "http://kapi.melsara.co.kr/getXML_odampst_and.php?mode=n&areacode=";

    /**
     * Each prefix serves twice: plus a widget id it names the SharedPreferences file, for example
     * WIDGET_LIVE_7, and plus a field name it forms a key inside that file, such as
     * WIDGET_LIVE_temp.
     */
    public static String WIDGET_LIVE = "WIDGET_LIVE_";
    public static String WIDGET_YESTERDAY = "WIDGET_YESTERDAY_";
    public static String WIDGET_FORECAST = "WIDGET_FORECAST_";
    /**
     * The GPS file holds the region id and name written by setGPS or setGPSencrypt.
     */
    public static String WIDGET_GPS = "WIDGET_GPS_";
    public static String WIDGET_AIR = "WIDGET_AIR_";

    /**
     * Looks up the reverse-geocoded region in the local area database and stores it
     * as the widget's region. Returns true when a matching area was saved.
     */
    public static boolean checkGpsRegion(Context ctx, int appWidgetId, String response) {
        try {
            // A parse failure or any missing member throws and ends in the outer catch, so bad
            // input makes the method return false rather than fail.
            JsonElement jelement = JsonParser.parseString(response);
            if (!(jelement instanceof JsonNull) && jelement instanceof JsonObject
                    && jelement.getAsJsonObject().get("status").getAsJsonObject().get("code").getAsInt() == 0) {
                // The asset database is created and opened before the lookup; the finally block
                // closes it even when one of the JSON members below is missing.
                DB_AssetsHelper db = new DB_AssetsHelper(ctx);
                db.createDataBase();
                db.openDataBase();
                XmlParsing.RegionData result;
                try {
                    // Only the first result is used; its region carries area1 to area3, and the
                    // search passes area3's name, area2's name and area1's alias in that order.
                    JsonObject region = jelement.getAsJsonObject().get("results").getAsJsonArray().get(0)
                            .getAsJsonObject().get("region").getAsJsonObject();
                    result = db.getStringSearchRegion(
                            region.get("area3").getAsJsonObject().get("name").getAsString(),
                            region.get("area2").getAsJsonObject().get("name").getAsString(),
                            region.get("area1").getAsJsonObject().get("alias").getAsString());
                } finally {
                    db.close();
                }
                // Only the first match counts; a search with zero entries returns false and leaves
                // the saved region unchanged.
                if (result.getSize() != 0) {
                    // Entries are stored as "name#extra"
                    String[] names = result.getChoiceName(0).split("#");
                    // A name without exactly one '#', such as a#b#c which splits into three parts,
                    // is rejected and nothing is saved.
                    if (names.length == 2) {
                        // Writes the region number and the part before '#' under the same
                        // default-preferences keys the widget settings use, so getRegionNo and
                        // getRegionName return them afterwards.
                        saveGpsRegion(ctx, appWidgetId, result.getRegionId(0), names[0]);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Parses the current weather XML and stores it for the widget.
     * Returns false on a parse error or when the result code is not 1.
     */
    public static boolean setWeatherLive(Context ctx, int appWidgetId, String xml) {
        // All writes go into one editor that is committed only by apply at the end, so an early
        // return or an exception discards every value parsed so far and the previously stored
        // values stay.
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(WIDGET_LIVE + appWidgetId, Context.MODE_PRIVATE).edit();
        boolean r = false;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();
            // Tracks the name of the element whose text is being read; it stays null until the
            // first start tag.
            String text = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = xpp.getName();
                        // Remembers the open element so the next TEXT event can be routed by its
                        // name.
                        text = tag;
                        break;
                    case XmlPullParser.END_TAG:
                        // Clearing on every end tag keeps whitespace between elements, which
                        // arrives as TEXT after a close tag, from being stored under the name of
                        // the element just closed.
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        // A result element whose text is anything other than 1 aborts the parse;
                        // because this returns before apply, nothing from this response is stored,
                        // even fields that came earlier.
                        if (text.equalsIgnoreCase("result")) {
                            if (!xpp.getText().equalsIgnoreCase("1")) {
                                return false;
                            }
                        } else if (text.equalsIgnoreCase("date")) {
                            // Tag names match case-insensitively, and a repeated tag overwrites
                            // the earlier value, so the last occurrence wins.
                            prefs.putString(WIDGET_LIVE + "date", xpp.getText());
                        } else if (text.equalsIgnoreCase("icon")) {
                            prefs.putString(WIDGET_LIVE + "icon", xpp.getText());
                        } else if (text.equalsIgnoreCase("temp")) {
                            prefs.putString(WIDGET_LIVE + "temp", xpp.getText());
                        } else if (text.equalsIgnoreCase("wd_ws")) {
                            prefs.putString(WIDGET_LIVE + "wd_ws", xpp.getText());
                        } else if (text.equalsIgnoreCase("humi")) {
                            prefs.putString(WIDGET_LIVE + "humi", xpp.getText());
                        }
                        break;
                }
                eventType = xpp.next();
            }
            // Reaching END_DOCUMENT without a failing result counts as success, even when the
            // response held no result element or none of the fields.
            prefs.apply();
            r = true;
        } catch (Exception e) {
        }
        // Any exception, including a TEXT event arriving while text is still null, leaves r false.
        return r;
    }

    /**
     * Parses yesterday's weather XML and stores it for the widget.
     * Returns false on a parse error or when the result code is not 1.
     */
    public static boolean setYesterday(Context ctx, int appWidgetId, String xml) {
        // Uses the same event loop as setWeatherLive but stores the observation tags under the
        // same key suffixes (date, icon, temp, wd_ws, humi), so the getters for both sets read
        // matching keys.
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(WIDGET_YESTERDAY + appWidgetId, Context.MODE_PRIVATE).edit();
        boolean r = false;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();
            String text = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = xpp.getName();
                        text = tag;
                        break;
                    case XmlPullParser.END_TAG:
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        if (text.equalsIgnoreCase("result")) {
                            if (!xpp.getText().equalsIgnoreCase("1")) {
                                return false;
                            }
                        } else if (text.equalsIgnoreCase("BASETM")) {
                            prefs.putString(WIDGET_YESTERDAY + "date", xpp.getText());
                        } else if (text.equalsIgnoreCase("PSIC")) {
                            prefs.putString(WIDGET_YESTERDAY + "icon", xpp.getText());
                        } else if (text.equalsIgnoreCase("PSTM")) {
                            prefs.putString(WIDGET_YESTERDAY + "temp", xpp.getText());
                        } else if (text.equalsIgnoreCase("PSWS")) {
                            prefs.putString(WIDGET_YESTERDAY + "wd_ws", xpp.getText());
                        } else if (text.equalsIgnoreCase("PSHD")) {
                            prefs.putString(WIDGET_YESTERDAY + "humi", xpp.getText());
                        }
                        break;
                }
                eventType = xpp.next();
            }
            prefs.apply();
            r = true;
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses the forecast XML and stores each day under a 1-based index.
     * Returns false on a parse error or when the result code is not 1.
     */
    public static boolean setWeatherForecast(Context ctx, int appWidgetId, String xml) {
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(WIDGET_FORECAST + appWidgetId, Context.MODE_PRIVATE).edit();
        boolean r = false;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();
            String text = null;
            // Each field keeps its own counter starting at 1, so the nth date, the nth icon and so
            // on share index n; the fields of one day line up only if every day carries each tag
            // once.
            int date_num = 1;
            int dayofweek_num = 1;
            int icon_num = 1;
            int max_temp_num = 1;
            int min_temp_num = 1;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = xpp.getName();
                        text = tag;
                        break;
                    case XmlPullParser.END_TAG:
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        if (text.equalsIgnoreCase("result")) {
                            if (!xpp.getText().equalsIgnoreCase("1")) {
                                return false;
                            }
                        } else if (text.equalsIgnoreCase("date")) {
                            // Keys take the form WIDGET_FORECAST_ plus the index plus a field
                            // suffix; the second max_temp, for instance, is stored as
                            // WIDGET_FORECAST_2#max_temp, which getForecastTempMax(ctx, id, 2)
                            // reads.
                            prefs.putString(WIDGET_FORECAST + date_num + "#date", xpp.getText());
                            date_num++;
                        } else if (text.equalsIgnoreCase("dayofweek") || text.equalsIgnoreCase("dow")) {
                            prefs.putString(WIDGET_FORECAST + dayofweek_num + "#dayofweek", xpp.getText());
                            dayofweek_num++;
                        } else if (text.equalsIgnoreCase("icon")) {
                            prefs.putString(WIDGET_FORECAST + icon_num + "#icon", xpp.getText());
                            icon_num++;
                        } else if (text.equalsIgnoreCase("max_temp")) {
                            prefs.putString(WIDGET_FORECAST + max_temp_num + "#max_temp", xpp.getText());
                            max_temp_num++;
                        } else if (text.equalsIgnoreCase("min_temp")) {
                            prefs.putString(WIDGET_FORECAST + min_temp_num + "#min_temp", xpp.getText());
                            min_temp_num++;
                        }
                        break;
                }
                eventType = xpp.next();
            }
            // Indexes beyond the number of days in this response are not cleared, so values from a
            // longer earlier response remain readable.
            prefs.apply();
            r = true;
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses the GPS region XML and stores the region id and name.
     * Returns false on a parse error or when the result code is not 1.
     */
    public static boolean setGPS(Context ctx, int appWidgetId, String xml) {
        // Writes into the widget's GPS file; getGpsRegion and getGpsName read the two keys set
        // here.
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(WIDGET_GPS + appWidgetId, Context.MODE_PRIVATE).edit();
        boolean r = false;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();
            String text = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = xpp.getName();
                        text = tag;
                        break;
                    case XmlPullParser.END_TAG:
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        if (text.equalsIgnoreCase("result")) {
                            if (!xpp.getText().equalsIgnoreCase("1")) {
                                return false;
                            }
                        } else if (text.equalsIgnoreCase("region_id")) {
                            prefs.putString(WIDGET_GPS + "REGION_ID", xpp.getText());
                        } else if (text.equalsIgnoreCase("dong_ko")) {
                            prefs.putString(WIDGET_GPS + "DONG_KO", xpp.getText());
                        }
                        break;
                }
                eventType = xpp.next();
            }
            prefs.apply();
            r = true;
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Same as setGPS, but the region id and name arrive encrypted.
     */
    public static boolean setGPSencrypt(Context ctx, int appWidgetId, String xml) {
        // Shares the file and keys of setGPS, so whichever of the two ran last determines what the
        // getters return.
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(WIDGET_GPS + appWidgetId, Context.MODE_PRIVATE).edit();
        boolean r = false;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();
            String text = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = xpp.getName();
                        text = tag;
                        break;
                    case XmlPullParser.END_TAG:
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        if (text.equalsIgnoreCase("result")) {
                            if (!xpp.getText().equalsIgnoreCase("1")) {
                                return false;
                            }
                        } else if (text.equalsIgnoreCase("region_id")) {
                            // Each value passes through WeatherApi.decrypt before storage; an
                            // exception there reaches the catch, and the method returns false with
                            // nothing applied.
                            prefs.putString(WIDGET_GPS + "REGION_ID", WeatherApi.decrypt(xpp.getText()));
                        } else if (text.equalsIgnoreCase("dong_ko")) {
                            prefs.putString(WIDGET_GPS + "DONG_KO", WeatherApi.decrypt(xpp.getText()));
                        }
                        break;
                }
                eventType = xpp.next();
            }
            prefs.apply();
            r = true;
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses the air quality JSON and stores the live values and the daily forecast grades.
     */
    public static boolean setAir(Context ctx, int appWidgetId, String xml) {
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(WIDGET_AIR + appWidgetId, Context.MODE_PRIVATE).edit();
        boolean r = false;
        try {
            // Despite the parameter name, the body is parsed as JSON; a body that is not a JSON
            // object makes getAsJsonObject throw, and the method returns false.
            JsonElement jelement = JsonParser.parseString(xml);
            if (!jelement.equals("")) {
                // Only a result of 1 is processed; any other value returns false without touching
                // the stored data.
                if (jelement.getAsJsonObject().get("result").getAsInt() == 1) {
                    String string_public_pm10value = "";
                    String string_public_pm25value = "";
                    int int_public_pm10grade = 0;
                    int int_public_pm25grade = 0;
                    int int_public_pm10grade_who = 0;
                    int int_public_pm25grade_who = 0;

                    // main supplies the current PM10 and PM2.5 readings as strings plus four
                    // grades, one pair from the plain grade fields and one pair from the _who
                    // fields.
                    JsonObject _main = jelement.getAsJsonObject().get("main").getAsJsonObject();
                    _main = jelement.getAsJsonObject().get("main").getAsJsonObject();
                    string_public_pm10value = _main.get("pm10Value").getAsString();
                    string_public_pm25value = _main.get("pm25Value").getAsString();
                    int_public_pm10grade = _main.get("pm10Grade").getAsInt();
                    int_public_pm25grade = _main.get("pm25Grade").getAsInt();
                    int_public_pm10grade_who = _main.get("pm10Grade_who").getAsInt();
                    int_public_pm25grade_who = _main.get("pm25Grade_who").getAsInt();

                    prefs.putString(WIDGET_AIR + "LIVE_PM10", string_public_pm10value);
                    prefs.putString(WIDGET_AIR + "LIVE_PM25", string_public_pm25value);
                    prefs.putInt(WIDGET_AIR + "LIVE_PM10GRADE_ME", int_public_pm10grade);
                    prefs.putInt(WIDGET_AIR + "LIVE_PM25GRADE_ME", int_public_pm25grade);
                    prefs.putInt(WIDGET_AIR + "LIVE_PM10GRADE_WHO", int_public_pm10grade_who);
                    prefs.putInt(WIDGET_AIR + "LIVE_PM25GRADE_WHO", int_public_pm25grade_who);
                    // This first apply commits the live values on their own, so they stay stored
                    // even when the forecast part below is absent or throws.
                    prefs.apply();

                    // The return value becomes true only when oneStatus is present; a reply
                    // without it still updates the live values but reports false.
                    if (jelement.getAsJsonObject().get("oneStatus") != null) {
                        JsonArray _oneStatus = jelement.getAsJsonObject().get("oneStatus").getAsJsonObject().get("day").getAsJsonArray();
                        // Day i of the array is stored under index i + 1, so the first day lands
                        // at WIDGET_AIR_1#FORECAST_PM10GRADE_ME, matching the 1-based value
                        // argument of the getAirForecast getters.
                        for (int i = 0; i < _oneStatus.size(); i++) {
                            JsonObject _day = _oneStatus.get(i).getAsJsonObject();
                            int int_forecast_pm10grade = _day.get("pm10Grade").getAsInt();
                            int int_forecast_pm25grade = _day.get("pm25Grade").getAsInt();
                            prefs.putInt(WIDGET_AIR + (i + 1) + "#FORECAST_PM10GRADE_ME", int_forecast_pm10grade);
                            prefs.putInt(WIDGET_AIR + (i + 1) + "#FORECAST_PM25GRADE_ME", int_forecast_pm25grade);
                            int int_forecast_pm10grade_who = _day.get("pm10Grade_who").getAsInt();
                            int int_forecast_pm25grade_who = _day.get("pm25Grade_who").getAsInt();
                            prefs.putInt(WIDGET_AIR + (i + 1) + "#FORECAST_PM10GRADE_WHO", int_forecast_pm10grade_who);
                            prefs.putInt(WIDGET_AIR + (i + 1) + "#FORECAST_PM25GRADE_WHO", int_forecast_pm25grade_who);
                        }
                        prefs.apply();
                        r = true;
                    }
                }
            }
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * 요청
     */

    public static void requestWeatherLive(String prefRegionNo, AsyncHttpResponseHandler handler) {
        // A fresh client is built for each call; the request runs asynchronously, and its outcome
        // reaches only the given handler.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(WeatherApi.url(URL_CURRENT_WEATHER + prefRegionNo), handler);
    }

    /**
     * prefType picks the endpoint through URL_WEATHER_FORECAST, and the region number is appended
     * to it.
     */
    public static void requestWeatherForecast(int prefType, String prefRegionNo, AsyncHttpResponseHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(WeatherApi.url(URL_WEATHER_FORECAST(prefType) + prefRegionNo), handler);
    }

    public static void requestAir(String prefRegionNo, AsyncHttpResponseHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends region and mode as GET parameters, unlike requestWeatherLive,
        // requestWeatherForecast and requestYesterday, which POST with the region inside the
        // address.
        RequestParams params = new RequestParams();
        params.add("region", prefRegionNo);
        params.add("mode", "n");
        client.get(WeatherApi.url(URL_AIR), params, handler);
    }

    /**
     * Appends the area code to the address in the same way requestWeatherLive appends its region.
     */
    public static void requestYesterday(String prefRegionNo, AsyncHttpResponseHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(WeatherApi.url(URL_YESTERDAY_WEATHER + prefRegionNo), handler);
    }

    public static void requestGps(Location location, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Latitude and longitude are sent as form parameters, converted from Location's double
        // values with String.valueOf.
        params.add("lat", String.valueOf(location.getLatitude()));
        params.add("lon", String.valueOf(location.getLongitude()));
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(WeatherApi.url("https://was.melsara.co.kr/kapi/airguardk/getXML_lonlat_new.php"), params, handler);
    }

    public static void requestNaver(Location location, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.add("request", "coordsToaddr");
        // The coordinates go longitude first, then latitude, joined by a comma; %f formats each
        // with six decimal places.
        params.add("coords", String.format("%f,%f",  location.getLongitude(), location.getLatitude()));
        // Asks for administrative codes as JSON, the shape checkGpsRegion reads through its status
        // and results members.
        params.add("orders", "admcode");
        params.add("output", "json");
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("X-NCP-APIGW-API-KEY-ID", "YOUR_NAVER_CLIENT_ID");
        client.addHeader("X-NCP-APIGW-API-KEY", "YOUR_NAVER_CLIENT_SECRET");
        client.get(WeatherApi.url("https://naveropenapi.apigw.ntruss.com/map-reversegeocode/v2/gc"), params, handler);
    }



    /**
     * 공기질
     */

    public static int getAirGrade(int grade, String pm) {
        // pm is parsed as an integer, so a decimal reading such as 12.5 fails to parse and yields
        // grade 0, just as a negative or non-numeric value does.
        int getorginalpm = 0;
        try {
            getorginalpm = Integer.parseInt(pm);
            if (getorginalpm < 0) {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }

        // Each row holds the inclusive upper bounds for grades 1 to 5; rows 0 and 2 are identical,
        // and row 1 has the tighter limits.
        int[][] airgrade = {{0, 30, 80, 120, 200, 300},
                {0, 15, 35, 60, 100, 200},
                {0, 30, 80, 120, 200, 300}};
        int a = 0;
        // grade selects the row: 10 picks row 2, 25 picks row 1, and any other value falls back to
        // row 0.
        switch (grade) {
            case 10:
                a = 2;
                break;
            case 25:
                a = 1;
                break;
            default:
                a = 0;
        }

        // For grade 25 and pm 40, row 1 is 0, 15, 35, 60, 100, 200, and 40 lies in (35, 60], so
        // the result is 3; a reading above the last bound, such as 301 with row 0, returns 0.
        if (airgrade[a][0] <= getorginalpm && getorginalpm <= airgrade[a][1]) {
            return 1;
        } else if (airgrade[a][1] < getorginalpm && getorginalpm <= airgrade[a][2]) {
            return 2;
        } else if (airgrade[a][2] < getorginalpm && getorginalpm <= airgrade[a][3]) {
            return 3;
        } else if (airgrade[a][3] < getorginalpm && getorginalpm <= airgrade[a][4]) {
            return 4;
        } else if (airgrade[a][4] < getorginalpm && getorginalpm <= airgrade[a][5]) {
            return 5;
        } else {
            return 0;
        }
    }


    public static int getAirLiveTextColor(Context ctx, int grade) {
        // Four-step scale: grade 3 already maps to widgetBad and 4 to widgetVeryBad, while 5 and
        // every other value, including the -999 default of the live getters, get widgetNone; the
        // result is a resolved color value, not a resource id.
        return getColorResources(ctx, (grade == 1) ?
                R.color.widgetGood    :
                ((grade == 2) ?
                        R.color.widgetNormal :
                        ((grade == 3) ?
                                R.color.widgetBad    :
                                ((grade == 4) ?
                                        R.color.widgetVeryBad :
                                        R.color.widgetNone))));
    }

    public static int getAirTextColor(Context ctx, int grade) {
        // Five-step scale that adds widgetLittleBad at 3 and moves widgetBad to 4 and
        // widgetVeryBad to 5; any other grade gets widgetNone.
        return getColorResources(ctx, (grade == 1) ?
                R.color.widgetGood           :
                ((grade == 2) ?
                        R.color.widgetNormal        :
                        ((grade == 3) ?
                                R.color.widgetLittleBad     :
                                ((grade == 4) ?
                                        R.color.widgetBad           :
                                        ((grade == 5) ?
                                                R.color.widgetVeryBad       :
                                                R.color.widgetNone)))));
    }

    public static String getAirLivePm10(Context ctx, int appWidgetId) {
        // Reads the widget's air file, where mode 0 equals Context.MODE_PRIVATE; the result is NA
        // until setAir has stored a value.
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getString(WIDGET_AIR + "LIVE_PM10", "NA");
    }

    public static String getAirLivePm25(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getString(WIDGET_AIR + "LIVE_PM25", "NA");
    }

    /**
     * -999 means no grade has been stored; both color helpers map it to widgetNone.
     */
    public static int getAirLivePm10GradeMe(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getInt(WIDGET_AIR + "LIVE_PM10GRADE_ME", -999);
    }


    public static int getAirLivePm25GradeMe(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getInt(WIDGET_AIR + "LIVE_PM25GRADE_ME", -999);
    }

    public static int getAirLivePm10GradeWho(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getInt(WIDGET_AIR + "LIVE_PM10GRADE_WHO", -999);
    }
    public static int getAirLivePm25GradeWho(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getInt(WIDGET_AIR + "LIVE_PM25GRADE_WHO", -999);
    }

    /**
     * Same mapping as the Context overload, but the color resource id is returned unresolved.
     */
    public static int getAirLiveTextColor(int grade) {
        return (grade == 1) ?
                R.color.widgetGood    :
                ((grade == 2) ?
                        R.color.widgetNormal :
                        ((grade == 3) ?
                                R.color.widgetBad    :
                                ((grade == 4) ?
                                        R.color.widgetVeryBad :
                                        R.color.widgetNone)));
    }

    /**
     * Same five-step mapping as the Context overload, returning the resource id instead of a
     * resolved color.
     */
    public static int getAirTextColor(int grade) {
        return (grade == 1) ?
                R.color.widgetGood           :
                ((grade == 2) ?
                        R.color.widgetNormal        :
                        ((grade == 3) ?
                                R.color.widgetLittleBad     :
                                ((grade == 4) ?
                                        R.color.widgetBad           :
                                        ((grade == 5) ?
                                                R.color.widgetVeryBad       :
                                                R.color.widgetNone))));
    }

    /**
     * org 0 selects the four-step wording, where grade 5 has no label and yields NA; any other org
     * uses the five-step wording, in which grade 3 gets its own milder label and grades 4 and 5
     * shift up one step. Grades outside 1 to 5 always give NA.
     */
    public static String getAirText(int org, int grade) {
        return (grade == 1) ?
                "좋음"    :
                ((grade == 2) ?
                        "보통" :
                        ((grade == 3) ?
                                ((org == 0) ? "나쁨"    : "한때나쁨") :
                                ((grade == 4) ?
                                        ((org == 0) ? "매우나쁨"   : "나쁨") :
                                        ((grade == 5) ?
                                                ((org == 0) ? "NA"      : "매우나쁨") :
                                                "NA"))));
    }

    /**
     * Same labels as getAirText, except that a newline splits the two-word labels so they can wrap
     * onto two lines.
     */
    public static String getAirTextEnter(int org, int grade) {
        return (grade == 1) ?
                "좋음"               :
                ((grade == 2) ?
                        "보통"            :
                        ((grade == 3) ?
                                ((org == 0) ? "나쁨"    : "한때\n나쁨") :
                                ((grade == 4) ?
                                        ((org == 0) ? "매우\n나쁨"  : "나쁨") :
                                        ((grade == 5) ?
                                                ((org == 0) ? "NA"    : "매우\n나쁨") :
                                                "NA"))));
    }

    /**
     * From API 23, the two-argument getColor is used with a null theme; older versions fall back
     * to the one-argument form.
     */
    private static int getColorResources(Context ctx, int resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ctx.getResources().getColor(resources, null);
        } else {
            return ctx.getResources().getColor(resources);
        }
    }

    /**
     * Date Check
     */

    public static String transDate(String value) {
        // Fallback text returned whenever no date can be formed from the input.
        String r = "-/- (-)";
        String date = "";
        if (value != null && value != "NA") {
            if (value != "" && value != "-999") {
                try {
                    // The weekday comes from the parsed date, while month and day are cut from the
                    // string itself at positions 4 to 6 and 6 to 8.
                    Date date_result = new SimpleDateFormat("yyyyMMdd").parse(value);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date_result);
                    switch (c.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.SUNDAY:
                            date = " (일)";
                            break;
                        case Calendar.MONDAY:
                            date = " (월)";
                            break;
                        case Calendar.TUESDAY:
                            date = " (화)";
                            break;
                        case Calendar.WEDNESDAY:
                            date = " (수)";
                            break;
                        case Calendar.THURSDAY:
                            date = " (목)";
                            break;
                        case Calendar.FRIDAY:
                            date = " (금)";
                            break;
                        case Calendar.SATURDAY:
                            date = " (토)";
                            break;
                    }
                    // Integer.parseInt drops leading zeros, so month digits 03 and day digits 05
                    // give 3/5, followed by the weekday suffix in parentheses.
                    r = Integer.parseInt(value.substring(4, 6)) + "/" + Integer.parseInt(
                            value.substring(6,
                                    8)) + date;
                } catch (Exception e) {
                    // A value that is too short or is not a yyyyMMdd date ends here and keeps the
                    // fallback text.
                    r = "-/- (-)";
                }
            }
        }
        return r;
    }

    /**
     * Data return
     */

    public static String getLiveDate(Context ctx, int appWidgetId) {
        // Reads the field setWeatherLive wrote, from the same per-widget file and key; NA means
        // nothing has been stored yet.
        return ctx.getSharedPreferences(WIDGET_LIVE + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_LIVE + "date", "NA");
    }

    public static String getLiveIcon(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_LIVE + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_LIVE + "icon", "NA");
    }

    public static String getLiveTemp(Context ctx, int appWidgetId) {
        // Temperature alone falls back to a dash rather than NA.
        return ctx.getSharedPreferences(WIDGET_LIVE + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_LIVE + "temp", "-");
    }

    public static String getLiveWind(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_LIVE + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_LIVE + "wd_ws", "NA");
    }

    public static String getLiveHumi(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_LIVE + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_LIVE + "humi", "NA");
    }

    /**
     * Reads the keys setYesterday wrote, from the WIDGET_YESTERDAY_ file of this widget, returning
     * NA until one exists.
     */
    public static String getYesterdayDate(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_YESTERDAY + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_YESTERDAY + "date", "NA");
    }

    public static String getYesterdayIcon(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_YESTERDAY + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_YESTERDAY + "icon", "NA");
    }

    public static String getYesterdayWindSpeed(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_YESTERDAY + appWidgetId,
                0).getString(WIDGET_YESTERDAY + "wd_ws", "NA");
    }

    public static String getYesterdayTemp(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_YESTERDAY + appWidgetId,
                0).getString(WIDGET_YESTERDAY + "temp", "NA");
    }

    public static String getYesterdayHumi(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_YESTERDAY + appWidgetId,
                0).getString(WIDGET_YESTERDAY + "humi", "NA");
    }

    /**
     * value is the 1-based day index assigned by setWeatherForecast; an index that was never
     * stored returns NA.
     */
    public static String getForecastDate(Context ctx, int appWidgetId, int value) {
        return ctx.getSharedPreferences(WIDGET_FORECAST + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_FORECAST + value + "#date", "NA");
    }

    public static String getForecastDay(Context ctx, int appWidgetId, int value) {
        return ctx.getSharedPreferences(WIDGET_FORECAST + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_FORECAST + value + "#dayofweek", "NA");
    }

    public static String getForecastIcon(Context ctx, int appWidgetId, int value) {
        return ctx.getSharedPreferences(WIDGET_FORECAST + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_FORECAST + value + "#icon", "NA");
    }

    public static String getForecastTempMax(Context ctx, int appWidgetId, int value) {
        return ctx.getSharedPreferences(WIDGET_FORECAST + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_FORECAST + value + "#max_temp", "NA");
    }

    public static String getForecastTempMin(Context ctx, int appWidgetId, int value) {
        return ctx.getSharedPreferences(WIDGET_FORECAST + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_FORECAST + value + "#min_temp", "NA");
    }

    /**
     * Forecast air grades default to 0 rather than -999; both map to widgetNone in the color
     * helpers and to NA in getAirText.
     */
    public static int getAirForecastPm10GradeMe(Context ctx, int appWidgetId, int value) {
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getInt(WIDGET_AIR + value + "#FORECAST_PM10GRADE_ME", 0);
    }

    public static int getAirForecastPm25GradeMe(Context ctx, int appWidgetId, int value) {
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getInt(WIDGET_AIR + value + "#FORECAST_PM25GRADE_ME", 0);
    }

    public static int getAirForecastPm10GradeWho(Context ctx, int appWidgetId, int value) {
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getInt(WIDGET_AIR + value + "#FORECAST_PM10GRADE_WHO", 0);
    }

    public static int getAirForecastPm25GradeWho(Context ctx, int appWidgetId, int value) {
        return ctx.getSharedPreferences(WIDGET_AIR + appWidgetId,
                0).getInt(WIDGET_AIR + value + "#FORECAST_PM25GRADE_WHO", 0);
    }

    /**
     * Returns the region id stored by setGPS or setGPSencrypt, or NA when neither has succeeded
     * for this widget.
     */
    public static String getGpsRegion(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_GPS + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_GPS + "REGION_ID", "NA");
    }

    public static String getGpsName(Context ctx, int appWidgetId) {
        return ctx.getSharedPreferences(WIDGET_GPS + appWidgetId, Context.MODE_PRIVATE).getString(WIDGET_GPS + "DONG_KO", "NA");
    }

    /**
     * Both strings are parsed as floats; a parse failure, including a null argument, returns the
     * neutral icon.
     */
    public static int compareIcon(String A, String B) {
        try {
            float a = Float.parseFloat(A);
            float b = Float.parseFloat(B);
            if (a == b) {
                return R.drawable.widget_compare_none;
            } else if (a < b) {
                return R.drawable.widget_compare_up;
            } else if (a > b) {
                return R.drawable.widget_compare_down;
            } else {
                return R.drawable.widget_compare_none;
            }
        } catch (Exception e) {
            return R.drawable.widget_compare_none;
        }
    }

    public static String compareTemp(String A, String B) {
        try {
            float a = Float.parseFloat(A);
            float b = Float.parseFloat(B);
            // Returns the absolute difference to one decimal, so 21.5 and 18 give 3.5 in either
            // order; the direction is left to compareIcon.
            return String.format("%.1f", Math.abs(a - b));
        } catch (Exception e) {
            return "-";
        }
    }

    /**
     * Maps empty strings, NA in any case, and the -999 or -999.000 missing markers to NA; any
     * other text passes through unchanged.
     */
    public static String stringToStringNA(String val) {
        if (val.equalsIgnoreCase(null) ||
                val.equalsIgnoreCase("NA") ||
                val.equalsIgnoreCase("")) {
            return "NA";
        } else {
            if (val.equalsIgnoreCase("-999") ||
                    val.equalsIgnoreCase("-999.000")) {
                return "NA";
            } else {
                return val;
            }
        }
    }


    /**
     * Same rules as stringToStringNA, except that missing values become a dash.
     */
    public static String stringToStringBar(String val) {
        if (val.equalsIgnoreCase(null) ||
                val.equalsIgnoreCase("NA") ||
                val.equalsIgnoreCase("")) {
            return "-";
        } else {
            if (val.equalsIgnoreCase("-999") ||
                    val.equalsIgnoreCase("-999.000")) {
                return "-";
            } else {
                return val;
            }
        }
    }

    public static String stringToStringBarCut(String val) {
        if (val.equalsIgnoreCase(null) ||
                val.equalsIgnoreCase("NA") ||
                val.equalsIgnoreCase("")) {
            return "-";
        } else {
            if (val.equalsIgnoreCase("-999") ||
                    val.equalsIgnoreCase("-999.000")) {
                return "-";
            } else {
                try {
                    // Rounds to a whole number, so 23.6 shows as 24; text that is not a number
                    // also gives a dash.
                    return String.format("%.0f", Float.parseFloat(val));
                } catch (Exception e) {
                    return "-";
                }
            }
        }
    }

    /**
     * Null or unparseable input returns -999, the same marker that the other helpers treat as
     * missing.
     */
    public static int stringToInt(String val) {
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
            return -999;
        }
    }

    public static float stringToFloat(String val) {
        try {
            return Float.parseFloat(val);
        } catch (Exception e) {
            return -999f;
        }
    }

    /**
     * Codes 1 to 12 each map to their own icon; any other code, including -999 from stringToInt,
     * shows icon 01.
     */
    public static int getWeatherIcon(int pt) {
        switch (pt) {
            case 1:
                return R.drawable.widget_weather_icon01;
            case 2:
                return R.drawable.widget_weather_icon02;
            case 3:
                return R.drawable.widget_weather_icon03;
            case 4:
                return R.drawable.widget_weather_icon04;
            case 5:
                return R.drawable.widget_weather_icon05;
            case 6:
                return R.drawable.widget_weather_icon06;
            case 7:
                return R.drawable.widget_weather_icon07;
            case 8:
                return R.drawable.widget_weather_icon08;
            case 9:
                return R.drawable.widget_weather_icon09;
            case 10:
                return R.drawable.widget_weather_icon10;
            case 11:
                return R.drawable.widget_weather_icon11;
            case 12:
                return R.drawable.widget_weather_icon12;
            default:
                return R.drawable.widget_weather_icon01;
        }
    }

    /**
     * Covers the same 12 codes as getWeatherIcon, but unknown codes give a dash instead of the
     * text for code 1.
     */
    public static String getWeatherText(int pt) {
        switch (pt) {
            case 1:
                return "맑음";
            case 2:
                return "구름조금";
            case 3:
                return "구름많음";
            case 4:
                return "흐림";
            case 5:
                return "흐리고 비";
            case 6:
                return "흐리고 눈";
            case 7:
                return "비온후 갬";
            case 8:
                return "소나기";
            case 9:
                return "비또는 눈";
            case 10:
                return "눈또는 비";
            case 11:
                return "천둥번개";
            case 12:
                return "안개";
            default:
                return "-";
        }
    }

    /**
     * The 12-code scale needs no mapping, so this only parses the number.
     */
    public static int getWeather12(String pt) {
        return stringToInt(pt);
    }

    /**
     * Maps a 40-code weather value to the 12 widget icon codes.
     */
    public static int getWeather40(String pt) {
        // Several source codes share one widget code; 5 and 6 both become 3, for instance, and 18
        // to 25 all become 6. Code 4, 0, values above 40 and unparseable text all take the default
        // of 4.
        switch (stringToInt(pt)) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 3;
            case 6:
                return 3;
            case 7:
                return 8;
            case 8:
                return 8;
            case 9:
                return 8;
            case 10:
                return 5;
            case 11:
                return 7;
            case 12:
                return 5;
            case 13:
                return 5;
            case 14:
                return 7;
            case 15:
                return 7;
            case 16:
                return 8;
            case 17:
                return 8;
            case 18:
                return 6;
            case 19:
                return 6;
            case 20:
                return 6;
            case 21:
                return 6;
            case 22:
                return 6;
            case 23:
                return 6;
            case 24:
                return 6;
            case 25:
                return 6;
            case 26:
                return 9;
            case 27:
                return 9;
            case 28:
                return 9;
            case 29:
                return 9;
            case 30:
                return 9;
            case 31:
                return 10;
            case 32:
                return 10;
            case 33:
                return 10;
            case 34:
                return 10;
            case 35:
                return 10;
            case 36:
                return 10;
            case 37:
                return 10;
            case 38:
                return 10;
            case 39:
                return 11;
            case 40:
                return 12;
            default:
                return 4;
        }
    }

    /**
     * Values 0 to 10 pick one of eleven backgrounds; 8 shares its branch with the default, so
     * out-of-range input also gets the _80 drawable.
     */
    public static int getWidgetBackground(int value) {
        switch (value) {
            case 0:
                return R.drawable.widget_background_00;
            case 1:
                return R.drawable.widget_background_10;
            case 2:
                return R.drawable.widget_background_20;
            case 3:
                return R.drawable.widget_background_30;
            case 4:
                return R.drawable.widget_background_40;
            case 5:
                return R.drawable.widget_background_50;
            case 6:
                return R.drawable.widget_background_60;
            case 7:
                return R.drawable.widget_background_70;
            case 8:
            default:
                return R.drawable.widget_background_80;
            case 9:
                return R.drawable.widget_background_90;
            case 10:
                return R.drawable.widget_background_100;
        }
    }

    public static int getAlpha(Context ctx, int appWidgetId) {
        // Widget settings live in the default preferences under keys prefixed with the widget id,
        // such as 7_ALPHA; the default of 8 selects widget_background_80 in getWidgetBackground.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(appWidgetId + "_ALPHA", 8);
    }

    public static int getType(Context ctx, int appWidgetId) {
        // The type defaults to 1 when saveInfo has never run for this widget.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(appWidgetId + "_TYPE", 1);
    }

    public static String getRegionName(Context ctx, int appWidgetId) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(appWidgetId + "_REGION_NAME",
                "NA");
    }

    public static String getRegionNo(Context ctx, int appWidgetId) {
        // Falls back to region number 10000 when the widget has no saved region.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(appWidgetId + "_REGION_NO",
                "10000");
    }

    public static String getRefreshTime(Context ctx) {
        // One refresh interval serves every widget, stored as minutes in a string;
        // checkNeedAutoRefreshStart converts it to milliseconds.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString("_REFRESH", "180");
    }

    public static boolean getUseGps(Context ctx, int appWidgetId) {
        // GPS use stays off unless saveInfo has stored true.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(appWidgetId + "_GPS",
                false);
    }

    /**
     * Writes every setting of one widget in a single apply; refreshTime goes under the shared
     * _REFRESH key, so saving any widget changes the interval for all of them.
     */
    public static void saveInfo(Context ctx, int appWidgetId, int type, String spinnerName,
                                String spinnerId, String refreshTime, int Alpha, boolean prefGps) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        prefs.putInt(appWidgetId + "_TYPE", type);
        prefs.putString(appWidgetId + "_REGION_NAME", spinnerName);
        prefs.putString(appWidgetId + "_REGION_NO", spinnerId);
        prefs.putString("_REFRESH", refreshTime);
        prefs.putInt(appWidgetId + "_ALPHA", Alpha);
        prefs.putBoolean(appWidgetId + "_GPS", prefGps);
        prefs.apply();
    }

    /**
     * Updates only the region name and number, leaving type, opacity and the GPS flag as they
     * were.
     */
    public static void saveGpsRegion(Context ctx, int appWidgetId, String spinnerId, String spinnerName) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        prefs.putString(appWidgetId + "_REGION_NAME", spinnerName);
        prefs.putString(appWidgetId + "_REGION_NO", spinnerId);
        prefs.apply();
    }

    public static void setLastAutoRefreshTime(Context ctx, int appWidgetId) {
        long now = System.currentTimeMillis();
        Date lastTime = new Date(now);
        // Minute-precision timestamp in the same yyyyMMddHHmm pattern that
        // checkNeedAutoRefreshStart parses, kept in a file of its own apart from the display time
        // of setWidgetTime.
        String updatedTime = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(lastTime);
        SharedPreferences.Editor prefs = ctx.getSharedPreferences("WIDGET_AUTO_TIME_" + appWidgetId, Context.MODE_PRIVATE).edit();
        prefs.putString("UPDATED", updatedTime);
        prefs.apply();
    }

    public static String getLastAutoRefreshTime(Context ctx, int appWidgetId) {
        SharedPreferences prefs = ctx.getSharedPreferences("WIDGET_AUTO_TIME_" + appWidgetId, Context.MODE_PRIVATE);
        // NA until setLastAutoRefreshTime has run for this widget; checkNeedAutoRefreshStart tests
        // for exactly this string.
        return prefs.getString("UPDATED", "NA");
    }

    /**
     * Returns true if any widget of the given provider class is due for an automatic refresh.
     */
    public static boolean checkNeedAutoRefreshStart(Context ctx, String nextClass) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
        ComponentName thisWidget = new ComponentName(ctx.getPackageName(), nextClass);
        SimpleDateFormat simpleDate_f = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        // Only widgets of the given provider class are checked; when none are placed, the loop
        // never runs, and the method returns true.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        Calendar mCalendar = null;
        long currentTimeMillis = 0;
        Date savedCurrentTime = null;
        long timeDiff = 0;
        // The flag starts true, and a widget with no stored time leaves it unchanged, so a first
        // widget that has never auto-refreshed triggers a refresh.
        boolean isRefresh = true;
        for (int widgetId : appWidgetIds) {
            String lastRefreshTime = getLastAutoRefreshTime(ctx, widgetId);
            try {
                if (!lastRefreshTime.equals("NA")) {
                    savedCurrentTime = simpleDate_f.parse(lastRefreshTime);
                    if (savedCurrentTime != null) {
                        mCalendar = Calendar.getInstance();
                        currentTimeMillis = mCalendar.getTimeInMillis();
                        // The interval is in minutes, so the default 180 becomes 180 * 60 * 1000 =
                        // 10,800,000 ms, and a widget last refreshed 3 hours and 1 minute ago is
                        // due.
                        timeDiff = Long.parseLong(getRefreshTime(ctx)) * 60 * 1000;
                        mCalendar.setTime(savedCurrentTime);
                        long lastTimeMillis = mCalendar.getTimeInMillis();
                        // Strictly greater, so a gap of exactly the interval does not yet count as
                        // due.
                        if ((currentTimeMillis - lastTimeMillis) > timeDiff) {
                            isRefresh = true;
                        } else {
                            isRefresh = false;
                        }
                    }
                }
            } catch (Exception e) {
                // A stored time or interval that fails to parse is logged, and the flag keeps the
                // value it had.
                e.printStackTrace();
            }
            // Stops at the first widget that is due; otherwise the result reflects the last widget
            // whose time could be read.
            if (isRefresh) {
                break;
            }
        }

        return isRefresh;
    }

    public static String getWindSpeed(String maxws) {
        String result;
        try {
            // Takes the text after the first colon, or the whole string when there is none, since
            // indexOf then gives -1; a suffix of 2.46, for example, shows as 2.5.
            int divide = maxws.indexOf(':');
            String speed = maxws.substring(divide + 1, maxws.length());
            float r = stringToFloat(speed);
            // Negative speeds, including the -999 that stringToFloat returns for bad text, show as
            // a dash.
            if (r < 0) {
                result = "-";
            } else {
                result = String.format("%.1f", r);
            }
        } catch (Exception e) {
            result = "-";
        }
        return result;
    }

    public static void setWidgetTime(Context ctx, int appWidgetId) {
        long now = System.currentTimeMillis();
        Date lastTime = new Date(now);
        // Stores a ready-to-show month, day and time string rather than a parseable timestamp, in
        // a file separate from the auto-refresh time.
        String updatedTime = new SimpleDateFormat("M월 d일 HH:mm", Locale.getDefault()).format(lastTime);
        SharedPreferences.Editor prefs = ctx.getSharedPreferences("WIDGET_TIME_" + appWidgetId, Context.MODE_PRIVATE).edit();
        prefs.putString("UPDATED", updatedTime);
        prefs.apply();
    }

    public static String getWidgetTime(Context ctx, int appWidgetId) {
        SharedPreferences prefs = ctx.getSharedPreferences("WIDGET_TIME_" + appWidgetId, Context.MODE_PRIVATE);
        // NA until setWidgetTime has run for this widget.
        return prefs.getString("UPDATED", "NA");
    }

    public static int getWidgetReloadCount(Context ctx, int appWidgetId) {
        // The count defaults to 1 for a widget that has never stored one.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(appWidgetId + "_WIDGET_RELOAD_COUNT", 1);
    }

    public static void putWidgetReloadCount(Context ctx, int appWidgetId, int value) {
        // Stored per widget in the default preferences, beside the other widget settings.
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        prefs.putInt(appWidgetId + "_WIDGET_RELOAD_COUNT", value);
        prefs.apply();
    }

    /**
     * prefType 2 selects a different endpoint; 0, 1 and every other value share the same one.
     */
    public static String URL_WEATHER_FORECAST(int prefType) {
        switch (prefType) {
            case 0:
                return "http://kapi.melsara.co.kr/getXML_life_days.php?mode=n&region=";
            case 1:
                return "http://kapi.melsara.co.kr/getXML_life_days.php?mode=n&region=";
            case 2:
                return "http://kapi.melsara.co.kr/getXML_week.php?mode=n&region=";
            default:
                return "http://kapi.melsara.co.kr/getXML_life_days.php?mode=n&region=";
        }
    }

}

/*
 * Home-screen widget provider that shows current weather, a live dust reading and a five-day
 * forecast with dust grades, all drawn from values stored through WidgetData. onReceive dispatches
 * on the intent action: a manual "REFRESH" shows a spinner for one widget, and "AUTO_REFRESH" or
 * an update broadcast walks every widget in turn. Each refresh may first resolve a GPS region
 * (reverse geocode, then a nearest-station lookup), then fires three parallel requests whose
 * callbacks retry once and mark themselves finished. checkFinalResponseData closes the round, then
 * either toasts and redraws or advances the auto queue. All of this state lives in instance fields
 * shared by the callbacks, except mBoolGps, which is static.
 */
package kr.co.melsara.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import app.air.LocationService;
import parser.LocationParser;
import app.weather.WeatherApi;

public class Widget_4x2_timeAll extends AppWidgetProvider {
    /**
     * Widget currently being refreshed; every callback reads it, so one instance handles only one
     * widget's round at a time.
     */
    public int mAppWidgetId;
    public Context mContext;
    /**
     * Queue of widget ids for an auto refresh; mWidgetCount is the cursor into it.
     */
    public int[] mAppWidgetIds;
    public int mWidgetCount;
    /**
     * Static, so it is shared by all instances and all widgets; setView shows the GPS-off icon for
     * every GPS-enabled widget after any failed GPS attempt.
     */
    public static boolean mBoolGps          = true;
    /**
     * True while an auto refresh is walking the queue; checkFinalResponseData then advances to the
     * next widget instead of showing a toast.
     */
    public        boolean mBoolAuto         = false;
    public        int     mWeatherType;
    public        String  mRegionNo;
    public LocationService mGpsTracker;
    public Location mLocation;
    /**
     * Second-stage GPS lookup used by getGpsRegion. It succeeds only on HTTP 200 when
     * setGPSencrypt returns true and the stored region code parses to a number below 15000. Any
     * other outcome, including a parse error or network failure, falls back through
     * nonGpsRegion(true), so each path still ends in a data request and the round can close.
     */
    public okhttp3.Callback gpsCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                okhttp3.ResponseBody responseBody = response.body();
                Objects.requireNonNull(responseBody);
                String body = responseBody.string();
                boolean boolSuccess = false;
                if (response.code() == 200) {
                    boolean boolResult = WidgetData.setGPSencrypt(mContext, mAppWidgetId, body);
                    if (boolResult) {
                        boolSuccess = true;
                    }
                }
                if (!boolSuccess) {
                    nonGpsRegion(true);
                } else {
                    try {
                        // A region code that fails to parse lands in the catch below and is
                        // treated like an out-of-range code.
                        if (Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId)) < 15000) {
                            mBoolGps = true;
                            WidgetData.saveGpsRegion(mContext, mAppWidgetId, WidgetData.getGpsRegion(mContext, mAppWidgetId), WidgetData.getGpsName(mContext, mAppWidgetId));
                            requestData();
                        } else {
                            nonGpsRegion(true);
                        }
                    } catch (Exception e) {
                        nonGpsRegion(true);
                    }
                }
            } catch (Exception e) {
                nonGpsRegion(true);
            }
        }


        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            nonGpsRegion(true);
        }
    };
    /**
     * The Ok flags record that a source's data was stored. The Finished flags record that the
     * source is done, either by succeeding or after its retry. All six are reset by
     * initRequestCheckValue at the start of every round.
     */
    public boolean isRequestWeatherForecastOk   = false;
    public boolean isRequestWeatherLiveOk       = false;
    public boolean isRequestAirOk               = false;
    public boolean isRequestWeatherForecastFinished = false;
    public boolean isRequestWeatherLiveFinished     = false;
    public boolean isRequestAirFinished             = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the provider; the
     * toasts and auto-queue steps are posted here.
     */
    public Handler mHandler = new Handler();
    /**
     * Used only as a Runnable posted to mHandler, so run executes on the handler's thread. Example
     * with ids [a, b, c]: counts 0 to 2 refresh a, b and c in turn, each round ending in
     * nextRequestThread; at count 3 every widget is redrawn. With no widgets, the length is 0 and
     * it goes straight to the redraw.
     */
    public Thread mAutoThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Drops any pending duplicate post of this runnable so the queue is not walked twice
            // in parallel.
            mHandler.removeCallbacks(mAutoThread);
            if (mWidgetCount < mAppWidgetIds.length) {
                mAppWidgetId = mAppWidgetIds[mWidgetCount];
                if (WidgetData.getUseGps(mContext, mAppWidgetId)) {
                    setGps();
                } else {
                    requestData();
                }
            } else {
                autoRefreshWidget(mContext);
            }
        }
    });
    /**
     * Looks up every widget id registered for this provider class and redraws each one from stored
     * data; no network request is made.
     */
    private void autoRefreshWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName     thisWidget      = new ComponentName(context.getPackageName(), getClass().getName());
        int[]             allWidgetIds    = appWidgetManager.getAppWidgetIds(thisWidget);
        onUpdate(context, appWidgetManager, allWidgetIds);
    }
    /**
     * Must run after mContext is set, which onReceive does first. It resets the cursor to 0 before
     * posting, so each auto refresh starts at the first widget.
     */
    public void autoRefresh() {
        mBoolAuto     = true;
        mAppWidgetIds = AppWidgetManager.getInstance(mContext).getAppWidgetIds(new ComponentName(mContext.getPackageName(), getClass().getName()));
        mWidgetCount  = 0;
        mHandler.post(mAutoThread);
    }
    /**
     * Falls back to the stored region, with the GPS icon marked off, when the GPS provider is
     * disabled or no current location is available. Otherwise it starts the reverse-geocode
     * lookup.
     */
    public void setGps() {
        mGpsTracker = new LocationService(mContext);
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean boolGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!boolGps) {
            nonGpsRegion(true);
        } else {
            mLocation = mGpsTracker.getCurrentLocation();
            if (mLocation == null)
                nonGpsRegion(true);
            else
                getMelsaraGpsRegion();
        }
    }
    /**
     * Requires mLocation to be non-null. It is only reached from getMelsaraGpsRegion's callback,
     * which runs only after setGps found a location.
     */
    public void getGpsRegion() {
        double dLatitude  = mLocation.getLatitude();
        double dLongitude = mLocation.getLongitude();
        WeatherApi.getNearestStation(dLatitude, dLongitude, gpsCallback);
    }
    /**
     * First-stage GPS lookup. A non-200 response, an unparsable body, a city id of "NA", a
     * numeric-parse error or a network failure all fall through to the nearest-station lookup in
     * getGpsRegion. A valid numeric id of 15000 or more instead skips that lookup and goes
     * straight to the stored region.
     */
    public void getMelsaraGpsRegion() {
        double dLatitude  = mLocation.getLatitude();
        double dLongitude = mLocation.getLongitude();
        WeatherApi.reverseGeocode(dLatitude, dLongitude, new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    okhttp3.ResponseBody responseBody = response.body();
                    Objects.requireNonNull(responseBody);
                    String body = responseBody.string();
                    boolean boolSuccess = false;
                    Data_CurrentLocationValue clValue = null;
                    if (response.code() == 200) {
                        clValue = LocationParser.parseCurrentLocation(body);
                        if (clValue != null && !clValue.getCityId().equals("NA")) {
                            boolSuccess = true;
                        }
                    }
                    if (!boolSuccess) {
                        getGpsRegion();
                    } else {
                        try {
                            if (Integer.parseInt(clValue.getCityId()) < 15000) {
                                mBoolGps = true;
                                WidgetData.saveGpsRegion(mContext, mAppWidgetId,clValue.getCityId(), clValue.getEmdName());
                                requestData();
                            } else {
                                nonGpsRegion(true);
                            }
                        } catch (Exception e) {
                            getGpsRegion();
                        }
                    }
                } catch (Exception e) {
                    getGpsRegion();
                }
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                getGpsRegion();
            }
        });
    }
    /**
     * Every caller in this class passes true, so mBoolGps is cleared before the stored-region data
     * request.
     */
    public void nonGpsRegion(boolean isGps) {
        if (isGps)
            mBoolGps = false;
        requestData();
    }
    /**
     * Must run before the three requests; stale Finished flags from the previous widget would
     * otherwise let the first callback close the new round early.
     */
    private void initRequestCheckValue() {
        isRequestAirOk = false;
        isRequestWeatherLiveOk = false;
        isRequestWeatherForecastOk = false;
        isRequestAirFinished = false;
        isRequestWeatherLiveFinished = false;
        isRequestWeatherForecastFinished = false;
    }
    /**
     * Synchronized because the three sources' callbacks may complete on different threads. The
     * round closes only when all three Finished flags are set. In auto mode, the time is stamped
     * if at least one source succeeded. In manual mode: all succeed gives a success toast and a
     * new time; none succeed gives a failure toast and leaves the time unchanged. Example:
     * forecast ok, live failed, air ok gives the partial-failure toast and stamps the time.
     */
    private synchronized void checkFinalResponseData() {
        if (isRequestWeatherForecastFinished && isRequestWeatherLiveFinished && isRequestAirFinished) {
            // Cleared so that a callback arriving at the same moment cannot close this round again.
            isRequestWeatherForecastFinished = false;
            isRequestWeatherLiveFinished     = false;
            isRequestAirFinished             = false;
            if (mBoolAuto) {
                if (isRequestWeatherForecastOk || isRequestWeatherLiveOk || isRequestAirOk) {
                    WidgetData.setWidgetTime(mContext, mAppWidgetId);
                    WidgetData.setLastAutoRefreshTime(mContext, mAppWidgetId);
                }
                nextRequestThread();
            } else {
                try {
                    if (isRequestWeatherForecastOk && isRequestWeatherLiveOk && isRequestAirOk) {
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                        // Toasts are posted to mHandler rather than shown directly, because the
                        // callback thread may have no looper.
                        mHandler.post(() -> showSuccessToast(this));
                    } else if (!isRequestWeatherForecastOk && !isRequestWeatherLiveOk && !isRequestAirOk) {
                        mHandler.post(() -> showFailureToast(this));
                    } else {
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                        mHandler.post(() -> showSomeFailureToast(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the manual path clears the spinner and redraws here; the auto path redraws
                // all widgets once the queue is exhausted.
                finishedRefresh();
            }
        }
    }
    public static void showSuccessToast(Widget_4x2_timeAll widget) {
        widget.toastSuccess();
    }
    public static void showSomeFailureToast(Widget_4x2_timeAll widget) {
        widget.toastSomeFailure();
    }
    public static void showFailureToast(Widget_4x2_timeAll widget) {
        widget.toastFailure();
    }
    private void toastSuccess() {
        Toast.makeText(mContext, R.string.widget_update_success, Toast.LENGTH_SHORT).show();
    }
    private void toastSomeFailure() {
        Toast.makeText(mContext, R.string.widget_update_some_failure, Toast.LENGTH_SHORT).show();
    }
    private void toastFailure() {
        Toast.makeText(mContext, R.string.widget_update_failure, Toast.LENGTH_SHORT).show();
    }
    /**
     * Posting rather than calling run directly moves the next widget's work back onto the
     * handler's thread and releases the synchronized lock first.
     */
    private void nextRequestThread() {
        mWidgetCount = mWidgetCount + 1;
        mHandler.post(mAutoThread);
    }
    /**
     * hideProgress pushes views that only set visibility. The full redraw that follows rebuilds
     * the whole layout from stored data.
     */
    private void finishedRefresh() {
        hideProgress(mContext, mAppWidgetId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        updateAppWidget(mContext, appWidgetManager, mAppWidgetId);
    }
    /**
     * Order matters: requestWeatherForecast assigns mRegionNo, which the live and air requests
     * then read. Calling either of them first would send the previous widget's region, or null.
     */
    private void requestData() {
        initRequestCheckValue();
        requestWeatherForecast(weatherForecastCallback);
        requestWeatherLive(weatherLiveCallback);
        requestAir(airCallback);
    }
    /**
     * Reads the region afresh from WidgetData on every call, including the retry. mWeatherType 2
     * selects the weekly endpoint; any other value selects the daily one.
     */
    private void requestWeatherForecast(okhttp3.Callback callback) {
        mRegionNo = WidgetData.getRegionNo(mContext, mAppWidgetId);
        mWeatherType = WidgetSetting.dataType(mRegionNo, mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("region", mRegionNo);
        params.put("mode", "n");
        String url;
        if (mWeatherType == 2)
            url = "http://api.forecast.example/getXML_week.php";
        else
            url = "http://api.forecast.example/getXML_life_days.php";
        WeatherApi.getUrlWithParams(url, params, callback);
    }
    // First attempt; on any failure the request is retried once with the re-callback.
    private final okhttp3.Callback weatherForecastCallback = new okhttp3.Callback() {
        // Success needs HTTP 200 and a true result from setWeatherForecast. A null body or read
        // error is caught and counted as failure. On failure the Finished flag stays false, so the
        // round remains open while the single retry runs.
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            boolean boolSuccess = false;
            try {
                okhttp3.ResponseBody responseBody = response.body();
                Objects.requireNonNull(responseBody);
                String body = responseBody.string();
                if (response.code() == 200) {
                    boolean boolResult = WidgetData.setWeatherForecast(mContext, mAppWidgetId, body);
                    if (boolResult) {
                        boolSuccess = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (boolSuccess) {
                isRequestWeatherForecastFinished = true;
                isRequestWeatherForecastOk       = true;
                checkFinalResponseData();
            } else {
                requestWeatherForecast(weatherForecastReCallback);
            }
        }
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            requestWeatherForecast(weatherForecastReCallback);
        }
    };
    /**
     * Retry handler: it marks the source finished whatever the outcome, so each source makes at
     * most two attempts. The Ok flag stays false from initRequestCheckValue unless the store
     * succeeds.
     */
    public okhttp3.Callback weatherForecastReCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                okhttp3.ResponseBody responseBody = response.body();
                Objects.requireNonNull(responseBody);
                String body = responseBody.string();
                if (response.code() == 200) {
                    boolean boolResult = WidgetData.setWeatherForecast(mContext, mAppWidgetId, body);
                    if (boolResult) {
                        isRequestWeatherForecastOk = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isRequestWeatherForecastFinished = true;
            checkFinalResponseData();
        }
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            isRequestWeatherForecastFinished = true;
            checkFinalResponseData();
        }
    };
    /**
     * Uses mRegionNo as set by the forecast request that requestData issues just before this call.
     */
    private void requestWeatherLive(okhttp3.Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("region", mRegionNo);
        params.put("mode", "n");
        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php", params, callback);
    }
    /**
     * Same pattern as the forecast first attempt: success marks Ok and Finished together, and any
     * failure reissues the request with the retry handler.
     */
    public okhttp3.Callback weatherLiveCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            boolean boolSuccess = false;
            try {
                okhttp3.ResponseBody responseBody = response.body();
                Objects.requireNonNull(responseBody);
                String body = responseBody.string();
                if (response.code() == 200) {
                    boolean boolResult = WidgetData.setWeatherLive(mContext, mAppWidgetId, body);
                    if (boolResult) {
                        boolSuccess = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (boolSuccess) {
                isRequestWeatherLiveOk       = true;
                isRequestWeatherLiveFinished = true;
                checkFinalResponseData();
            } else {
                requestWeatherLive(weatherLiveReCallback);
            }
        }
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            requestWeatherLive(weatherLiveReCallback);
        }
    };
    /**
     * Retry handler for live weather; it always sets Finished, so the round can close even after a
     * second failure.
     */
    public okhttp3.Callback weatherLiveReCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                okhttp3.ResponseBody responseBody = response.body();
                Objects.requireNonNull(responseBody);
                String body = responseBody.string();
                // setWeatherLive is only called on HTTP 200. If it throws, the assignment is
                // skipped and the flag keeps its false value from the round start.
                isRequestWeatherLiveOk = response.code() == 200 && WidgetData.setWeatherLive(mContext, mAppWidgetId, body);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isRequestWeatherLiveFinished = true;
            checkFinalResponseData();
        }
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            isRequestWeatherLiveFinished = true;
            checkFinalResponseData();
        }
    };
    private void requestAir(okhttp3.Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("region", mRegionNo);
        params.put("mode", "n");
        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_fcast_3times_area.php", params, callback);
    }
    /**
     * First attempt for air data. It catches every exception itself, so only a clean success marks
     * the source finished here; anything else goes to airReCallback.
     */
    public okhttp3.Callback airCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
            boolean boolSuccess = false;
            try {
                okhttp3.ResponseBody responseBody = response.body();
                Objects.requireNonNull(responseBody);
                String body = responseBody.string();
                if (response.code() == 200) {
                    boolean boolResult = WidgetData.setAir(mContext, mAppWidgetId, body);
                    if (boolResult) {
                        boolSuccess = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (boolSuccess) {
                isRequestAirOk       = true;
                isRequestAirFinished = true;
                checkFinalResponseData();
            } else {
                requestAir(airReCallback);
            }
        }
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            requestAir(airReCallback);
        }
    };
    /**
     * Retry handler for air data. A body read failure closes this source immediately as not ok,
     * without consulting the status code.
     */
    public okhttp3.Callback airReCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
            String body;
            try {
                okhttp3.ResponseBody responseBody = response.body();
                Objects.requireNonNull(responseBody);
                body = responseBody.string();
            } catch (Exception e) {
                e.printStackTrace();
                isRequestAirFinished = true;
                checkFinalResponseData();
                return;
            }
            if (mBoolAuto) {
                try {
                    // The && short-circuits, so setAir is only called for a 200 response.
                    isRequestAirOk = response.code() == 200 && WidgetData.setAir(mContext, mAppWidgetId, body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    isRequestAirOk = response.code() == 200 && WidgetData.setAir(mContext, mAppWidgetId, body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isRequestAirFinished = true;
            checkFinalResponseData();
        }
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            isRequestAirFinished = true;
            checkFinalResponseData();
        }
    };
    /**
     * Rebuilds each listed widget purely from stored values; no network request is made.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }
    /**
     * Clicking topLayout sends a "REFRESH" broadcast for this widget id, and clicking the main
     * layout runs WidgetSetting.actionApp. A full updateAppWidget replaces the widget's previous
     * views entirely, including the progress state.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x2_time_all);
        views.setOnClickPendingIntent(R.id.topLayout, actionRefresh(context, appWidgetId));
        views.setOnClickPendingIntent(R.id.widget_4x2_timeAll_lLayout_main, WidgetSetting.actionApp(context));
        setView(context, appWidgetId, views);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
    /**
     * The live panel shows whichever pollutant has the higher grade, with the title switched to
     * match. Example: a PM10 grade of 2 and a PM2.5 grade of 3 show the PM2.5 value at grade 3. On
     * equal grades the higher numeric value wins: "45" against "30" shows PM10. A full tie shows
     * PM2.5.
     */
    public static void setView(Context context, int appWidgetId, RemoteViews views) {
        views.setInt(R.id.widget_4x2_timeAll, "setBackgroundResource", WidgetData.getWidgetBackground(WidgetData.getAlpha(context, appWidgetId)));//투명도
        if (WidgetData.getUseGps(context, appWidgetId)) {
            // Reads the static mBoolGps, so the icon reflects the last GPS attempt made by any
            // instance in the process, not necessarily this widget's own.
            views.setImageViewResource(R.id.widget_4x2_timeAll_iv_gps, mBoolGps ? R.drawable.widget_gps : R.drawable.widget_gps_no);
            views.setViewVisibility(R.id.widget_4x2_timeAll_iv_gps, View.VISIBLE);
        } else
            views.setViewVisibility(R.id.widget_4x2_timeAll_iv_gps, View.GONE);
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_regionName, WidgetData.getRegionName(context, appWidgetId));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_update, WidgetData.getWidgetTime(context, appWidgetId));
        int codeNum = WidgetData.getWeather40(WidgetData.getLiveIcon(context, appWidgetId));
        int      iconId  = WidgetData.getWeatherIcon(codeNum);
        String   weather = WidgetData.getWeatherText(codeNum);
        String   temp    = WidgetData.getLiveTemp(context, appWidgetId);
        views.setImageViewResource(R.id.widget_4x2_timeAll_iv_condition, iconId);
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_condition, weather);
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_temp, temp + "℃");
        String  pm10   = WidgetData.getAirLivePm10(context, appWidgetId);
        String  pm25   = WidgetData.getAirLivePm25(context, appWidgetId);
        // The preference defaults to false, so WHO grades are used unless FORECASTSTANDARDTYPE is
        // stored as true.
        boolean isFORE10 = context.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getBoolean("FORECASTSTANDARDTYPE", false);
        boolean isWHO = !isFORE10;
        String  title  = "미세먼지";
        int     grade10;
        int     grade25;
        if (isWHO) {
            grade10 = WidgetData.getAirLivePm10GradeWho(context, appWidgetId);
            grade25 = WidgetData.getAirLivePm25GradeWho(context, appWidgetId);
        } else {
            grade10 = WidgetData.getAirLivePm10GradeMe(context, appWidgetId);
            grade25 = WidgetData.getAirLivePm25GradeMe(context, appWidgetId);
        }
        String value;
        int    grade;
        if (grade10 != grade25) {
            if (grade10 > grade25) {
                value = pm10;
                grade = grade10;
            } else {
                value = pm25;
                grade = grade25;
                title = "초미세먼지";
            }
        } else {
            if (WidgetData.stringToInt(pm10) > WidgetData.stringToInt(pm25)) {
                value = pm10;
                grade = grade10;
            } else {
                value = pm25;
                grade = grade25;
                title = "초미세먼지";
            }
        }
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_title, title);
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_index, WidgetData.getAirText(0, grade));
        views.setTextColor(R.id.widget_4x2_timeAll_tv_index, WidgetData.getAirLiveTextColor(context, grade));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_value, WidgetData.stringToStringBar(value) + "㎍/㎥");
        views.setTextColor(R.id.widget_4x2_timeAll_tv_value, WidgetData.getAirLiveTextColor(context, grade));
        List<String> dateList      = new ArrayList<>();
        List<String> iconList      = new ArrayList<>();
        List<String> tempMaxList   = new ArrayList<>();
        List<String> tempMinList   = new ArrayList<>();
        // Forecast days are stored at indexes 1 to 5 and land at list positions 0 to 4.
        for (int i = 1; i <= 5; i++) {
            dateList.add(WidgetData.getForecastDate(context, appWidgetId, i));
            iconList.add(WidgetData.getForecastIcon(context, appWidgetId, i));
            tempMaxList.add(WidgetData.getForecastTempMax(context, appWidgetId, i));
            tempMinList.add(WidgetData.getForecastTempMin(context, appWidgetId, i));
        }
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_day1, WidgetData.transDate(dateList.get(0)));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_day2, WidgetData.transDate(dateList.get(1)));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_day3, WidgetData.transDate(dateList.get(2)));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_day4, WidgetData.transDate(dateList.get(3)));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_day5, WidgetData.transDate(dateList.get(4)));
        int iconNum1;
        int iconNum2;
        int iconNum3;
        int iconNum4;
        int iconNum5;
        // Region data type 1 maps icon codes with getWeather12; every other type uses
        // getWeather40, which is the same mapping the live icon uses.
        if (WidgetSetting.dataType(WidgetData.getRegionNo(context, appWidgetId), context) == 1) {
            iconNum1 = WidgetData.getWeather12(iconList.get(0));
            iconNum2 = WidgetData.getWeather12(iconList.get(1));
            iconNum3 = WidgetData.getWeather12(iconList.get(2));
            iconNum4 = WidgetData.getWeather12(iconList.get(3));
            iconNum5 = WidgetData.getWeather12(iconList.get(4));
        } else {
            iconNum1 = WidgetData.getWeather40(iconList.get(0));
            iconNum2 = WidgetData.getWeather40(iconList.get(1));
            iconNum3 = WidgetData.getWeather40(iconList.get(2));
            iconNum4 = WidgetData.getWeather40(iconList.get(3));
            iconNum5 = WidgetData.getWeather40(iconList.get(4));
        }
        int iconId1 = WidgetData.getWeatherIcon(iconNum1);
        int iconId2 = WidgetData.getWeatherIcon(iconNum2);
        int iconId3 = WidgetData.getWeatherIcon(iconNum3);
        int iconId4 = WidgetData.getWeatherIcon(iconNum4);
        int iconId5 = WidgetData.getWeatherIcon(iconNum5);
        views.setImageViewResource(R.id.widget_4x2_timeAll_iv_condition1, iconId1);
        views.setImageViewResource(R.id.widget_4x2_timeAll_iv_condition2, iconId2);
        views.setImageViewResource(R.id.widget_4x2_timeAll_iv_condition3, iconId3);
        views.setImageViewResource(R.id.widget_4x2_timeAll_iv_condition4, iconId4);
        views.setImageViewResource(R.id.widget_4x2_timeAll_iv_condition5, iconId5);
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_temp1,
                WidgetData.stringToStringBarCut(tempMinList.get(0)) + "/" + WidgetData.stringToStringBarCut(
                        tempMaxList.get(0))+"℃");
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_temp2,
                WidgetData.stringToStringBarCut(tempMinList.get(1)) + "/" + WidgetData.stringToStringBarCut(
                        tempMaxList.get(1))+"℃");
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_temp3,
                WidgetData.stringToStringBarCut(tempMinList.get(2)) + "/" + WidgetData.stringToStringBarCut(
                        tempMaxList.get(2))+"℃");
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_temp4,
                WidgetData.stringToStringBarCut(tempMinList.get(3)) + "/" + WidgetData.stringToStringBarCut(
                        tempMaxList.get(3))+"℃");
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_temp5,
                WidgetData.stringToStringBarCut(tempMinList.get(4)) + "/" + WidgetData.stringToStringBarCut(
                        tempMaxList.get(4))+"℃");
        List<Integer> gradeList = new ArrayList<>();
        // Each day's dust grade is the larger of the two pollutant grades. Example: PM10 grade 1
        // and PM2.5 grade 3 give 3; both 0 give 0.
        for (int i = 1; i <= 5; i++) {
            if (isWHO) {
                grade10 = WidgetData.getAirForecastPm10GradeWho(context, appWidgetId, i);
                grade25 = WidgetData.getAirForecastPm25GradeWho(context, appWidgetId, i);
            } else {
                grade10 = WidgetData.getAirForecastPm10GradeMe(context, appWidgetId, i);
                grade25 = WidgetData.getAirForecastPm25GradeMe(context, appWidgetId, i);
            }
            if (grade10 == 0 && grade25 == 0) {
                gradeList.add(0);
            } else {
                int maxGrade = Math.max(grade10, grade25);
                gradeList.add(maxGrade);
            }
        }
        int grade1 = gradeList.get(0);
        int grade2 = gradeList.get(1);
        int grade3 = gradeList.get(2);
        int grade4 = gradeList.get(3);
        int grade5 = gradeList.get(4);
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_air1, WidgetData.getAirText(1, grade1));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_air2, WidgetData.getAirText(1, grade2));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_air3, WidgetData.getAirText(1, grade3));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_air4, WidgetData.getAirText(1, grade4));
        views.setTextViewText(R.id.widget_4x2_timeAll_tv_air5, WidgetData.getAirText(1, grade5));
        views.setTextColor(R.id.widget_4x2_timeAll_tv_air1, context.getResources().getColor(WidgetData.getAirTextColor(grade1)));
        views.setTextColor(R.id.widget_4x2_timeAll_tv_air2, context.getResources().getColor(WidgetData.getAirTextColor(grade2)));
        views.setTextColor(R.id.widget_4x2_timeAll_tv_air3, context.getResources().getColor(WidgetData.getAirTextColor(grade3)));
        views.setTextColor(R.id.widget_4x2_timeAll_tv_air4, context.getResources().getColor(WidgetData.getAirTextColor(grade4)));
        views.setTextColor(R.id.widget_4x2_timeAll_tv_air5, context.getResources().getColor(WidgetData.getAirTextColor(grade5)));
    }
    /**
     * Resizing a widget redraws only that widget from stored data.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        int[] appWidgetIds = new int[]{appWidgetId};
        onUpdate(context, appWidgetManager, appWidgetIds);
    }
    @Override
    public void onDisabled(Context context) {
        clearAlarm(context);
    }
    /**
     * The platform creates a new receiver instance for each broadcast, so the instance fields
     * start fresh every time, while static mBoolGps persists. super.onReceive runs first so the
     * standard update, options and disabled callbacks are dispatched. A null action throws at
     * requireNonNull.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        mContext = context;
        // Missing extra defaults to 0; "AUTO_REFRESH" alarm intents carry no WIDGET_ID, so they
        // always read 0 here.
        int widgetId = intent.getIntExtra("WIDGET_ID", 0);
        WidgetData.getWidgetReloadCount(context, widgetId);
        switch (Objects.requireNonNull(intent.getAction())) {
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE: {
                String getData = intent.getStringExtra("data");
                // The same check both (re)arms the alarm and gates the "onAppStart" case. "reload"
                // auto-refreshes regardless of the check.
                boolean bool = WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName());
                if (bool) startAlarm(mContext);
                if (getData != null && (getData.equals("reload") || (getData.equals("onAppStart") && bool)))
                    autoRefresh();
                break;
            }
            case "AUTO_REFRESH":
                autoRefresh();
                break;
            case "REFRESH": {
                if (WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName()))
                    startAlarm(mContext);
                // Manual mode: the round ends with a toast and finishedRefresh for this widget
                // only, instead of advancing a queue.
                mBoolAuto = false;
                mAppWidgetId = intent.getIntExtra("WIDGET_ID", 0); //수동 새로고침일시 widgetId 기본 지정
                showProgress(mContext, mAppWidgetId);
                if (WidgetData.getUseGps(mContext, mAppWidgetId)) {
                    setGps();
                } else {
                    requestData();
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Using the widget id as the request code keeps one distinct PendingIntent per widget.
     * FLAG_UPDATE_CURRENT refreshes the extras when an existing one matches. FLAG_IMMUTABLE is
     * only added from API 23, where the constant exists.
     */
    private static PendingIntent actionRefresh(Context context, int appWidgetId) {
        int[] appWidgetIds = new int[]{appWidgetId};
        Intent intent = new Intent(context, Widget_4x2_timeAll.class);
        intent.setAction("REFRESH");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.putExtra("WIDGET_ID", appWidgetId);
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, appWidgetId, intent, flag);
    }
    /**
     * partiallyUpdateAppWidget merges just these two visibility changes into the current widget,
     * leaving the rest of the drawn layout intact.
     */
    private static void showProgress(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x2_time_all);
        views.setViewVisibility(R.id.widget_4x2_timeAll_iBtn_update, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_4x2_timeAll_progress_update, View.VISIBLE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }
    private static void hideProgress(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x2_time_all);
        views.setViewVisibility(R.id.widget_4x2_timeAll_iBtn_update, View.VISIBLE);
        views.setViewVisibility(R.id.widget_4x2_timeAll_progress_update, View.INVISIBLE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
    /**
     * The refresh time is a string of minutes, and "30" is raised to 60. Example: "60" gives 60 ×
     * 60 × 1000 = 3,600,000 ms. A non-numeric value makes Long.parseLong throw. Cancelling first
     * keeps a single repeating alarm. The first fire is due immediately, and RTC does not wake a
     * sleeping device.
     */
    public static void startAlarm(Context context) {
        String getTime = WidgetData.getRefreshTime(context);
        if (getTime.equalsIgnoreCase("30"))
            getTime = "60";
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long repeatTime = Long.parseLong(getTime) * 60L * 1000L; // (분 * 초 * 밀리초)
        PendingIntent intent = getAlarmIntent(context);
        alarmManager.cancel(intent);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), repeatTime, intent);
    }
    /**
     * Fixed request code 0 and no extras, so startAlarm and clearAlarm build equal PendingIntents
     * and cancel matches the scheduled one.
     */
    private static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, Widget_4x2_timeAll.class);
        intent.setAction("AUTO_REFRESH");
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, 0, intent, flag);
    }
    /**
     * Only cancels the alarm; widget views and stored data are left as they are.
     */
    public static void clearAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(context));
    }
}

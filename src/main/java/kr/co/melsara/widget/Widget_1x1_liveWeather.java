/*
 * Runs a 1x1 home-screen widget that shows current weather: region name, condition icon and text,
 * and temperature, all drawn from values stored in WidgetData. A tap sends a "REFRESH" broadcast
 * for one widget, while the repeating alarm ("AUTO_REFRESH") and update broadcasts refresh every
 * widget of this provider one after another. A widget that uses GPS resolves its region by reverse
 * geocoding, then by nearest station, and finally falls back to its stored region. The weather
 * request is retried once, and checkFinalResponseData then either toasts and redraws the single
 * widget or moves on to the next one. Instance fields (mContext, mAppWidgetId, mWidgetCount, the
 * flags) carry state between these asynchronous steps, so only one widget is handled at a time.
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
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.weather.WeatherApi;
import app.air.LocationService;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import parser.LocationParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;

public class Widget_1x1_liveWeather extends AppWidgetProvider
{
    /**
     * Set in onReceive, and read by every callback and by the auto loop, so onReceive must run
     * before any request starts.
     */
    public Context mContext;
    /**
     * Static so that the static setView can read it; nonGpsRegion clears it and a successful GPS
     * region lookup sets it, which picks the pin icon for every widget of this provider.
     */
    public static boolean mBoolGps = true;
    /**
     * Chooses the ending in checkFinalResponseData: true continues the loop over all widgets,
     * false finishes one manual refresh with a toast.
     */
    public boolean mBoolAuto = false;
    /**
     * The widget being refreshed right now; WidgetData reads and writes and requestWeatherLive are
     * all keyed by it.
     */
    public int mAppWidgetId;
    /**
     * Index into mAppWidgetIds; nextRequestThread advances it.
     */
    public int mWidgetCount;
    public int[] mAppWidgetIds;

    public LocationService mGpsTracker;
    public Location mLocation;
    /**
     * Handles the nearest-station lookup. The body is stored through setGPSencrypt and the region
     * is read back from WidgetData. A non-200 code, a false store result, an exception or a
     * network failure all fall back to nonGpsRegion(true), so the widget still gets weather for
     * its stored region but shows the no-GPS pin.
     */
    public Callback gpsCallback = new Callback() {
        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            try {
                String responseBody = Objects.requireNonNull(response.body()).string();

                if (response.code() == 200 && WidgetData.setGPSencrypt(mContext, mAppWidgetId, responseBody)) {
                    mBoolGps = true;
                    try {
                        // A code of 15000 or above takes the fallback. A code that is not a number
                        // throws NumberFormatException, which the catch below also sends to the
                        // fallback.
                        if (Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId)) >= 15000) {
                            nonGpsRegion(true);
                        }
                        else {
                            mBoolGps = true;
                            // Saves the region number and name that were just read back, as the
                            // widget's GPS region.
                            WidgetData.saveGpsRegion(mContext, mAppWidgetId, WidgetData.getGpsRegion(mContext, mAppWidgetId), WidgetData.getGpsName(mContext, mAppWidgetId));
                            requestData();
                        }
                    } catch (Exception ignored) {
                        nonGpsRegion(true);
                    }
                } else {
                    nonGpsRegion(true);
                }
            } catch (Exception e) {
                nonGpsRegion(true);
            }
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            nonGpsRegion(true);
        }
    };

    // 콜백 결과 값 확인.
    public boolean isRequestWeatherLiveOk = false;

    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted to the main-looper handler as a Runnable, not started as a thread. Each run refreshes
     * the widget at mWidgetCount. Example with ids {5, 9}: count 0 refreshes 5, its callback chain
     * ends in nextRequestThread, count 1 refreshes 9, and count 2 is past the end, so all widgets
     * are redrawn.
     */
    public Thread mAutoThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Drops any queued copy of this runnable so one step does not run twice.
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
     * First weather attempt. Any failure (exception, non-200 code, store rejected, network error)
     * hands over to a single retry through weatherLiveReCallback.
     */
    public Callback weatherLiveCallback = new Callback() {
        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            boolean isSuccess = false;
            try {
                String responseBody = Objects.requireNonNull(response.body()).string();

                isSuccess = (response.code() == 200 && WidgetData.setWeatherLive(mContext, mAppWidgetId, responseBody));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Placed in finally so that the retry or the completion still happens when reading
                // the body throws.
                if (isSuccess) {
                    isRequestWeatherLiveOk = true;
                    checkFinalResponseData();
                } else {
                    requestWeatherLive(weatherLiveReCallback);
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            requestWeatherLive(weatherLiveReCallback);
        }
    };

    /**
     * Second and last attempt: checkFinalResponseData runs on success, on error and on failure, so
     * the chain always ends after two tries. This attempt's result overwrites
     * isRequestWeatherLiveOk.
     */
    public Callback weatherLiveReCallback = new Callback() {
        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            try {
                String responseBody = Objects.requireNonNull(response.body()).string();
                isRequestWeatherLiveOk = (response.code() == 200 && WidgetData.setWeatherLive(mContext, mAppWidgetId, responseBody));
            } catch (Exception e) {
                e.printStackTrace();
            }

            checkFinalResponseData();
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            checkFinalResponseData();
        }

    };

    /**
     * 최종적으로 응답 받은 데이터를 체크한다.
     */
    private void checkFinalResponseData() {
        // In auto mode only a successful result stamps the last auto-refresh time, but the loop
        // advances either way, so one failing widget does not stall the others.
        if (mBoolAuto) {
            if (isRequestWeatherLiveOk) {
                WidgetData.setLastAutoRefreshTime(mContext, mAppWidgetId);
            }

            nextRequestThread();
        } else {

            try {
                if (isRequestWeatherLiveOk) {
                    // Posted to the main-looper handler so the Toast is built on the main thread,
                    // whichever thread runs the callback.
                    mHandler.post(this::showUpdateSuccess);
                } else {
                    mHandler.post(this::showUpdateFailure);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs on both success and failure, so the progress spinner is always replaced and the
            // widget is redrawn from stored data.
            finishedRefresh();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches standard widget actions such as ACTION_APPWIDGET_UPDATE to
        // onUpdate, so views are already redrawn before the cases below run.
        super.onReceive(context, intent);
        mContext = context;
        String strAction = intent.getAction();

        // A broadcast without an action throws here before the switch.
        Objects.requireNonNull(strAction);
        switch (strAction)
        {
            // The "data" extra decides what follows: "reload" always starts an auto refresh,
            // "onAppStart" starts one only when checkNeedAutoRefreshStart is true, and no extra
            // means a redraw only.
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE: {
                String data = intent.getStringExtra("data");
                boolean bool = WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName());

                if (bool) {
                    startAlarm(mContext);
                }

                if (data != null && (data.equals("reload") || (data.equals("onAppStart") && bool))) {
                    autoRefresh();
                }

                break;
            }

            case "AUTO_REFRESH": {
                autoRefresh();
                break;
            }

            // Sent by tapping topLayout (see actionRefresh). Shows the spinner, then takes the GPS
            // path or the stored-region path for that one widget.
            case "REFRESH":
            {
                if (WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName())) {
                    startAlarm(mContext);
                }

                mBoolAuto = false;
                // Falls back to 0 when the extra is missing.
                mAppWidgetId = intent.getIntExtra("WIDGET_ID", 0);
                showProgress(mContext, mAppWidgetId);

                if (WidgetData.getUseGps(mContext, mAppWidgetId))
                {
                    setGps();
                }
                else
                {
                    requestData();
                }

                break;
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last widget of this provider is removed, so the shared alarm is
        // cancelled.
        clearAlarm(context);
    }

    @Override
    public void onUpdate(Context ctx, AppWidgetManager awm, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            updateAppWidget(ctx, awm, id);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context ctx, AppWidgetManager awm, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(ctx, awm, appWidgetId, newOptions);

        // Redraws just this widget after its size or options change.
        onUpdate(ctx, awm, new int[]{ appWidgetId });
    }

    /**
     * The widget id is used as the request code so each widget gets its own PendingIntent. Intents
     * that differ only in extras match, so with a shared code FLAG_UPDATE_CURRENT would overwrite
     * other widgets' WIDGET_ID.
     */
    private static PendingIntent actionRefresh(Context context, int appWidgetId) {
        int[] appWidgetIds = { appWidgetId };
        Intent intent = new Intent(context, Widget_1x1_liveWeather.class);
        intent.setAction("REFRESH");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.putExtra("WIDGET_ID", appWidgetId);

        // FLAG_IMMUTABLE is added from API 23 onward.
        int flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        return PendingIntent.getBroadcast(context, appWidgetId, intent, flag);
    }

    /**
     * The interval comes in minutes as a string, and "30" is raised to "60". Example: "60" gives
     * 60 × 60 × 1000 = 3,600,000 ms. A non-numeric value throws NumberFormatException. The alarm
     * is cancelled first so it is replaced rather than doubled, and its first inexact fire is now.
     */
    public static void startAlarm(Context context) {
        String refreshTime = WidgetData.getRefreshTime(context);

        if (refreshTime.equalsIgnoreCase("30")) {
            refreshTime = "60";
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long refreshTimeMillis = Long.parseLong(refreshTime) * 60L * 1000L;
        PendingIntent pendingIntent = getAlarmIntent(context);

        alarmManager.cancel(pendingIntent);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                refreshTimeMillis, pendingIntent);
    }

    /**
     * Fixed request code 0 and no extras, so startAlarm and clearAlarm build matching
     * PendingIntents and cancel finds the scheduled alarm.
     */
    private static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, Widget_1x1_liveWeather.class);
        intent.setAction("AUTO_REFRESH");

        int flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        return PendingIntent.getBroadcast(context, 0, intent, flag);
    }

    public static void clearAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(getAlarmIntent(context));
    }

    /**
     * A full update replaces the whole view, so both click handlers are set again on every redraw.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1_live_weather);
        views.setOnClickPendingIntent(R.id.topLayout, actionRefresh(context, appWidgetId));
        views.setOnClickPendingIntent(R.id.widget_1x1_liveWeather_lLayout_main, WidgetSetting.actionApp(context));
        setView(context, appWidgetId, views);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * The flag is reset before each request so a previous widget's result cannot leak into the
     * next check during the auto loop.
     */
    private void requestData() {
        initRequestCheckValue();
        requestWeatherLive(weatherLiveCallback);
    }

    private void initRequestCheckValue() {
        isRequestWeatherLiveOk = false;
    }

    /**
     * Builds the views only from stored WidgetData values, with no network access. The pin is
     * shown only when the widget uses GPS, and its image follows the static mBoolGps, which
     * reflects the latest lookup rather than this widget's own.
     */
    public static void setView(Context ctx, int appWidgetId, RemoteViews views) {
        int alphaInt = WidgetData.getAlpha(ctx, appWidgetId);
        int backgroundResId = WidgetData.getWidgetBackground(alphaInt);
        views.setInt(R.id.widget_1x1_liveWeather, "setBackgroundResource", backgroundResId);

        if (WidgetData.getUseGps(ctx, appWidgetId)) {
            int pinResId = mBoolGps ? R.drawable.widget_gps : R.drawable.widget_gps_no;

            views.setImageViewResource(R.id.widget_1x1_liveWeather_iv_gps, pinResId);
            views.setViewVisibility(R.id.widget_1x1_liveWeather_iv_gps, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_1x1_liveWeather_iv_gps, View.GONE);
        }

        views.setTextViewText(R.id.widget_1x1_liveWeather_tv_regionName, WidgetData.getRegionName(ctx, appWidgetId));

        // The stored live icon code is mapped once through getWeather40, and that value selects
        // both the icon and the text.
        int wea40 = WidgetData.getWeather40(WidgetData.getLiveIcon(ctx, appWidgetId));
        int weatherResId = WidgetData.getWeatherIcon(wea40);
        String weatherStr = WidgetData.getWeatherText(wea40);
        String temperature = WidgetData.getLiveTemp(ctx, appWidgetId);

        views.setImageViewResource(R.id.widget_1x1_liveWeather_iv_condition, weatherResId);
        views.setTextViewText(R.id.widget_1x1_liveWeather_tv_condition, weatherStr);
        views.setTextViewText(R.id.widget_1x1_liveWeather_tv_temp, temperature + "℃");
    }

    /**
     * A partial update merges only these visibility changes and keeps the current content.
     */
    private static void showProgress(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1_live_weather);
        views.setViewVisibility(R.id.widget_1x1_liveWeather_iBtn_update, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_1x1_liveWeather_progress_update, View.VISIBLE);
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
    }

    private static void hideProgress(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1_live_weather);
        views.setViewVisibility(R.id.widget_1x1_liveWeather_iBtn_update, View.VISIBLE);
        views.setViewVisibility(R.id.widget_1x1_liveWeather_progress_update, View.INVISIBLE);
        // finishedRefresh follows this at once with a complete updateAppWidget that redraws every
        // view.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
    }

    /**
     * A disabled GPS provider or a null current location goes straight to the fallback without any
     * network lookup.
     */
    public void setGps() {
        mGpsTracker = new LocationService(mContext);
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mLocation = mGpsTracker.getCurrentLocation();

            if (mLocation != null) {
                getMelsaraGpsRegion();
            } else {
                nonGpsRegion(true);
            }
        } else {
            nonGpsRegion(true);
        }
    }

    /**
     * Second location lookup, used when reverse geocoding does not give a usable city id.
     */
    public void getGpsRegion() {
        WeatherApi.getNearestStation(mLocation.getLatitude(), mLocation.getLongitude(), gpsCallback);
    }

    /**
     * First location lookup. A body that cannot be parsed, a non-200 code, a null result, a city
     * id of "NA" or a non-numeric id moves on to the nearest-station lookup. An id of 15000 or
     * above takes the fallback instead.
     */
    public void getMelsaraGpsRegion() {
        WeatherApi.reverseGeocode(mLocation.getLatitude(), mLocation.getLongitude(), new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                Data_CurrentLocationValue locationValue;
                try {
                    String responseBody = Objects.requireNonNull(response.body()).string();
                    locationValue = LocationParser.parseCurrentLocation(responseBody);
                } catch (Exception e) {
                    getGpsRegion();
                    return;
                }

                if (response.code() == 200 && locationValue != null && !locationValue.getCityId().equals("NA")) {
                    try {
                        if (Integer.parseInt(locationValue.getCityId()) >= 15000) {
                            nonGpsRegion(true);
                        }
                        else {
                            mBoolGps = true;
                            WidgetData.saveGpsRegion(mContext, mAppWidgetId, locationValue.getCityId(), locationValue.getEmdName());
                            requestData();
                        }
                    } catch (Exception ignored) {
                        getGpsRegion();
                    }
                } else {
                    getGpsRegion();
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                getGpsRegion();
            }
        });
    }

    /**
     * True marks the widget as not located by GPS. A request is always made, using whatever region
     * WidgetData holds for mAppWidgetId.
     */
    public void nonGpsRegion(boolean boolGps) {
        if (boolGps) {
            mBoolGps = false;
        }

        requestData();
    }

    /**
     * The region number is read from WidgetData for the current mAppWidgetId, so the retry sends
     * the same request as the first attempt.
     */
    private void requestWeatherLive(Callback callback) {
        String url = "http://widgetapi.example/getXML_today.php";
        HashMap<String, String> params = new HashMap<>();
        params.put("region", WidgetData.getRegionNo(mContext, mAppWidgetId));
        params.put("mode", "n");
        WeatherApi.getUrlWithParams(url, params, callback);
    }

    /**
     * Ends the auto loop by redrawing every widget of this provider. The spinner is not touched
     * because auto mode never shows it.
     */
    private void autoRefreshWidget(Context context) {
        final AppWidgetManager awm = AppWidgetManager.getInstance(context);
        final int[] ids = awm.getAppWidgetIds(new ComponentName(context.getPackageName(), this.getClass().getName()));

        onUpdate(context, awm, ids);
    }

    /**
     * Increments before posting so the next run picks the following id.
     */
    private void nextRequestThread() {
        mWidgetCount++;
        mHandler.post(mAutoThread);
    }

    private void finishedRefresh() {
        hideProgress(mContext, mAppWidgetId);

        AppWidgetManager awm = AppWidgetManager.getInstance(mContext);
        updateAppWidget(mContext, awm, mAppWidgetId);
    }

    /**
     * Takes a snapshot of the provider's widget ids and starts at index 0. With no widgets, the
     * first run goes straight to autoRefreshWidget.
     */
    public void autoRefresh() {
        mBoolAuto = true;
        mAppWidgetIds = AppWidgetManager.getInstance(mContext).getAppWidgetIds(new ComponentName(mContext.getPackageName(), this.getClass().getName()));
        mWidgetCount = 0;
        mHandler.post(mAutoThread);
    }

    /**
     * Posted from checkFinalResponseData only for manual refreshes.
     */
    private void showUpdateSuccess() {
        Toast.makeText(mContext, R.string.widget_update_success, Toast.LENGTH_SHORT).show();
    }

    private void showUpdateFailure() {
        Toast.makeText(mContext, R.string.widget_update_failure, Toast.LENGTH_SHORT).show();
    }
}

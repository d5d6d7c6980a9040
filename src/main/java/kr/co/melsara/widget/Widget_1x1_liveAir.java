/*
 * Drives a 1x1 home-screen widget that shows whichever of its two air readings (the pm10 and pm25
 * values) has the higher grade, refreshing it on a tap, on an alarm or on an update broadcast. A
 * tap sends REFRESH for one widget: it shows a spinner, optionally resolves the device location to
 * a region, requests air data with one retry, and ends in checkFinalResponseData, which toasts and
 * redraws. AUTO_REFRESH and qualifying update broadcasts instead walk every widget of this
 * provider in turn through mAutoThread and mWidgetCount, then redraw them all. The steps share
 * instance fields (mContext, mAppWidgetId, mBoolAuto, isRequestAirOk), and the next widget starts
 * only after the current one reaches checkFinalResponseData; the static mBoolGps feeds the GPS
 * icon.
 */
package kr.co.melsara.widget;

import android.app.Activity;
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

import java.io.IOException;
import java.util.HashMap;

import app.weather.WeatherApi;
import app.air.LocationService;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import parser.LocationParser;

public class Widget_1x1_liveAir extends AppWidgetProvider {

    /**
     * Context of the current broadcast, set on each onReceive and used by every callback that
     * follows.
     */
    public Context mContext;
    public int mAppWidgetId;
    /**
     * True while an auto round runs; checkFinalResponseData uses it to choose between advancing
     * the loop and finishing a manual refresh.
     */
    public boolean mBoolAuto = false;

    //GPS Request
    public LocationService mGpsTracker;
    public Location mLocation;
    /**
     * Static, so the last GPS outcome of any widget decides which GPS icon setView draws for every
     * widget that uses GPS.
     */
    public static boolean mBoolGps = true;

    //자동 업데이트
    public int mAppWidgetIds[];
    /**
     * Index into mAppWidgetIds of the widget the auto round is on; the round ends once it reaches
     * the array length.
     */
    public int mWidgetCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first dispatches standard widget broadcasts to onUpdate, onDisabled and
        // onAppWidgetOptionsChanged; the switch below adds the custom actions.
        super.onReceive(context, intent);
        mContext = context;

        switch (intent.getAction()) {
            case "REFRESH":
                // The alarm is restarted here when WidgetData reports it is needed, before this
                // widget is refreshed.
                if (WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName())) {
                    startAlarm(mContext);
                }
                mBoolAuto = false;
                // Defaults to 0 when the extra is absent; actionRefresh always puts it.
                mAppWidgetId = intent.getIntExtra("WIDGET_ID", 0);
                showProgress(mContext, mAppWidgetId);
                if (WidgetData.getUseGps(mContext, mAppWidgetId)) {
                    setGps();
                } else {
                    requestData();
                }
                break;

            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                String data = intent.getStringExtra("data");
                boolean autoRefreshStart = WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName());
                if (autoRefreshStart) {
                    startAlarm(mContext);
                }
                // Only "reload", or "onAppStart" when the alarm had to be restarted, starts a full
                // auto round; any other update broadcast relies on the redraw onUpdate already
                // did.
                if (data != null && (data.equals("reload") || (data.equals("onAppStart") && autoRefreshStart))) {
                    autoRefresh();
                    break;
                }
                return;

            case "AUTO_REFRESH":
                autoRefresh();
                break;
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // A local array shadowing the field; it redraws just this widget without touching the auto
        // round.
        int mAppWidgetIds[] = {appWidgetId};
        onUpdate(context, appWidgetManager, mAppWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, id);
        }
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last widget of this provider is removed, so the shared alarm stops.
        clearAlarm(context);
    }

    private void requestData() {
        // The flag is cleared before each request so a success from the previous widget is not
        // reported for this one.
        initRequestCheckValue();
        requestAir(airCallback);
    }

    public boolean isRequestAirOk = false;
    private void initRequestCheckValue() {
        isRequestAirOk = false;
    }

    public static void setView(final Context context, final int widgetId, RemoteViews view) {
        view.setInt(R.id.widget_1x1_liveAir, "setBackgroundResource", WidgetData.getWidgetBackground(WidgetData.getAlpha(context, widgetId)));

        if (WidgetData.getUseGps(context, widgetId)) {
            view.setImageViewResource(R.id.widget_1x1_liveAir_iv_gps, mBoolGps ? R.drawable.widget_gps : R.drawable.widget_gps_no);
            view.setViewVisibility(R.id.widget_1x1_liveAir_iv_gps, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.widget_1x1_liveAir_iv_gps, View.GONE);
        }
        view.setTextViewText(R.id.widget_1x1_liveAir_tv_regionName, WidgetData.getRegionName(context, widgetId));

        String pm10Value = WidgetData.getAirLivePm10(context, widgetId);
        String pm25Value = WidgetData.getAirLivePm25(context, widgetId);

        int pm10Grade, pm25Grade;
        // A missing FORECASTSTANDARDTYPE counts as false and selects the WHO grades.
        if(!context.getSharedPreferences("SAVEDATAPREF", Activity.MODE_PRIVATE).getBoolean("FORECASTSTANDARDTYPE", false)) {
            // WHO grade standard
            pm10Grade = WidgetData.getAirLivePm10GradeWho(context, widgetId);
            pm25Grade = WidgetData.getAirLivePm25GradeWho(context, widgetId);
        } else {
            // Domestic grade standard
            pm10Grade = WidgetData.getAirLivePm10GradeMe(context, widgetId);
            pm25Grade = WidgetData.getAirLivePm25GradeMe(context, widgetId);
        }

        //등급이 같을때
        boolean isBad1;
        // Picks the reading with the higher grade; on equal grades the larger number wins, and a
        // full tie picks pm25. Example: grades 2 and 2 with values "45" and "30" make isBad1 true,
        // so the pm10 title, grade and value are shown.
        if(pm10Grade == pm25Grade) {
            int pm10Int = WidgetData.stringToInt(pm10Value);
            int pm25Int = WidgetData.stringToInt(pm25Value);
            isBad1 = pm10Int > pm25Int;
        } else {
            isBad1 = pm10Grade > pm25Grade;
        }

        String text = isBad1 ? "미세먼지" : "초미세먼지";
        // From here on, pm25Grade and pm10Value hold the chosen grade and value, whichever reading
        // was picked.
        pm25Grade = isBad1 ? pm10Grade : pm25Grade;
        pm10Value = isBad1 ? pm10Value : pm25Value;

        view.setTextViewText(R.id.widget_1x1_liveAir_tv_title, text);
        view.setTextViewText(R.id.widget_1x1_liveAir_tv_index, WidgetData.getAirText(0, pm25Grade));
        view.setTextColor(R.id.widget_1x1_liveAir_tv_index, WidgetData.getAirLiveTextColor(context, pm25Grade));

        view.setTextViewText(R.id.widget_1x1_liveAir_tv_value, WidgetData.stringToStringBar(pm10Value) + "㎍/㎥");
        view.setTextColor(R.id.widget_1x1_liveAir_tv_value, WidgetData.getAirLiveTextColor(context, pm25Grade));
    }

    private static void showProgress(Context context, int widgetId) {
        // These views hold only the spinner change; partiallyUpdateAppWidget merges them, so the
        // data already shown stays.
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_1x1_live_air);
        view.setViewVisibility(R.id.widget_1x1_liveAir_iBtn_update, View.INVISIBLE);
        view.setViewVisibility(R.id.widget_1x1_liveAir_progress_update, View.VISIBLE);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.partiallyUpdateAppWidget(widgetId, view);
    }

    private static void hideProgress(Context context, int widgetId) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_1x1_live_air);
        view.setViewVisibility(R.id.widget_1x1_liveAir_iBtn_update, View.VISIBLE);
        view.setViewVisibility(R.id.widget_1x1_liveAir_progress_update, View.INVISIBLE);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // This full update replaces the layout with views that hold only the visibility change;
        // finishedRefresh redraws everything right after.
        appWidgetManager.updateAppWidget(widgetId, view);
    }

    /**
     * Static wrappers let the lambdas in checkFinalResponseData show the toast through the
     * instance's mContext.
     */
    public static void notifyUpdateSuccess(Widget_1x1_liveAir widgetWeather) {
        widgetWeather.showUpdateSuccessToast();
    }

    public static void notifyUpdateFailure(Widget_1x1_liveAir widgetWeather) {
        widgetWeather.showUpdateFailureToast();
    }

    private void showUpdateSuccessToast() {
        Toast.makeText(mContext, R.string.widget_update_success, Toast.LENGTH_SHORT).show();
    }

    private void showUpdateFailureToast() {
        Toast.makeText(mContext, R.string.widget_update_failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Bound to the main looper, so posted work such as the toasts and each auto step runs on the
     * main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only as a Runnable posted to mHandler and never started as a thread; each run handles
     * one widget or, past the last one, redraws them all.
     */
    public Thread mAutoThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Drops any still-queued copy, so only one step of the round is pending at a time.
            mHandler.removeCallbacks(mAutoThread);
            if (mWidgetCount >= mAppWidgetIds.length) {
                autoRefreshWidget(mContext);
            } else {
                mAppWidgetId = mAppWidgetIds[mWidgetCount];
                if (WidgetData.getUseGps(mContext, mAppWidgetId)) {
                    setGps();
                } else {
                    requestData();
                }
            }
        }
    });

    //================================================================================
    // Alarm
    //================================================================================
    private static PendingIntent getAlarmIntent(Context context) {
        Intent alarmIntent = new Intent(context, Widget_1x1_liveAir.class);
        alarmIntent.setAction("AUTO_REFRESH");
        // The same component, action and request code 0 give the same PendingIntent on every call,
        // which lets startAlarm and clearAlarm cancel it.
        return PendingIntent.getBroadcast(context, 0, alarmIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void startAlarm(Context context) {
        String widgetUpdateTime = WidgetData.getRefreshTime(context);

        // A setting of "30" is raised to 60; the setting is in minutes and must parse as a whole
        // number, or parseLong throws.
        if (widgetUpdateTime.equalsIgnoreCase("30")) {
            widgetUpdateTime = "60";
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Example: "60" gives 60 × 60 × 1000 = 3,600,000 ms between alarms.
        long refreshTime = Long.parseLong(widgetUpdateTime) * 60L * 1000L;

        PendingIntent alarmIntent = getAlarmIntent(context);
        // Cancelling first replaces any earlier schedule instead of leaving a second one running.
        alarmManager.cancel(alarmIntent);
        // RTC alarms do not wake the device; the first fires at once and later ones come roughly
        // every refreshTime, as the system batches them.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), refreshTime, alarmIntent);
    }

    public static void clearAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(context));
    }

    private static PendingIntent actionRefresh(Context context, int widgetId) {
        int[] appWidgetIds = new int[]{widgetId};

        Intent intent = new Intent(context, Widget_1x1_liveAir.class);
        intent.setAction("REFRESH");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.putExtra("WIDGET_ID", widgetId);
        // Using the widget id as request code keeps one PendingIntent per widget; since the
        // intents differ only in extras, a shared code would let FLAG_UPDATE_CURRENT overwrite
        // WIDGET_ID for all of them.
        return PendingIntent.getBroadcast(context,
                widgetId,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                        PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Called when the auto round passes the last widget; it redraws every widget of this provider
     * from the data just stored.
     */
    private void autoRefreshWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetWeather = new ComponentName(context.getPackageName(), getClass().getName());

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetWeather);
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public void autoRefresh() {
        mBoolAuto = true;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        ComponentName wakeWidget = new ComponentName(mContext.getPackageName(), getClass().getName());

        // With no widgets placed the array is empty, so the first step goes straight to
        // autoRefreshWidget.
        mAppWidgetIds = appWidgetManager.getAppWidgetIds(wakeWidget);
        mWidgetCount = 0;
        mHandler.post(mAutoThread);
    }

    public okhttp3.Callback gpsCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            nonGpsRegion(true);
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                String result = response.body().string();
                // The body is read before the status check; a non-200 code, a rejected store or
                // any exception falls back through nonGpsRegion.
                if (response.code() == 200 && WidgetData.setGPSencrypt(mContext, mAppWidgetId, result)) {
                    mBoolGps = true;
                    try {
                        int region = Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId));
                        // A code of 15000 or more, or one that is not a number, is not used as a
                        // GPS region.
                        if (region >= 15000) {
                            nonGpsRegion(true);
                        } else {
                            mBoolGps = true;
                            // Saves the region and name that setGPSencrypt just stored, then
                            // requests air data.
                            WidgetData.saveGpsRegion(mContext, mAppWidgetId, WidgetData.getGpsRegion(mContext, mAppWidgetId), WidgetData.getGpsName(mContext, mAppWidgetId));
                            requestData();
                        }
                    } catch (Exception e) {
                        nonGpsRegion(true);
                    }
                } else {
                    nonGpsRegion(true);
                }
            } catch (Exception e) {
                nonGpsRegion(true);
            }
        }
    };

    public void getGpsRegion() {
        WeatherApi.getNearestStation(mLocation.getLatitude(), mLocation.getLongitude(), gpsCallback);
    }

    /**
     * First lookup: reverse-geocodes the location, and any failure here moves on to the
     * nearest-station lookup in getGpsRegion, except a region of 15000 or more, which goes
     * straight to nonGpsRegion.
     */
    public void getMelsaraGpsRegion() {
        WeatherApi.reverseGeocode(mLocation.getLatitude(), mLocation.getLongitude(), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                getGpsRegion();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                Data_CurrentLocationValue area;
                try {
                    String result = response.body().string();
                    area = LocationParser.parseCurrentLocation(result);
                } catch (Exception e) {
                    getGpsRegion();
                    return;
                }

                // A non-200 reply, no parsed area or the city id "NA" all count as not found.
                if (response.code() != 200 || null == area || area.getCityId().equals("NA")) {
                    getGpsRegion();
                } else {
                    try {
                        int region = Integer.parseInt(area.getCityId());
                        if (region >= 15000) {
                            nonGpsRegion(true);
                            return;
                        }

                        mBoolGps = true;
                        WidgetData.saveGpsRegion(mContext, mAppWidgetId, area.getCityId(), area.getEmdName());
                        requestData();
                    } catch (Exception e) {
                        getGpsRegion();
                    }
                }
            }
        });
    }

    /**
     * Every call in this class passes true, which marks GPS as failed so the icon changes, then
     * requests air data as usual.
     */
    public void nonGpsRegion(boolean isGpsFailed) {
        if (isGpsFailed) {
            mBoolGps = false;
        }
        requestData();
    }

    private void requestAir(okhttp3.Callback callback) {
        HashMap<String, String> httpParams = new HashMap<>();
        // Sent for the widget in mAppWidgetId, so that field must point at the right widget before
        // this is called.
        httpParams.put("region", WidgetData.getRegionNo(mContext, mAppWidgetId));
        httpParams.put("mode", "n");
        WeatherApi.getUrlWithParams("http://air-api.example/getXML_air_fcast_3times_area.php", httpParams, callback);
    }

    public void setGps() {
        mGpsTracker = new LocationService(mContext);
        final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // A disabled GPS provider or no current fix skips both lookups and goes to nonGpsRegion.
        boolean hasGpsProvider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // mLocation is assigned only when the GPS provider is enabled. getMelsaraGpsRegion
        // dereferences it, so it runs only when mLocation is non-null.
        if (hasGpsProvider && (mLocation = mGpsTracker.getCurrentLocation()) != null) {
            getMelsaraGpsRegion();
        } else {
            nonGpsRegion(true);
        }
    }

    public okhttp3.Callback airCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            requestAir(airReCallback);
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            boolean isResult = false;
            try {
                String result = response.body().string();
                // Success needs both a 200 code and WidgetData.setAir accepting the body.
                isResult = (response.code() == 200) && WidgetData.setAir(mContext, mAppWidgetId, result);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Retry once whenever the first request did not succeed
                if (!isResult) {
                    requestAir(airReCallback);
                }
            }
            // Only a first-try success ends here; on a failure the retry's callback calls
            // checkFinalResponseData, so it runs once per request chain.
            if (isResult) {
                isRequestAirOk = true;
                checkFinalResponseData();
            }
        }
    };

    public okhttp3.Callback airReCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            // A network failure on the retry ends the chain with isRequestAirOk still false from
            // initRequestCheckValue.
            checkFinalResponseData();
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
            try {
                String result = response.body().string();
                int statusCode = response.code();
                // The retry result overwrites the flag, and checkFinalResponseData runs whether or
                // not reading the response threw.
                isRequestAirOk = (statusCode == 200) && WidgetData.setAir(mContext, mAppWidgetId, result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            checkFinalResponseData();
        }
    };

    /*受信したデータを確認*/
    private void checkFinalResponseData() {
        // Auto mode stamps both times only on success but always moves on to the next widget,
        // leaving the redraw to the end of the round; manual mode stamps, toasts and redraws this
        // widget.
        if (mBoolAuto) {
            if (isRequestAirOk) {
                WidgetData.setWidgetTime(mContext, mAppWidgetId);
                WidgetData.setLastAutoRefreshTime(mContext, mAppWidgetId);
            }
            nextRequestThread();
        } else {
            try {
                if (isRequestAirOk) {
                    WidgetData.setWidgetTime(mContext, mAppWidgetId);
                    mHandler.post(() -> notifyUpdateSuccess(this));
                } else {
                    mHandler.post(() -> notifyUpdateFailure(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishedRefresh();
        }
    }

    private void nextRequestThread() {
        // Advancing the index before posting is what moves mAutoThread on to the next widget.
        mWidgetCount++;
        mHandler.post(mAutoThread);
    }

    private void finishedRefresh() {
        // Hides the spinner, then redraws the widget fully with the fresh data.
        hideProgress(mContext, mAppWidgetId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        updateAppWidget(mContext, appWidgetManager, mAppWidgetId);
    }

    /**
     * Builds the whole layout: a tap on topLayout sends REFRESH for this widget, a tap on the main
     * area opens the app, and setView fills in the data.
     */
    public static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1_live_air);
        views.setOnClickPendingIntent(R.id.topLayout, actionRefresh(context, widgetId));
        views.setOnClickPendingIntent(R.id.widget_1x1_liveAir_lLayout_main, WidgetSetting.actionApp(context));

        setView(context, widgetId, views);
        appWidgetManager.updateAppWidget(widgetId, views);
    }
}

/*
 * Runs a home-screen widget that shows yesterday's and the current temperature, humidity and wind
 * side by side for a region, with arrows comparing them. onReceive sorts broadcasts three ways:
 * alarm refreshes walk every widget one by one, tap refreshes handle one widget, and plain updates
 * only redraw from stored data. A refresh may first resolve a region from GPS, then start two HTTP
 * requests whose callbacks store results through WidgetData and each retry once.
 * checkFinalResponseData joins the two results using the shared instance flags, then either moves
 * on to the next widget or toasts and redraws. mContext, mAppWidgetId and mRegionNo hold the
 * widget currently being worked on.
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

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import app.air.LocationService;
import app.weather.WeatherApi;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import parser.LocationParser;

/**
 * All refresh state is kept in instance fields that onReceive and the callbacks set, while drawing
 * goes through static methods that read only WidgetData and the static mBoolGps.
 */
public class Widget_2x1_compare extends AppWidgetProvider {

    /**
     * Builds the tap action that sends REFRESH back to this provider for one widget. The widget id
     * is the request code, so each widget keeps its own PendingIntent instead of sharing one. For
     * example, widget 42 gets request code 42 and extra WIDGET_ID 42, which onReceive reads back.
     * FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, and FLAG_IMMUTABLE is
     * added on API 23 and up.
     */
    private static PendingIntent actionRefresh(Context context, int appWidgetId) {
        int[] idArray = {appWidgetId};

        Intent intent = new Intent(context, Widget_2x1_compare.class);
        intent.setAction("REFRESH");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idArray);
        intent.putExtra("WIDGET_ID", appWidgetId);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, appWidgetId, intent, flags);
    }

    /**
     * Runs at the end of an auto-refresh pass and redraws every widget of this provider from the
     * data just stored.
     */
    private void autoRefreshWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
        int mAppWidgetIds[] = appWidgetManager.getAppWidgetIds(thisWidget);
        onUpdate(context, appWidgetManager, mAppWidgetIds);
    }

    /**
     * Two callbacks on network threads can reach this at the same moment, which is why the method
     * is synchronized. mFinalResponseHandled lets only the first call that sees both requests
     * finished act, so a round is handled once. In auto mode the refresh time is saved when at
     * least one request succeeded, and the pass then moves to the next widget. In manual mode the
     * toast is posted to the main-looper handler, because toasts are shown from there. For
     * example, yesterday OK with live failed shows the partial-failure toast.
     */
    private synchronized void checkFinalResponseData() {
        if (isRequestYesterdayFinished && isRequestWeatherLiveFinished && !mFinalResponseHandled) {
            mFinalResponseHandled = true;
            if (mBoolAuto) {
                if (isRequestYesterdayOk || isRequestWeatherLiveOk) {
                    WidgetData.setLastAutoRefreshTime(mContext, mAppWidgetId);
                }
                nextRequestThread();
            } else {
                try {
                    if (isRequestYesterdayOk && isRequestWeatherLiveOk) {
                        mHandler.post(this::showUpdateSuccessToast);
                    } else if (!isRequestYesterdayOk && !isRequestWeatherLiveOk) {
                        mHandler.post(this::showUpdateFailureToast);
                    } else {
                        mHandler.post(this::showUpdateSomeFailureToast);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finishedRefresh();
            }
        }
    }

    /**
     * Cancels the alarm by rebuilding the same PendingIntent (same action, component and request
     * code 0) that startAlarm registered.
     */
    public static void clearAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(Widget_2x1_compare.getAlarmIntent(context));
    }

    /**
     * Ends a manual refresh by restoring the refresh button and then rebuilding the whole view
     * from the newly stored data.
     */
    private void finishedRefresh() {
        hideProgress(mContext, mAppWidgetId);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        updateAppWidget(mContext, appWidgetManager, mAppWidgetId);
    }

    /**
     * A single alarm intent is shared by all widgets: request code 0 and no widget extras, because
     * AUTO_REFRESH refreshes every widget in turn.
     */
    private static PendingIntent getAlarmIntent(Context context) {
        Intent i = new Intent(context, Widget_2x1_compare.class);
        i.setAction("AUTO_REFRESH");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, 0, i, flags);
    }

    /**
     * Uses a full updateAppWidget, which sends a view with only these two visibilities set.
     * finishedRefresh therefore rebuilds the complete view right after it.
     */
    private static void hideProgress(Context context, int mAppWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_2x1_compare);
        remoteViews.setViewVisibility(R.id.widget_2x1_compare_iBtn_update, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_2x1_compare_progress_update, View.INVISIBLE);

        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        mAppWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
    }

    /**
     * Must run before each pair of requests, so that finished and OK flags from the previous
     * widget or round don't complete the new one early.
     */
    private void initRequestCheckValue() {
        mFinalResponseHandled = false;
        isRequestWeatherLiveOk = false;
        isRequestWeatherLiveFinished = false;

        isRequestYesterdayOk = false;
        isRequestYesterdayFinished = false;
    }

    private void showUpdateSuccessToast() {
        Toast toast = Toast.makeText(mContext, R.string.widget_update_success, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void showUpdateSomeFailureToast() {
        Toast toast = Toast.makeText(mContext, R.string.widget_update_some_failure, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void showUpdateFailureToast() {
        Toast toast = Toast.makeText(mContext, R.string.widget_update_failure, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Moves to the next widget index and reposts the runnable, so the next widget's requests start
     * only after this widget's round has closed.
     */
    private void nextRequestThread() {
        mWidgetCount++;
        mHandler.post(mAutoThread);
    }

    /**
     * Both requests start without waiting for each other, but their order matters:
     * requestWeatherLive sets mRegionNo, and requestYesterday reads it.
     */
    private void requestData() {
        initRequestCheckValue();
        requestWeatherLive(weatherLiveCallback);
        requestYesterday(yesterdayCallback);
    }

    /**
     * Stores the region code in mRegionNo so requestYesterday sends the same region as its
     * areacode.
     */
    private void requestWeatherLive(Callback onComplete) {
        mRegionNo = WidgetData.getRegionNo(mContext, mAppWidgetId);

        HashMap<String, String> params = new HashMap<>();
        params.put("region", mRegionNo);
        params.put("mode", "n");

        WeatherApi.getUrlWithParams("http://api.weatherdata.example/getXML_today.php", params, onComplete);
    }

    private void requestYesterday(Callback onComplete) {
        HashMap<String, String> params = new HashMap<>();
        params.put("areacode", mRegionNo);
        params.put("mode", "n");

        WeatherApi.getUrlWithParams("http://api.weatherdata.example/getXML_odampst_and.php", params, onComplete);
    }

    /**
     * Fills the given RemoteViews purely from values stored by WidgetData, so it works with no
     * network and can be called from any redraw path.
     */
    public static void setView(Context context, int appWidgetId, RemoteViews rv) {

        // 1) 알파값 설정
        int alpha = WidgetData.getAlpha(context, appWidgetId);
        // The saved alpha picks which background resource is applied to the root layout.
        int bgId = WidgetData.getWidgetBackground(alpha);
        rv.setInt(R.id.widget_2x1_compare, "setBackgroundResource", bgId);

        // 2) 상단바 GPS 표시
        if (WidgetData.getUseGps(context, appWidgetId)) {
            rv.setViewVisibility(
                    R.id.widget_2x1_compare_iv_gps,
                    View.VISIBLE);
            // mBoolGps is static, so the icon shows the result of the most recent GPS attempt in
            // any instance, not necessarily the attempt for this widget.
            rv.setImageViewResource(R.id.widget_2x1_compare_iv_gps,
                    mBoolGps ? R.drawable.widget_gps : R.drawable.widget_gps_no);
        } else {
            rv.setViewVisibility(
                    R.id.widget_2x1_compare_iv_gps,
                    View.GONE);
        }

        // 3) 지역이름 설정
        rv.setTextViewText(
                R.id.widget_2x1_compare_tv_regionName,
                WidgetData.getRegionName(context, appWidgetId));

        // 4) Icon 설정
        String gsYesterdayIcon = WidgetData.getYesterdayIcon(context, appWidgetId);
        // The stored icon code is first mapped by getWeather40 and then turned into a drawable id.
        // The same two steps are used for the live icon below.
        int resYesterdayIcon = WidgetData.getWeatherIcon(
                WidgetData.getWeather40(gsYesterdayIcon));
        rv.setImageViewResource(
                R.id.widget_2x1_compare_iv_condition1,
                resYesterdayIcon);

        String gsTodayIcon = WidgetData.getLiveIcon(context, appWidgetId);
        int resLiveIcon = WidgetData.getWeatherIcon(
                WidgetData.getWeather40(gsTodayIcon));
        rv.setImageViewResource(
                R.id.widget_2x1_compare_iv_condition2,
                resLiveIcon);

        // 5) temp, humi, wind 설정
        String gsYesterdayTemp = WidgetData.getYesterdayTemp(context, appWidgetId);
        String gsHumi = WidgetData.getYesterdayHumi(context, appWidgetId);
        String gsYesterdayWindSpeed = WidgetData.getYesterdayWindSpeed(context, appWidgetId);
        rv.setTextViewText(
                R.id.widget_2x1_compare_tv_temp1,
                WidgetData.stringToStringBar(gsYesterdayTemp) + "\u2103");
        rv.setTextViewText(
                R.id.widget_2x1_compare_tv_humi1,
                WidgetData.stringToStringBar(gsHumi) + "%");
        rv.setTextViewText(
                R.id.widget_2x1_compare_tv_wind1,
                WidgetData.stringToStringBar(gsYesterdayWindSpeed) + "\u33a7");

        String gsLiveTemp = WidgetData.getLiveTemp(context, appWidgetId);
        String gsLiveHumi = WidgetData.getLiveHumi(context, appWidgetId);
        String gsLiveWindSpeed = WidgetData.getLiveWind(context, appWidgetId);

        rv.setTextViewText(
                R.id.widget_2x1_compare_tv_temp2,
                WidgetData.stringToStringBar(gsLiveTemp) + "\u2103");
        rv.setTextViewText(
                R.id.widget_2x1_compare_tv_humi2,
                WidgetData.stringToStringBar(gsLiveHumi) + "%");
        // Live wind is converted with getWindSpeed instead of stringToStringBar. The wind arrow
        // below compares against that same converted value, so both sides are in one form.
        rv.setTextViewText(
                R.id.widget_2x1_compare_tv_wind2,
                WidgetData.getWindSpeed(gsLiveWindSpeed) + "\u33a7");

        rv.setTextViewText(
                R.id.widget_2x1_compare_tv_time,
                WidgetData.getYesterdayDate(context, appWidgetId) + "\uc2dc \uae30\uc900");

        // 6) 화살표
        rv.setTextViewText(
                R.id.widget_2x1_compare_tv_compareTemp,
                WidgetData.compareTemp(gsYesterdayTemp, gsLiveTemp)+"\u2103");
        rv.setImageViewResource(
                R.id.widget_2x1_compare_iv_compareTemp,
                WidgetData.compareIcon(gsYesterdayTemp, gsLiveTemp));
        rv.setImageViewResource(
                R.id.widget_2x1_compare_iv_compareHumi,
                WidgetData.compareIcon(gsHumi, gsLiveHumi));
        rv.setImageViewResource(
                R.id.widget_2x1_compare_iv_compareWind,
                WidgetData.compareIcon(gsYesterdayWindSpeed, WidgetData.getWindSpeed(gsLiveWindSpeed)));
    }

    /**
     * partiallyUpdateAppWidget changes only the button and spinner visibilities, so the rest of
     * the widget's current content stays on screen while loading.
     */
    private static void showProgress(Context context, int mAppWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_2x1_compare);
        remoteViews.setViewVisibility(R.id.widget_2x1_compare_iBtn_update, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_2x1_compare_progress_update, View.VISIBLE);

        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        mAppWidgetManager.partiallyUpdateAppWidget(mAppWidgetId, remoteViews);
    }

    /**
     * The saved interval is in minutes. A value of "30" is raised to 60, so for example "60"
     * becomes 60 * 60 * 1000 = 3,600,000 ms. Long.parseLong throws on a non-numeric value. The old
     * alarm is cancelled first, then an inexact RTC alarm repeats from now; RTC alarms don't wake
     * the device.
     */
    public static void startAlarm(Context context) {
        String time = WidgetData.getRefreshTime(context);
        if (time.equalsIgnoreCase("30")) {
            time = "60";
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long refreshtime = Long.parseLong(time) * 60 * 1000;
        PendingIntent alarmIntent = Widget_2x1_compare.getAlarmIntent(context);
        am.cancel(alarmIntent);
        am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), refreshtime, alarmIntent);
    }

    /**
     * The top bar sends REFRESH for this widget and the main area opens the app. The view is then
     * filled and pushed in full.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_2x1_compare);

        // 터치 이벤트 설정
        rv.setOnClickPendingIntent(R.id.topLayout, Widget_2x1_compare.actionRefresh(context, appWidgetId));
        rv.setOnClickPendingIntent(R.id.widget_2x1_compare_lLayout_main, WidgetSetting.actionApp(context));

        // 뷰 설정
        Widget_2x1_compare.setView(context, appWidgetId, rv);

        // 위젯 업데이트
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    /**
     * Takes a snapshot of this provider's widget ids and starts the pass at index 0. mBoolAuto
     * makes checkFinalResponseData move on to the next widget instead of showing toasts.
     */
    public void autoRefresh() {
        mBoolAuto = true;
        mAppWidgetIds = AppWidgetManager.getInstance(mContext)
                .getAppWidgetIds(new ComponentName(mContext.getPackageName(), getClass().getName()));
        mWidgetCount = 0;
        mHandler.post(mAutoThread);
    }

    /**
     * Handles the nearest-station fallback. A stored region that is usable leads to requestData
     * with the GPS region. Any bad status, failed storing, parse error or network failure falls
     * back to nonGpsRegion(true), which clears the GPS flag and uses the saved region.
     */
    public Callback gpsCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String gsResponseBody = Objects.requireNonNull(response.body()).string();
                if (response.code() == 200) {
                    boolean boolEncrypt = WidgetData.setGPSencrypt(mContext, mAppWidgetId, gsResponseBody);

                    if (boolEncrypt) {
                        mBoolGps = true;
                        try{
                            // 지역 코드 15000 이상은 GPS 지역으로 쓰지 않음
                            if (Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId)) >= 15000){
                                nonGpsRegion(true);
                            }else{
                                mBoolGps = true;
                                WidgetData.saveGpsRegion(mContext, mAppWidgetId, WidgetData.getGpsRegion(mContext, mAppWidgetId), WidgetData.getGpsName(mContext, mAppWidgetId));
                                requestData();
                            }
                        }catch(Exception e){
                            nonGpsRegion(true);
                        }

                    } else {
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
        public void onFailure(Call call, IOException e) {
            nonGpsRegion(true);
        }
    };

    // 자동 새로고침 중이면 true
    public boolean mBoolAuto = false;

    /**
     * Static, so it is shared by every instance of this provider and every widget, and it outlives
     * one broadcast's instance.
     */
    public static boolean mBoolGps = true;

    public boolean isRequestYesterdayOk = false;
    public boolean isRequestWeatherLiveOk = false;

    public boolean isRequestYesterdayFinished = false;
    public boolean isRequestWeatherLiveFinished = false;
    /**
     * Set once per round by checkFinalResponseData so that late callbacks can't handle the same
     * round twice.
     */
    private boolean mFinalResponseHandled = false;
    /**
     * Index into mAppWidgetIds of the widget being auto-refreshed. It is reset by autoRefresh and
     * advanced by nextRequestThread.
     */
    public int mWidgetCount;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public int[] mAppWidgetIds;
    /**
     * The runnable is posted to mHandler, so its run() executes on the main thread rather than as
     * a started thread. Each run handles the single widget at mWidgetCount.
     */
    public Thread mAutoThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Drops any pending duplicate post, so one widget is not processed twice in parallel.
            mHandler.removeCallbacks(mAutoThread);
            // Once the index passes the end (right away when there are no widgets), every widget
            // is redrawn.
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
    public Context mContext;
    public int mAppWidgetId;
    public String mRegionNo;
    public LocationService mGpsTracker;
    public Location mLocation;
    /**
     * First attempt for live weather. On a non-200 status, unusable data, an exception or a
     * network failure, it retries exactly once through weatherLiveReCallback. The finished flag is
     * set here only on success, and otherwise by the retry.
     */
    public Callback weatherLiveCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            boolean boolResult = false;
            try {
                String gsResponseBody = Objects.requireNonNull(response.body()).string();
                if (response.code() == 200) {
                    boolResult = WidgetData.setWeatherLive(mContext, mAppWidgetId, gsResponseBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Placed in finally so that the retry is issued even when reading the body or
                // parsing throws.
                if (!boolResult) {
                    requestWeatherLive(weatherLiveReCallback);
                }
            }
            if (boolResult) {
                isRequestWeatherLiveOk = true;
                isRequestWeatherLiveFinished = true;
                checkFinalResponseData();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            requestWeatherLive(weatherLiveReCallback);
        }
    };
    /**
     * Second and last live attempt. It always marks the request finished, even on failure, so the
     * round can close and the pass or the progress spinner doesn't stall.
     */
    public Callback weatherLiveReCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String gsResponseBody = Objects.requireNonNull(response.body()).string();
                isRequestWeatherLiveOk = response.code() == 200
                        && WidgetData.setWeatherLive(mContext, mAppWidgetId, gsResponseBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isRequestWeatherLiveFinished = true;
            checkFinalResponseData();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            isRequestWeatherLiveFinished = true;
            checkFinalResponseData();
        }
    };
    /**
     * First attempt for yesterday's data, following the same rule as the live callback: success
     * completes it, and anything else retries once through yesterdayReCallback.
     */
    public Callback yesterdayCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {
            boolean boolResult = false;
            try {
                String gsResponseBody = Objects.requireNonNull(response.body()).string();
                if (response.code() == 200) {
                    boolResult = WidgetData.setYesterday(mContext, mAppWidgetId, gsResponseBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!boolResult) {
                    requestYesterday(yesterdayReCallback);
                }
            }
            if (boolResult) {
                isRequestYesterdayOk = true;
                isRequestYesterdayFinished = true;
                checkFinalResponseData();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            requestYesterday(yesterdayReCallback);
        }
    };
    /**
     * Final attempt for yesterday's data. The OK flag is true only for status 200 with data that
     * stored successfully, and the finished flag is always set.
     */
    public Callback yesterdayReCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) throws IOException {

            int code = response.code();
            try {
                String gsResponseBody = Objects.requireNonNull(response.body()).string();
                isRequestYesterdayOk = code == 200
                        && WidgetData.setYesterday(mContext, mAppWidgetId, gsResponseBody);
            } catch (Exception e) {
                e.printStackTrace();
            }

            isRequestYesterdayFinished = true;
            checkFinalResponseData();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            isRequestYesterdayFinished = true;
            checkFinalResponseData();
        }
    };

    /**
     * Fallback region lookup by nearest station for mLocation. Its result is handled by
     * gpsCallback.
     */
    public void getGpsRegion() {
        WeatherApi.getNearestStation(mLocation.getLatitude(), mLocation.getLongitude(), gpsCallback);
    }
    /**
     * Tries reverse geocoding first. A body or parse error, a non-200 status, null data, city id
     * "NA", or a non-numeric id falls back to getGpsRegion. An id of 15000 or more, such as 16000,
     * skips GPS entirely through nonGpsRegion. Only a valid id below 15000 is saved as this
     * widget's GPS region before data is requested.
     */
    public void getMelsaraGpsRegion() {
        WeatherApi.reverseGeocode(mLocation.getLatitude(), mLocation.getLongitude(), new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Data_CurrentLocationValue data;
                try {
                    String gsResponseBody = Objects.requireNonNull(response.body()).string();
                    data = LocationParser.parse(gsResponseBody);
                } catch (Exception e) {
                    getGpsRegion();
                    return;
                }

                if (response.code() == 200 && data != null && !data.getCityId().equals("NA")) {

                    // -----정상응답이면 진행-----
                    try{
                        // 지역 코드 15000 이상은 GPS 지역으로 쓰지 않음
                        if (Integer.parseInt(data.getCityId()) >= 15000){
                            nonGpsRegion(true);
                        }else{
                            mBoolGps = true;
                            WidgetData.saveGpsRegion(
                                    mContext,
                                    mAppWidgetId,
                                    data.getCityId(),
                                    data.getEmdName());
                            requestData();
                        }
                    } catch (Exception e) {
                        getGpsRegion();
                    }
                } else {
                    // -----비정상응답이면 우선 넘어감-----
                    getGpsRegion();
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                getGpsRegion();
            }
        });
    }
    /**
     * Requests data with the region already stored. Passing true also switches the static GPS icon
     * to its no-GPS image.
     */
    public void nonGpsRegion(boolean boolGps) {
        if (boolGps) mBoolGps = false;
        requestData();
    }

    /**
     * If the GPS provider is off or no current location is available, it falls back. Because of
     * short-circuiting, mLocation is only reassigned when GPS is enabled, and it stays non-null on
     * the geocoding path.
     */
    public void setGps() {
        mGpsTracker = new LocationService(mContext);
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = lm
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSEnabled || (mLocation = mGpsTracker.getCurrentLocation()) == null) {
            nonGpsRegion(true);
        } else {
            getMelsaraGpsRegion();
        }
    }

    /* class 인터페이스 API */
    @Override
    public void onDisabled(Context context) {
        // When the provider is disabled, the shared refresh alarm is cancelled.
        Widget_2x1_compare.clearAlarm(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // After a resize or other options change, this widget is redrawn from stored data.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        int[] appWidgetIds = {appWidgetId};
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive first does the standard dispatch, such as calling onUpdate for
        // APPWIDGET_UPDATE. The switch then adds the custom actions, and a null action throws
        // here.
        super.onReceive(context, intent);
        mContext = context;

        boolean checkNeedAutoRefresh = false;

        switch (Objects.requireNonNull(intent.getAction())) {

            case "AUTO_REFRESH":
                autoRefresh();
                break;

            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                // On top of the redraw done by super, a "data" extra of "reload" always triggers
                // an auto pass, while "onAppStart" does so only when the alarm also needed
                // starting.
                String gsMsg = intent.getStringExtra("data");
                checkNeedAutoRefresh = WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName());
                if (checkNeedAutoRefresh) {
                    Widget_2x1_compare.startAlarm(mContext);
                }
                if (gsMsg != null && (gsMsg.equals("reload") || (gsMsg.equals("onAppStart") && checkNeedAutoRefresh))) {
                    autoRefresh();
                }
                break;

            case "REFRESH": // 새로고침
                checkNeedAutoRefresh = WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName());
                if (checkNeedAutoRefresh) {
                    Widget_2x1_compare.startAlarm(mContext);
                }

                // appWidgetId 설정
                mBoolAuto = false;
                // Falls back to id 0 if the extra is missing. The manual flow then shows the
                // spinner and refreshes only this widget.
                mAppWidgetId = intent.getIntExtra("WIDGET_ID", 0);

                // progress 표시
                showProgress(mContext, mAppWidgetId);

                if (WidgetData.getUseGps(mContext, mAppWidgetId)) {
                    setGps();
                } else {
                    requestData();
                }

                break;

        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Only redraws from stored data; no network request is made here.
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            Widget_2x1_compare.updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }
}

/*
 * Keeps a 2x1 home-screen widget showing current weather (icon, text, temperature) and one
 * air-quality reading, redrawn from values that WidgetData stores per widget id. A tap or the
 * repeating alarm arrives in onReceive, which optionally resolves the device location to a region
 * through two chained lookups, then requestData fires a weather request and an air request, each
 * retried once. Both requests report into checkFinalResponseData, which either advances the
 * sequential auto-refresh loop over every widget or finishes a single manual refresh with a toast
 * and a redraw. All progress lives in instance fields (current widget id, request flags), plus the
 * static GPS flag shared by every instance.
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

import app.weather.WeatherApi;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import app.air.LocationService;
import parser.LocationParser;

/**
 * Holds per-refresh state in instance fields, so the chain started in onReceive depends on
 * mContext and mAppWidgetId staying set until the last callback of that chain runs.
 */
public class Widget_2x1_liveAll extends AppWidgetProvider {

    /**
     * Static, so the outcome of the most recent location lookup decides the GPS icon for every
     * GPS-enabled widget drawn afterwards; it is set false when a fallback region is used and true
     * after a successful lookup.
     */
    public static boolean mBoolGps = true;

    public Context mContext;
    /**
     * True for the alarm-driven loop over all widgets and false for a single tapped widget; it
     * selects the branch taken in checkFinalResponseData.
     */
    public boolean mBoolAuto = false;
    /**
     * The widget currently being refreshed; every request, callback and WidgetData write uses it,
     * so only one widget is in flight at a time.
     */
    public int mAppWidgetId;
    public int[] mAppWidgetIds;
    /**
     * Index into mAppWidgetIds for the auto-refresh loop; the loop ends when it reaches the array
     * length.
     */
    public int mWidgetCount;
    public Handler mHandler;
    public LocationService mGpsTracker;
    public Location mLocation;

    /**
     * Set by requestWeatherLive and read by requestAir, so the weather request must be issued
     * first in each round.
     */
    public String mRegionNo;

    /**
     * Ok flags record whether each response was stored; Finished flags record that each request
     * has given its final answer, after at most one retry.
     */
    public boolean isRequestWeatherLiveOk = false, isRequestAirOk = false;
    public boolean isRequestWeatherLiveFinished = false, isRequestAirFinished = false;

    public Widget_2x1_liveAll() {
        // Bound to the main looper, so posted work such as mAutoThread and the toasts runs on the
        // main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onUpdate(Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {

        // Redraws each id from stored data only; no network request starts here.
        final int n = appWidgetIds.length;

        for (int i = 0; i < n; i++) {

            updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    @Override
    public void onDisabled(final Context context) {

        // Runs when the last widget of this provider is removed, so the shared repeating alarm is
        // cancelled.
        clearAlarm(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final Bundle newOptions) {

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // A resize or other options change triggers a full redraw of that one widget.
        onUpdate(context, appWidgetManager, new int[]{appWidgetId});
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The base class dispatches standard widget actions first, so for ACTION_APPWIDGET_UPDATE
        // onUpdate has already redrawn from stored data before the switch below runs; a null
        // action makes requireNonNull throw.
        super.onReceive(context, intent);

        mContext = context;

        // Each branch first stores the context, because later network callbacks read mContext.
        switch (Objects.requireNonNull(intent.getAction())) {

            case "AUTO_REFRESH":

                autoRefresh();

                break;

            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:

                // The "data" extra chooses whether an update broadcast also fetches fresh data:
                // "reload" always does, "onAppStart" only when WidgetData says auto-refresh should
                // start, and any other or missing value only redraws.
                final String mode = intent.getStringExtra("data");
                final boolean checkNeedAutoRefreshStart = WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName());

                // Restarts the repeating alarm; startAlarm cancels any earlier one first, so
                // repeated calls do not stack alarms.
                if (checkNeedAutoRefreshStart) {

                    startAlarm(mContext);
                }

                if (mode != null && (mode.equals("reload") ||
                        (mode.equals("onAppStart") && checkNeedAutoRefreshStart))) {

                    autoRefresh();
                }

                break;

            case "REFRESH":

                if (WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName())) {

                    startAlarm(mContext);
                }

                // A manual refresh of one widget: the id comes from the tap intent built in
                // actionRefresh, and 0 is used if the extra is absent.
                mBoolAuto = false;
                mAppWidgetId = intent.getIntExtra("WIDGET_ID", 0);

                // The spinner stays until finishedRefresh runs at the end of this widget's request
                // chain.
                showProgress(mContext, mAppWidgetId);

                if (WidgetData.getUseGps(mContext, mAppWidgetId)) {

                    setGps();
                } else {

                    requestData();
                }

                break;
        }
    }

    /**
     * Builds the complete view tree: a tap on the top area sends REFRESH for this id, a tap on the
     * main area uses WidgetSetting.actionApp, and setView fills in the stored values.
     */
    public static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2x1_live_all);
        views.setOnClickPendingIntent(R.id.topLayout, actionRefresh(context, appWidgetId));
        views.setOnClickPendingIntent(R.id.widget_2x1_liveAll_lLayout_main, WidgetSetting.actionApp(context));

        setView(context, appWidgetId, views);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public static void setView(final Context context, final int appWidgetId, final RemoteViews views) {

        // Background resource chosen from the per-widget alpha setting.
        views.setInt(R.id.widget_2x1_liveAll, "setBackgroundResource", WidgetData.getWidgetBackground(WidgetData.getAlpha(context, appWidgetId)));

        if (WidgetData.getUseGps(context, appWidgetId)) {

            // The icon reflects the static mBoolGps at draw time, not a per-widget value.
            views.setImageViewResource(R.id.widget_2x1_liveAll_iv_gps, mBoolGps ? R.drawable.widget_gps : R.drawable.widget_gps_no);
            views.setViewVisibility(R.id.widget_2x1_liveAll_iv_gps, View.VISIBLE);
        } else {

            views.setViewVisibility(R.id.widget_2x1_liveAll_iv_gps, View.GONE);
        }

        views.setTextViewText(R.id.widget_2x1_liveAll_tv_regionName, WidgetData.getRegionName(context, appWidgetId));
        views.setTextViewText(R.id.widget_2x1_liveAll_tv_update, WidgetData.getWidgetTime(context, appWidgetId));

        // The stored live icon code is mapped through getWeather40 to one value that yields both
        // the condition icon and its text.
        final int weatherResource = WidgetData.getWeather40(WidgetData.getLiveIcon(context, appWidgetId));
        final int liveConditionIcon = WidgetData.getWeatherIcon(weatherResource);
        final String liveConditionStr = WidgetData.getWeatherText(weatherResource);
        final String liveTempStr = WidgetData.getLiveTemp(context, appWidgetId);

        views.setImageViewResource(R.id.widget_2x1_liveAll_iv_condition, liveConditionIcon);
        views.setTextViewText(R.id.widget_2x1_liveAll_tv_condition, liveConditionStr);
        views.setTextViewText(R.id.widget_2x1_liveAll_tv_temp, liveTempStr + "℃");

        //대기질 text,값 세팅
        final String liveAirPm10Value = WidgetData.getAirLivePm10(context, appWidgetId);
        final String liveAirPm25Value = WidgetData.getAirLivePm25(context, appWidgetId);

        int liveAirPm10Grade = 0;
        int liveAirPm25Grade = 0;

        // A missing preference counts as false, so the Who grades are the default and the Me
        // grades are used only when FORECASTSTANDARDTYPE is true.
        if (!context.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getBoolean("FORECASTSTANDARDTYPE", false)) {

            liveAirPm10Grade = WidgetData.getAirLivePm10GradeWho(context, appWidgetId);
            liveAirPm25Grade = WidgetData.getAirLivePm25GradeWho(context, appWidgetId);
        } else {

            liveAirPm10Grade = WidgetData.getAirLivePm10GradeMe(context, appWidgetId);
            liveAirPm25Grade = WidgetData.getAirLivePm25GradeMe(context, appWidgetId);
        }

        int liveAirPmGrade = 0;
        String liveAirPmValue = "";
        String liveAirPmStr = "";
        // Shows only one reading: the one with the higher grade, or with equal grades the one with
        // the larger numeric value, with PM2.5 winning a full tie. For example grades 2 and 2 with
        // PM10 "45" and PM2.5 "30" show PM10, while grades 1 and 3 show PM2.5.
        if (liveAirPm10Grade == liveAirPm25Grade) {

            if (WidgetData.stringToInt(liveAirPm10Value) > WidgetData.stringToInt(liveAirPm25Value)) {

                liveAirPmGrade = liveAirPm10Grade;
                liveAirPmValue = liveAirPm10Value;
                liveAirPmStr = "미세먼지";
            } else {

                liveAirPmGrade = liveAirPm25Grade;
                liveAirPmValue = liveAirPm25Value;
                liveAirPmStr = "초미세먼지";
            }
        } else if (liveAirPm10Grade > liveAirPm25Grade) {

            liveAirPmGrade = liveAirPm10Grade;
            liveAirPmValue = liveAirPm10Value;
            liveAirPmStr = "미세먼지";
        } else {

            liveAirPmGrade = liveAirPm25Grade;
            liveAirPmValue = liveAirPm25Value;
            liveAirPmStr = "초미세먼지";
        }

        // Text and color come from the chosen grade alone, so label, index and value always
        // describe the same reading.
        final String airText = WidgetData.getAirText(0, liveAirPmGrade);
        final int airValueColor = WidgetData.getAirLiveTextColor(context, liveAirPmGrade);

        views.setTextViewText(R.id.widget_2x1_liveAll_tv_title, liveAirPmStr);
        views.setTextViewText(R.id.widget_2x1_liveAll_tv_index, airText);
        views.setTextColor(R.id.widget_2x1_liveAll_tv_index, airValueColor);

        // The value passes through stringToStringBar before the unit is appended.
        views.setTextViewText(R.id.widget_2x1_liveAll_tv_value, WidgetData.stringToStringBar(liveAirPmValue) + "㎍/㎥");
        views.setTextColor(R.id.widget_2x1_liveAll_tv_value, airValueColor);
    }


    /**
     * Starts the alarm-driven loop: collects every id of this provider, resets the index and
     * schedules the first step on the main looper.
     */
    public void autoRefresh() {

        mBoolAuto = true;

        mAppWidgetIds = AppWidgetManager.getInstance(mContext).getAppWidgetIds(new ComponentName(mContext.getPackageName(), getClass().getName()));
        mWidgetCount = 0;

        mHandler.post(mAutoThread);
    }

    // Refreshes the widgets one after another; once all are done the views are redrawn
    public Thread mAutoThread = new Thread(new Runnable() {

        @Override
        public void run() {

            // Drops any duplicate pending post of this runnable so a single step runs per widget.
            mHandler.removeCallbacks(mAutoThread);

            // With no widgets, or once the last one is done, all widgets are redrawn; onUpdate
            // with an empty array does nothing.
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

    /**
     * When the GPS provider is off or no current location is available, the stored region is used
     * and the GPS icon is cleared.
     */
    public void setGps() {

        mGpsTracker = new LocationService(mContext);
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isEnable && (mLocation = mGpsTracker.getCurrentLocation()) != null) {

            getMelsaraGpsRegion();
        } else {

            nonGpsRegion(true);
        }
    }

    /**
     * First of two location lookups: a usable city id from reverse geocoding is saved and data is
     * requested; otherwise the nearest-station lookup in getGpsRegion is tried.
     */
    public void getMelsaraGpsRegion() {

        WeatherApi.reverseGeocode(mLocation.getLatitude(), mLocation.getLongitude(), new Callback() {

            @Override
            public void onResponse(Call call, Response response) {

                try {

                    // A missing body throws here and is caught below, so it also falls through to
                    // the second lookup.
                    final ResponseBody responseBody = Objects.requireNonNull(response.body());
                    final String responseText = responseBody.string();

                    if (response.code() == 200) {

                        Data_CurrentLocationValue dataValue = LocationParser.parseCurrentLocation(responseText);


                        // The city id "NA" counts as no result; a non-numeric id makes parseInt
                        // throw, and the empty catch then leads to getGpsRegion.
                        if (dataValue != null && !dataValue.getCityId().equals("NA")) {

                            try {
                                // An id of 15000 or more is rejected at once and the stored
                                // non-GPS region is used, without trying the second lookup.
                                if (Integer.parseInt(dataValue.getCityId()) >= 15000) {

                                    nonGpsRegion(true);
                                    return;
                                }

                                mBoolGps = true;

                                // Saves the resolved region and name for this widget so that
                                // requestData reads it through getRegionNo.
                                WidgetData.saveGpsRegion(mContext, mAppWidgetId, dataValue.getCityId(), dataValue.getEmdName());

                                requestData();

                                return;
                            } catch (Exception ignore) {

                            }
                        }
                    }

                    // fall back to the second region lookup
                    getGpsRegion();

                } catch (Exception e) {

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
     * Second lookup: finds the nearest station for the same stored location; its result is handled
     * by gpsCallback.
     */
    public void getGpsRegion() {

        WeatherApi.getNearestStation(mLocation.getLatitude(), mLocation.getLongitude(), gpsCallback);
    }

    public Callback gpsCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {

            try {

                ResponseBody responseBody = Objects.requireNonNull(response.body());
                String responseText = responseBody.string();

                boolean boolGpsSet = false;

                if (response.code() == 200) {

                    // setGPSencrypt parses and stores the response for this widget and reports
                    // whether that worked; a non-200 code counts as failure.
                    boolGpsSet = WidgetData.setGPSencrypt(mContext, mAppWidgetId, responseText);
                }

                if (boolGpsSet) {

                    mBoolGps = true;

                    try {

                        // Reads back the region id just stored; a non-numeric id or one of 15000
                        // or more falls back to the non-GPS path.
                        if (Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId)) >= 15000) {

                            nonGpsRegion(true);
                            return;
                        }

                        mBoolGps = true;

                        // Copies the stored lookup result into the widget's saved region before
                        // requesting data.
                        WidgetData.saveGpsRegion(mContext, mAppWidgetId, WidgetData.getGpsRegion(mContext, mAppWidgetId), WidgetData.getGpsName(mContext, mAppWidgetId));
                        requestData();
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

        @Override
        public void onFailure(Call call, IOException e) {

            nonGpsRegion(true);
        }
    };

    /**
     * Every failed location path ends here: the shared GPS flag is cleared when boolReset is true,
     * and data is still requested for the region already stored.
     */
    public void nonGpsRegion(final boolean boolReset) {

        if (boolReset) {

            mBoolGps = false;
        }

        requestData();
    }

    /**
     * Resets all four flags before sending, so results from an earlier round cannot complete this
     * one; the weather request must precede the air request because it sets mRegionNo.
     */
    private void requestData() {

        initRequestCheckValue();

        requestWeatherLive(weatherLiveCallback);
        requestAir(airCallback);
    }

    private void initRequestCheckValue() {

        isRequestWeatherLiveOk = isRequestAirOk = false;
        isRequestWeatherLiveFinished = isRequestAirFinished = false;
    }

    private void requestWeatherLive(final Callback callback) {

        mRegionNo = WidgetData.getRegionNo(mContext, mAppWidgetId);

        final HashMap<String, String> params = new HashMap<>();
        params.put("region", mRegionNo);
        params.put("mode", "n");

        // The region is the stored region number for the current widget, with mode "n".
        WeatherApi.request("http://api.forecast.example/getXML_today.php", params, callback);
    }

    private void requestAir(Callback callback) {

        final HashMap<String, String> params = new HashMap<>();
        // Reuses mRegionNo from the weather request of the same round, including when this call is
        // a retry.
        params.put("region", mRegionNo);
        params.put("mode", "n");

        WeatherApi.request("http://api.forecast.example/getXML_air_fcast_3times_area.php", params, callback);
    }

    /**
     * Synchronized so that when both requests finish together only one caller passes the gate;
     * clearing the weather flag at once stops a later call from repeating the step.
     */
    private synchronized void checkFinalResponseData() {

        if (isRequestWeatherLiveFinished && isRequestAirFinished) {

            isRequestWeatherLiveFinished = false;

            if (mBoolAuto) {

                // In the loop the refresh time is recorded if either request succeeded, and the
                // loop advances to the next widget whatever the outcome.
                if (isRequestWeatherLiveOk || isRequestAirOk) {

                    WidgetData.setWidgetTime(mContext, mAppWidgetId);

                    WidgetData.setLastAutoRefreshTime(mContext, mAppWidgetId);
                }

                nextRequestThread();
            } else {

                try {

                    // Manual refresh: both succeeded gives the success toast, neither gives the
                    // failure toast with the time unchanged, and exactly one gives the partial
                    // toast with the time updated.
                    if (isRequestWeatherLiveOk && isRequestAirOk) {

                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                        // Posted to the main-looper handler so the toast is shown from the main
                        // thread whichever thread delivered the callback.
                        mHandler.post(() -> showSuccessToast(mContext));
                    } else if (!isRequestWeatherLiveOk && !isRequestAirOk) {

                        mHandler.post(() -> showFailureToast(mContext));
                    } else {

                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                        mHandler.post(() -> showSomeFailureToast(mContext));
                    }
                } catch (Exception ignore) {

                    ignore.printStackTrace();
                }

                finishedRefresh();
            }
        }
    }

    /**
     * Moves the index before posting, so the next run of mAutoThread takes the next widget or
     * finishes the loop.
     */
    private void nextRequestThread() {

        mWidgetCount++;
        mHandler.post(mAutoThread);
    }

    /**
     * Restores the refresh button, then rebuilds the whole widget from the freshly stored data.
     */
    private void finishedRefresh() {

        hideProgress(mContext, mAppWidgetId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        updateAppWidget(mContext, appWidgetManager, mAppWidgetId);
    }

    // first request; on any failure the request is retried once with weatherLiveReCallback
    private final Callback weatherLiveCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {

            boolean boolWeatherLiveFirstCall = false;

            try {

                final ResponseBody responseBody = Objects.requireNonNull(response.body());
                final String responseText = responseBody.string();

                // setWeatherLive stores the parsed response for this widget and returns whether it
                // succeeded.
                if (response.code() == 200 && WidgetData.setWeatherLive(mContext, mAppWidgetId, responseText)) {

                    boolWeatherLiveFirstCall = true;
                }

            } catch (Exception e) {

                e.printStackTrace();
            } finally {

                if (boolWeatherLiveFirstCall) {

                    isRequestWeatherLiveOk = true;
                    isRequestWeatherLiveFinished = true;

                    checkFinalResponseData();
                } else {

                    requestWeatherLive(weatherLiveReCallback);
                }
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {

            // A network failure on the first attempt also gets exactly one retry.
            requestWeatherLive(weatherLiveReCallback);
        }
    };

    /**
     * Final attempt: it always marks the weather request finished, so checkFinalResponseData can
     * complete even when both attempts fail.
     */
    private final Callback weatherLiveReCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {

            try {

                final ResponseBody responseBody = Objects.requireNonNull(response.body());
                final String responseText = responseBody.string();

                // An exception before this assignment leaves the Ok flag false, as set in
                // initRequestCheckValue.
                isRequestWeatherLiveOk = response.code() == 200 && WidgetData.setWeatherLive(mContext, mAppWidgetId, responseText);

            } catch (Exception e) {

                e.printStackTrace();
            }

            isRequestWeatherLiveFinished = true;
            checkFinalResponseData();
        }

        @Override
        public void onFailure(Call call, IOException e) {

            // A failed retry leaves the Ok flag false but still finishes the request.
            isRequestWeatherLiveFinished = true;
            checkFinalResponseData();
        }
    };

    // first request; on any failure the request is retried once with airReCallback
    private final Callback airCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {

            boolean boolAirFirstCall = false;

            try {

                final ResponseBody responseBody = Objects.requireNonNull(response.body());
                final String responseText = responseBody.string();

                // setAir stores the parsed air response for this widget and returns whether it
                // succeeded.
                if (response.code() == 200 && WidgetData.setAir(mContext, mAppWidgetId, responseText)) {

                    boolAirFirstCall = true;
                }

            } catch (Exception e) {

                e.printStackTrace();
            } finally {

                if (boolAirFirstCall) {

                    isRequestAirOk = true;
                    isRequestAirFinished = true;

                    checkFinalResponseData();
                } else {

                    requestAir(airReCallback);
                }
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {

            requestAir(airReCallback);
        }
    };

    /**
     * Final air attempt: like weatherLiveReCallback, it always marks the air request finished.
     */
    private final Callback airReCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            try {

                final ResponseBody responseBody = Objects.requireNonNull(response.body());
                final String responseText = responseBody.string();

                isRequestAirOk = response.code() == 200 && WidgetData.setAir(mContext, mAppWidgetId, responseText);

            } catch (Exception e) {

                e.printStackTrace();
            }

            isRequestAirFinished = true;
            checkFinalResponseData();
        }

        @Override
        public void onFailure(Call call, IOException e) {

            isRequestAirFinished = true;
            checkFinalResponseData();
        }
    };

    private static void showSomeFailureToast(Context context) {

        Toast.makeText(context, R.string.widget_update_some_failure, Toast.LENGTH_SHORT).show();
    }

    private static void showSuccessToast(Context context) {

        Toast.makeText(context, R.string.widget_update_success, Toast.LENGTH_SHORT).show();
    }

    private static void showFailureToast(Context context) {

        Toast.makeText(context, R.string.widget_update_failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * The widget id is the request code, so each widget gets its own PendingIntent; intents
     * differing only in extras would otherwise share one. Adding FLAG_IMMUTABLE and
     * FLAG_UPDATE_CURRENT sets both bits, since they do not overlap.
     */
    private static PendingIntent actionRefresh(Context context, int appWidgetId) {

        int[] appWidgetIds = new int[]{appWidgetId};
        Intent i = new Intent(context, Widget_2x1_liveAll.class);
        i.setAction("REFRESH");
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        i.putExtra("WIDGET_ID", appWidgetId);

        return PendingIntent.getBroadcast(context, appWidgetId, i, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void startAlarm(Context ctx) {

        // The stored value must parse as a whole number of minutes; otherwise Long.parseLong
        // throws and no alarm is set.
        String minutes = WidgetData.getRefreshTime(ctx);

        // a 30-minute setting is stretched to 60 minutes
        if (minutes.equalsIgnoreCase("30")) {

            minutes = "60";
        }

        final AlarmManager mAlarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Minutes to milliseconds: "60" becomes 60 × 60 × 1000 = 3,600,000 ms, which a stored "30"
        // also becomes after the stretch above.
        final long alarm_time = Long.parseLong(minutes) * 60 * 1000;
        final PendingIntent pi = getAlarmIntent(ctx);

        mAlarmManager.cancel(pi);
        // Starts at the current time with an inexact interval, and RTC does not wake the device,
        // so the first refresh comes soon and later ones may drift.
        mAlarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), alarm_time, pi);
    }

    public static void clearAlarm(Context ctx) {

        AlarmManager mAlarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(getAlarmIntent(ctx));
    }

    /**
     * One PendingIntent with request code 0 for all widgets, so startAlarm and clearAlarm always
     * match the same alarm.
     */
    private static PendingIntent getAlarmIntent(Context ctx) {

        final Intent i = new Intent(ctx, Widget_2x1_liveAll.class);
        i.setAction("AUTO_REFRESH");

        return PendingIntent.getBroadcast(ctx, 0, i, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static void showProgress(Context context, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2x1_live_all);

        views.setViewVisibility(R.id.widget_2x1_liveAll_iBtn_update, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_2x1_liveAll_progress_update, View.VISIBLE);

        // A partial update changes only these two visibilities and leaves the rest of the widget
        // as drawn.
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
    }

    private static void hideProgress(Context context, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2x1_live_all);

        views.setViewVisibility(R.id.widget_2x1_liveAll_iBtn_update, View.VISIBLE);
        views.setViewVisibility(R.id.widget_2x1_liveAll_progress_update, View.INVISIBLE);

        // A full update with only the visibilities set; finishedRefresh redraws the whole widget
        // right after it.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
    }

    /**
     * Ends the auto-refresh loop by redrawing every widget of this provider from the data stored
     * during the loop.
     */
    private void autoRefreshWidget(Context context) {

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        onUpdate(context, appWidgetManager, appWidgetIds);
    }
}

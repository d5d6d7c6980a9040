/*
 * Lets the user configure a 1x1 live-weather home-screen widget, either by picking a region and
 * refresh interval from spinners or by resolving the device's current location to a region code.
 * Location lookup first tries reverse geocoding and falls back to a nearest-station query; either
 * path ends in viewGps or viewSpinner, which swap the visible controls. Saving stores the settings
 * through WidgetData, requests today's weather for the chosen region, and in both its success and
 * failure callbacks calls next(), which returns RESULT_OK, refreshes the widget and closes the
 * screen. The GPS fields gpsCode, gpsName, mGPSCHECKMODE and mGpsDialog are shared between the
 * location callbacks, the dialog listeners and onResume.
 */
package kr.co.melsara.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import app.air.LocationService;
import androidx.appcompat.app.AlertDialog;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import parser.LocationParser;
import app.weather.WeatherApi;

/**
 * Configuration activity launched for a single widget instance; it must finish with a result
 * carrying mAppWidgetId so the host knows whether placement succeeded.
 */
public class Widget_1x1_liveWeatherConfigure extends Activity {

    /* Value */
    public Context mContext = Widget_1x1_liveWeatherConfigure.this;
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent's extras supply an id; onCreate
     * finishes the activity if it is still invalid.
     */
    public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Seek bar progress used as the background alpha step; the label shows it times ten, so the
     * default 8 is saved as 80% if the bar is never moved.
     */
    public int state = 8;
    public String mRegionNo;
    public String mRegionName;
    /**
     * Filled only by the location callbacks; a null gpsCode tells the save handler that no
     * location result has arrived yet.
     */
    public String gpsCode, gpsName;

    /* GPS Handling */
    public boolean mGPSCHECKMODE = false;
    /**
     * Non-null while the enable-location dialog is showing, which keeps checkGPS from opening a
     * second one and keeps onResume from re-checking.
     */
    public AlertDialog mGpsDialog = null;
    public LocationService mGpsTracker;

    /* View */
    public RelativeLayout fLayoutClose;
    public CheckBox checkBox;
    public TextView tvGpsName, tvGpsTime, tvAlpha;
    public Spinner spinnerRegion, spinnerRefresh;
    public SeekBar seekAlpha;
    public ImageView ivAlpha;
    public Button btnSave;

    /* Adapter */
    public WidgetSetting.AdapterSpinner mAdapter;
    /**
     * Its positions line up with R.array.refresh_interval_values, which the save handler indexes
     * by the selected position.
     */
    public WidgetSetting.AdapterTimeSpinner mTimeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_configure);
        // Set before anything else so that leaving by close, back or any early finish reports a
        // cancelled configuration.
        setResult(RESULT_CANCELED);

        fLayoutClose = findViewById(R.id.fLayout_close);
        fLayoutClose.setOnClickListener(view -> closeOnClick(this, view));

        tvGpsName = findViewById(R.id.widgetConfigure_tv_gpsName);
        tvGpsTime = findViewById(R.id.widgetConfigure_tv_gpsTime);

        checkBox = findViewById(R.id.widgetConfigure_checkBox);
        checkBox.setOnClickListener(view -> toggleGpsCheck(this, view));

        spinnerRegion = findViewById(R.id.widgetConfigure_spinner_region);
        spinnerRefresh = findViewById(R.id.widgetConfigure_spinner_update);

        tvAlpha = findViewById(R.id.widgetConfigure_tv_alpha);
        seekAlpha = findViewById(R.id.widgetConfigure_seek_alpha);
        ivAlpha = findViewById(R.id.widgetConfigure_iv_alpha);
        ivAlpha.setImageResource(R.drawable.widget_1x1_live_weather);

        seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 5 sets state to 5, shows "50%" and previews the matching
                // background from WidgetData.
                state = seekAlpha.getProgress();
                tvAlpha.setText((state * 10) + "%");
                ivAlpha.setBackgroundResource(WidgetData.getWidgetBackground(state));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                state = seekAlpha.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                state = seekAlpha.getProgress();
            }
        });

        btnSave = findViewById(R.id.widgetConfigure_btn_save);
        btnSave.setOnClickListener(clickSaveListener);

        /* Check Widget Ability */
        Boolean first = getSharedPreferences("SAVEDATAPREF", MODE_PRIVATE)
                .getBoolean("FIST", true);
        String mRegionList = getSharedPreferences("SAVEDATAPREF", MODE_PRIVATE)
                .getString("REGIONLIST", "NA");

        // Both the first-run flag and a saved region list are required; when either check fails,
        // the activity shows a toast and finishes without reading the widget id.
        if (first || mRegionList.equals("NA")) {
            // 위젯 사용 불가능

            Toast.makeText(Widget_1x1_liveWeatherConfigure.this, getString(R.string.widget_first_none), Toast.LENGTH_SHORT)
                    .show();
            finish();
        } else {
            mAdapter = new WidgetSetting.AdapterSpinner(getApplicationContext(),
                    WidgetSetting.getRegionList(this));
            spinnerRegion.setAdapter(mAdapter);

            // 새로고침
            mTimeAdapter = new WidgetSetting.AdapterTimeSpinner(getApplicationContext(),
                    getResources().getStringArray(R.array.refresh_interval_titles));
            spinnerRefresh.setAdapter(mTimeAdapter);
            // Preselects the second refresh interval; the save handler reads the same position
            // from the values array.
            spinnerRefresh.setSelection(1);

            // FIND WIDGET ID
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mAppWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            // IF NOT HAVING ID, FINISH
            if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
            }
        }
    }

    private static void closeOnClick(Widget_1x1_liveWeatherConfigure context, View v) {
        context.finish();
    }

    /**
     * Checking the box shows a searching label and starts the location lookup; unchecking restores
     * the spinners, where viewSpinner also clears the box.
     */
    private static void toggleGpsCheck(Widget_1x1_liveWeatherConfigure context, View v) {
        if (((CheckBox) v).isChecked()) {
            context.viewGps("검색중...");
            context.checkGPS();
        } else {
            context.viewSpinner();
        }
    }

    /* Click Save */
    public View.OnClickListener clickSaveListener = new View.OnClickListener() {

        // Works out region code and name, saves the widget settings, then fetches the live
        // weather; the activity closes only when that request's callback reaches next().
        @Override
        public void onClick(View v) {

            /* Save Region Info */
            if (checkBox.isChecked()) {
                // Saving is refused until a location callback has set gpsCode, so the box can be
                // checked while the lookup is still pending.
                if (gpsCode == null) {
                    Toast.makeText(getApplicationContext(), "현위치 검색중입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                mRegionNo = gpsCode;
                mRegionName = gpsName;
            } else {
                int pos = spinnerRegion.getSelectedItemPosition();
                // Spinner items hold the code and name joined by '#'; for an item "A#B" the code
                // becomes "A" and the name "B".
                String[] region = ((String) mAdapter.getItem(pos)).split("#");
                mRegionNo = region[0];
                mRegionName = region[1];
            }

            /* Save Data Type & auto update info */
            int type = WidgetSetting.dataType(mRegionNo, Widget_1x1_liveWeatherConfigure.this);
            String[] times = getResources().getStringArray(R.array.refresh_interval_values);
            // In location mode the refresh spinner is hidden, so a fixed "1440" is saved instead
            // of a spinner position.
            String update = checkBox.isChecked() ? "1440" : times[spinnerRefresh.getSelectedItemPosition()];

            WidgetData.saveInfo(mContext, mAppWidgetId, type, mRegionName,
                    mRegionNo, update, state, checkBox.isChecked());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("region", mRegionNo);
            params.put("mode", "n");

            // The response is handled by weatherLiveCallback on OkHttp's thread, not on the UI
            // thread.
            WeatherApi.getUrlWithParams("http://api.weather.example/getXML_today.php", params, weatherLiveCallback);
        }
    };

    /**
     * Both methods end in next(), so the widget is finalized even when the weather fetch fails or
     * its body cannot be read.
     */
    public Callback weatherLiveCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                // A missing body throws here and lands in the catch, skipping storage; only a 200
                // response is stored for the widget.
                Objects.requireNonNull(response.body());
                String mString = response.body().string();
                if (response.code() == 200) {
                    WidgetData.setWeatherLive(mContext, mAppWidgetId, mString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            next();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            next();
        }
    };

    /**
     * Returns the widget id with RESULT_OK, redraws this widget instance with the settings saved
     * by the save handler, and closes the activity.
     */
    private void next() {
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

        setResult(RESULT_OK, resultValue);

        // Runs after setResult and saveInfo so the update reads the settings that were just
        // stored.
        AppWidgetManager mAppWidgetManager = AppWidgetManager
                .getInstance(getApplicationContext());
        // UPDATE WIDGET INFO
        Widget_1x1_liveWeather.updateAppWidget(getApplicationContext(), mAppWidgetManager, mAppWidgetId);

        finish();
    }

    /*****************************************************************************************************/

    /**
     * 현재위치 GPS 모듈 추가 */
    public void checkGPS() {
        // A new tracker is built on every check, including the re-checks triggered from onResume.
        mGpsTracker = new LocationService(this);

        LocationManager lm = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // With the GPS provider off, a dialog asks the user to enable it; its buttons either open
        // settings or return to the spinners.
        if (!isGPSEnabled) {
            if (mGpsDialog == null) {

                mGpsDialog = mGpsTracker.showLocationDialog(gpsPositiveListener, gpsNegativeListener);

            }
        } else {
            Location mLocation = mGpsTracker.getCurrentLocation();

            // A location hands off to reverse geocoding. With none, the check that follows a
            // return from settings reports a failed fix, while a first attempt shows the
            // permission message instead.
            if (mLocation != null) {
                mGPSCHECKMODE = false;
                getMelsaraGpsRegion(mLocation);
            } else {
                if (mGPSCHECKMODE) {
                    nonGpsRegion();
                } else {
                    checkPermission();
                }
                // Cleared on every path so onResume does not repeat the lookup after this attempt.
                mGPSCHECKMODE = false;

            }
        }
    }

    public DialogInterface.OnClickListener gpsPositiveListener = (dialog, id) -> openLocationSettings(this, dialog, id);

    /**
     * Sets mGPSCHECKMODE before leaving so onResume runs checkGPS again when the user comes back
     * from the location settings screen.
     */
    private static void openLocationSettings(Widget_1x1_liveWeatherConfigure context, DialogInterface dialog, int id) {
        Intent callGPSSettingIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        callGPSSettingIntent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(callGPSSettingIntent);
        context.mGPSCHECKMODE = true;
        context.mGpsDialog = null;
        dialog.dismiss();
    }

    public DialogInterface.OnClickListener gpsNegativeListener = (dialog, id) -> cancelGpsDialog(this, dialog, id);

    /**
     * Declining to enable location drops back to manual region selection.
     */
    private static void cancelGpsDialog(Widget_1x1_liveWeatherConfigure context, DialogInterface dialog, int id) {
        context.viewSpinner();
        context.mGPSCHECKMODE = false;
        context.mGpsDialog = null;
        dialog.dismiss();
    }

    /**
     * Shown when GPS is enabled but no location is available on a first attempt; it reverts to the
     * spinners.
     */
    public void checkPermission() {
        Toast.makeText(getApplicationContext(), "'위치 권한'설정을 확인해 주세요.",
                Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    /* USE WEATHER */
    public void getGpsRegion(Location mLocation) {
        // Fallback lookup. The reply is stored through WidgetData.setGPSencrypt and the region
        // code and name are read back from it; every failure, including a false return, a non-200
        // code or a parse error, ends in nonGpsRegion on the UI thread.
        WeatherApi.getNearestStation(mLocation.getLatitude(), mLocation.getLongitude(), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Objects.requireNonNull(response.body());
                    String mResult = response.body().string();
                    if (response.code() == 200) {
                        if (WidgetData.setGPSencrypt(mContext, mAppWidgetId, mResult)) {
                            try {
                                // A numeric code of 15000 or more is rejected with a toast and the
                                // spinners; a non-numeric code throws and counts as a failure.
                                if (Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId)) >= 15000) {
                                    // 해외 지역
                                    runOnUiThread(() -> {
                                        Toast.makeText(getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                        viewSpinner();
                                    });
                                } else {
                                    // These fields are written on the network thread before the UI
                                    // update is posted, so the save handler sees them once the
                                    // name is shown.
                                    gpsCode = WidgetData.getGpsRegion(mContext, mAppWidgetId);
                                    gpsName = WidgetData.getGpsName(mContext, mAppWidgetId);
                                    runOnUiThread(() -> {
                                        viewGps(gpsName);
                                    });
                                }
                            } catch (Exception e) {
                                runOnUiThread(() -> {
                                    nonGpsRegion();
                                });
                            }
                        } else {
                            runOnUiThread(() -> {
                                nonGpsRegion();
                            });
                        }
                    } else {
                        runOnUiThread(() -> {
                            nonGpsRegion();
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> {
                        nonGpsRegion();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    nonGpsRegion();
                });
            }
        });
    }

    /**
     * Primary lookup. The reply is parsed into a Data_CurrentLocationValue; a read error, a
     * non-200 code, a null parse result, a city id of "NA" or a non-numeric id all fall through to
     * getGpsRegion with the same location.
     */
    public void getMelsaraGpsRegion(Location mLocation) {
        WeatherApi.reverseGeocode(mLocation.getLatitude(), mLocation.getLongitude(), new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody result = response.body();
                String mResult;
                try {
                    mResult = result.string();
                } catch (IOException e) {
                    getGpsRegion(mLocation);
                    return;
                }
                Data_CurrentLocationValue data = LocationParser.parseCurrentLocation(mResult);

                // The region code and name come straight from the parsed city id and emd name,
                // without storing anything through WidgetData.
                if (response.code() == 200 && data != null && !data.getCityId().equals("NA")) {
                    try {
                        if (Integer.parseInt(data.getCityId()) >= 15000) {
                            // 해외 지역
                            runOnUiThread(() -> {
                                Toast.makeText(getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                viewSpinner();
                            });
                        } else {
                            gpsCode = data.getCityId();
                            gpsName = data.getEmdName();
                            runOnUiThread(() -> {
                                viewGps(gpsName);
                            });
                        }
                    } catch (Exception e) {
                        getGpsRegion(mLocation);
                    }
                } else {
                    getGpsRegion(mLocation);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                getGpsRegion(mLocation);
            }
        });
    }

    /**
     * Reports that no location could be resolved and returns to manual selection, which also
     * unchecks the box.
     */
    public void nonGpsRegion() {
        Toast.makeText(getApplicationContext(), "위치 수신 실패",
                Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    /*********************************************************************************************************/

    @Override
    public void onResume() {
        // Re-runs the location check only when returning from the settings screen opened by the
        // dialog and no dialog is pending.
        super.onResume();

        if (mGpsDialog == null) {
            if (mGPSCHECKMODE) {
                checkGPS();
            }
        }
    }

    /**
     * Hides both spinners while a location is shown, which is why the save handler ignores the
     * refresh spinner in this mode.
     */
    @SuppressLint("SetTextI18n")
    public void viewGps(String regName) {
        spinnerRegion.setVisibility(View.GONE);
        spinnerRefresh.setVisibility(View.GONE);

        tvGpsName.setVisibility(View.VISIBLE);
        tvGpsName.setText("현위치 : " + regName);
        tvGpsTime.setVisibility(View.VISIBLE);
    }

    public void viewSpinner() {
        // Unchecking here keeps the box in step with the spinner view, so a later save takes the
        // spinner branch.
        checkBox.setChecked(false);
        spinnerRegion.setVisibility(View.VISIBLE);
        spinnerRefresh.setVisibility(View.VISIBLE);

        tvGpsName.setVisibility(View.GONE);
        tvGpsTime.setVisibility(View.GONE);
    }
}

/*
 * Configures one instance of a 4x1 widget. The user picks either a listed region with a refresh
 * interval or the current location, and sets a background transparency level. Save stores these
 * settings through WidgetData, then chains two requests: air quality first, then today's weather.
 * The weather callback's next() returns RESULT_OK and redraws the widget. Current location is
 * resolved by checkGPS, then getMelsaraGpsRegion, which falls back to getGpsRegion; a successful
 * lookup fills gpsCode and gpsName, and a failed one drops back to the spinners. The network
 * callbacks read the shared fields mAppWidgetId and mRegionNo.
 */
package kr.co.melsara.widget;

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
import java.util.Locale;

import app.weather.WeatherApi;
import app.air.LocationService;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import parser.LocationParser;

public class Widget_4x1_timeLiveAllConfigure extends Activity {
    /**
     * Activity context passed to every WidgetData call, including those made from network
     * callbacks off the UI thread.
     */
    public Context mContext = this;

    /**
     * Stays INVALID until onCreate reads the launching intent's extra; every saved setting and
     * update is keyed by this id.
     */
    public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Set by the save listener before any request starts; both callbacks read mRegionNo to build
     * their requests.
     */
    public String mRegionNo;
    public String mRegionName;

    public WidgetSetting.AdapterSpinner mAdapter;
    public WidgetSetting.AdapterTimeSpinner mTimeAdapter;
    public Spinner spinnerRegion;
    public Spinner spinnerRefresh;
    public RelativeLayout fLayoutClose;
    public TextView tvGpsName;
    public CheckBox checkBox;
    public TextView tvGpsTime;
    public TextView tvAlpha;
    public SeekBar seekAlpha;
    public ImageView ivAlpha;
    public Button btnSave;

    // 배경 투명도 단계 (x10 %)
    public int state = 8;

    public LocationService mGpsTracker;
    /**
     * Becomes true once the user is sent to the location settings screen, so onResume retries
     * checkGPS. On that retry, a missing location shows the reception-failure toast instead of the
     * permission hint.
     */
    public boolean mGPSCHECKMODE = false;
    public String gpsCode, gpsName;
    /**
     * Holds the dialog while it is shown; it keeps checkGPS from opening a second one and keeps
     * onResume from retrying underneath it.
     */
    public androidx.appcompat.app.AlertDialog mGpsDialog = null;

    /**
     * Opens the system location settings. Setting the check mode and clearing the dialog reference
     * lets onResume re-run the lookup when the user comes back.
     */
    public DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
        mGPSCHECKMODE = true;
        mGpsDialog = null;
        dialog.dismiss();
    };

    /**
     * Declining turns location off again; viewSpinner also unchecks the box, so save takes the
     * spinner branch.
     */
    public DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> {
        viewSpinner();
        mGPSCHECKMODE = false;
        mGpsDialog = null;
        dialog.dismiss();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_configure);
        // Set first so that every exit other than next(), such as the close button, an early
        // finish or back, reports a cancelled configuration to the widget host.
        setResult(RESULT_CANCELED);

        fLayoutClose = (RelativeLayout) findViewById(R.id.fLayout_close);
        fLayoutClose.setOnClickListener(view -> finish());

        spinnerRegion = (Spinner) findViewById(R.id.widgetConfigure_spinner_region);
        spinnerRefresh = (Spinner) findViewById(R.id.widgetConfigure_spinner_update);
        tvGpsName = (TextView) findViewById(R.id.widgetConfigure_tv_gpsName);
        tvGpsTime = (TextView) findViewById(R.id.widgetConfigure_tv_gpsTime);
        checkBox = (CheckBox) findViewById(R.id.widgetConfigure_checkBox);
        // Checking the box shows a searching placeholder in the location label while the lookup
        // runs; unchecking it returns to the region and refresh spinners.
        checkBox.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                viewGps("검색중...");
                checkGPS();
            } else {
                viewSpinner();
            }
        });

        tvAlpha = (TextView) findViewById(R.id.widgetConfigure_tv_alpha);
        seekAlpha = (SeekBar) findViewById(R.id.widgetConfigure_seek_alpha);
        ivAlpha = (ImageView) findViewById(R.id.widgetConfigure_iv_alpha);
        ivAlpha.setImageResource(R.drawable.widget_4x1_time_live_all);
        seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each seek step is ten percent. For example, progress 8 gives the label "80 %"
                // and the background for state 8.
                state = seekAlpha.getProgress();
                tvAlpha.setText(String.format(Locale.getDefault(),"%d %s", state*10, "%"));
                ivAlpha.setBackgroundResource(WidgetData.getWidgetBackground(state));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {state = seekAlpha.getProgress();}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {state = seekAlpha.getProgress();}
        });

        btnSave = (Button) findViewById(R.id.widgetConfigure_btn_save);
        btnSave.setOnClickListener(clickSaveListener);

        // Configuration needs region data saved earlier. "FIST" defaults to true and "REGIONLIST"
        // defaults to "NA"; if either is still at its default, a toast is shown and the activity
        // finishes cancelled, without creating adapters.
        boolean mChk = getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getBoolean("FIST", true);
        String mText = getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getString("REGIONLIST", "NA");
        if (mChk || mText.equals("NA")) {
            Toast.makeText(mContext, getString(R.string.widget_first_none), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            //지역 리스트 및 스피너 어답터
            mAdapter = new WidgetSetting.AdapterSpinner(getApplicationContext(), WidgetSetting.getRegionList(this));
            spinnerRegion.setAdapter(mAdapter);

            //갱신시간 및 스피너 어답터
            mTimeAdapter = new WidgetSetting.AdapterTimeSpinner(getApplicationContext(), getResources().getStringArray(R.array.refresh_interval_titles));
            spinnerRefresh.setAdapter(mTimeAdapter);
            // The default refresh choice is index 1. Save reads refresh_interval_values at the
            // same position, so the titles and values arrays must stay parallel.
            spinnerRefresh.setSelection(1);

            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            // With no widget id there is nothing to configure, so the activity closes with the
            // cancelled result.
            if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
            }
        }
    }

    public View.OnClickListener clickSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Location mode can only save after a lookup has succeeded. Until then the click shows
            // a "searching" toast and does nothing.
            if (checkBox.isChecked()) {
                // gpsCode and gpsName are filled only by a successful lookup, in
                // getMelsaraGpsRegion or getGpsRegion.
                if (gpsCode == null) {
                    Toast.makeText(getApplicationContext(), "현위치 검색중입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                mRegionNo = gpsCode;
                mRegionName = gpsName;
            } else {
                int position = spinnerRegion.getSelectedItemPosition();
                // Spinner items have the form "number#name" and must contain a '#'. For example,
                // "A#B" gives mRegionNo "A" and mRegionName "B".
                String item = (String) mAdapter.getItem(position);
                String[] mArray = item.split("#");
                mRegionNo = mArray[0];
                mRegionName = mArray[1];
            }
            int dataType = WidgetSetting.dataType(mRegionNo, Widget_4x1_timeLiveAllConfigure.this);

            // Only the manual mode uses the selected refresh value; location mode keeps the fixed
            // value.
            String[] array = getResources().getStringArray(R.array.refresh_interval_values);
            // 현위치 사용 시 갱신 주기는 1440 고정
            String savedValue = "1440";
            if (!checkBox.isChecked()) {
                savedValue = array[spinnerRefresh.getSelectedItemPosition()];
            }
            // Settings are stored before any request. Even if both requests fail, next() still
            // redraws the widget from what was saved.
            WidgetData.saveInfo(mContext, mAppWidgetId, dataType, mRegionName, mRegionNo, savedValue, state, checkBox.isChecked());

            // 콜백으로 날씨/대기질 로드
            HashMap<String, String> airParams = new HashMap<>();
            airParams.put("region", mRegionNo);
            airParams.put("mode", "n");
            // Starts the chain: the air callback requests the weather, and the weather callback
            // finishes the activity.
            WeatherApi.getUrlWithParams("http://forecast.example/getXML_air_fcast_3times_area.php", airParams, airCallback);
        }
    };

    /**
     * Whatever the air response is, even a null body, which fails inside the try, or a network
     * failure, the weather request is still sent so the chain reaches next(). The update time is
     * recorded only when setAir reports success.
     */
    public okhttp3.Callback airCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                okhttp3.ResponseBody body = response.body();
                String responseText = body.string();
                if (response.code() == 200) {
                    if (WidgetData.setAir(mContext, mAppWidgetId, responseText)) {
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 대기질 → 날씨 로드
            HashMap<String, String> params = new HashMap<>();
            params.put("region", mRegionNo);
            params.put("mode", "n");
            WeatherApi.getUrlWithParams("http://forecast.example/getXML_today.php", params, weatherLiveCallback);
        }

        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            // 대기질 실패해도 날씨 로드 진행
            HashMap<String, String> params = new HashMap<>();
            params.put("region", mRegionNo);
            params.put("mode", "n");
            WeatherApi.getUrlWithParams("http://forecast.example/getXML_today.php", params, weatherLiveCallback);
        }
    };

    /**
     * Every path ends in next(): a null body, a non-200 code, an exception or a failure. The
     * update time is recorded only when setWeatherLive succeeds.
     */
    public okhttp3.Callback weatherLiveCallback = new okhttp3.Callback() {
        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                okhttp3.ResponseBody body = response.body();
                if (body == null) {
                    next();
                    return;
                }
                String responseText = body.string();
                if (response.code() == 200) {
                    if (WidgetData.setWeatherLive(mContext, mAppWidgetId, responseText)) {
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            next();
        }

        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            next();
        }
    };

    /**
     * Called on OkHttp's callback thread. It returns the widget id with RESULT_OK, which the host
     * needs to keep the widget, draws it once through the provider's updateAppWidget, and closes.
     */
    private void next() {
        Intent intent = new Intent();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, intent);

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        Widget_4x1_timeLiveAll.updateAppWidget(getApplicationContext(), appWidgetManager, mAppWidgetId);
        finish();
    }

    /**
     * Each call builds a new LocationService. If the GPS provider is off, a settings dialog is
     * offered once. If a fix exists, the lookup starts. If there is no fix, the UI reverts to the
     * spinners with a message chosen by the check mode, and the mode is reset.
     */
    public void checkGPS() {
        mGpsTracker = new LocationService(Widget_4x1_timeLiveAllConfigure.this);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = mGpsTracker.getCurrentLocation();
            if (location != null) {
                mGPSCHECKMODE = false;
                getMelsaraGpsRegion(location);
            } else {
                if (mGPSCHECKMODE) nonGpsRegion();
                else checkPermission();
                mGPSCHECKMODE = false;
            }
        } else {
            if (mGpsDialog == null) {
                mGpsDialog = mGpsTracker.showLocationDialog(gpsPositiveListener, gpsNegativeListener);
            }
        }
    }

    /**
     * Shows only a hint to check the location permission and returns to manual selection; no
     * permission is requested here.
     */
    public void checkPermission() {
        Toast.makeText(getApplicationContext(), "'위치 권한'설정을 확인해 주세요.", Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    /**
     * Fallback lookup by nearest station. setGPSencrypt stores the response under this widget id,
     * and the region code and name are then read back from that stored data. Because the callback
     * runs off the UI thread, all view changes go through runOnUiThread, and any failure ends in
     * nonGpsRegion.
     */
    public void getGpsRegion(Location location) {
        WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(),
                new okhttp3.Callback() {
                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        try {
                            okhttp3.ResponseBody body = response.body();
                            if (body == null) { runOnUiThread(Widget_4x1_timeLiveAllConfigure.this::nonGpsRegion); return; }
                            String responseBody = body.string();
                            if (response.code() == 200 && WidgetData.setGPSencrypt(mContext, mAppWidgetId, responseBody)) {
                                try {
                                    // A non-numeric stored region makes parseInt throw, which the
                                    // inner catch turns into nonGpsRegion. For example, "14999" is
                                    // accepted, while "15000" is rejected as overseas.
                                    int chkRegion = Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId));
                                    // 15000 이상은 해외 지역
                                    if (chkRegion >= 15000) {
                                        runOnUiThread(() -> {
                                            Toast.makeText(getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                            viewSpinner();
                                        });
                                    } else {
                                        gpsCode = WidgetData.getGpsRegion(mContext, mAppWidgetId);
                                        gpsName = WidgetData.getGpsName(mContext, mAppWidgetId);
                                        runOnUiThread(() -> viewGps(gpsName));
                                    }
                                } catch (Exception e) {
                                    runOnUiThread(Widget_4x1_timeLiveAllConfigure.this::nonGpsRegion);
                                }
                            } else {
                                runOnUiThread(Widget_4x1_timeLiveAllConfigure.this::nonGpsRegion);
                            }
                        } catch (Exception e) {
                            runOnUiThread(Widget_4x1_timeLiveAllConfigure.this::nonGpsRegion);
                        }
                    }
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        runOnUiThread(Widget_4x1_timeLiveAllConfigure.this::nonGpsRegion);
                    }
                });
    }

    /**
     * Primary lookup by reverse geocoding. It falls back to getGpsRegion with the same location on
     * a network failure, a null body, a non-200 code, an unparsed or "NA" city id, a non-numeric
     * id, or any exception.
     */
    public void getMelsaraGpsRegion(Location location) {
        WeatherApi.reverseGeocode(location.getLatitude(), location.getLongitude(),
                new okhttp3.Callback() {
                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        try {
                            okhttp3.ResponseBody body = response.body();
                            if (body == null) { getGpsRegion(location); return; }
                            String responseBody = body.string();
                            if (response.code() == 200) {
                                Data_CurrentLocationValue s = LocationParser.parseCurrentLocation(responseBody);
                                if (s != null && !s.getCityId().equals("NA")) {
                                    try {
                                        int chkRegion = Integer.parseInt(s.getCityId());
                                        // 15000 이상은 해외 지역
                                        if (chkRegion >= 15000) {
                                            runOnUiThread(() -> {
                                                Toast.makeText(getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                                viewSpinner();
                                            });
                                        } else {
                                            gpsCode = s.getCityId();
                                            gpsName = s.getEmdName();
                                            runOnUiThread(() -> viewGps(gpsName));
                                        }
                                        // Both the accepted result and the overseas rejection stop
                                        // here; only a parse failure falls through to the fallback
                                        // lookup.
                                        return;
                                    } catch (Exception ignored) {}
                                }
                            }
                            getGpsRegion(location);
                        } catch (Exception e) {
                            getGpsRegion(location);
                        }
                    }
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        getGpsRegion(location);
                    }
                });
    }

    /**
     * Touches views, so it must run on the UI thread: network callbacks wrap it in runOnUiThread,
     * while checkGPS already runs there.
     */
    public void nonGpsRegion() {
        Toast.makeText(getApplicationContext(), "위치 수신 실패", Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only retries after the settings screen was opened and its dialog dismissed. The first
        // resume skips it because the check mode starts false.
        if ((mGpsDialog == null) && mGPSCHECKMODE) checkGPS();
    }

    /**
     * The refresh spinner is hidden too, because location mode always saves the fixed 1440
     * interval.
     */
    public void viewGps(String gps) {
        spinnerRegion.setVisibility(View.GONE);
        spinnerRefresh.setVisibility(View.GONE);
        tvGpsName.setVisibility(View.VISIBLE);
        tvGpsName.setText(String.format("현위치 : %s", gps));
        tvGpsTime.setVisibility(View.VISIBLE);
    }

    /**
     * setChecked does not fire the box's click listener, so this reverts the view without starting
     * a new lookup.
     */
    public void viewSpinner() {
        checkBox.setChecked(false);
        spinnerRegion.setVisibility(View.VISIBLE);
        spinnerRefresh.setVisibility(View.VISIBLE);
        tvGpsName.setVisibility(View.GONE);
        tvGpsTime.setVisibility(View.GONE);
    }
}

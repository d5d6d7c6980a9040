/*
 * Configuration screen for the 2x1 widget, where the user picks a region from a spinner or uses
 * the device's current location, and sets a background alpha. Ticking the checkbox runs checkGPS.
 * That path may open location settings and retry from onResume, or query reverseGeocode through
 * MelsaraGpsRegionCallback and then the nearest station through GpsRegionCallback. Saving stores
 * the settings and requests the air forecast, then the today weather, each stored on success.
 * Every outcome of the second request ends in next(), which returns RESULT_OK and redraws the
 * widget.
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

import app.weather.WeatherApi;
import app.air.LocationService;
import kr.co.melsara.R;

public class Widget_2x1_liveAllConfigure extends Activity {

    public Context mContext = this;
    public RelativeLayout fLayoutClose;
    public TextView tvGpsName, tvGpsTime;
    public CheckBox checkBox;
    public Spinner spinnerRegion, spinnerRefresh;
    public TextView tvAlpha;
    public SeekBar seekAlpha;
    public ImageView ivAlpha;
    public Button btnSave;
    /**
     * If the launching intent carries no valid id, this stays invalid and onCreate finishes the
     * activity.
     */
    public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Alpha level taken from the seek bar and passed to saveInfo. The label shows it times ten, so
     * the initial 8 reads "80%".
     */
    public int state = 8;
    public WidgetSetting.AdapterSpinner mAdapter;
    public WidgetSetting.AdapterTimeSpinner mTimeAdapter;
    public String mRegionNo, mRegionName;

    /**
     * Set by the two region callbacks. While gpsCode is null, a save in current-location mode is
     * refused with a toast.
     */
    public String gpsCode, gpsName;

    public LocationService mGpsTracker = null;


    /**
     * True after the user was sent to location settings, so that onResume runs checkGPS again. If
     * that retry still finds no location, checkGPS calls nonGpsRegion instead of the permission
     * toast.
     */
    public boolean mGPSCHECKMODE = false;
    /**
     * Non-null while the location dialog is showing, which stops duplicate dialogs and blocks the
     * onResume retry.
     */
    public androidx.appcompat.app.AlertDialog mGpsDialog = null;
    public DialogInterface.OnClickListener gpsPositiveListener = this::onGpsDialogPositive;
    public DialogInterface.OnClickListener gpsNegativeListener = this::onGpsDialogNegative;


    public View.OnClickListener clickSaveListener = new View.OnClickListener() {
        public void onClick(View v) {
            // In current-location mode, the region comes from the lookup callbacks rather than
            // from the spinner.
            if (checkBox.isChecked()) {
                if (gpsCode == null) {
                    Toast.makeText(getApplicationContext(), "현위치 검색중입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                mRegionNo = gpsCode;
                mRegionName = gpsName;
            } else {
                // Spinner items hold the code and name joined by '#', so "123#Name" gives number
                // "123" and name "Name".
                String[] divide = ((String) mAdapter.getItem(spinnerRegion.getSelectedItemPosition())).split("#");
                mRegionNo = divide[0];
                mRegionName = divide[1];
            }
            int dataType = WidgetSetting.dataType(mRegionNo, Widget_2x1_liveAllConfigure.this);
            String[] updateInterval = getResources().getStringArray(
                    R.array.refresh_interval_values);
            String mUpdateInterval;
            // The refresh spinner is hidden in current-location mode, so the interval is fixed at
            // "1440" instead of being read from it.
            if(checkBox.isChecked())
                mUpdateInterval = "1440";
            else
                mUpdateInterval = updateInterval[spinnerRefresh.getSelectedItemPosition()];
            // Settings are saved before any network call, so they persist even if both requests
            // below fail.
            WidgetData.saveInfo(mContext, mAppWidgetId, dataType, mRegionName, mRegionNo, mUpdateInterval, state, checkBox.isChecked());
            HashMap<String, String> map = new HashMap<>();
            map.put("region", mRegionNo);
            map.put("mode", "n");
            WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_fcast_3times_area.php", map, airCallback);
        }
    };


    /**
     * Whether the air request succeeds or fails, the flow moves on to the today-weather request.
     * The widget time is stamped only when setAir returns true.
     */
    public okhttp3.Callback airCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            HashMap<String, String> map = new HashMap<>();
            map.put("region", mRegionNo);
            map.put("mode", "n");
            WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php", map, weatherLiveCallback);
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                okhttp3.ResponseBody body = Objects.requireNonNull(response.body());
                String strData = body.string();
                if (response.code() == 200) {
                    if(WidgetData.setAir(mContext, mAppWidgetId, strData))
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("region", mRegionNo);
            map.put("mode", "n");
            WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php", map, weatherLiveCallback);
        }
    };


    /**
     * Each path ends in next(), so the widget is added and redrawn even when the weather data
     * could not be stored.
     */
    public okhttp3.Callback weatherLiveCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            next();
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                okhttp3.ResponseBody body = Objects.requireNonNull(response.body());
                String strData = body.string();
                if (response.code() == 200) {
                    if(WidgetData.setWeatherLive(mContext, mAppWidgetId, strData))
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            next();
        }
    };


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.widget_configure);
        // Cancelled until next() runs, so leaving the screen by any other route does not confirm
        // the widget.
        setResult(RESULT_CANCELED);


        fLayoutClose = (RelativeLayout) findViewById(R.id.fLayout_close);
        fLayoutClose.setOnClickListener(this::onCloseClicked);
        tvGpsName = (TextView) findViewById(R.id.widgetConfigure_tv_gpsName);
        tvGpsTime = (TextView) findViewById(R.id.widgetConfigure_tv_gpsTime);
        checkBox = (CheckBox) findViewById(R.id.widgetConfigure_checkBox);
        checkBox.setOnClickListener(this::onCheckBoxClicked);
        spinnerRegion = (Spinner) findViewById(R.id.widgetConfigure_spinner_region);
        spinnerRefresh = (Spinner) findViewById(R.id.widgetConfigure_spinner_update);
        tvAlpha = (TextView) findViewById(R.id.widgetConfigure_tv_alpha);
        seekAlpha = (SeekBar) findViewById(R.id.widgetConfigure_seek_alpha);
        ivAlpha = (ImageView) findViewById(R.id.widgetConfigure_iv_alpha);
		ivAlpha.setImageResource(R.drawable.widget_2x1_live_all);
        seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("SetTextI18n")
			@Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                state = seekAlpha.getProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                state = seekAlpha.getProgress();
            }

            @SuppressLint("SetTextI18n")
			@Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                state = seekAlpha.getProgress();
                // Each change updates the percent label and the preview background, for example
                // progress 5 gives "50%".
                tvAlpha.setText((state*10)+"%");
                ivAlpha.setBackgroundResource(WidgetData.getWidgetBackground(state));
            }
        });
        btnSave = (Button) findViewById(R.id.widgetConfigure_btn_save);
        btnSave.setOnClickListener(clickSaveListener);

        // The screen opens only when the "FIST" flag is false and a region list has been saved.
        // Otherwise it shows a toast and closes.
        if (!getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getBoolean("FIST", true)
                && !getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getString("REGIONLIST", "NA").equals("NA")) {
            mAdapter = new WidgetSetting.AdapterSpinner(getApplicationContext(), WidgetSetting.getRegionList(this));
            spinnerRegion.setAdapter(mAdapter);
            mTimeAdapter = new WidgetSetting.AdapterTimeSpinner(getApplicationContext(), getResources().getStringArray(R.array.refresh_interval_titles));
            spinnerRefresh.setAdapter(mTimeAdapter);
            // Preselects the second interval entry as the default.
            spinnerRefresh.setSelection(1);
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
                return;
            }
        } else {
            Toast.makeText(this, getString(R.string.widget_first_none), Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    /**
     * Opens location settings and sets check mode, so that returning to this screen retries the
     * location search in onResume.
     */
    private void onGpsDialogPositive(DialogInterface dialog, int id) {
        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        gpsOptionsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(gpsOptionsIntent);
        mGPSCHECKMODE = true;
        mGpsDialog = null;
        dialog.dismiss();
    }

    /**
     * Declining the dialog turns current-location mode off and restores the spinners.
     */
    private void onGpsDialogNegative(DialogInterface dialog, int id) {
        viewSpinner();
        mGPSCHECKMODE = false;
        mGpsDialog = null;
        dialog.dismiss();
    }
    private void onCloseClicked(View v) {
        finish();
    }
    private void onCheckBoxClicked(View v) {
        boolean checked = ((CheckBox) v).isChecked();
        if (checked) {
            // The placeholder text stays until a callback replaces it with the found name or
            // reverts to the spinner.
            viewGps("검색중...");
            checkGPS();
        } else {
            viewSpinner();
        }
    }

    /**
     * Confirms the widget id to the host, draws the widget once through
     * Widget_2x1_liveAll.updateAppWidget, and closes.
     */
    private void next() {
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        Widget_2x1_liveAll.updateAppWidget(getApplicationContext(), appWidgetManager, mAppWidgetId);
        finish();
    }

    /**
     * A new LocationService is created on each call. With GPS enabled, a known location starts the
     * reverse-geocode lookup. Without a location, the result depends on whether the user just came
     * back from settings. With GPS disabled, the settings dialog is shown.
     */
    public void checkGPS() {
        mGpsTracker = new LocationService(Widget_2x1_liveAllConfigure.this);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location mLocation = mGpsTracker.getCurrentLocation();
            if (mLocation != null) {
                mGPSCHECKMODE = false;
                getMelsaraGpsRegion(mLocation);
            } else {
                if (mGPSCHECKMODE) {
                    nonGpsRegion();
                } else {
                    checkPermission();
                }
                // Cleared on both branches, so onResume does not retry again after this check.
                mGPSCHECKMODE = false;
            }
        } else {
            if (mGpsDialog == null)
                mGpsDialog = mGpsTracker.showLocationDialog(gpsPositiveListener, gpsNegativeListener);
        }
    }
    public void checkPermission() {
        Toast.makeText(getApplicationContext(), "'위치 권한'설정을 확인해 주세요.", Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    /**
     * Fallback lookup by nearest station, called from MelsaraGpsRegionCallback on each of its
     * failure paths.
     */
    public void getGpsRegion(Location location) {
        WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(),
                new GpsRegionCallback(this, this));
    }

    /**
     * First lookup for the current region, started by checkGPS once a location is available.
     */
    public void getMelsaraGpsRegion(Location location) {
        WeatherApi.reverseGeocode(location.getLatitude(), location.getLongitude(),
                new MelsaraGpsRegionCallback(this, location));
    }

    /**
     * Final failure path for both lookups: it shows a toast and returns to manual region
     * selection.
     */
    public void nonGpsRegion() {
        Toast.makeText(getApplicationContext(), "위치 수신 실패", Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The retry runs only after the user left for settings from the dialog, not when a dialog
        // is still open.
        if (mGpsDialog == null && mGPSCHECKMODE) {
            checkGPS();
        }
    }


    @SuppressLint("SetTextI18n")
    public void viewGps(String text) {
        // The region and refresh spinners are hidden while current-location mode is shown, which
        // is why a save then forces the interval.
        spinnerRegion.setVisibility(View.GONE);
        spinnerRefresh.setVisibility(View.GONE);
        tvGpsName.setVisibility(View.VISIBLE);
        tvGpsName.setText("현위치 : " + text);
        tvGpsTime.setVisibility(View.VISIBLE);
    }

    public void viewSpinner() {
        // Unchecking the box here keeps the save path in sync, so every failure path that calls
        // this method returns saving to spinner mode.
        checkBox.setChecked(false);
        spinnerRegion.setVisibility(View.VISIBLE);
        spinnerRefresh.setVisibility(View.VISIBLE);
        tvGpsName.setVisibility(View.GONE);
        tvGpsTime.setVisibility(View.GONE);
    }
}

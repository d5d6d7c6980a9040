/*
 * Configuration screen for a 2x2 home-screen widget: the user picks a region (from a spinner or
 * from the current location), a refresh interval and a background transparency, and Save stores
 * them and fetches the first data. Ticking the checkbox runs checkGPS, which tries
 * getMelsaraGpsRegion (reverse geocoding) and falls back to getGpsRegion (nearest station), ending
 * in viewGps or viewSpinner. Save chains three steps: a forecast request, then an air-quality
 * request, then next(), which returns RESULT_OK and draws the widget. gpsCode, gpsName, state,
 * mGPSCHECKMODE and mGpsDialog are shared between the listeners, the network callbacks and
 * onResume.
 */
package kr.co.melsara.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.weather.WeatherApi;
import app.air.LocationService;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import parser.LocationParser;

public class Widget_2x2_totmAllConfigure extends Activity {

    // 레이아웃
    public RelativeLayout fLayoutClose;
    public TextView tvGpsName, tvGpsTime, tvAlpha;
    public CheckBox checkBox;
    public Spinner spinnerRegion, spinnerRefresh;
    public ImageView ivAlpha;
    public SeekBar seekAlpha;
    public Button btnSave;

    public WidgetSetting.AdapterSpinner mAdapter;
    public WidgetSetting.AdapterTimeSpinner mTimeAdapter;

    /**
     * The activity itself, passed to every WidgetData call, including calls from the network
     * callbacks.
     */
    public Context mContext = Widget_2x2_totmAllConfigure.this;
    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads the launching intent; onCreate finishes if
     * it is still invalid then.
     */
    public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Seek bar progress used as the transparency step; it keeps 8 until the bar reports a change,
     * and is saved as given by saveInfo.
     */
    public int state = 8;

    // 지역 설정
    public String mRegionNo, mRegionName;

    // gps 찾기
    public String gpsCode, gpsName;
    public LocationService mGpsTracker;
    /**
     * True only after the user was sent to the system location settings, so onResume searches
     * again and a second failure gives "location failed" instead of the permission hint.
     */
    public boolean mGPSCHECKMODE = false;
    /**
     * Non-null while the enable-location dialog is open; stops checkGPS opening a second one and
     * stops onResume from retrying behind it.
     */
    public androidx.appcompat.app.AlertDialog mGpsDialog = null;



    // -------------------------------------------------------------------------------
    // onCreate
    // -------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_configure);

        // 위젯 초기화
        setResult(RESULT_CANCELED);

        fLayoutClose = (RelativeLayout) findViewById(R.id.fLayout_close);
        fLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvGpsName = (TextView) findViewById(R.id.widgetConfigure_tv_gpsName);
        tvGpsTime = (TextView) findViewById(R.id.widgetConfigure_tv_gpsTime);

        checkBox = (CheckBox) findViewById(R.id.widgetConfigure_checkBox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked starts a location search and shows a searching label; unchecked goes
                // back to manual region and interval selection.
                if (((CheckBox) v).isChecked()) {
                    viewGps("검색중...");
                    checkGPS();
                } else {
                    viewSpinner();
                }
            }
        });

        spinnerRegion = (Spinner) findViewById(R.id.widgetConfigure_spinner_region);
        spinnerRefresh = (Spinner) findViewById(R.id.widgetConfigure_spinner_update);

        tvAlpha = (TextView) findViewById(R.id.widgetConfigure_tv_alpha);
        seekAlpha = (SeekBar) findViewById(R.id.widgetConfigure_seek_alpha);
        ivAlpha = (ImageView) findViewById(R.id.widgetConfigure_iv_alpha);

        ivAlpha.setImageResource(R.drawable.widget_2x2_totm_all);
        seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                // Progress is read from the bar; the label shows ten times it, so progress 5 shows
                // "50%", and the preview background follows the same step.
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

        btnSave = (Button) findViewById(R.id.widgetConfigure_btn_save);
        btnSave.setOnClickListener(clickSaveListener);

        // Preferences written elsewhere in the app; the defaults true and "NA" mean no first run
        // has completed and no regions are saved.
        SharedPreferences pref = getSharedPreferences("SAVEDATAPREF", MODE_PRIVATE);
        Boolean fist = pref.getBoolean("FIST", true);
        String regionList = pref.getString("REGIONLIST", "NA");

        // Without saved regions there is nothing to choose, so the screen closes with a toast;
        // return skips building the adapters and reading the widget id.
        if (fist || regionList.equals("NA")) {
            Toast.makeText(this, getString(R.string.widget_first_none), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Items of this adapter are "code#name" strings, which the save listener splits.
        mAdapter = new WidgetSetting.AdapterSpinner(getApplicationContext(), WidgetSetting.getRegionList(this));
        spinnerRegion.setAdapter(mAdapter);

        mTimeAdapter = new WidgetSetting.AdapterTimeSpinner(getApplicationContext(), getResources().getStringArray(R.array.refresh_interval_titles));
        spinnerRefresh.setAdapter(mTimeAdapter);
        // Defaults to the second interval; save uses the same position in refresh_interval_values,
        // so both arrays must keep the same order and length.
        spinnerRefresh.setSelection(1);

        // 위젯 ID 읽기
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // finish() does not stop onCreate, but nothing runs after this check.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish(); // 위젯 설정 실패.
        }
    }





    // -------------------------------------------------------------------------------
    // 위젯 설정 완료. 위젯 매니저에게 결과를 전달하라.
    // -------------------------------------------------------------------------------
    private void next() {
        // The host keeps the widget only if the result is RESULT_OK and carries the same widget
        // id.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        // The first draw is requested here, because the host does not send an update broadcast for
        // a widget that has a configuration activity.
        Widget_2x2_totmAll.updateAppWidget(getApplicationContext(), appWidgetManager, mAppWidgetId);

        finish();
    }





    // -------------------------------------------------------------------------------
    // 위젯 데이터 저장버튼 리스너
    // -------------------------------------------------------------------------------
    public View.OnClickListener clickSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // 지역 설정
            if (checkBox.isChecked()) {
                // A null gpsCode means no location search has succeeded yet, so save is refused
                // until one does.
                if (gpsCode == null) {
                    Toast.makeText(getApplicationContext(), "현위치 검색중입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                mRegionNo = gpsCode;
                mRegionName = gpsName;
            } else {
                // Splits the selected item on '#', e.g. "123#Name" gives mRegionNo "123" and
                // mRegionName "Name"; an item without '#' would throw.
                int point = spinnerRegion.getSelectedItemPosition();
                String[] temp = ((String) mAdapter.getItem(point)).split("#");
                mRegionNo = temp[0];
                mRegionName = temp[1];
            }

            // 데이터 타입 설정
            int dateType = WidgetSetting.dataType(mRegionNo, Widget_2x2_totmAllConfigure.this);

            // 새로고침 주기 설정
            String[] refreshValues = getResources().getStringArray(R.array.refresh_interval_values);
            String refresh;

            // In location mode the refresh spinner is hidden by viewGps, so a fixed "1440" is
            // saved instead of a spinner value.
            if (checkBox.isChecked()) {
                refresh = "1440";
            } else {
                int point = spinnerRefresh.getSelectedItemPosition();
                refresh = refreshValues[point];
            }

            // 위젯 저장
            WidgetData.saveInfo(mContext, mAppWidgetId, dateType, mRegionName, mRegionNo, refresh, state, checkBox.isChecked());

            // 생활지수, 주간날씨 정보 가져오기
            HashMap<String, String> params = new HashMap<>();
            params.put("region", mRegionNo);
            params.put("mode", "n");

            // Both endpoints report to weatherForecastCallback, which always goes on to the air
            // request; airCallback always ends in next(), so each save leads to one next() call
            // whatever the network does.
            if (dateType == 2)
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_week.php", params, weatherForecastCallback);
            else
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_days.php", params, weatherForecastCallback);

        }
    };



    // API 통신
    // - 날씨정보
    public okhttp3.Callback weatherForecastCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            // A failed forecast request still moves on to the air request so setup is not left
            // hanging.
            HashMap<String, String> params = new HashMap<>();
            params.put("region", mRegionNo);
            params.put("mode", "n");

            WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_fcast_3times_area.php", params, airCallback);
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                // The body is read before the status check; only a 200 response is stored, and the
                // update time is stamped only if setWeatherForecast returns true.
                okhttp3.ResponseBody okHttpResp = (okhttp3.ResponseBody) response.body();
                assert okHttpResp != null;
                String result = okHttpResp.string();
                if (response.code() == 200) {
                    if (WidgetData.setWeatherForecast(mContext, mAppWidgetId, result)) {
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                    }
                }
            } catch (Exception e) {
                // Errors are only logged so that the air request below still runs.
                e.printStackTrace();
            }

            // Uses the region chosen at save time, held in the mRegionNo field.
            HashMap<String, String> params = new HashMap<>();
            params.put("region", mRegionNo);
            params.put("mode", "n");

            WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_fcast_3times_area.php", params, airCallback);
        }
    };

    // - 대기정보
    public okhttp3.Callback airCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            // Network failure still completes setup with the data saved so far.
            next();
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            try {
                okhttp3.ResponseBody okHttpResp = (okhttp3.ResponseBody) response.body();
                assert okHttpResp != null;
                String result = okHttpResp.string();
                if (response.code() == 200) {
                    // Same rule as the forecast: status 200 and a true return from setAir are both
                    // needed before the time is stamped.
                    if (WidgetData.setAir(mContext, mAppWidgetId, result)) {
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached after both success and caught errors, so the activity always returns its
            // result from here.
            next();
        }
    };




    // -------------------------------------------------------------------------------
    // GPS 검색
    // -------------------------------------------------------------------------------
    public void checkGPS() {

        // A new LocationService is built on every search, including the retry from onResume.
        mGpsTracker = new LocationService(Widget_2x2_totmAllConfigure.this);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the user is offered the settings screen instead; with it on, a known
        // location goes to reverse geocoding.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = mGpsTracker.getCurrentLocation();
            if (location != null) {
                mGPSCHECKMODE = false;
                getMelsaraGpsRegion(location);
            } else {
                // 지역 수신 실패.
                if (mGPSCHECKMODE) {
                    nonGpsRegion();
                } else {
                    checkPermission();
                }
                // Cleared on every outcome so that onResume does not search again.
                mGPSCHECKMODE = false;
            }
        } else {
            if (mGpsDialog == null)
                mGpsDialog = mGpsTracker.showLocationDialog(gpsPositiveListener, gpsNegativeListener);
        }
    }

    // GPS 설정이 안되어 있다면
    public DialogInterface.OnClickListener gpsPositiveListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int id) {
            Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            gpsOptionsIntent.addCategory(Intent.CATEGORY_DEFAULT);

            // Opens the system location settings; setting the mode and clearing the dialog field
            // makes onResume run checkGPS again when the user comes back.
            startActivity(gpsOptionsIntent);
            mGPSCHECKMODE = true;
            mGpsDialog = null;
            dialog.dismiss();
        }
    };

    // GPS 설정에서 취소 버튼이 눌렸다면
    public DialogInterface.OnClickListener gpsNegativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Declining returns to manual selection and unchecks the box, so save uses the spinner
            // branch.
            viewSpinner();
            mGPSCHECKMODE = false;
            mGpsDialog = null;
            dialog.dismiss();
        }
    };

    /**
     * Only shows a hint and falls back to the spinner; no permission is requested here.
     */
    public void checkPermission() {
        Toast.makeText(getApplicationContext(), "'위치 권한'설정을 확인해 주세요.", Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    // GPS API 통신(현재위치 정보 가져오기)
    public void getGpsRegion(Location location) {
        // Second-stage lookup by nearest station, used when reverse geocoding fails; every UI
        // change is posted with runOnUiThread so it runs on the main thread whatever thread
        // delivers the callback.
        WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // 지역수신 오류.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nonGpsRegion();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    okhttp3.ResponseBody okHttpResp = (okhttp3.ResponseBody) response.body();
                    assert okHttpResp != null;
                    String result = okHttpResp.string();
                    if (response.code() == 200) {
                        // The response is stored for this widget id; a false return is treated as
                        // a failed lookup.
                        if (!WidgetData.setGPSencrypt(mContext, mAppWidgetId, result)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    nonGpsRegion();
                                }
                            });
                            return;
                        }

                        try {
                            // A non-numeric stored region code throws and lands in the catch
                            // below, which reports failure.
                            int code = Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId));

                            // Codes of 15000 and above are rejected with the toast for overseas
                            // areas, e.g. 14999 is accepted and 15000 is not.
                            if (code >= 15000) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                        viewSpinner();
                                    }
                                });
                            } else {
                                // gpsCode and gpsName are set before viewGps is posted, so save
                                // can use them as soon as the name is shown.
                                gpsCode = WidgetData.getGpsRegion(mContext, mAppWidgetId);
                                gpsName = WidgetData.getGpsName(mContext, mAppWidgetId);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewGps(gpsName);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    nonGpsRegion();
                                }
                            });
                        }
                    } else {
                        // 지역 수신 오류.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nonGpsRegion();
                            }
                        });
                    }
                } catch (Exception e) {
                    // 지역 수신 오류.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nonGpsRegion();
                        }
                    });
                }
            }
        });
    }

    public void getMelsaraGpsRegion(Location location) {
        // First-stage lookup; any failure (network error, unreadable body, unparsed result, "NA"
        // city id, non-numeric id, non-200 status) falls back to getGpsRegion with the same
        // location.
        WeatherApi.reverseGeocode(location.getLatitude(), location.getLongitude(), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // 지역수신 오류.
                getGpsRegion(location);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                okhttp3.ResponseBody okHttpResp = (okhttp3.ResponseBody) response.body();
                assert okHttpResp != null;
                String result;
                try {
                    result = okHttpResp.string();
                } catch (IOException e) {
                    getGpsRegion(location);
                    return;
                }
                // Parsing runs before the status check; a null item is handled by the condition
                // below.
                Data_CurrentLocationValue item = LocationParser.parse(result);

                if (response.code() == 200 && item != null && !item.getCityId().equals("NA")) {
                    try {
                        // Same 15000 threshold as the station lookup, here applied to the parsed
                        // city id.
                        if (Integer.parseInt(item.getCityId()) >= 15000) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                    viewSpinner();
                                }
                            });
                        } else {
                            // Region code and displayed name both come from the parsed item, the
                            // name from its getEmdName value.
                            gpsCode = item.getCityId();
                            gpsName = item.getEmdName();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewGps(gpsName);
                                }
                            });
                        }
                    } catch (Exception e) {
                        getGpsRegion(location);
                    }
                } else {
                    getGpsRegion(location);
                }
            }
        });
    }

    // GPS 수신 정보가 없다면
    public void nonGpsRegion() {
        // Shared failure path: a "location failed" toast, then manual selection with the box
        // unchecked.
        Toast.makeText(getApplicationContext(), "위치 수신 실패", Toast.LENGTH_SHORT).show();
        viewSpinner();
    }


    @Override
    public void onResume() {
        super.onResume();

        // 위치 설정 화면에서 돌아오면 다시 검색
        if ((mGpsDialog == null) && mGPSCHECKMODE) {
            checkGPS();
        }
    }





    @SuppressLint("SetTextI18n")
    public void viewGps(String name) {
        // Both spinners are hidden because location mode ignores them and saves a fixed refresh
        // value.
        spinnerRegion.setVisibility(View.GONE);
        spinnerRefresh.setVisibility(View.GONE);

        tvGpsName.setVisibility(View.VISIBLE);
        tvGpsName.setText("현위치 : " + name);
        // The time label is only made visible; its text is not set here.
        tvGpsTime.setVisibility(View.VISIBLE);
    }

    public void viewSpinner() {
        // Unchecking keeps the checkbox consistent with the visible controls, since save branches
        // on isChecked().
        checkBox.setChecked(false);

        spinnerRegion.setVisibility(View.VISIBLE);
        spinnerRefresh.setVisibility(View.VISIBLE);

        tvGpsName.setVisibility(View.GONE);
        tvGpsTime.setVisibility(View.GONE);
    }

}

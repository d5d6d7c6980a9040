/*
 * Lets the user configure one home-screen widget by choosing a region from a spinner or the
 * current location, a refresh interval and a background transparency. Saving stores these with
 * WidgetData, then chains three HTTP requests (air, today's weather, then the week or life-days
 * forecast), whose callbacks each store their data and start the next, ending in next(), which
 * reports RESULT_OK and redraws the widget. The current location runs through checkGPS, which
 * resolves a fix with reverseGeocode and falls back to getNearestStation, filling gpsCode and
 * gpsName for the save button. mGPSCHECKMODE and mGpsDialog are shared by the settings-dialog
 * handlers and onResume, so coming back from the system location settings retries the lookup.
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

import androidx.appcompat.app.AlertDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import app.air.LocationService;
import parser.LocationParser;
import app.weather.WeatherApi;

public class Widget_4x2_timeAllConfigure extends Activity {

    public Context mContext = this;
    public int mType;
    /**
     * Starts as INVALID_APPWIDGET_ID, and onCreate finishes the activity if the launch intent does
     * not replace it. The id keys every WidgetData read and write here.
     */
    public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Seek bar progress used as the transparency step. The label shows it times ten, so the
     * default 8 reads "80 %" until the bar moves, and the same value goes to getWidgetBackground
     * and saveInfo.
     */
    public int state = 8;

    public String mRegionNo;
    public String mRegionName;

    public LocationService mGpsTracker;
    /**
     * Set when the user is sent to the location settings screen so that onResume reruns checkGPS.
     * checkGPS clears it whenever the GPS provider is enabled, so a fix is attempted only once per
     * return.
     */
    public boolean mGPSCHECKMODE = false;

    // GPS
    public AlertDialog mGpsDialog = null;
    /**
     * Stays null until a location lookup succeeds. Saving is refused while the check box is ticked
     * and this is still null.
     */
    public String gpsCode;
    public String gpsName;

    // Button
    public RelativeLayout fLayoutClose;
    public TextView tvGpsName;
    public TextView tvGpsTime;
    public CheckBox checkBox;
    public Spinner spinnerRegion;
    public Spinner spinnerRefresh;
    public TextView tvAlpha;
    public ImageView ivAlpha;
    public SeekBar seekAlpha;
    public Button btnSave;

    public WidgetSetting.AdapterSpinner mAdapter;
    public WidgetSetting.AdapterTimeSpinner mTimeAdapter;

    /***** onClickListener *****/

    // Save Button
    public View.OnClickListener clickSaveListener = new View.OnClickListener() {
        public void onClick(View v) {

            // In GPS mode with no resolved region yet, show a toast and keep the activity open
            // instead of saving.
            if (checkBox.isChecked() && gpsCode == null) {
                Toast.makeText(getApplicationContext(), "현위치 검색중입니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (checkBox.isChecked()){
                mRegionNo = gpsCode;
                mRegionName = gpsName;
            } else {
                int regionCode = spinnerRegion.getSelectedItemPosition();
                String regionData = (String) mAdapter.getItem(regionCode);

                // Each adapter item holds number and name joined by '#'. For an item "12#Abc", the
                // split gives mRegionNo "12" and mRegionName "Abc", so every item needs at least
                // one '#'.
                String[] regionsData = regionData.split("#");
                mRegionNo = regionsData[0];
                mRegionName = regionsData[1];
            }

            // mType is derived from the region number and later picks the third request: 2 selects
            // the week forecast, and any other value selects life-days.
            mType = WidgetSetting.dataType(mRegionNo, Widget_4x2_timeAllConfigure.this);

            String[] time = getResources().getStringArray(R.array.refresh_interval_values);
            // In GPS mode the interval is fixed at "1440" and the refresh spinner is hidden.
            // Otherwise it is the value at the chosen position of refresh_interval_values, which
            // must line up with refresh_interval_titles shown by the spinner.
            String checkTime = checkBox.isChecked() ? "1440" : time[spinnerRefresh.getSelectedItemPosition()];

            // Settings are written before any request, so the widget keeps its region, interval
            // and transparency even if every fetch below fails.
            WidgetData.saveInfo(mContext, mAppWidgetId, mType, mRegionName, mRegionNo, checkTime, state, checkBox.isChecked());

            // 공통 XML data setting
            HashMap<String, String> getParams = new HashMap<>();
            getParams.put("region", mRegionNo);
            getParams.put("mode", "n");
            // 대기
            WeatherApi.getUrlWithParams("http://data.forecast.example/getXML_air_fcast_3times_area.php", getParams, airCallback);

        }
    };

    /***** ***** *****/

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_configure);


        // 결과 값 초기화
        setResult(RESULT_CANCELED);

        // * Button View
        fLayoutClose = findViewById(R.id.fLayout_close);
        fLayoutClose.setOnClickListener(view -> onCloseClick(this, view));

        tvGpsName = findViewById(R.id.widgetConfigure_tv_gpsName);
        tvGpsTime = findViewById(R.id.widgetConfigure_tv_gpsTime);

        checkBox = findViewById(R.id.widgetConfigure_checkBox);
        checkBox.setOnClickListener(view -> onCheckBoxClick(this, view));

        spinnerRegion = findViewById(R.id.widgetConfigure_spinner_region);
        spinnerRefresh = findViewById(R.id.widgetConfigure_spinner_update);

        tvAlpha = findViewById(R.id.widgetConfigure_tv_alpha);
        seekAlpha = findViewById(R.id.widgetConfigure_seek_alpha);
        ivAlpha = findViewById(R.id.widgetConfigure_iv_alpha);
        ivAlpha.setImageResource(R.drawable.widget_4x2_time_all);

        seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                state = seekAlpha.getProgress();
                tvAlpha.setText(String.format(Locale.getDefault(), "%d %s", state*10, "%"));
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

        /***** 첫 설치시 메시지 팝업 체크 *****/
        SharedPreferences pref = getSharedPreferences("SAVEDATAPREF", MODE_PRIVATE);
        Boolean isFirst = pref.getBoolean("FIST", true);
        String regionList = pref.getString("REGIONLIST", "NA");
        // The key "FIST" is read as written. Without a finished first run or a saved region list,
        // the spinner has nothing to offer, so the activity shows a message and finishes. The
        // return skips the adapter and widget id setup.
        if(isFirst || regionList.equals("NA")){
            Toast.makeText(this, getString(R.string.widget_first_none), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mAdapter = new WidgetSetting.AdapterSpinner(getApplicationContext(), WidgetSetting.getRegionList(this));
        spinnerRegion.setAdapter(mAdapter);

        mTimeAdapter = new WidgetSetting.AdapterTimeSpinner(getApplicationContext(), getResources().getStringArray(R.array.refresh_interval_titles));
        spinnerRefresh.setAdapter(mTimeAdapter);
        // Position 1 is the default refresh interval, and save reads the value at the same
        // position.
        spinnerRefresh.setSelection(1);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // 위젯 id를 잘못 받으면 finish();
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

    }

    /***** GPS dialog Listenr *****/
    public DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> onGpsSettingsClick(this, dialog, which);

    /**
     * Static entry point that ConfigDialogClickListener's default branch also calls. It forwards
     * to the private method on the given instance.
     */
    public static void onGpsSettingsClick(Widget_4x2_timeAllConfigure configure, DialogInterface dialog, int which) {
        configure.openLocationSettings(dialog, which);
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        //GPS 설정화면으로 이동
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
        // Tells onResume to retry checkGPS once the user returns. Clearing mGpsDialog is needed
        // because onResume retries only when it is null.
        mGPSCHECKMODE = true;
        mGpsDialog = null;
        dialog.dismiss();
    }

    public DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> onGpsCancelClick(this, dialog, which);

    public static void onGpsCancelClick(Widget_4x2_timeAllConfigure configure, DialogInterface dialog, int which) {
        configure.cancelGpsDialog(dialog, which);
    }

    private void cancelGpsDialog(DialogInterface dialog, int which) {
        // Declining falls back to spinner mode, which also unticks the check box, and stops any
        // pending retry.
        viewSpinner();
        mGPSCHECKMODE = false;
        mGpsDialog = null;
        dialog.dismiss();
    }

    /***** 프로그램 종료 *****/
    public static void onCloseClick(Widget_4x2_timeAllConfigure configure, View view) {
        configure.closeActivity(view);
    }

    private void closeActivity(View view) {
        finish();
    }

    /***** CheckBox 클릭 *****/
    public static void onCheckBoxClick(Widget_4x2_timeAllConfigure configure, View view) {
        configure.toggleGpsCheck(view);
    }

    private void toggleGpsCheck(View view) {
        // Ticking shows a searching label and then starts the lookup. Unticking restores the
        // region and refresh spinners.
        if (((CheckBox)view).isChecked()) {
            viewGps("검색중...");
            checkGPS();
        } else {
            viewSpinner();
        }
    }

    /***** 위젯 setting 및 종료 *****/
    private void next(){

        // 저장을 완료하였다면 결과로 성공을 리턴합니다.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);

        // 위젯매니저를 받아서 위젯을 update함. 끝
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        Widget_4x2_timeAll.updateAppWidget(getApplicationContext(), appWidgetManager, this.mAppWidgetId);

        finish();
    }

    /***** 위치정보 Call *****/
    public void checkGPS(){

        // A new LocationService is created on every call, retries from onResume included.
        mGpsTracker = new LocationService(Widget_4x2_timeAllConfigure.this);
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            Location location = mGpsTracker.getCurrentLocation();

            if (location != null) {
                // 국내지역검색
                mGPSCHECKMODE = false;
                // The mode is cleared before the asynchronous lookup so a later onResume does not
                // start another one.
                getMelsaraGpsRegion(location);
            } else {
				// No fix after a trip to settings counts as a failed lookup; otherwise it is
				// reported as a permission problem. Either way the form returns to spinner mode
				// and the flag is cleared.
				if (mGPSCHECKMODE) {
					nonGpsRegion();
				} else {
					checkPermission();
				}
				mGPSCHECKMODE = false;
			}

        } else {
            // With the provider disabled, the settings dialog is offered only if none is open. Its
            // buttons lead to openLocationSettings or cancelGpsDialog.
            if (mGpsDialog == null){
                mGpsDialog = mGpsTracker.showLocationDialog(gpsPositiveListener, gpsNegativeListener);
            }
        }
        
    }

    public void checkPermission(){
        Toast.makeText(getApplicationContext(), "'위치 권한'설정을 확인해 주세요.", Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    /***** 국내지역 정보 확인 *****/
    public void getMelsaraGpsRegion(Location location){
        // First resolver. A request failure, a non-200 status, a null parse, a city id of "NA" or
        // any exception in parsing each fall back to getGpsRegion with the same location.
        WeatherApi.reverseGeocode(location.getLatitude(), location.getLongitude(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getGpsRegion(location);
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String strResult = response.body().string();
                    if (response.code() == 200){
                        Data_CurrentLocationValue resultData = LocationParser.parseCurrentLocation(strResult);
                        // 국내지역인지 검색
                        if (resultData == null || resultData.getCityId().equals("NA")){
                            getGpsRegion(location);
                        } else {
                            // City ids of 15000 or more count as overseas: 15000 shows the
                            // overseas toast, and 14999 is accepted. A non-numeric id throws, and
                            // the catch below also falls back.
                            if (Integer.parseInt(resultData.getCityId()) >= 15000){
                                // View updates are posted with runOnUiThread because views may
                                // only be touched on the UI thread.
                                Widget_4x2_timeAllConfigure.this.runOnUiThread(() -> showOverseasToast());
                            } else {
                                // gpsCode and gpsName are set before showGpsName is posted, and it
                                // reads gpsName.
                                gpsCode = resultData.getCityId();
                                gpsName = resultData.getEmdName();
                                Widget_4x2_timeAllConfigure.this.runOnUiThread(() -> showGpsName());
                            }
                        }
                    }
                    else {
                        getGpsRegion(location);
                    }

                } catch (Exception e) {
                    getGpsRegion(location);
                }
            }
        });
    }

    /***** 해외지역 *****/
    private void showOverseasToast() {
        Toast.makeText(getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    private void showGpsName() {
        viewGps(gpsName);
    }

    /**
     * Second resolver. setGPSencrypt stores the nearest-station response per widget, and region
     * and name are read back from WidgetData instead of being parsed here. Every failure path ends
     * in nonGpsRegion on the UI thread.
     */
    public void getGpsRegion(Location location) {
        // 서버로 위치정보 전달 및 요청
        WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(), new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> nonGpsRegion());
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String strResult = response.body().string();
                    // 국내/해외 지역
                    if (response.code() == 200 && WidgetData.setGPSencrypt(mContext, mAppWidgetId, strResult)){
                        try {
                            // Same 15000 overseas threshold as the first resolver. A stored region
                            // that is not a number throws and is reported as a failed lookup.
                            if (Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId)) >= 15000){
                                runOnUiThread(() -> showOverseasToast());
                            } else {
                                gpsCode = WidgetData.getGpsRegion(mContext, mAppWidgetId);
                                gpsName = WidgetData.getGpsName(mContext, mAppWidgetId);
                                runOnUiThread(() -> showGpsName());
                            }
                        } catch (Exception e){
                            runOnUiThread(() -> nonGpsRegion());
                        }
                    } else {
                        runOnUiThread(() -> nonGpsRegion());
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> nonGpsRegion());
                }
            }
        });
    }

    public void nonGpsRegion(){
        Toast.makeText(getApplicationContext(), "위치 수신 실패", Toast.LENGTH_SHORT).show();
        viewSpinner();
    }

    // Activity Override 부분
    @Override
    public void onResume() {
        super.onResume();
        // This also runs on first start, when mGPSCHECKMODE is false, so nothing happens then. The
        // null test keeps a retry from starting while the settings dialog is still shown.
        if(mGpsDialog == null && mGPSCHECKMODE){
            checkGPS();
        }
    }

    /***** viewGPS *****/
    @SuppressLint("SetTextI18n")
    public void viewGps(String gpsName) {
        // The refresh spinner is hidden too, since GPS mode saves a fixed 1440 interval.
        spinnerRegion.setVisibility(View.GONE);
        spinnerRefresh.setVisibility(View.GONE);
        tvGpsName.setVisibility(View.VISIBLE);
        tvGpsName.setText("현위치 : " + gpsName);
        tvGpsTime.setVisibility(View.VISIBLE);
    }

    public void viewSpinner() {
        // setChecked does not fire the check box's OnClickListener, so unticking here does not
        // call toggleGpsCheck again.
        checkBox.setChecked(false);
        spinnerRegion.setVisibility(View.VISIBLE);
        spinnerRefresh.setVisibility(View.VISIBLE);
        tvGpsName.setVisibility(View.GONE);
        tvGpsTime.setVisibility(View.GONE);
    }

    /**
     * The body goes to setAir whatever the status code, and setWidgetTime stamps the update only
     * when setAir returns true. On success or failure, the today request follows with the same
     * region and mode.
     */
    public Callback airCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

            // 오늘 날씨 call
            HashMap<String, String> getParams = new HashMap<>();
            getParams.put("region", mRegionNo);
            getParams.put("mode", "n");
            WeatherApi.getUrlWithParams("http://data.forecast.example/getXML_today.php", getParams, weatherLiveCallback);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                String strResult = response.body().string();
                if (WidgetData.setAir(mContext, mAppWidgetId, strResult)){
                    WidgetData.setWidgetTime(mContext, mAppWidgetId);
                }

            } catch (Exception e){
                e.printStackTrace();
            }

            HashMap<String, String> getParams = new HashMap<>();
            getParams.put("region", mRegionNo);
            getParams.put("mode", "n");
            WeatherApi.getUrlWithParams("http://data.forecast.example/getXML_today.php", getParams, weatherLiveCallback);
        }
    };

    public Callback weatherLiveCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

            HashMap<String, String> getParams = new HashMap<>();
            getParams.put("region", mRegionNo);
            getParams.put("mode", "n");
            // On failure the forecast request is still made, picking week for mType 2 and
            // life-days otherwise.
            WeatherApi.getUrlWithParams(mType == 2 ? "http://data.forecast.example/getXML_week.php" : "http://data.forecast.example/getXML_life_days.php", getParams, weatherForecastCallback);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                String strResult = response.body().string();
                // Only a 200 body is stored. The forecast request is sent either way.
                if (response.code() == 200){
                    if (WidgetData.setWeatherLive(mContext, mAppWidgetId, strResult)){
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                    }
                }

            } catch (Exception e){
                e.printStackTrace();
            }

            HashMap<String, String> getParams = new HashMap<>();
            getParams.put("region", mRegionNo);
            getParams.put("mode", "n");
            WeatherApi.getUrlWithParams(mType == 2 ? "http://data.forecast.example/getXML_week.php" : "http://data.forecast.example/getXML_life_days.php", getParams, weatherForecastCallback);
        }
    };

    public Callback weatherForecastCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // A failed forecast request still ends the save, so once the chain starts the activity
            // closes with RESULT_OK.
            next();
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                String strResult = response.body().string();
                if (response.code() == 200){
                    if (WidgetData.setWeatherForecast(mContext, mAppWidgetId, strResult)){
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            next();
        }
    };

}

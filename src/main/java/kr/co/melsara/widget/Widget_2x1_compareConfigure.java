/*
 * Configuration screen for the 2x1 compare widget: the user picks a region from a spinner or uses
 * the current location, then sets a refresh interval and a background transparency. Checking the
 * box runs checkGPS, which either prompts for location settings or resolves a location through
 * getMelsaraGpsRegion, whose callback fills gpsCode and gpsName. Saving runs a fixed chain:
 * saveInfo, then the live-weather request, then from its callback the yesterday request, then
 * next(), which reports RESULT_OK, redraws the widget and finishes. Each step continues even when
 * its request fails, so the chain always ends in next().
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

import androidx.appcompat.app.AlertDialog;
import app.air.LocationService;
import kr.co.melsara.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import app.weather.WeatherApi;

public class Widget_2x1_compareConfigure extends Activity {

    /**
     * The field initializer runs at construction, so the anonymous listeners and callbacks below
     * can pass this context to WidgetData and WidgetSetting.
     */
    public Context mContext = this;

    public RelativeLayout fLayoutClose;
    public TextView tvGpsName, tvGpsTime,tvAlpha;
    public CheckBox checkBox;
    public Spinner spinnerRegion, spinnerRefresh;
    public ImageView ivAlpha;
    public SeekBar seekAlpha;
    public Button btnSave;

    // 위젯 id
    public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    // 지역 리스트
    public WidgetSetting.AdapterSpinner mAdapter;
    public WidgetSetting.AdapterTimeSpinner mTimeAdapter;
    // 투명도
    public int state = 8;

    // GPS 모듈
    public LocationService mGpsTracker;
    /**
     * True after the user is sent to location settings. onResume then re-runs checkGPS, and
     * checkGPS uses it to choose the failure toast over the permission toast.
     */
    public boolean mGPSCHECKMODE = false;
    /**
     * Non-null while the location-settings dialog is up, which stops a second dialog and blocks
     * the onResume recheck.
     */
    public AlertDialog mGpsDialog = null;
    // 현위치 코드·이름, 선택 지역 번호·이름
    public String gpsCode, gpsName,mRegionNo,mRegionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_configure);

        // The result starts as canceled, so backing out or any early finish tells the host nothing
        // was configured; only next() switches it to RESULT_OK.
        setResult(RESULT_CANCELED);

        fLayoutClose = findViewById(R.id.fLayout_close);
        fLayoutClose.setOnClickListener(this::handleCloseClick);

        tvGpsName = findViewById(R.id.widgetConfigure_tv_gpsName);
        tvGpsTime = findViewById(R.id.widgetConfigure_tv_gpsTime);

        checkBox = findViewById(R.id.widgetConfigure_checkBox);
        checkBox.setOnClickListener(this::handleCheckBoxClick);

        spinnerRegion = findViewById(R.id.widgetConfigure_spinner_region);
        spinnerRefresh = findViewById(R.id.widgetConfigure_spinner_update);

        tvAlpha = findViewById(R.id.widgetConfigure_tv_alpha);
        seekAlpha =  findViewById(R.id.widgetConfigure_seek_alpha);
        ivAlpha = findViewById(R.id.widgetConfigure_iv_alpha);

        ivAlpha.setImageResource(R.drawable.widget_2x1_compare_weather);
        seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                state = seekAlpha.getProgress();
                tvAlpha.setText(state * 10 + "%");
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

        // 최초실행이거나 지역 리스트 데이터가 없으면 종료
        if(!getSharedPreferences("SAVEDATAPREF",MODE_PRIVATE).getBoolean("FIST",true)&&!getSharedPreferences("SAVEDATAPREF",MODE_PRIVATE).getString("REGIONLIST","NA").equals("NA")){
        }
        else{
            Toast.makeText(this, getString(R.string.widget_first_none), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 스피너 어댑터 설정
        mAdapter = new WidgetSetting.AdapterSpinner(getApplicationContext(), WidgetSetting.getRegionList(this));
        spinnerRegion.setAdapter(mAdapter);

        String[] s = getResources().getStringArray(R.array.refresh_interval_titles);
        mTimeAdapter = new WidgetSetting.AdapterTimeSpinner(getApplicationContext(), s);
        spinnerRefresh.setAdapter(mTimeAdapter);
        // Index 1 of the interval titles is the default refresh choice.
        spinnerRefresh.setSelection(1);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // With no valid widget id the activity finishes, and the result stays canceled.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

    }

    /**
     * Chooses the region from the GPS result or the spinner, stores the settings, then starts the
     * request chain that ends in next().
     */
    public View.OnClickListener clickSaveListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(checkBox.isChecked()){
                if(gpsCode == null){
                    Toast.makeText(getApplicationContext(), "현위치 검색중입니다.",Toast.LENGTH_SHORT).show();
                    return;
                }
                mRegionNo = gpsCode;
                mRegionName =gpsName;
            }else{
                int regionNo = spinnerRegion.getSelectedItemPosition();
                // Adapter items hold "number#name", so "A#B" gives mRegionNo "A" and mRegionName
                // "B".
                String[] nameNumber = ((String)mAdapter.getItem(regionNo)).split("#");
                mRegionNo = nameNumber[0];
                mRegionName = nameNumber[1];
            }

            int dataTypeTemp;
            // The data type stored with the widget comes from the region number alone.
            dataTypeTemp =WidgetSetting.dataType(mRegionNo,mContext);

            String[] refreshValues = getResources().getStringArray(R.array.refresh_interval_values);
            // GPS 사용시 24시간 마다 업데이트
            String mRefreshTime = checkBox.isChecked() ? "1440" : refreshValues[spinnerRefresh.getSelectedItemPosition()];
            // Settings are saved before any network call, so they persist even if both requests
            // fail.
            WidgetData.saveInfo(mContext, mAppWidgetId, dataTypeTemp,mRegionName,mRegionNo,mRefreshTime,state,checkBox.isChecked());

            {
                HashMap<String, String> nParams = new HashMap<>();
                nParams.put("region", mRegionNo);
                nParams.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php", nParams, weatherLiveCallback);
            }
        }
    };

    /**
     * Stores the live-weather body only on HTTP 200; a null body or read error is logged. Success
     * and failure both issue the yesterday request next.
     */
    public Callback weatherLiveCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {

            try {
                String responseStr = Objects.requireNonNull(response.body()).string();
                if(response.code() == 200) {
                    WidgetData.setWeatherLive(mContext, mAppWidgetId, responseStr);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            {
                HashMap<String, String> nParams = new HashMap<>();
                nParams.put("areacode", mRegionNo);
                nParams.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_odampst_and.php", nParams, yesterdayCallback);
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            HashMap<String, String> nParams = new HashMap<>();
            nParams.put("areacode", mRegionNo);
            nParams.put("mode", "n");
            WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_odampst_and.php", nParams, yesterdayCallback);
        }
    };

    /**
     * Stores the yesterday body only on HTTP 200. Every outcome calls next(), so the activity
     * always finishes after saving.
     */
    public Callback yesterdayCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {

            try {
                String responseStr = Objects.requireNonNull(response.body()).string();
                if(response.code() == 200) {
                    WidgetData.setYesterday(mContext, mAppWidgetId, responseStr);
                }
            } catch (Exception e){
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
     * Returns the widget id as required by the host, redraws the widget at once with the saved
     * data, then closes.
     */
    private void next(){
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);

        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        Widget_2x1_compare.updateAppWidget(getApplicationContext(), mAppWidgetManager, mAppWidgetId);

        finish();
    }

    /**
     * Opens the system location settings and raises the flag so onResume rechecks on return.
     * Clearing mGpsDialog lets checkGPS show the dialog again if GPS is still off.
     */
    private void handleGpsSettings(DialogInterface dialog, int which) {
        Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        callGPSSettingIntent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(callGPSSettingIntent);
        mGPSCHECKMODE = true;
        mGpsDialog = null;
        dialog.dismiss();
    }

    /**
     * Declining location settings returns to the spinner, which also unchecks the box.
     */
    private void handleGpsCancel(DialogInterface dialog, int which) {
        viewSpinner();
        mGPSCHECKMODE = false;
        mGpsDialog = null;
        dialog.dismiss();
    }

    private void handleCloseClick(View v) { finish(); }

    private void handleCheckBoxClick(View v) {
        if(((CheckBox)v).isChecked()){
            viewGps("검색중...");
            checkGPS();
        } else {
            viewSpinner();
        }
    }

    /**
     * Builds a new LocationService each call. With the GPS provider off it shows the settings
     * dialog once. With it on, a location starts the reverse geocode. A null location gives
     * "location failed" after returning from settings, otherwise a permission hint. Both paths
     * reset the flag.
     */
    public void checkGPS(){
        mGpsTracker = new LocationService(Widget_2x1_compareConfigure.this);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if(!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )){
            if(mGpsDialog == null)
            {
               mGpsDialog = mGpsTracker.showLocationDialog(gpsPositiveListener,gpsNegativeListener);
            }
        }
        else{
            Location hereLocation = mGpsTracker.getCurrentLocation();
            if(hereLocation != null){
                mGPSCHECKMODE = false;
                getMelsaraGpsRegion(hereLocation);
            } else {
                if(mGPSCHECKMODE){
                    nonGpsRegion();
                }else{
                    checkPermission();
                }
                mGPSCHECKMODE = false;
            }
        }
    }

    public DialogInterface.OnClickListener gpsPositiveListener = this::handleGpsSettings;
    public DialogInterface.OnClickListener gpsNegativeListener = this::handleGpsCancel;

    public void checkPermission(){
        Toast.makeText(getApplicationContext(), "'위치 권한'설정을 확인해 주세요.",Toast.LENGTH_SHORT).show();
        viewSpinner();
    }



    /**
     * Fallback lookup by coordinates, used when the reverse geocode fails or is rejected.
     */
    public void getGpsRegion(Location location){
        WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(), new CompareGpsRegionCallback(this, this));
    }


    public void getMelsaraGpsRegion(Location location) {
        WeatherApi.reverseGeocode(location.getLatitude(), location.getLongitude(), new CompareMelsaraGpsRegionCallback(this, location));
    }


    public void nonGpsRegion(){
         Toast.makeText(getApplicationContext(), "위치 수신 실패",Toast.LENGTH_SHORT).show();
         viewSpinner();
    }


    @Override
    public void onResume(){
        super.onResume();
        // GPS 설정 화면에서 돌아온 경우 다시 확인
        if(mGpsDialog == null && mGPSCHECKMODE) { checkGPS(); }

    }



    /**
     * Both spinners are hidden, including the refresh spinner, because current-location mode
     * always saves a fixed interval.
     */
    @SuppressLint("SetTextI18n")
    public void viewGps(String s){
        spinnerRegion.setVisibility(View.GONE);
        spinnerRefresh.setVisibility(View.GONE);
        tvGpsName.setVisibility(View.VISIBLE);
        tvGpsName.setText("현위치 : "+s);
        tvGpsTime.setVisibility(View.VISIBLE);
    }

    /**
     * Unchecking the box makes the next save read the spinner. Cancel, the permission hint,
     * location failure and the overseas notice all end here.
     */
    public void viewSpinner(){
        checkBox.setChecked(false);
        spinnerRegion.setVisibility(View.VISIBLE);
        spinnerRefresh.setVisibility(View.VISIBLE);
        tvGpsName.setVisibility(View.GONE);
        tvGpsTime.setVisibility(View.GONE);
    }




}

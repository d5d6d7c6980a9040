/*
 * Configuration screen for the 4x1 forecast widget. It reads the widget id from the launching
 * intent and lets the user pick a region and refresh interval, or search the current location
 * instead, and choose the background transparency. Saving stores the settings, then chains a
 * forecast request and an air request whose callbacks go on to the next step whether they succeed
 * or fail; next() then reports RESULT_OK, updates the widget and closes. The location search runs
 * checkGPS, then getMelsaraGpsRegion, falling back to getGpsRegion; the two callback classes fill
 * gpsCode and gpsName and switch the views. mGPSCHECKMODE and mGpsDialog coordinate the trip to
 * system location settings with the recheck in onResume.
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

import app.weather.WeatherApi;
import app.air.LocationService;
import kr.co.melsara.R;

public class Widget_4x1_forecastAllConfigure extends Activity {

	public Context mContext = this;
	/**
	 * Stays INVALID unless onCreate finds the intent extra, in which case the screen finishes.
	 */
	public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	public RelativeLayout fLayoutClose;
	public TextView tvAlpha, tvGpsName, tvGpsTime;
	public ImageView ivAlpha;

	public SeekBar seekAlpha;

	public CheckBox checkBox;
	public Button btnSave;
	public Spinner spinnerRegion, spinnerRefresh;

	public WidgetSetting.AdapterSpinner mAdapter;

	public WidgetSetting.AdapterTimeSpinner mTimeAdapter;

	public String mRegionNo, mRegionName;
	/**
	 * Transparency step from the seek bar: tvAlpha shows it times 10, so step 8 reads "80%". It is
	 * also passed to WidgetData.saveInfo.
	 */
	public int state = 8;

	// gps 정보
	public LocationService mGpsTracker; // gps 관련 클래스
	/**
	 * True after the user is sent to location settings, so onResume reruns checkGPS, and a missing
	 * fix then reports failure instead of the permission toast.
	 */
	public boolean mGPSCHECKMODE = false;
	/**
	 * Non-null while the enable-location dialog is up; checkGPS opens no second one and onResume
	 * skips the recheck.
	 */
	public androidx.appcompat.app.AlertDialog mGpsDialog = null;

    public String gpsCode, gpsName;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// 위젯 설정 xml 파일 호출
		setContentView(R.layout.widget_configure);
		// Set first so that closing, going back or any early finish cancels placing the widget;
		// only next() switches to RESULT_OK.
		setResult(Activity.RESULT_CANCELED);

		fLayoutClose = (RelativeLayout) findViewById(R.id.fLayout_close);
		fLayoutClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Widget_4x1_forecastAllConfigure.this.finish();
			}
		});

		tvGpsName = (TextView) findViewById(R.id.widgetConfigure_tv_gpsName);
		tvGpsTime = (TextView) findViewById(R.id.widgetConfigure_tv_gpsTime);
		checkBox = (CheckBox) findViewById(R.id.widgetConfigure_checkBox);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking starts the location search with a placeholder name; unchecking restores
				// the spinners, but gpsCode keeps any earlier value.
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
		ivAlpha.setImageResource(R.drawable.widget_4x1_forecast);
		seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@SuppressLint("SetTextI18n")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				state = seekAlpha.getProgress();
				// Progress 5, for example, shows "50%" and the matching background from
				// WidgetData.getWidgetBackground.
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

		// 최초 설정이 아닐시는 설치 경고창 안나오도록
		if (!getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getBoolean("FIST", true)
				&& !getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getString("REGIONLIST", "NA").equals("NA")) {
			// 스피너 만들기
			mAdapter = new WidgetSetting.AdapterSpinner(getApplicationContext(), WidgetSetting.getRegionList(Widget_4x1_forecastAllConfigure.this));
			// Spinner entries are strings that clickSaveListener splits on '#' into number and
			// name.
			spinnerRegion.setAdapter(mAdapter);
			mTimeAdapter = new WidgetSetting.AdapterTimeSpinner(getApplicationContext(), getResources().getStringArray(R.array.refresh_interval_titles));
			spinnerRefresh.setAdapter(mTimeAdapter);
			// clickSaveListener uses the selected position as an index into
			// refresh_interval_values, so that array must line up with refresh_interval_titles.
			spinnerRefresh.setSelection(1);

			// 다음 위젯 설치를 위해 이 액티비티를 호출한 appWidgetId검사
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			}

			// appWidgetId가 없으면 그냥 끝내기
			if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
				finish();
			}
		} else {
			// Reached when preference FIST is still true or REGIONLIST is missing ("NA"); the
			// screen closes with RESULT_CANCELED.
			Toast.makeText(this, getString(R.string.widget_first_none), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	//지역 저장 및 날씨 정보 받아오기
	public View.OnClickListener clickSaveListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (checkBox.isChecked()) {
				// In location mode, saving waits until a callback has set gpsCode, and the user
				// must tap save again.
				if (gpsCode == null) {
					Toast.makeText(getApplicationContext(), "현위치 검색중입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
				mRegionNo = gpsCode;
				mRegionName = gpsName;
			} else {
				// 지역 세팅
				int currentSpinner = spinnerRegion.getSelectedItemPosition();
				// An entry "A#B" gives mRegionNo "A" and mRegionName "B".
				String spinnerString = (String) mAdapter.getItem(currentSpinner);
				String spinnerWord[] = spinnerString.split("#");
				mRegionNo = spinnerWord[0];
				mRegionName = spinnerWord[1];
			}

			// REGION_TYPE 변수에는 날씨 구분이 2 이면 주간, 아니면 생활 지수
			int REGION_TYPE = WidgetSetting.dataType(mRegionNo, Widget_4x1_forecastAllConfigure.this);

			// 새로고침 시간은 어레이 불러와서 역산하기
			String[] times = getResources().getStringArray(R.array.refresh_interval_values);

			// 새로고침 시간
			String updateIntervalValue;
			if (checkBox.isChecked()) {
				// Location mode stores "1440" and ignores the refresh spinner, which viewGps
				// hides.
				updateIntervalValue = "1440";
			} else {
				updateIntervalValue = times[spinnerRefresh.getSelectedItemPosition()];
			}

			// 이 정보를 저장한다
			WidgetData.saveInfo(mContext, mAppWidgetId, REGION_TYPE, mRegionName, mRegionNo, updateIntervalValue, state, checkBox.isChecked());

			// 정보 불러오는 부분
			HashMap<String, String> widgetValues = new HashMap<>();
			// saveInfo has already run, so the settings are written before any network call and
			// regardless of how the fetches turn out.
			widgetValues.put("region", mRegionNo);
			widgetValues.put("mode", "n");

			// REGION_TYPE from WidgetSetting.dataType picks one of two forecast endpoints; both
			// reply to weatherForecastCallback.
			if (REGION_TYPE == 2) {
				WeatherApi.getUrlWithParams("http://data-api.example/getXML_week.php", widgetValues, weatherForecastCallback);
			} else {
				WeatherApi.getUrlWithParams("http://data-api.example/getXML_life_days.php", widgetValues, weatherForecastCallback);
			}


		}
	};

	/**
	 * On okhttp's thread it stores the forecast through WidgetData.setWeatherForecast and stamps
	 * the widget time only when storing succeeds. It then starts the air request, also after an
	 * exception or a network failure.
	 */
	public okhttp3.Callback weatherForecastCallback = new okhttp3.Callback() {
		@Override
		public void onResponse(okhttp3.Call call, okhttp3.Response response) {
			try {
				final okhttp3.ResponseBody result = response.body();
						String responseData = result.string();
						if (response.code() == 200) {
							if (WidgetData.setWeatherForecast(mContext, mAppWidgetId, responseData )) {
								WidgetData.setWidgetTime(mContext, mAppWidgetId);
							}
						}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// air 정보 불러오기
			HashMap<String, String> widgetAirValues = new HashMap<>();
			widgetAirValues.put("region", mRegionNo);
			widgetAirValues.put("mode", "n");

				WeatherApi.getUrlWithParams("http://data-api.example/getXML_air_fcast_3times_area.php", widgetAirValues, airCallback);

		}

		@Override
		public void onFailure(okhttp3.Call call, IOException e) {
			HashMap<String, String> widgetAirValues = new HashMap<>();
			widgetAirValues.put("region", mRegionNo);
			widgetAirValues.put("mode", "n");
				WeatherApi.getUrlWithParams("http://data-api.example/getXML_air_fcast_3times_area.php", widgetAirValues, airCallback);
		}

	};

	/**
	 * Stores the air body through WidgetData.setAir and restamps the time on success, then calls
	 * next() whether or not that worked.
	 */
	public okhttp3.Callback airCallback = new okhttp3.Callback(){

		@Override
		public void onResponse(okhttp3.Call call, okhttp3.Response response) {
			try {
				final okhttp3.ResponseBody result = response.body();
						String responseData = result.string();
						if (response.code() == 200) {
							if (WidgetData.setAir(mContext, mAppWidgetId, responseData)) {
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





	private void next() {

		// Returns RESULT_OK with the widget id so the host keeps the widget, then draws it once
		// through Widget_4x1_forecastAll.updateAppWidget and closes; this runs on the okhttp
		// thread.
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);

		// 남은 부분 처리
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
		Widget_4x1_forecastAll.updateAppWidget(getApplicationContext(), appWidgetManager, mAppWidgetId);
		finish();
	}

	@SuppressLint("SetTextI18n")
	public void viewGps(String regionName) {
		spinnerRegion.setVisibility(View.GONE);
		spinnerRefresh.setVisibility(View.GONE);
		tvGpsName.setVisibility(View.VISIBLE);
		tvGpsName.setText("현위치 : " + regionName);
		tvGpsTime.setVisibility(View.VISIBLE);
	}

	public void viewSpinner() {
		// setChecked does not fire the click listener, so reverting from a callback starts no new
		// search.
		checkBox.setChecked(false);
		spinnerRegion.setVisibility(View.VISIBLE);
		spinnerRefresh.setVisibility(View.VISIBLE);
		tvGpsName.setVisibility(View.GONE);
		tvGpsTime.setVisibility(View.GONE);
	}

	public void checkGPS() {
		mGpsTracker = new LocationService(Widget_4x1_forecastAllConfigure.this);

		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// With the GPS provider off, the dialog is shown once; both of its listeners clear
		// mGpsDialog so it can appear again.
		boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (isGPSEnabled) {
			Location location = mGpsTracker.getCurrentLocation();

			if (location != null) {
				mGPSCHECKMODE = false;
                getMelsaraGpsRegion(location);
			} else {
				// A missing fix right after returning from settings counts as a failed search, and
				// a first miss is reported as a permission problem; either way the mode is
				// cleared.
				if(mGPSCHECKMODE) {
					nonGpsRegion();
				} else {
					checkPermission();
				}
				mGPSCHECKMODE = false;
			}
		} else {
			if (mGpsDialog == null) {
				mGpsDialog = mGpsTracker.showLocationDialog(gpsPositiveListener, gpsNegativeListener);
			}
		}
	}
	public void checkPermission(){
		Toast.makeText(getApplicationContext(), "'위치 권한'설정을 확인해 주세요.", Toast.LENGTH_SHORT).show();
		viewSpinner();
	}

	// 좌표로 지역 검색, 실패하면 getGpsRegion으로 넘어감
	public void getMelsaraGpsRegion(Location location) {
		WeatherApi.reverseGeocode(location.getLatitude(), location.getLongitude(), new ForecastAllMelsaraGpsRegionCallback(this, location));
	}

	public void getGpsRegion(Location location) {
		// The activity is passed as both outer and the Context the callback uses for WidgetData.
		WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(), new ForecastAllGpsRegionCallback(this, this));
	}

	public void nonGpsRegion() {
		Toast.makeText(getApplicationContext(), "위치 수신 실패", Toast.LENGTH_SHORT).show();
		viewSpinner();
	}


    // gps 설정이 안돼있을시 gps설정 화면으로 유도하기
    public DialogInterface.OnClickListener gpsPositiveListener = (dialogInterface, which) -> gpsSettingsOnClick(this, dialogInterface, which);

	// gps 다이얼로그 - gps 설정안함 클릭 리스너
    public DialogInterface.OnClickListener gpsNegativeListener = (dialogInterface, which) -> gpsCancelOnClick(this, dialogInterface, which);

	public static void gpsSettingsOnClick(Widget_4x1_forecastAllConfigure configure, DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
        configure.startActivity(intent);
        // Lets onResume rerun checkGPS when the user returns from location settings.
        configure.mGPSCHECKMODE = true;
        configure.mGpsDialog = null;
		dialogInterface.dismiss();
	}

	public static void gpsCancelOnClick(Widget_4x1_forecastAllConfigure configure, DialogInterface dialogInterface, int which) {
        configure.viewSpinner();
        configure.mGPSCHECKMODE = false;
        configure.mGpsDialog = null;
		dialogInterface.dismiss();
	}


	@Override
	public void onResume() {
		super.onResume();
		// 설정창에 갔다가 다시 왔을때 gps 수신 되면 ㄱㄱ
		if (mGpsDialog == null) {
			if (mGPSCHECKMODE) {
                checkGPS();
			}
        }
	}

}

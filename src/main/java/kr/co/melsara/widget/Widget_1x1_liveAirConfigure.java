/*
 * Configuration screen for a 1x1 air-quality home-screen widget: the user either picks a saved
 * region from a spinner or ticks the checkbox to use the current location. The location path runs
 * checkGPS, then getMelsaraGpsRegion (reverse geocoding), falling back to getGpsRegion (nearest
 * station); it ends in viewGps with gpsCode/gpsName set, or in viewSpinner. Saving stores the
 * settings through WidgetData.saveInfo and then requests air data; both outcomes of that request
 * call next(), which returns RESULT_OK and redraws the widget. The state shared across these steps
 * is gpsCode, gpsName, mGPSCHECKMODE and mGpsDialog.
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
import androidx.appcompat.app.AlertDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import app.air.LocationService;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import parser.LocationParser;

@SuppressWarnings("deprecation")
public class Widget_1x1_liveAirConfigure extends Activity {
	
	public Context mContext = this;

	public RelativeLayout fLayoutClose;
	public TextView tvGpsName;
	public TextView tvGpsTime;
	public CheckBox checkBox;
	public Spinner spinnerRegion;
	public Spinner spinnerRefresh;
	public TextView tvAlpha;
	public SeekBar seekAlpha;
	public ImageView ivAlpha;
	public Button btnSave;
	

	/**
	 * Replaced by the launching intent's extra; if the extra is missing, the id becomes
	 * INVALID_APPWIDGET_ID and onCreate finishes.
	 */
	public int mAppWidgetId = 0;
	public String mRegionNo;
	public String mRegionName;
	/**
	 * Seek bar progress used as the background alpha step; tvAlpha shows state * 10, so the
	 * default 8 reads "80%", and saveInfo receives this raw step.
	 */
	public int state = 8;
	
	public WidgetSetting.AdapterSpinner mAdapter;
	public WidgetSetting.AdapterTimeSpinner mTimeAdapter;
	
	public LocationService mGpsTracker;
	public AlertDialog mGpsDialog = null;
	/**
	 * True only after the positive dialog button sent the user to location settings; onResume uses
	 * it to retry checkGPS, and checkGPS clears it once it gets a location or gives up.
	 */
	public boolean mGPSCHECKMODE = false;
	/**
	 * Stays null until a lookup succeeds, and the save handler refuses to save in checkbox mode
	 * while it is null.
	 */
	public String gpsCode;
	public String gpsName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_configure);

		// Set first so that closing, pressing back or any early finish tells the host not to add
		// the widget; only next() replaces this with RESULT_OK.
		setResult(RESULT_CANCELED);

        fLayoutClose = findViewById(R.id.fLayout_close);
        fLayoutClose.setOnClickListener(view -> finish());
		
		tvGpsName = findViewById(R.id.widgetConfigure_tv_gpsName);
		tvGpsTime = findViewById(R.id.widgetConfigure_tv_gpsTime);
		
		checkBox = findViewById(R.id.widgetConfigure_checkBox);
		// A checked box shows a searching label and starts the location lookup; an unchecked box
		// goes straight back to the spinners.
		checkBox.setOnClickListener(view -> {
			if (((CheckBox) view).isChecked()) {
				viewGps("검색중...");
				checkGPS();
			} else {
				viewSpinner();
			}
		});
		spinnerRegion = findViewById(R.id.widgetConfigure_spinner_region);
		spinnerRefresh = findViewById(R.id.widgetConfigure_spinner_update);
		
		tvAlpha = findViewById(R.id.widgetConfigure_tv_alpha);
		seekAlpha = findViewById(R.id.widgetConfigure_seek_alpha);
		ivAlpha = findViewById(R.id.widgetConfigure_iv_alpha);
		ivAlpha.setImageResource(R.drawable.widget_1x1_live_air);
		
		seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@SuppressLint("SetTextI18n")
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
				// Reads progress from the bar itself, so dragging and programmatic changes both
				// refresh the label and the preview background.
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

		// 초기 설정 지역선택을 하지 않았다면, 메인에서 해야하므로 종료
		if(getSharedPreferences("SAVEDATAPREF", MODE_PRIVATE).getBoolean("FIST", true)
			|| getSharedPreferences("SAVEDATAPREF", MODE_PRIVATE).getString("REGIONLIST", "NA").equals("NA")) {
			Toast.makeText(this, getString(R.string.widget_first_none), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Built only after the first-run guard passes, so the region list is read only when saved
		// regions exist.
		mAdapter = new WidgetSetting.AdapterSpinner(
				getApplicationContext(),
				WidgetSetting.getRegionList(this));
		spinnerRegion.setAdapter(mAdapter);

		mTimeAdapter = new WidgetSetting.AdapterTimeSpinner(
				getApplicationContext(),
				getResources().getStringArray(R.array.refresh_interval_titles));
		spinnerRefresh.setAdapter(mTimeAdapter);
		
		// Index 1 selects the default title; the save handler reads refresh_interval_values at the
		// same position, so both arrays must stay in the same order.
		spinnerRefresh.setSelection(1); // 기본값

		// 위젯 번호 저장
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// 위젯 번호 설정 안되어 있다면 종료
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// No return is needed because nothing follows this check in onCreate.
			finish();
		}
		
	}
	
	public View.OnClickListener clickSaveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if(checkBox.isChecked()) {
				if(gpsCode == null) {
					Toast.makeText(getApplicationContext(), "현위치 검색중입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
				mRegionNo = gpsCode;
				mRegionName = gpsName;
			} else {
				int position = spinnerRegion.getSelectedItemPosition();
				String str = (String) mAdapter.getItem(position);
				// Spinner items hold "code#name"; for example, "123#Name" gives mRegionNo "123"
				// and mRegionName "Name". An item without '#' would throw here.
				String[] data = str.split("#");
				
				mRegionNo = data[0];
				mRegionName = data[1];
			}
			int dataType = WidgetSetting.dataType(mRegionNo, Widget_1x1_liveAirConfigure.this);
			
			// 새로고침 config
			String[] values = getResources().getStringArray(R.array.refresh_interval_values);
			// Location mode always stores "1440" and ignores the refresh spinner, which viewGps
			// hides anyway.
			String updateInterval = checkBox.isChecked() ? "1440" : values[spinnerRefresh.getSelectedItemPosition()];

			// 저장 한다.
			WidgetData.saveInfo(mContext, mAppWidgetId, dataType, mRegionName, mRegionNo, updateInterval, state, checkBox.isChecked());

			HashMap<String,String> params = new HashMap<>();
			params.put("region", mRegionNo);
			params.put("mode", "n");
			// The reply arrives on airCallback on OkHttp's background thread, not the UI thread.
			WeatherApi.getUrlWithParams("http://api.weather-service.example/getXML_air_fcast_3times_area.php", params, airCallback);
		}
	};
	
	public Callback airCallback = new Callback() {
		
		@Override
		public void onResponse(Call call,
				Response response) {
			try {
				// The body is read before the status check. Only a 200 response stores the raw
				// body through setAir, and parse or IO exceptions are only printed, so next()
				// still runs.
				String respondBody = Objects.requireNonNull(response.body()).string();

				if(response.code() == 200){
					WidgetData.setAir(mContext, mAppWidgetId, respondBody);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			next();
		}
		
		@Override
		public void onFailure(Call call, IOException e) {
			// A failed request still finishes with RESULT_OK; the widget is added with its saved
			// settings but without newly stored air data.
			next();
		}
	};
	
	private void next() {
		// Make sure we pass back the original appWidgetId
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);

		AppWidgetManager mgr = AppWidgetManager.getInstance(getApplicationContext());
		// Configured widgets get no first update broadcast from the host, so the widget is drawn
		// explicitly before the activity closes.
		Widget_1x1_liveAir.updateAppWidget(getApplicationContext(), mgr, mAppWidgetId);
		finish();
	}

	public void checkGPS() {
		mGpsTracker = new LocationService(Widget_1x1_liveAirConfigure.this);
		
		LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Only the GPS provider is checked; a disabled GPS shows the dialog even if other
		// providers could give a location.
		boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// GPS 설정값 체크
		if (!enabled) {
			// The non-null reference suppresses duplicate dialogs; each dialog listener clears it
			// so a later check can show the dialog again.
			if(mGpsDialog == null) mGpsDialog = mGpsTracker.showLocationDialog(gpsPositiveListener, gpsNegativeListener);
		} else {
			Location mLocation = mGpsTracker.getCurrentLocation();
			// GPS를 통해 위치값 확인
			if(mLocation != null){
				mGPSCHECKMODE = false;
				getMelsaraGpsRegion(mLocation);
			} else {
				// A null location right after returning from settings counts as a failed fix;
				// otherwise it is treated as a permission problem. Both paths end in viewSpinner.
				if(mGPSCHECKMODE) {
					// 이미 설정페이지 오픈한 상태에서 위치 수신실패
					nonGpsRegion();
				} else {
					// 비정상적인 위치권한 오류
					checkPermission();
				}
				mGPSCHECKMODE = false;
			}
		}
	}

	public void checkPermission() {
		Toast.makeText(getApplicationContext(), "'위치 권한'설정을 확인해 주세요.", Toast.LENGTH_SHORT).show();
		viewSpinner();
	}

	/**
	 * Fallback lookup by nearest station. setGPSencrypt stores the response for this widget id and
	 * reports success, and gpsCode/gpsName are then read back from that storage. Each failure
	 * branch ends in nonGpsRegion on the UI thread, because OkHttp callbacks run in the
	 * background.
	 */
	public void getGpsRegion(Location location) {
		WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(), new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				try {
					String respondBody = Objects.requireNonNull(response.body()).string();
					
					if(response.code() == 200) {
						if(WidgetData.setGPSencrypt(mContext, mAppWidgetId, respondBody)) {
							try {
								// A code of "15000" or more is rejected as overseas, while "14999"
								// is accepted; a non-numeric code throws and lands in
								// nonGpsRegion.
								if(Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId)) >= 15000) { 	// 해외지역
									runOnUiThread(()-> {
                                        Toast.makeText(getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                        viewSpinner();
                                    });
								} else {
									gpsCode = WidgetData.getGpsRegion(mContext, mAppWidgetId);
									gpsName = WidgetData.getGpsName(mContext, mAppWidgetId);
									runOnUiThread(()-> viewGps(gpsName));
								}
							} catch (Exception e) {
								runOnUiThread(()-> nonGpsRegion());
							}
						} else {
							runOnUiThread(()-> nonGpsRegion());
						}
					} else {
						runOnUiThread(()-> nonGpsRegion());
					}
				} catch (Exception e) {
					runOnUiThread(()-> nonGpsRegion());
				}
			}
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(()-> nonGpsRegion());
			}
		});
	}

	/**
	 * First lookup, by reverse geocoding. Every unusable outcome (HTTP error, parse failure, null
	 * or "NA" city id, non-numeric id) retries with getGpsRegion for the same location, so a final
	 * failure is always reported there.
	 */
	public void getMelsaraGpsRegion(Location location) {
		WeatherApi.reverseGeocode(location.getLatitude(), location.getLongitude(), new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				try {
					String respondBody = Objects.requireNonNull(response.body()).string();

					if(response.code() == 200) {

						Data_CurrentLocationValue values = LocationParser.parseCurrentLocation(respondBody);

						if (values != null && values.getCityId() != null && !values.getCityId().equals("NA")) {

							try {
								// Uses the same 15000 overseas cutoff as getGpsRegion, so both
								// lookups accept the same code range.
								if(Integer.parseInt(values.getCityId()) >= 15000) { 	// 해외지역
									runOnUiThread(()-> {
                                        Toast.makeText(getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                        viewSpinner();
                                    });
								} else {
									gpsCode = values.getCityId();
									gpsName = values.getEmdName();
									runOnUiThread(()-> viewGps(gpsName));
								}
							} catch (Exception e) {
								getGpsRegion(location);
							}
						} else {
							getGpsRegion(location);
						}
					} else {
						getGpsRegion(location);
					}
				} catch (Exception e) {
					getGpsRegion(location);
				}
			}
			@Override
			public void onFailure(Call call, IOException e) {
				getGpsRegion(location);
			}
		});
}


	// 현위치 검색 결과 처리
	public void nonGpsRegion() {
		Toast.makeText(getApplicationContext(), "위치 수신 실패", Toast.LENGTH_SHORT).show();
		viewSpinner();
	}

	/**
	 * Opens the system location settings and sets the check flag so that onResume reruns checkGPS
	 * when the user comes back.
	 */
	public DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
        mGPSCHECKMODE = true;
        mGpsDialog = null;
        dialog.dismiss();
    };

	/**
	 * Declining the dialog drops location mode and shows the region spinners again.
	 */
	public DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> {
        viewSpinner();
        mGPSCHECKMODE = false;
        mGpsDialog = null;
        dialog.dismiss();
    };

	// gps 로 설정 후 다른화면 갔다온경우 대응
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs on the first start, when the flag is false, so only a return from the
		// settings screen triggers a recheck.
		if(mGpsDialog == null && mGPSCHECKMODE) {
			checkGPS();
		}
	}
	
	@SuppressLint("SetTextI18n")
	public void viewGps(String msg) {
		spinnerRegion.setVisibility(View.GONE);
		spinnerRefresh.setVisibility(View.GONE);
		
		tvGpsName.setVisibility(View.VISIBLE);
		tvGpsName.setText("현위치 : " + msg);
		
		// tvGpsTime keeps its layout text; it is only shown here and hidden in viewSpinner.
		tvGpsTime.setVisibility(View.VISIBLE);
	}
	
	public void viewSpinner() {
		// Unchecking the box here makes a later save use the spinner; setChecked does not fire the
		// click listener, so this does not start another lookup.
		checkBox.setChecked(false);
		spinnerRegion.setVisibility(View.VISIBLE);
		spinnerRefresh.setVisibility(View.VISIBLE);
		
		tvGpsName.setVisibility(View.GONE);
		tvGpsTime.setVisibility(View.GONE);
	}

}

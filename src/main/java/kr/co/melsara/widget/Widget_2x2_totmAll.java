/*
 * Runs a 2x2 home-screen widget that shows two days of forecast and air-quality grades for a
 * stored region or a GPS-resolved one. A manual REFRESH tap refreshes one widget and shows a
 * spinner. AUTO_REFRESH from the repeating alarm, or a qualifying update broadcast, instead walks
 * every placed widget in turn through mAutoThread. Each refresh can first resolve the region from
 * location, then sends the forecast and air requests in parallel, each retried once.
 * checkFinalResponseData joins the two through the shared isRequest* flags, and setView later
 * reads the data saved via WidgetData back into RemoteViews.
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
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.weather.WeatherApi;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import app.air.LocationService;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import parser.LocationParser;

public class Widget_2x2_totmAll extends AppWidgetProvider{
	/**
	 * Set at the start of onReceive; every request, callback and toast below uses it, so nothing
	 * here may run before a broadcast arrives.
	 */
	public Context mContext;
	/**
	 * The widget the current refresh works on; the network callbacks read it later, so it must not
	 * change until checkFinalResponseData has run for it.
	 */
	public int mAppWidgetId;
	/**
	 * Chooses the branch in checkFinalResponseData: true moves on to the next widget without
	 * toasts, false shows a toast and redraws one widget.
	 */
	public boolean mBoolAuto = false; // 자동 갱신
	public int mWeatherType;
	public String mRegionNo;
	public LocationService mGpsTracker;
	public Location mLocation;
	/**
	 * Static, so it is shared by all instances; setView picks the GPS or no-GPS icon from whatever
	 * the last refresh of any widget left here.
	 */
	public static boolean mBoolGps = true; // true : gps 검색, false : gps 검색x


	/**
	 * Handles the nearest-station lookup, the second GPS step after reverse geocoding; every
	 * failure path falls back to the stored region through nonGpsRegion(true).
	 */
	public Callback gpsCallback = new Callback() {
		@Override
		public void onResponse(@NonNull Call call, Response response) {
			try {
				String resultBody = Objects.requireNonNull(response.body()).string();
				if (response.code() == 200) {
					// The stored GPS data is read back right after being written, so the region
					// number comes from what setGPSencrypt saved.
					if(WidgetData.setGPSencrypt(mContext, mAppWidgetId, resultBody)) {
						mBoolGps = true;
						try {
							int regionNo = Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId));
							// Same 15000 cut-off as in getMelsaraGpsRegion; an unparsable id also
							// falls back.
							if(regionNo >= 15000) {
								nonGpsRegion(true); // 기본 관심지역
							} else {
								mBoolGps = true;
								WidgetData.saveGpsRegion(mContext, mAppWidgetId, WidgetData.getGpsRegion(mContext, mAppWidgetId), WidgetData.getGpsName(mContext, mAppWidgetId));
								requestData();
							}
						} catch (Exception e) {
							nonGpsRegion(true); // 기본 관심지역
						}
					} else {
						nonGpsRegion(true); // 기본 관심지역
					}
				} else {
					nonGpsRegion(true); // 기본 관심지역
				}
			} catch (Exception e) {
				nonGpsRegion(true); // 기본 관심지역
			}
		}

		@Override
		public void onFailure(@NonNull Call call, IOException e) {
			nonGpsRegion(true); // 기본 관심지역
		}
	};

	/**
	 * Written from the network callback threads and read in the synchronized
	 * checkFinalResponseData; a request counts as finished only after its retry, if any, is done.
	 */
	public boolean isRequestWeatherForecastOk  = false;
	public boolean isRequestAirOk              = false;
	public boolean isRequestWeatherForecastFinished = false;
	public boolean isRequestAirFinished = false;
	/**
	 * Must run before each new pair of requests, or flags left by the previous widget would make
	 * the join fire early.
	 */
	private void initRequestCheckValue() { // 초기화
		isRequestAirOk = false;
		isRequestWeatherForecastOk = false;
		isRequestAirFinished = false;
		isRequestWeatherForecastFinished = false;
	}


	private void showSuccessToast() {
		Toast.makeText(mContext, mContext.getResources().getString(R.string.widget_update_success), Toast.LENGTH_SHORT).show();
	}
	private void showSomeFailureToast() {
		Toast.makeText(mContext, mContext.getResources().getString(R.string.widget_update_some_failure), Toast.LENGTH_SHORT).show();
	}
	private void showFailureToast() {
		Toast.makeText(mContext, mContext.getResources().getString(R.string.widget_update_failure), Toast.LENGTH_SHORT).show();
	}
	/**
	 * Both requests go out at once with their first-attempt callbacks; requestWeatherForecast must
	 * come first because it sets mRegionNo, which requestAir sends.
	 */
	private void requestData() { // Api 호출 세팅
		initRequestCheckValue();
		requestWeatherForecast(weatherForecastCallback);
		requestAir(airCallback);
	}
	/**
	 * Puts the update button back in place of the spinner, then redraws the whole widget from the
	 * stored data.
	 */
	private void finishedRefresh() {
		hideProgress(mContext, mAppWidgetId);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
		updateAppWidget(mContext, appWidgetManager, mAppWidgetId);
	}

	/**
	 * First forecast attempt: success needs HTTP 200 and a body that setWeatherForecast accepts;
	 * otherwise it retries once with weatherForecastReCallback and leaves the finished flag unset.
	 */
	public Callback weatherForecastCallback = new Callback() {
		@Override
		public void onResponse(@NonNull Call call, Response response) {
			boolean bool = false;
			try {
				String resultBody = Objects.requireNonNull(response.body()).string();
				if (response.code() == 200) {
					if(WidgetData.setWeatherForecast(mContext, mAppWidgetId, resultBody)) {
						bool = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The retry is sent from finally, so a thrown parse error leads to a retry just as
				// a bad status does.
				if(bool) {
					isRequestWeatherForecastOk = true;
					isRequestWeatherForecastFinished = true;
					checkFinalResponseData();
				} else {
					requestWeatherForecast(weatherForecastReCallback); // 날씨 데이터 재요청
				}
			}
		}

		@Override
		public void onFailure(@NonNull Call call, IOException e) {
			requestWeatherForecast(weatherForecastReCallback); // 날씨 데이터 재요청
		}
	};
	/**
	 * Second and last forecast attempt: it marks the request finished whatever the outcome, so the
	 * join can never wait forever on this side.
	 */
	public Callback weatherForecastReCallback = new Callback() {
		@Override
		public void onResponse(@NonNull Call call, Response response) {
			try {
				String resultBody = Objects.requireNonNull(response.body()).string();
				// Ok is true only when the status is 200 and the body was stored; an exception
				// leaves it false.
				isRequestWeatherForecastOk = response.code() == 200
						&& WidgetData.setWeatherForecast(mContext, mAppWidgetId, resultBody);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isRequestWeatherForecastFinished = true;
			checkFinalResponseData();
		}

		@Override
		public void onFailure(@NonNull Call call, IOException e) {
			isRequestWeatherForecastFinished = true;
			checkFinalResponseData();
		}
	};
	/**
	 * First air attempt, built the same way as the forecast one; any failure retries once through
	 * airReCallback.
	 */
	public Callback airCallback = new Callback() {
		@Override
		public void onResponse(@NonNull Call call, Response response) {
			boolean bool = false;
			try {
				String resultBody = Objects.requireNonNull(response.body()).string();
				if (response.code() == 200) {
					if(WidgetData.setAir(mContext, mAppWidgetId, resultBody)) {
						bool = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(bool) {
					isRequestAirOk = true;
					isRequestAirFinished = true;
					checkFinalResponseData();
				} else {
					requestAir(airReCallback); // 미세먼지 데이터 재요청
				}
			}
		}
		@Override
		public void onFailure(@NonNull Call call, IOException e) {
			requestAir(airReCallback); // 미세먼지 데이터 재요청
		}
	};
	/**
	 * Last air attempt; it always sets isRequestAirFinished so the join can complete.
	 */
	public Callback airReCallback = new Callback() {
		@Override
		public void onResponse(@NonNull Call call, Response response) {
			String resultBody = null;
			try {
				resultBody = Objects.requireNonNull(response.body()).string();
				isRequestAirOk = response.code() == 200 && WidgetData.setAir(mContext, mAppWidgetId, resultBody);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isRequestAirFinished = true;
			checkFinalResponseData();
		}
		@Override
		public void onFailure(@NonNull Call call, IOException e) {
			isRequestAirFinished = true;
			checkFinalResponseData();
		}
	};

	// 데이터 쓰레드
	public Handler mHandler = new Handler();
	/**
	 * Used only as a Runnable posted to mHandler, never started as a thread; each run handles the
	 * widget at index mWidgetCount, or redraws all widgets once the index is past the end.
	 */
	public Thread mAutoThread = new Thread(new Runnable() {
		@Override
		public void run() {
			// Drops any still-pending post of this same runnable so a widget step is not run
			// twice.
			mHandler.removeCallbacks(mAutoThread);
			// With ids {5, 9}: count 0 refreshes 5, count 1 refreshes 9, count 2 redraws all; with
			// no widgets it goes straight to the redraw.
			if(mWidgetCount >= mAppWidgetIds.length) {
				autoRefreshWidget(mContext);
			} else {
				mAppWidgetId = mAppWidgetIds[mWidgetCount];
				if(WidgetData.getUseGps(mContext, mAppWidgetId)) {
					setGps(); // gps api
				} else {
					requestData();
				}
			}
		}
	});
	public int[] mAppWidgetIds;
	public int mWidgetCount;
	/**
	 * Auto refresh shows no spinner and no toasts; it only walks the widgets one after another,
	 * each step starting when the previous one's join has run.
	 */
	public void autoRefresh() { // 자동 갱신
		mBoolAuto = true;
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
		ComponentName thisWidget = new ComponentName(mContext.getPackageName(), getClass().getName());
		// Ids are taken once here; widgets added later wait for the next round.
		mAppWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		mWidgetCount = 0;

		mHandler.post(mAutoThread); // gps setting
	}
	/**
	 * Called from checkFinalResponseData on a network thread; posting hands the next step back to
	 * the handler's thread.
	 */
	public void nextRequestThread() {
		mWidgetCount++;
		mHandler.post(mAutoThread); // gps setting
	}
	/**
	 * Synchronized because the two requests finish on separate threads and both call here.
	 */
	private synchronized void checkFinalResponseData() { // 최종 값 체크
		if(!isRequestWeatherForecastFinished|| !isRequestAirFinished) return;
		// Only the first caller that sees both finished goes on; clearing one flag stops the other.
		isRequestAirFinished = false;
		if(mBoolAuto) {
			// 자동 갱신
			if(isRequestWeatherForecastOk || isRequestAirOk) { // 기상과 대기환경 둘 중 하나 성공하면 성공
				WidgetData.setWidgetTime(mContext, mAppWidgetId);
				WidgetData.setLastAutoRefreshTime(mContext, mAppWidgetId); // 자동 갱신 1회 했을 시
			}
			nextRequestThread();
		} else {
			// 수동 갱신
			try {
				// A manual refresh counts as fully successful only when both requests succeed; the
				// update time is saved on full or partial success but not on total failure.
				if(isRequestWeatherForecastOk && isRequestAirOk) { // 성공
					WidgetData.setWidgetTime(mContext, mAppWidgetId);
					// Toasts are posted to the handler because this code runs on a network
					// callback thread.
					mHandler.post(this::showSuccessToast);
				} else if(!isRequestWeatherForecastOk && !isRequestAirOk) { // 실패
					mHandler.post(this::showFailureToast);
				} else { // 부분 성공
					WidgetData.setWidgetTime(mContext, mAppWidgetId);
					mHandler.post(this::showSomeFailureToast);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finishedRefresh();
		}
	}

	/**
	 * Falls back to the region stored for the widget; passing true also clears the shared GPS icon
	 * state.
	 */
	public void nonGpsRegion(boolean isGpsFailure) { // 기본 관심지역
		if(isGpsFailure) {
			mBoolGps = false;
		}
		requestData();
	}
	/**
	 * Falls back at once when the GPS provider is off or no current location is available;
	 * otherwise mLocation is set and reverse geocoding starts.
	 */
	public void setGps() {
		mGpsTracker = new LocationService(mContext);
		boolean isGPSEnabled = ((LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
		if(!isGPSEnabled || (mLocation = mGpsTracker.getCurrentLocation()) ==null){
			nonGpsRegion(true); // 기본 관심지역
		} else {
            getMelsaraGpsRegion();
		}
	}

	/**
	 * Needs mLocation to be set, which only setGps does before the GPS steps.
	 */
	public void getGpsRegion() {
		WeatherApi.getNearestStation(mLocation.getLatitude(), mLocation.getLongitude(), gpsCallback);
	}

	/**
	 * First GPS step: a numeric city id below 15000 is saved as the GPS region and fetched; 15000
	 * or more falls back to the stored region.
	 */
	public void getMelsaraGpsRegion() {
        WeatherApi.reverseGeocode(mLocation.getLatitude(), mLocation.getLongitude(), new Callback() {
			@Override
			public void onResponse(@NonNull Call call, Response response) {
				try {
					String resultBody = Objects.requireNonNull(response.body()).string();
					if (response.code() == 200) {
                        Data_CurrentLocationValue currnetLocationValue = LocationParser.parse(resultBody);
                        // A missing result, an id of "NA", a non-numeric id or a non-200 status
                        // all drop through to the nearest-station lookup.
                        if(currnetLocationValue != null && !currnetLocationValue.getCityId().equals("NA")) {
                            try {
                                int regionNo = Integer.parseInt(currnetLocationValue.getCityId());

                                if(regionNo >= 15000) {
                                    nonGpsRegion(true); // 기본 관심지역
									// The return stops execution from reaching getGpsRegion below
									// after a fetch has already started.
									return;
                                } else {
                                    mBoolGps = true;
                                    WidgetData.saveGpsRegion(mContext, mAppWidgetId, currnetLocationValue.getCityId(), currnetLocationValue.getEmdName());
                                    requestData();
									return;
                                }
                            } catch (Exception e) {
								// 에러
                            }
                        }
					}
                    getGpsRegion();
                } catch (Exception e) {
                    getGpsRegion();
                }
			}

			@Override
			public void onFailure(@NonNull Call call, IOException e) {
				getGpsRegion();
			}
		});
	}



	private static final String REFRESH		     = "REFRESH";
	private static final String AUTO_REFRESH	 = "AUTO_REFRESH";
	@Override
	public void onReceive(Context context, Intent intent) {
		// For the standard update action the superclass dispatches to onUpdate when widget ids are
		// present; the custom actions pass through it unchanged.
		super.onReceive(context, intent);
		mContext = context;
		String action = intent.getAction();
		// A broadcast with no action fails here with a NullPointerException.
		Objects.requireNonNull(action);
		switch (action) {
			case REFRESH:
				// Starts the alarm when WidgetData reports that auto refresh should be running.
				if(WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName()))
					startAlarm(mContext);

				mBoolAuto = false; // 수동 갱신
				// A missing extra gives widget id 0.
				mAppWidgetId = intent.getIntExtra("WIDGET_ID", 0);
				showProgress(mContext, mAppWidgetId);
				if(WidgetData.getUseGps(mContext, mAppWidgetId)) {
					setGps(); // gps api
				} else {
					requestData();
				}
				break;
			case AUTO_REFRESH:
				autoRefresh(); // 자동 갱신
				break;
			case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
				String data = intent.getStringExtra("data");
				boolean isAlarmOperating = WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName());
				if(isAlarmOperating) {
					startAlarm(mContext);
				}
				// Update broadcasts start an auto refresh only when data is "reload", or
				// "onAppStart" while the alarm is needed; a missing or other value returns after
				// the alarm check.
				if(data == null || (!data.equals("reload") && !(data.equals("onAppStart") && isAlarmOperating))) {
					return;
				}
				autoRefresh();
				break;
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Only redraws from stored data; no network requests are made here.
		for (int id : appWidgetIds) {
			updateAppWidget(context, appWidgetManager, id);
		}
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		// A resize or other option change redraws just this widget.
		int[] appWidgetIds = new int[] {appWidgetId};
		onUpdate(context, appWidgetManager, appWidgetIds);
	}


	@Override
	public void onDisabled(Context context) {
		// Runs when the last widget of this provider is removed, stopping the repeating auto
		// refresh.
		clearAlarm(context);
	}

	/**
	 * The stored refresh time is read as minutes; a value that is not a number throws
	 * NumberFormatException.
	 */
	public static void startAlarm(Context context) {
		String time = WidgetData.getRefreshTime(context);
		if(time.equalsIgnoreCase("30")) time = "60"; // 30분 -> 1시간
		long interval = Long.parseLong(time);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long firstTime = System.currentTimeMillis();
		int SECONDS = 60;
		int MILLI = 1000;
		// Minutes to milliseconds: "60" gives 60 × 60 × 1000 = 3,600,000 ms.
		long secondTime = interval * SECONDS * MILLI;
		PendingIntent alarmIntent = getAlarmIntent(context);
		// Cancelling the matching intent first keeps a single repeating alarm instead of stacking
		// another.
		alarmManager.cancel(alarmIntent);
		// RTC does not wake the device, and the first run is due right away at firstTime.
		alarmManager.setInexactRepeating(AlarmManager.RTC, firstTime, secondTime, alarmIntent);
	}
	public static void clearAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getAlarmIntent(context));
	}
	/**
	 * Request code 0 and the fixed action make every call return a matching PendingIntent, which
	 * clearAlarm and the cancel in startAlarm depend on.
	 */
	private static PendingIntent getAlarmIntent(Context context) {
		Intent alarmIntent = new Intent(context, Widget_2x2_totmAll.class);
		alarmIntent.setAction(AUTO_REFRESH);
		int pendingFlag;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		} else {
			pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
		}
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, pendingFlag);
		return pendingIntent;
	}

	/**
	 * Reads the region and its data type fresh on every call, so a retry uses the current region.
	 */
	public void requestWeatherForecast(Callback callback) {
		mRegionNo = WidgetData.getRegionNo(mContext, mAppWidgetId);
		mWeatherType = WidgetSetting.dataType(mRegionNo, mContext);
		HashMap<String, Object> params = new HashMap<>();
		params.put("region", mRegionNo);
		params.put("mode", "n");
		// Type 2 picks one endpoint; any other type picks the other.
		String url = mWeatherType == 2  ? "http://api.forecast.example/getXML_week.php" : "http://api.forecast.example/getXML_life_days.php";
		WeatherApi.getUrlWithParams(url, params, callback);
	}
	public void requestAir(Callback callback) {
		HashMap<String, Object> params = new HashMap<>();
		// mRegionNo is the value left by the last requestWeatherForecast call.
		params.put("region", mRegionNo);
		params.put("mode", "n");
		WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_fcast_3times_area.php", params, callback);
	}

	/**
	 * Draws everything from stored data only; it is static and reads mBoolGps, the one value not
	 * saved per widget.
	 */
	public static void setView(Context context, int appWidgetId, RemoteViews views) {
		int alpha = WidgetData.getAlpha(context, appWidgetId);
		views.setInt(R.id.widget_2x2_totm, "setBackgroundResource",
				WidgetData.getWidgetBackground(alpha));

		if(WidgetData.getUseGps(context, appWidgetId)) {
			views.setImageViewResource(R.id.widget_2x2_totm_iv_gps, mBoolGps ? R.drawable.widget_gps : R.drawable.widget_gps_no);
			views.setViewVisibility(R.id.widget_2x2_totm_iv_gps, View.VISIBLE);
		} else {
			views.setViewVisibility(R.id.widget_2x2_totm_iv_gps, View.GONE);
		}
		views.setTextViewText(R.id.widget_2x2_totm_tv_regionName, WidgetData.getRegionName(context, appWidgetId));
		views.setTextViewText(R.id.widget_2x2_totm_tv_update, WidgetData.getWidgetTime(context, appWidgetId));

		// ===================== forecast data =====================
		List<String> listForecastDate = new ArrayList<>();
		List<String> listForecastWeatherInfo = new ArrayList<>();
		List<String> listForecastTmx = new ArrayList<>();
		List<String> listForecastTmn = new ArrayList<>();

		// Five days are read, but only the first two fill the layout.
		for(int i = 1; i <= 5; i++) {
			listForecastDate.add(WidgetData.getForecastDate(context, appWidgetId, i));
			listForecastWeatherInfo.add(WidgetData.getForecastIcon(context, appWidgetId, i));
			listForecastTmx.add(WidgetData.getForecastTempMax(context, appWidgetId, i));
			listForecastTmn.add(WidgetData.getForecastTempMin(context, appWidgetId, i));
		}

		views.setTextViewText(R.id.widget_2x2_totm_tv_day1, WidgetData.transDate(listForecastDate.get(0)));
		views.setTextViewText(R.id.widget_2x2_totm_tv_day2, WidgetData.transDate(listForecastDate.get(1)));

		// ===================== forecast weather info data =====================
		int weatherMark1;
		int weatherMark2;
		// The region's data type decides which icon table the stored weather code is read with.
		if(WidgetSetting.dataType(WidgetData.getRegionNo(context, appWidgetId), context) == 1) {
			weatherMark1 = WidgetData.getWeather12(listForecastWeatherInfo.get(0));
			weatherMark2 = WidgetData.getWeather12(listForecastWeatherInfo.get(1));
		} else {
			weatherMark1 = WidgetData.getWeather40(listForecastWeatherInfo.get(0));
			weatherMark2 = WidgetData.getWeather40(listForecastWeatherInfo.get(1));
		}

		int drawableIcon1 = WidgetData.getWeatherIcon(weatherMark1);
		int drawableIcon2 = WidgetData.getWeatherIcon(weatherMark2);

		views.setImageViewResource(R.id.widget_2x2_totm_iv_condition1, drawableIcon1);
		views.setImageViewResource(R.id.widget_2x2_totm_iv_condition2, drawableIcon2);

		views.setTextViewText(R.id.widget_2x2_totm_tv_condition1, WidgetData.getWeatherText(weatherMark1));
		views.setTextViewText(R.id.widget_2x2_totm_tv_condition2, WidgetData.getWeatherText(weatherMark2));

		// ===================== forecast temp data =====================
		views.setTextViewText(R.id.widget_2x2_totm_tv_temp1,
				WidgetData.stringToStringBarCut(listForecastTmn.get(0))+"/"+WidgetData.stringToStringBarCut(listForecastTmx.get(0))+"℃");
		views.setTextViewText(R.id.widget_2x2_totm_tv_temp2,
				WidgetData.stringToStringBarCut(listForecastTmn.get(1))+"/"+WidgetData.stringToStringBarCut(listForecastTmx.get(1))+"℃");

		// ===================== forecast air data =====================
		List<Integer> listAirGrade = new ArrayList<>();

		// The preference is false by default, which selects the Who grades; true selects the Me
		// grades.
		boolean isDefaultAirPref = !context.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getBoolean("FORECASTSTANDARDTYPE", false);
		for(int i = 1; i <= 5; i++) {
			int pm10;
			int pm25;
			if(isDefaultAirPref) { // default
				pm10 = WidgetData.getAirForecastPm10GradeWho(context, appWidgetId, i);
				pm25 = WidgetData.getAirForecastPm25GradeWho(context, appWidgetId, i);
			} else {
				pm10 = WidgetData.getAirForecastPm10GradeMe(context, appWidgetId, i);
				pm25 = WidgetData.getAirForecastPm25GradeMe(context, appWidgetId, i);
			}
			// A day's grade is the larger of the two: pm10 2 and pm25 3 give 3, both 0 give 0.
			listAirGrade.add((pm10 == 0 && pm25 == 0) ? 0 : Math.max(pm10, pm25));
		}

		int airGrade1 = listAirGrade.get(0);
		int airGrade2 = listAirGrade.get(1);

		views.setTextViewText(R.id.widget_2x2_totm_tv_air1, WidgetData.getAirTextEnter(1, airGrade1));
		views.setTextViewText(R.id.widget_2x2_totm_tv_air2, WidgetData.getAirTextEnter(1, airGrade2));

		views.setTextColor(R.id.widget_2x2_totm_tv_air1, context.getResources().getColor(WidgetData.getAirTextColor(airGrade1)));
		views.setTextColor(R.id.widget_2x2_totm_tv_air2, context.getResources().getColor(WidgetData.getAirTextColor(airGrade2)));
	}

	/**
	 * Builds a full RemoteViews and replaces the widget's views with it, reattaching both click
	 * actions each time.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2x2_totm_all);

		// Tapping the top area sends REFRESH for this widget; tapping the main area goes to
		// WidgetSetting.actionApp.
		views.setOnClickPendingIntent(R.id.topLayout, actionRefresh(context, appWidgetId));
		views.setOnClickPendingIntent(R.id.widget_2x2_totm_lLayout_main, WidgetSetting.actionApp(context));

		setView(context, appWidgetId, views);
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	private static PendingIntent actionRefresh(Context context, int appWidgetId) {
		int[] appWidgetIds = new int [] {appWidgetId};
		Intent actionRefresh = new Intent(context, Widget_2x2_totmAll.class);
		actionRefresh.setAction(REFRESH);
		actionRefresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		actionRefresh.putExtra("WIDGET_ID", appWidgetId);
		int pendingFlag;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		} else {
			pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
		}
		// The widget id is the request code, so each widget keeps its own PendingIntent; with one
		// shared code, FLAG_UPDATE_CURRENT would overwrite WIDGET_ID and every tap would refresh
		// the last widget.
		PendingIntent pIntent = PendingIntent.getBroadcast(context, appWidgetId, actionRefresh, pendingFlag);
		return pIntent;
	}

	private static void showProgress(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2x2_totm_all);
		views.setViewVisibility(R.id.widget_2x2_totm_iBtn_update, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_2x2_totm_progress_update, View.VISIBLE);
		// A partial update only switches these two views and leaves the rest of the widget as
		// drawn.
		AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
	}

	private static void hideProgress(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2x2_totm_all);
		views.setViewVisibility(R.id.widget_2x2_totm_iBtn_update, View.VISIBLE);
		views.setViewVisibility(R.id.widget_2x2_totm_progress_update, View.INVISIBLE);
		// A full update with only these two settings; finishedRefresh redraws the whole widget
		// straight after it.
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
	}

	/**
	 * Last step of an auto refresh round: it redraws every widget of this provider from what was
	 * stored.
	 */
	private void autoRefreshWidget(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		onUpdate(context, appWidgetManager, appWidgetIds);
	}
}

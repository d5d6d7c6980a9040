/*
 * Drives a home-screen widget that shows five days of weather icons, min/max temperatures and
 * air-quality grades, and refreshes that data from web services. Broadcasts enter through
 * onReceive: a REFRESH tap refreshes one widget, while AUTO_REFRESH alarms and reload requests
 * step through every widget of this provider one at a time using a runnable posted to mHandler.
 * Each widget refresh may first resolve a region from the device location, trying reverse
 * geocoding, then the nearest station, then nonGpsRegion. After that, requestData fires the
 * weather and air requests, whose callbacks store results through WidgetData and set shared
 * finished/ok flags. checkFinalResponseData acts once both requests are finished: it either moves
 * on to the next widget or shows a toast and redraws, and setView draws only from stored
 * WidgetData values.
 */
package kr.co.melsara.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.weather.WeatherApi;
import app.air.LocationService;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import parser.LocationParser;

/**
 * 5일 날씨 및 대기질 예보를 보여주는 4x1 위젯
 *
 */
public class Widget_4x1_forecastAll extends AppWidgetProvider {

	/**
	 * Context of the broadcast being handled, set at the start of onReceive; requests, callbacks
	 * and toasts all read it, so no refresh path works before onReceive has assigned it.
	 */
	public Context mContext;

	/**
	 * Widget currently being refreshed; REFRESH sets it from the intent extra and the auto
	 * runnable sets it from mAppWidgetIds, and every callback stores its results under this id, so
	 * it must stay fixed while a round is in flight.
	 */
	public int mAppWidgetId;
	/**
	 * Written by requestWeatherForecast and reused by requestAir and the air retry without reading
	 * storage again.
	 */
	public String mRegionNo;
	/**
	 * A value of 2 selects the weekly forecast endpoint; any other value selects the daily one.
	 */
	public int mWeatherType;

	/**
	 * Static so the static setView can choose the GPS icon; nonGpsRegion(true) clears it and
	 * saving a location-derived region sets it. The value carries over to every widget drawn
	 * afterward.
	 */
	public static boolean mBoolGps = true;
	/**
	 * True for alarm or reload rounds over all widgets, false for a single tapped widget;
	 * checkFinalResponseData branches on it.
	 */
	public boolean mBoolAuto = false;
	public LocationService mGpsTracker;
	/**
	 * Current location from the tracker; both region lookups read it, and they run only after
	 * setGps found it non-null.
	 */
	public Location mLocation;

	/**
	 * Snapshot of this provider's widget ids taken by autoRefresh; mWidgetCount is the index of
	 * the next widget to process and is advanced by nextRequestThread.
	 */
	public int[] mAppWidgetIds;
	public int mWidgetCount;

	/**
	 * requestData calls this before sending, so flags left over from the previous widget cannot
	 * satisfy the next widget's completion check.
	 */
	private void initRequestCheckValue(){

		isRequestAirOk                = false;
		isRequestWeatherForecastOk    = false;
		isRequestAirFinished          = false;
		isRequestWeatherForecastFinished = false;
		isRoundCompleted              = false;
	}

	// 완료 처리가 한 번만 실행되도록 하는 표시
	private boolean isRoundCompleted = false;


	// 날씨/대기질 응답 처리 완료 여부
	public boolean isRequestWeatherForecastFinished = false;
	public boolean isRequestAirFinished = false;
	// 날씨/대기질 응답 및 처리 성공 여부
	public boolean isRequestWeatherForecastOk = false;
	public boolean isRequestAirOk = false;

	// 응답 및 업데이트 완료 시 호출
	private synchronized void checkFinalResponseData(){

		// Both finished flags must be set, so whichever callback finishes second gets through; the
		// synchronized method plus isRoundCompleted let the body run once per round.
		if(!isRoundCompleted && isRequestWeatherForecastFinished && isRequestAirFinished) {
			isRoundCompleted = true;

			if(mBoolAuto) { // 자동 업데이트 시

				// In auto mode one success out of two is enough to stamp the update times;
				// failures are silent and the loop advances either way.
				if (isRequestWeatherForecastOk || isRequestAirOk) { // 성공시 시간 변경.
					WidgetData.setWidgetTime(mContext, mAppWidgetId);
					WidgetData.setLastAutoRefreshTime(mContext, mAppWidgetId);
				}
				nextRequestThread();

			} else { // 수동 업데이트 시
				try {

					// Both ok stamps the time with a success toast; neither ok keeps the old time
					// with a failure toast; exactly one ok stamps the time with a partial-failure
					// toast. Toasts go through mHandler so they run on its thread, not the
					// callback thread.
					if (isRequestWeatherForecastOk && isRequestAirOk) {
						WidgetData.setWidgetTime(mContext, mAppWidgetId);
						mHandler.post(() -> showUpdateSuccessToast(this));
					} else if (!isRequestWeatherForecastOk && !isRequestAirOk) {
						mHandler.post(() -> showUpdateFailureToast(this));
					} else {
						WidgetData.setWidgetTime(mContext, mAppWidgetId);
						mHandler.post(() -> showPartialFailureToast(this));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// Outside the try, so the spinner is hidden and the widget redrawn even if the
				// toast logic threw.
				finishedRefresh();
			}
		}
	}

	// 업데이트 완료까지 모두 끝난 경우
	private void finishedRefresh(){

		// Restores button and spinner visibility, then the full redraw below repaints every view
		// from stored data.
		hideProgress(mContext, mAppWidgetId);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);

		updateAppWidget(mContext, appWidgetManager, mAppWidgetId);

	}

	/**
	 * The three toast helpers use the widget instance only to reach its context;
	 * checkFinalResponseData posts them through mHandler.
	 */
	public static void showUpdateFailureToast(Widget_4x1_forecastAll appWidget){
		Toast.makeText(appWidget.mContext, appWidget.mContext.getString(R.string.widget_update_failure), Toast.LENGTH_SHORT).show();
	}
	public static void showUpdateSuccessToast(Widget_4x1_forecastAll appWidget){
		Toast.makeText(appWidget.mContext, appWidget.mContext.getString(R.string.widget_update_success), Toast.LENGTH_SHORT).show();
	}
	public static void showPartialFailureToast(Widget_4x1_forecastAll appWidget){
		Toast.makeText(appWidget.mContext, appWidget.mContext.getString(R.string.widget_update_some_failure), Toast.LENGTH_SHORT).show();
	}

	// GPS 좌표로 조회한 지역 응답 처리
	public okhttp3.Callback gpsCallback = new okhttp3.Callback() {
		@Override
		public void onFailure(okhttp3.Call call, IOException e) {
			// A network failure of the nearest-station lookup drops to the non-GPS path, which
			// still requests data for the widget.
			nonGpsRegion(true);
		}

		@Override
		public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
			try {
				String strResult = Objects.requireNonNull(response.body()).string();
				if (response.code() == 200) {
					// setGPSencrypt stores the response and reports success; the region it stored
					// is then read back with getGpsRegion.
					if (WidgetData.setGPSencrypt(mContext, mAppWidgetId, strResult)) {
						mBoolGps = true;
						try {
							// For example, region 14999 is saved and requested, while 15000 falls
							// back to non-GPS; a non-numeric region throws, the empty catch
							// swallows it and control reaches the nonGpsRegion call below.
							if (Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId)) >= 15000) { // 지역번호 15000 이상은 사용하지 않음
								nonGpsRegion(true);
							} else {
								mBoolGps = true;
								WidgetData.saveGpsRegion(mContext, mAppWidgetId, WidgetData.getGpsRegion(mContext, mAppWidgetId), WidgetData.getGpsName(mContext, mAppWidgetId));
								requestData();
							}

							// Skips the fallback below; every other outcome of this method falls
							// through to a nonGpsRegion call.
							return;

						} catch (Exception ex) {

						}
					}
				}
				nonGpsRegion(true);
			} catch (Exception e) {
				nonGpsRegion(true);
			}
		}
	};

	// 웹 서비스에서 가공된 주간예보 데이터 받은 후 처리
	private final okhttp3.Callback weatherForecastCallback = new okhttp3.Callback() {
		// First weather attempt; a network failure retries once through weatherForecastReCallback.
		@Override
		public void onFailure(okhttp3.Call call, IOException e) {
			requestWeatherForecast(weatherForecastReCallback);
		}

		@Override
		public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
			boolean isOk = false;
			try {
				String strResult = Objects.requireNonNull(response.body()).string();

				// Ok only when the status is 200 and WidgetData accepted and stored the body; any
				// other outcome, including an exception, triggers the single retry in the finally
				// block.
				isOk = response.code() == 200 && WidgetData.setWeatherForecast(mContext, mAppWidgetId, strResult) ;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (isOk) {
					isRequestWeatherForecastOk = true;
					isRequestWeatherForecastFinished = true;
					checkFinalResponseData();
				} else {
					requestWeatherForecast(weatherForecastReCallback);
				}
			}
		}
	};
	/**
	 * Second weather attempt: whatever happens it marks weather finished, so a round sends at most
	 * two weather requests and cannot wait forever.
	 */
	private final okhttp3.Callback weatherForecastReCallback = new okhttp3.Callback() {
		@Override
		public void onFailure(okhttp3.Call call, IOException e) {
			isRequestWeatherForecastFinished = true;
			checkFinalResponseData();
		}

		@Override
		public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
			try {
				String strResult = Objects.requireNonNull(response.body()).string();

				// A failed retry leaves the ok flag false, as initRequestCheckValue set it.
				isRequestWeatherForecastOk = response.code() == 200 && WidgetData.setWeatherForecast(mContext, mAppWidgetId, strResult);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isRequestWeatherForecastFinished = true;
				checkFinalResponseData();
			}
		}
	};

	// 웹 서비스에서 가공된 대기질 예보 데이터 받은 후 처리
	private final okhttp3.Callback airCallback = new okhttp3.Callback() {
		// First air attempt; a network failure retries once through airReCallback.
		@Override
		public void onFailure(okhttp3.Call call, IOException e) {
			requestAir(airReCallback);
		}

		@Override
		public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
			boolean isOk = false;
			try {
				String strResult = Objects.requireNonNull(response.body()).string();

				// Same rule as the weather callback: status 200 plus successful storage, otherwise
				// one retry.
				isOk = response.code() == 200 && WidgetData.setAir(mContext, mAppWidgetId, strResult);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
                if (isOk) {
                    isRequestAirOk = true;
                    isRequestAirFinished = true;
                    checkFinalResponseData();
                } else {
                    requestAir(airReCallback);
                }
			}
		}
	};
	/**
	 * Second air attempt: always marks air finished so the completion check can proceed.
	 */
	private final okhttp3.Callback airReCallback = new okhttp3.Callback() {
		@Override
		public void onFailure(okhttp3.Call call, IOException e) {
			isRequestAirFinished = true;
			checkFinalResponseData();
		}

		@Override
		public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
			try {
				String strResult = Objects.requireNonNull(response.body()).string();

				isRequestAirOk = response.code() == 200 && WidgetData.setAir(mContext, mAppWidgetId, strResult) ;

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The catch above covers exceptions from reading and storing, so these two steps still
			// run after a bad response.
			isRequestAirFinished = true;
			checkFinalResponseData();
		}
	};


	// 갱신 작업과 알림을 순차 실행하기 위한 핸들러
	public Handler mHandler = new Handler();

	// 자동 등록 갱신 쓰레드
	public Thread mAutoThread = new Thread(new Runnable() {
		// autoRefresh and nextRequestThread post this object to mHandler as a Runnable, so run
		// executes on the handler's looper thread and handles one widget per post.
		@Override
		public void run() {

			// Drops any still-queued post of this runnable so each post produces a single step.
			mHandler.removeCallbacks(mAutoThread);

			// Once past the last id, or when there are no widgets, every widget is redrawn and the
			// loop stops; with ids {7, 9}, index 0 refreshes 7, index 1 refreshes 9 and index 2
			// redraws both.
			if(mWidgetCount >= mAppWidgetIds.length) {
				autoRefreshWidget(mContext);
			} else {

				mAppWidgetId = mAppWidgetIds[mWidgetCount];
				// This local shadows the static field, so here the setting only picks the path and
				// the static mBoolGps stays as it was.
				boolean mBoolGps = WidgetData.getUseGps(mContext, mAppWidgetId);

				if (mBoolGps) {
					setGps();
				} else {
					requestData();
				}
			}
		}
	});

	/**
	 * Called from the auto branch of checkFinalResponseData after a widget's round completes, so
	 * widgets are fetched strictly one after another.
	 */
	public void nextRequestThread(){
		mWidgetCount++;
		mHandler.post(mAutoThread);
	}

	private void autoRefreshWidget(Context context){

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// This local array shadows the field; a fresh id list is queried and onUpdate redraws each
		// widget from stored data.
		int mAppWidgetIds[] = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
		onUpdate(context, appWidgetManager, mAppWidgetIds);

	}

	private void requestData() { // 데이터 요청

		// Order matters: requestWeatherForecast sets mRegionNo, which requestAir then reads.
		initRequestCheckValue();
		requestWeatherForecast(weatherForecastCallback);
		requestAir(airCallback);
	}

	public void setGps() {

		//GPS 객체 인스턴스 생성 
		mGpsTracker = new LocationService(mContext);

		//GPS 정보 가져오기
		LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		// Needs the GPS provider enabled and a current location; otherwise nonGpsRegion(true)
		// clears mBoolGps, so the widget shows the no-GPS icon.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

			mLocation = mGpsTracker.getCurrentLocation();

			if (mLocation != null) {
				getMelsaraGpsRegion();

			} else {
				nonGpsRegion(true);

			}
		} else {
			nonGpsRegion(true);
		}
	}

	public void getMelsaraGpsRegion() {

		// Reverse geocoding is tried first; a failure, a non-200 status, a null parse, city id
		// "NA" or a non-numeric id falls back to the nearest-station lookup in getGpsRegion.
		WeatherApi.reverseGeocode(mLocation.getLatitude(), mLocation.getLongitude(), new okhttp3.Callback() {
			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				getGpsRegion();
			}
			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
				try {
					String strResult = Objects.requireNonNull(response.body()).string();

					if (response.code() == 200) {
						Data_CurrentLocationValue mToday = LocationParser.parseCurrentLocation(strResult);

						if (mToday != null && !mToday.getCityId().equals("NA")) {

							try {
								// An id of 15000 or more skips the station fallback and goes
								// straight to nonGpsRegion; a smaller id is saved with its place
								// name under this widget before the data requests.
								if (Integer.parseInt(mToday.getCityId()) >= 15000) { // 지역번호 15000 이상은 사용하지 않음
									nonGpsRegion(true);
								} else {
									mBoolGps = true;
									WidgetData.saveGpsRegion(mContext, mAppWidgetId, mToday.getCityId(), mToday.getEmdName());
									requestData();
								}
								return;

							} catch (Exception ex) {

							}
						}
					}
					getGpsRegion();
				} catch (Exception e) {
					getGpsRegion();
				}
			}
		});
	}

	// 현재 좌표로 지역 정보 요청
	public void getGpsRegion() {

		// Results go to gpsCallback, the last location step before the non-GPS fallback.
		WeatherApi.getNearestStation(mLocation.getLatitude(), mLocation.getLongitude(), gpsCallback);
	}

	/**
	 * With false, mBoolGps keeps its value; the calls in this class all pass true.
	 */
	public void nonGpsRegion(boolean isError) {

		if(isError) {
			mBoolGps = false;
		}
		requestData();
	}

	// 위젯 갱신 버튼 클릭 시 보낼 브로드캐스트
	private static PendingIntent actionRefresh(Context context, int appWidgetId)
	{
		// The one widget id travels both in EXTRA_APPWIDGET_IDS and in WIDGET_ID; the REFRESH
		// branch of onReceive reads WIDGET_ID.
		int mAppWidgetIds[] = new int[1];
		mAppWidgetIds[0] = appWidgetId;

		Intent intent = new Intent(context, Widget_4x1_forecastAll.class);
		intent.setAction("REFRESH");
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, mAppWidgetIds);
		intent.putExtra("WIDGET_ID", appWidgetId);
		int flag = PendingIntent.FLAG_UPDATE_CURRENT;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { // 23
			flag = flag | PendingIntent.FLAG_IMMUTABLE;
		}

		// Using the widget id as request code gives each widget its own PendingIntent, and
		// FLAG_UPDATE_CURRENT replaces the extras of one that already exists; FLAG_IMMUTABLE is
		// added from API 23.
		return PendingIntent.getBroadcast(context, appWidgetId, intent, flag);
	}

	// 자동갱신 알람용 PendingIntent
	private static PendingIntent getAlarmIntent(Context context) {
		Intent intent = new Intent(context, Widget_4x1_forecastAll.class);
		intent.setAction("AUTO_REFRESH");
		int flag = PendingIntent.FLAG_UPDATE_CURRENT;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { // 23
			flag = flag | PendingIntent.FLAG_IMMUTABLE;
		}
		// A fixed request code 0 and the same action make each call match the same PendingIntent,
		// so the cancel calls in startAlarm and clearAlarm reach the alarm registered earlier.
		return PendingIntent.getBroadcast(context, 0, intent, flag);
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		// Resizing redraws from stored data only; no network request is made.
		onUpdate(context, appWidgetManager, new int[]{appWidgetId});
	}

	// 앱위젯이 모두 삭제되었을 경우 호출
	@Override
	public void onDisabled(Context context) {

		// When the last widget is removed, the repeating alarm is cancelled so AUTO_REFRESH
		// broadcasts stop.
		clearAlarm(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// Perform this loop procedure for each App Widget that belongs to this provider

		for (int appWidgetId : appWidgetIds) {
			// Redraw only; fetching is started solely from the onReceive branches.
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches the standard widget callbacks such as onUpdate and
		// onDisabled; the switch then adds this provider's own actions.
		super.onReceive(context, intent);
		mContext = context;

		switch(intent.getAction()) {
			case "AUTO_REFRESH":
				autoRefresh();
				break;
			case "android.appwidget.action.APPWIDGET_UPDATE": {
				// A "data" extra of "reload" always starts a full auto refresh; "onAppStart" does
				// so only when checkNeedAutoRefreshStart is true, which also (re)starts the alarm.
				String value = intent.getStringExtra("data");

				String mPackageName = getClass().getName();

				boolean boolStartAutoRefresh = WidgetData.checkNeedAutoRefreshStart(mContext, mPackageName);

				if(boolStartAutoRefresh) {
					Widget_4x1_forecastAll.startAlarm(mContext);
				}

				// 저장된 정보 갱신
				if(value != null && (value.equals("reload") || (value.equals("onAppStart") && boolStartAutoRefresh))) {
					autoRefresh();
				}
				break;
			}
			case "REFRESH":
				// Routes completion to the toast-and-redraw branch for the single tapped widget.
				mBoolAuto = false;

				String mPackageName = getClass().getName();
				boolean boolStartAutoRefresh = WidgetData.checkNeedAutoRefreshStart(mContext, mPackageName);

				if(boolStartAutoRefresh) {
					startAlarm(mContext);
				}

				// Falls back to 0 when the extra is missing.
				mAppWidgetId = intent.getIntExtra("WIDGET_ID", 0);
				// Spinner shown now and hidden by finishedRefresh once both requests are finished.
				showProgress(mContext, mAppWidgetId);
				// Shadows the static field as in the auto runnable; it only chooses the path.
				boolean mBoolGps = WidgetData.getUseGps(mContext, mAppWidgetId);

				if(mBoolGps) {
					setGps();
				} else {
					requestData();
				}
				break;
		}
	}

	/**
	 * Snapshots the ids, resets the index to 0 and posts the runnable; each widget's completion
	 * then posts the next step.
	 */
	public void autoRefresh(){
		mBoolAuto = true;
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
		mAppWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext.getPackageName(), getClass().getName()));
		mWidgetCount = 0;
		mHandler.post(mAutoThread);
	}

	public static void startAlarm(Context context) {
		// Interval in minutes stored as a string; 30 is raised to 60, so "60" becomes 60 * 60 *
		// 1000 = 3,600,000 ms. Long.parseLong throws NumberFormatException on a non-numeric value.
		String refreshTime = WidgetData.getRefreshTime(context);

		if(refreshTime.equalsIgnoreCase("30")){ //30분이면 1시간으로 설정
			refreshTime = "60";
		}

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		long mMilliSeconds = Long.parseLong(refreshTime) * 60 * 1000;

		//등록하고자 하는 작업을 지정한다.
		PendingIntent sender = getAlarmIntent(context);

		// Cancelling first makes repeated starts replace the alarm rather than add another; the
		// first trigger is now, RTC does not wake the device and inexact timing lets the system
		// batch it.
		am.cancel(sender);
		am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), mMilliSeconds, sender);
	}

	public static void clearAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// 알람을 해지한다.
		PendingIntent sender = getAlarmIntent(context);
		am.cancel(sender);
	}

	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x1_forecast_all);
		// topLayout sends REFRESH for this widget; the main layout opens the app through
		// WidgetSetting.actionApp.
		views.setOnClickPendingIntent(R.id.topLayout, actionRefresh(context, appWidgetId));
		views.setOnClickPendingIntent(R.id.widget_4x1_forecast_all_lLayout_main, WidgetSetting.actionApp(context));

		setView(context, appWidgetId, views);
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * Reads only stored values, so it can draw before any refresh has completed; the GPS icon
	 * depends on the static mBoolGps.
	 */
	public static void setView(Context context, int appWidgetId, RemoteViews views){
		// 설정된 알파채널을 위젯 배경색상에 적용시킨다.
		views.setInt(R.id.widget_4x1_Forecast_all, "setBackgroundResource",
				WidgetData.getWidgetBackground(WidgetData.getAlpha(context, appWidgetId)));


		// The GPS indicator appears only for widgets set to use location.
		if(WidgetData.getUseGps(context, appWidgetId)){
			if(mBoolGps) {
				views.setImageViewResource(R.id.widget_4x1_forecast_all_iv_gps, R.drawable.widget_gps);
			} else {
				views.setImageViewResource(R.id.widget_4x1_forecast_all_iv_gps, R.drawable.widget_gps_no);
			}
			views.setViewVisibility(R.id.widget_4x1_forecast_all_iv_gps, View.VISIBLE);
		} else {
			views.setViewVisibility(R.id.widget_4x1_forecast_all_iv_gps, View.GONE);
		}

		String mRegionName = WidgetData.getRegionName(context, appWidgetId);


		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_regionName, mRegionName);
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_update, WidgetData.getWidgetTime(context, appWidgetId));

		List<String> mDate 		= new ArrayList<>();
		List<String> mAm 		= new ArrayList<>();
		List<String> mTempMax 	= new ArrayList<>();
		List<String> mTempMin 	= new ArrayList<>();

		// Stored days are numbered 1 to 5 and land at list positions 0 to 4.
		for(int i = 1; i <= 5; i++) {
			mDate.add(WidgetData.getForecastDate(context, appWidgetId, i));;
			mAm.add(WidgetData.getForecastIcon(context, appWidgetId, i));
			mTempMax.add(WidgetData.getForecastTempMax(context, appWidgetId, i));
			mTempMin.add(WidgetData.getForecastTempMin(context, appWidgetId, i));
		}

		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_day1, WidgetData.transDate(mDate.get(0)));
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_day2, WidgetData.transDate(mDate.get(1)));
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_day3, WidgetData.transDate(mDate.get(2)));
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_day4, WidgetData.transDate(mDate.get(3)));
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_day5, WidgetData.transDate(mDate.get(4)));

		int strAm1;
		int strAm2;
		int strAm3;
		int strAm4;
		int strAm5;

		// Region data type 1 maps icon codes with getWeather12, any other with getWeather40,
		// before conversion to a drawable.
		if(WidgetSetting.dataType(WidgetData.getRegionNo(context, appWidgetId), context) == 1){
			strAm1 = WidgetData.getWeather12(mAm.get(0));
			strAm2 = WidgetData.getWeather12(mAm.get(1));
			strAm3 = WidgetData.getWeather12(mAm.get(2));
			strAm4 = WidgetData.getWeather12(mAm.get(3));
			strAm5 = WidgetData.getWeather12(mAm.get(4));
		} else {
			strAm1 = WidgetData.getWeather40(mAm.get(0));
			strAm2 = WidgetData.getWeather40(mAm.get(1));
			strAm3 = WidgetData.getWeather40(mAm.get(2));
			strAm4 = WidgetData.getWeather40(mAm.get(3));
			strAm5 = WidgetData.getWeather40(mAm.get(4));
		}

		int mResIconAm1 = WidgetData.getWeatherIcon(strAm1);
		int mResIconAm2 = WidgetData.getWeatherIcon(strAm2);
		int mResIconAm3 = WidgetData.getWeatherIcon(strAm3);
		int mResIconAm4 = WidgetData.getWeatherIcon(strAm4);
		int mResIconAm5 = WidgetData.getWeatherIcon(strAm5);

		views.setImageViewResource(R.id.widget_4x1_forecast_all_iv_condition1, mResIconAm1);
		views.setImageViewResource(R.id.widget_4x1_forecast_all_iv_condition2, mResIconAm2);
		views.setImageViewResource(R.id.widget_4x1_forecast_all_iv_condition3, mResIconAm3);
		views.setImageViewResource(R.id.widget_4x1_forecast_all_iv_condition4, mResIconAm4);
		views.setImageViewResource(R.id.widget_4x1_forecast_all_iv_condition5, mResIconAm5);


		// Minimum first, e.g. min "3" and max "12" give "3/12℃" after stringToStringBarCut on each
		// part.
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_temp1, WidgetData.stringToStringBarCut(mTempMin.get(0)) +"/"+ WidgetData.stringToStringBarCut(mTempMax.get(0)) +"℃");
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_temp2, WidgetData.stringToStringBarCut(mTempMin.get(1)) +"/"+ WidgetData.stringToStringBarCut(mTempMax.get(1)) +"℃");
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_temp3, WidgetData.stringToStringBarCut(mTempMin.get(2)) +"/"+ WidgetData.stringToStringBarCut(mTempMax.get(2)) +"℃");
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_temp4, WidgetData.stringToStringBarCut(mTempMin.get(3)) +"/"+ WidgetData.stringToStringBarCut(mTempMax.get(3)) +"℃");
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_temp5, WidgetData.stringToStringBarCut(mTempMin.get(4)) +"/"+ WidgetData.stringToStringBarCut(mTempMax.get(4)) +"℃");

		List<Integer> mAir 		= new ArrayList<>();

		SharedPreferences mPref = context.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE);

		// Preference unset or false selects the WHO-based grades; true selects the other grade
		// set.
		boolean mBoolWhoAir    = !mPref.getBoolean("FORECASTSTANDARDTYPE", false);

		for(int i = 1; i <= 5; i++) {

			int mPM10Grade = 0;
			int mPM25Grade = 0;

			if(mBoolWhoAir) {
				mPM10Grade = WidgetData.getAirForecastPm10GradeWho(context, appWidgetId, i);
				mPM25Grade = WidgetData.getAirForecastPm25GradeWho(context, appWidgetId, i);
			} else {
				mPM10Grade = WidgetData.getAirForecastPm10GradeMe(context, appWidgetId, i);
				mPM25Grade = WidgetData.getAirForecastPm25GradeMe(context, appWidgetId, i);
			}

			// A day's grade is the higher of its PM10 and PM2.5 grades, e.g. 2 and 3 give 3; both
			// 0 give 0.
			if(mPM10Grade == 0 && mPM25Grade == 0){
				mAir.add(0);
			} else {
				mAir.add(Math.max(mPM10Grade, mPM25Grade));
			}
		}

		int mAir1     = mAir.get(0);
		int mAir2     = mAir.get(1);
		int mAir3     = mAir.get(2);
		int mAir4     = mAir.get(3);
		int mAir5     = mAir.get(4);

		// The same grade picks both the label and its color; the first argument of getAirText is
		// always 1 here.
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_air1,  WidgetData.getAirText(1, mAir1));
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_air2,  WidgetData.getAirText(1, mAir2));
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_air3, WidgetData.getAirText(1, mAir3));
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_air4, WidgetData.getAirText(1, mAir4));
		views.setTextViewText(R.id.widget_4x1_forecast_all_tv_air5, WidgetData.getAirText(1, mAir5));
		views.setTextColor(R.id.widget_4x1_forecast_all_tv_air1,  context.getResources().getColor(WidgetData.getAirTextColor(mAir1)));
		views.setTextColor(R.id.widget_4x1_forecast_all_tv_air2,  context.getResources().getColor(WidgetData.getAirTextColor(mAir2)));
		views.setTextColor(R.id.widget_4x1_forecast_all_tv_air3,  context.getResources().getColor(WidgetData.getAirTextColor(mAir3)));
		views.setTextColor(R.id.widget_4x1_forecast_all_tv_air4,  context.getResources().getColor(WidgetData.getAirTextColor(mAir4)));
		views.setTextColor(R.id.widget_4x1_forecast_all_tv_air5,  context.getResources().getColor(WidgetData.getAirTextColor(mAir5)));

	}

	private static void showProgress(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(
				context.getPackageName(), R.layout.widget_4x1_forecast_all);
		views.setViewVisibility(R.id.widget_4x1_forecast_all_iBtn_update, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_4x1_forecast_all_progress_update, View.VISIBLE);
		// partiallyUpdateAppWidget changes only these two visibilities and leaves the rest of the
		// widget as drawn.
		AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId,
				views);
	}

	private static void hideProgress(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(
				context.getPackageName(), R.layout.widget_4x1_forecast_all);
		views.setViewVisibility(R.id.widget_4x1_forecast_all_iBtn_update, View.VISIBLE);
		views.setViewVisibility(R.id.widget_4x1_forecast_all_progress_update, View.INVISIBLE);
		// Full update carrying only these visibilities; finishedRefresh follows it with a complete
		// redraw.
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
				views);
	}

	public void requestWeatherForecast(okhttp3.Callback callback){

		// Re-read on every call, including the retry, so region and type follow what is currently
		// stored for the widget.
		mRegionNo             = WidgetData.getRegionNo(mContext, mAppWidgetId);
		mWeatherType          = WidgetSetting.dataType(mRegionNo, mContext);

		HashMap<String, String> params = new HashMap<>();
		params.put("region", mRegionNo);				// 요청 관측소 번호
		params.put("mode",  "n");

		String mUrl = mWeatherType == 2 ?
				"http://api.forecast-data.example/getXML_week.php" :  			// 주간 예보
				"http://api.forecast-data.example/getXML_life_days.php";  		// 생활 기상 예보

		WeatherApi.getUrlWithParams(mUrl, params, callback);
	}

	private void requestAir(okhttp3.Callback callback) {

		// Uses mRegionNo from the latest requestWeatherForecast call, with the same "mode" value.
		HashMap<String, String> params = new HashMap<>();
		params.put("region", mRegionNo);
		params.put("mode",  "n");

		WeatherApi.getUrlWithParams("http://api.forecast-data.example/getXML_air_fcast_3times_area.php", params, callback);
	}



}

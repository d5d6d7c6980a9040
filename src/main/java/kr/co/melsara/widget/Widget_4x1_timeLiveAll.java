/*
 * Home-screen widget provider that shows current weather and the worse of two fine-dust readings
 * for a region, refreshed by a tap or by a repeating alarm. A tap sends REFRESH for one widget,
 * while the alarm or an update broadcast carrying a "data" extra starts an auto pass that handles
 * every widget of this provider in turn through mAutoThread. Each widget may first resolve a GPS
 * region (reverse geocode, then nearest station, then stored region) before requestData fires the
 * weather and air requests. checkFinalResponseData waits for both, then advances the pass or
 * toasts and redraws, and setView builds the view.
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

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import app.weather.WeatherApi;
import kr.co.melsara.R;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import app.air.LocationService;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import parser.LocationParser;

public class Widget_4x1_timeLiveAll extends AppWidgetProvider {

	/**
	 * Cursor for an auto pass: mAppWidgetIds holds the widget ids captured by autoRefresh, and
	 * mWidgetCount indexes the next one; mAppWidgetId is the widget whose requests are in flight
	 * and which every callback writes to.
	 */
	public int[] mAppWidgetIds;
	public int mAppWidgetId, mWidgetCount;

	public Context mContext;
	public String mRegionNo;
	public Location mLocation;
	/**
	 * Chooses how checkFinalResponseData finishes: true moves on to the next widget of an auto
	 * pass, false toasts and redraws the single tapped widget.
	 */
	public boolean mBoolAuto = false;
	/**
	 * Static, so it is shared by every widget and instance; setView reads it to pick the GPS icon,
	 * so all GPS widgets show the outcome of the most recent lookup.
	 */
	public static boolean mBoolGps = true;

	public LocationService mGpsTracker;
	/**
	 * Fallback after the reverse-geocode lookup fails: a 200 response that WidgetData accepts and
	 * whose stored region code parses below 15000 is saved as the GPS region and data is
	 * requested; any other outcome, including a non-numeric code or an exception, goes to
	 * nonGpsRegion(true).
	 */
	public Callback gpsCallback = new Callback() {
		@Override
		public void onResponse(Call call, Response response) {
			try {
				ResponseBody responseBody = Objects.requireNonNull(response.body());
				String responseData = responseBody.string();

				if (response.code() == 200
						&& WidgetData.setGPSencrypt(mContext, mAppWidgetId, responseData))
				{
					try {
						// 지역 코드 15000 이상은 GPS 지역으로 사용하지 않음
						if (Integer.parseInt(WidgetData.getGpsRegion(mContext, mAppWidgetId)) >= 15000) {
							nonGpsRegion(true);
						}
						else {
							mBoolGps = true;
							WidgetData.saveGpsRegion(mContext, mAppWidgetId, WidgetData.getGpsRegion(mContext, mAppWidgetId), WidgetData.getGpsName(mContext, mAppWidgetId));
							requestData();
						}
					} catch(Exception e) {
						nonGpsRegion(true);
					}
				}
				else {
					nonGpsRegion(true);
				}
			} catch (Exception ex) {
                nonGpsRegion(true);
			}
		}

		@Override
		public void onFailure(Call call, IOException e) {
			nonGpsRegion(true);
		}
	};

	/**
	 * Per-request state reset by initRequestCheckValue: the Ok flags record success, the Finished
	 * flags record that a request has used up its attempts, and checkFinalResponseData acts only
	 * once both Finished flags are true.
	 */
	public boolean isRequestWeatherLiveOk = false;
	public boolean isRequestAirOk = false;
	public boolean isRequestWeatherLiveFinished = false;
	public boolean isRequestAirFinished = false;

	public Handler mHandler = new Handler();
	/**
	 * Run through the Handler as a Runnable rather than started as a thread; each run handles the
	 * widget at mWidgetCount, and once the index passes the end (at once if there are no widgets)
	 * it redraws every widget through autoRefreshWidget.
	 */
	public Thread mAutoThread = new Thread(new Runnable() {
		@Override
		public void run() {
			// Drops any duplicate pending post of this Runnable so a widget is not processed
			// twice.
			mHandler.removeCallbacks(mAutoThread);

			if(mWidgetCount >= mAppWidgetIds.length) {
				autoRefreshWidget(mContext);
			} else {
				mAppWidgetId = mAppWidgetIds[mWidgetCount];
				if(WidgetData.getUseGps(mContext, mAppWidgetId)) {
					setGps();
				} else {
					requestData();
				}
			}
		}
	});

	/**
	 * Resizing a widget changes its options; redrawing just that id keeps the layout in step.
	 */
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
										  Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		onUpdate(context, appWidgetManager, new int[]{appWidgetId});
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super dispatches the standard widget broadcasts to onUpdate, onDisabled and the rest
		// before the custom actions are handled here.
		super.onReceive(context, intent);
		mContext = context;

		String action  = intent.getAction();
		// A broadcast without an action throws here instead of reaching the switch.
		Objects.requireNonNull(action);
		switch (action) {
			case android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE:
				// The "data" extra decides whether an update broadcast also starts an auto pass:
				// "reload" always does, "onAppStart" only when WidgetData reports that auto
				// refresh should start, and a missing extra never does.
				String expansion = intent.getStringExtra("data");
				boolean needAutoRefresh = WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName());
				if(needAutoRefresh) {
					// set auto refresh
					startAlarm(mContext);
				}

				if (expansion != null &&
						((expansion.equals("onAppStart") && needAutoRefresh) ||
						expansion.equals("reload"))) {

					autoRefresh();
				}
				break;

			// A tap on one widget: show the spinner, then run the same GPS-or-direct request path
			// as the auto pass but in manual mode, so completion toasts and redraws that widget
			// only.
			case ACTION_REFRESH:
				if (WidgetData.checkNeedAutoRefreshStart(mContext, getClass().getName())) {
					// set auto refresh
					startAlarm(mContext);
				}

				mBoolAuto = false;
                // Defaults to id 0 when the extra is absent.
                mAppWidgetId = intent.getIntExtra("WIDGET_ID", 0);
                showProgress(mContext, mAppWidgetId);

                if(WidgetData.getUseGps(mContext, mAppWidgetId)) {
                    setGps();
                } else {
                    requestData();
                }
				break;

			case ACTION_AUTO_REFRESH:
				autoRefresh();
				break;
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		for(int appWidgetId : appWidgetIds) {
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}

	@Override
	public void onDisabled(Context context) {
		Widget_4x1_timeLiveAll.clearAlarm(context);
	}

	/*******************************************************************************
	 * ACTION
	*******************************************************************************/
	private static final String ACTION_REFRESH = "REFRESH";
	/**
	 * Builds the tap intent for one widget; using the widget id as the request code keeps each
	 * widget's PendingIntent distinct, and FLAG_UPDATE_CURRENT rewrites its extras if it already
	 * exists.
	 */
	private static PendingIntent actionRefresh(Context context, int appWidgetId) {
		int[] appWidgetIds = {appWidgetId};
	    
		Intent intent = new Intent(context, Widget_4x1_timeLiveAll.class);
		intent.setAction(ACTION_REFRESH);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		intent.putExtra("WIDGET_ID", appWidgetId);

        int flag;
        // FLAG_IMMUTABLE is added only from API 23, the level where that flag first exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

	    return PendingIntent.getBroadcast(context, appWidgetId, intent, flag);
	}

	private static final String ACTION_AUTO_REFRESH = "AUTO_REFRESH";

	/**
	 * Arms the repeating auto-refresh alarm from the stored refresh time in minutes; a setting of
	 * "30" is raised to "60", so the interval becomes 60 × 60 × 1000 = 3,600,000 ms. Any earlier
	 * alarm is cancelled first, and the first trigger is now. A non-numeric setting makes
	 * parseLong throw.
	 */
	public static void startAlarm(Context context) {
		String refreshTime = WidgetData.getRefreshTime(context);

		if(refreshTime.equalsIgnoreCase("30")) {
			refreshTime = "60";
		}
		
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		long interval = Long.parseLong(refreshTime) * 60 * 1000;
		PendingIntent pendingInt = getAlarmIntent(context);

		alarmManager.cancel(pendingInt);
		// RTC fires against wall-clock time, and inexact repeating lets the system batch the alarm
		// with others.
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), interval, pendingInt);
	}

	/**
	 * startAlarm and clearAlarm must build an identical intent and request code 0 so that cancel
	 * matches the alarm that was set.
	 */
	private static PendingIntent getAlarmIntent(Context context) {
		Intent intent = new Intent(context, Widget_4x1_timeLiveAll.class);
		intent.setAction(ACTION_AUTO_REFRESH);

		int flag;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
		} else {
			flag = PendingIntent.FLAG_UPDATE_CURRENT;
		}

		return PendingIntent.getBroadcast(context, 0, intent, flag);
	}

	public static void clearAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getAlarmIntent(context));
	}

	/**
	 * Starts an auto pass: snapshots all widget ids of this provider, rewinds the cursor and posts
	 * the first step.
	 */
	public void autoRefresh() {
		mBoolAuto = true;

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
		ComponentName componentName = new ComponentName(mContext.getPackageName(), getClass().getName());
		mAppWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        mWidgetCount = 0;

		mHandler.post(mAutoThread);
	}

	/**
	 * Called from checkFinalResponseData after a widget's requests finish in auto mode, advancing
	 * the cursor to the next widget.
	 */
	public void nextRequestThread() {
		mWidgetCount++;

		mHandler.post(mAutoThread);
	}

	private void autoRefreshWidget(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName componentName = new ComponentName(context.getPackageName(), getClass().getName());
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

		onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/*******************************************************************************
	 * REQUEST DATA
	*******************************************************************************/
	private void requestData() {
        // Flags must be cleared before the requests go out, or results left over from the previous
        // widget could satisfy checkFinalResponseData.
        initRequestCheckValue();

		// Weather must be requested first: requestWeatherLive stores mRegionNo, which requestAir
		// then reads.
		requestWeatherLive(weatherLiveCallback);
		requestAir(airCallback);
	}

	public void getGpsRegion() {
		// Uses mLocation, which setGps fills before this chain starts.
		WeatherApi.getNearestStation(mLocation.getLatitude(), mLocation.getLongitude(), gpsCallback);
	}

	/**
	 * First GPS lookup: reverse geocodes mLocation; a 200 response whose parsed city id is not
	 * "NA" and parses below 15000 is saved as the GPS region and data is requested. A city id of
	 * 15000 or more falls back to the stored region, while a bad response, a non-numeric id or any
	 * exception falls through to the nearest-station lookup.
	 */
	public void getMelsaraGpsRegion() {
		WeatherApi.reverseGeocode(mLocation.getLatitude(), mLocation.getLongitude(), new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				try {
					ResponseBody responseBody = Objects.requireNonNull(response.body());
					String responseData = responseBody.string();

					if (response.code() == 200) {
						Data_CurrentLocationValue data = LocationParser.parse(responseData);
						if (data != null && !data.getCityId().equals("NA")) {
							try {
								if (Integer.parseInt(data.getCityId()) >= 15000) {
									nonGpsRegion(true);
								}
								else {
									mBoolGps = true;
									WidgetData.saveGpsRegion(mContext, mAppWidgetId, data.getCityId(), data.getEmdName());
									requestData();
								}
								return;
							} catch(Exception ignored) {
							}
						}
					}

					// 정상 응답이 아니면 getGpsRegion() 방식으로 폴백
					getGpsRegion();
				} catch (Exception ex) {
					getGpsRegion();
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				getGpsRegion();
			}
		});
	}

	/**
	 * Requests data for the widget's stored region; passing true also turns the shared GPS icon to
	 * its off state.
	 */
	public void nonGpsRegion(boolean gps) {
		if(gps) {
			mBoolGps = false;
		}

		requestData();
	}

	public void requestWeatherLive(Callback callback) {
		// The region read here is whatever WidgetData holds for the widget, which is the GPS
		// region when one was just saved.
		mRegionNo = WidgetData.getRegionNo(mContext, mAppWidgetId);
		HashMap<String, String> params = new HashMap<>();
        params.put("region", mRegionNo);
        params.put("mode", "n");
        WeatherApi.getUrlWithParams("http://api.forecast-host.example/getXML_today.php", params, callback);
	}

	public void requestAir(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("region", mRegionNo);
        params.put("mode", "n");
        WeatherApi.getUrlWithParams("http://api.forecast-host.example/getXML_air_fcast_3times_area.php", params, callback);
	}

	/**
	 * First attempt for weather: a non-200 code, data that WidgetData rejects, or a transport
	 * failure triggers exactly one retry through weatherLiveReCallback.
	 */
	private final Callback weatherLiveCallback = new Callback() {
		@Override
		public void onResponse(Call call, Response response) {
            try {
				ResponseBody responseBody = Objects.requireNonNull(response.body());
				String responseData = responseBody.string();

                isRequestWeatherLiveOk = response.code() == 200 && WidgetData.setWeatherLive(mContext, mAppWidgetId, responseData);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (!isRequestWeatherLiveOk) {
					requestWeatherLive(weatherLiveReCallback);
				} else {
					isRequestWeatherLiveFinished = true;
					checkFinalResponseData();
				}
            }
		}

		@Override
		public void onFailure(Call call, IOException e) {
			requestWeatherLive(weatherLiveReCallback);
		}
	};
	/**
	 * Second attempt for weather: marks the request finished whatever the outcome, so a failing
	 * server cannot stall the widget.
	 */
	private final Callback weatherLiveReCallback = new Callback() {
		@Override
		public void onResponse(Call call, Response response) {
			try {
				ResponseBody responseBody = Objects.requireNonNull(response.body());
				String responseData = responseBody.string();

				isRequestWeatherLiveOk = response.code() == 200 && WidgetData.setWeatherLive(mContext, mAppWidgetId, responseData);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			isRequestWeatherLiveFinished = true;
			checkFinalResponseData();
		}

		@Override
		public void onFailure(Call call, IOException e) {
			isRequestWeatherLiveFinished = true;
			checkFinalResponseData();
		}
	};

	/**
	 * First attempt for air, with the same one-retry rule as the weather request.
	 */
	private final Callback airCallback = new Callback() {
		@Override
		public void onResponse(Call call, Response response) {
            try {
				ResponseBody responseBody = Objects.requireNonNull(response.body());
				String responseData = responseBody.string();

                isRequestAirOk = response.code() == 200 && WidgetData.setAir(mContext, mAppWidgetId, responseData);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (!isRequestAirOk) {
					requestAir(airReCallback);
				} else {
					isRequestAirFinished = true;
					checkFinalResponseData();
				}
            }
		}

		@Override
		public void onFailure(Call call, IOException e) {
			requestAir(airReCallback);
		}
	};
	/**
	 * Second attempt for air: always marks the request finished.
	 */
	public Callback airReCallback = new Callback() {
		@Override
		public void onResponse(Call call, Response response) throws IOException {
			try {
				ResponseBody responseBody = Objects.requireNonNull(response.body());
				String responseData = responseBody.string();

				isRequestAirOk = response.code() == 200 && WidgetData.setAir(mContext, mAppWidgetId, responseData);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			isRequestAirFinished = true;
			checkFinalResponseData();
		}

		@Override
		public void onFailure(Call call, IOException e) {
			isRequestAirFinished = true;
			checkFinalResponseData();
		}
	};

	private void initRequestCheckValue() {
		isRequestAirOk = false;
		isRequestWeatherLiveOk = false;

		isRequestAirFinished = false;
		isRequestWeatherLiveFinished = false;
	}

    /**
     * Synchronized so completions from the weather and air callbacks are checked one at a time;
     * whichever finishes second triggers the final step.
     */
    private synchronized void checkFinalResponseData() {
        if(isRequestAirFinished && isRequestWeatherLiveFinished) {
            // Clearing one Finished flag means a later call cannot handle the same pair again.
            isRequestWeatherLiveFinished = false;
            if (mBoolAuto) {
                // In auto mode the time stamps are saved if either request succeeded, and the pass
                // always moves on, even when both failed.
                if (isRequestWeatherLiveOk || isRequestAirOk) {
                    WidgetData.setWidgetTime(mContext, mAppWidgetId);
                    WidgetData.setLastAutoRefreshTime(mContext, mAppWidgetId);
                }

                nextRequestThread();
            } else {
                // Manual mode picks the toast from the two results, for example weather ok and air
                // failed gives the partial-failure message and still updates the time; toasts are
                // posted to the Handler.
                try {
                    if (isRequestWeatherLiveOk && isRequestAirOk) {
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                        mHandler.post(() -> Toast.makeText(mContext, R.string.widget_update_success, Toast.LENGTH_SHORT).show());
                    } else if (!isRequestWeatherLiveOk && !isRequestAirOk) {
                        mHandler.post(() -> Toast.makeText(mContext, R.string.widget_update_failure, Toast.LENGTH_SHORT).show());
                    } else {
                        WidgetData.setWidgetTime(mContext, mAppWidgetId);
                        mHandler.post(() -> Toast.makeText(mContext, R.string.widget_update_some_failure, Toast.LENGTH_SHORT).show());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                finishedRefresh();
            }
        }
    }

	/**
	 * Uses GPS only when the GPS provider is on and a current location is available; otherwise it
	 * falls back to the stored region.
	 */
	public void setGps() {
        mGpsTracker = new LocationService(mContext);

        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && (mLocation = mGpsTracker.getCurrentLocation()) != null) {
            getMelsaraGpsRegion();
        } else {
            nonGpsRegion(true);
        }
	}

	/*******************************************************************************
	 * 위젯 화면 설정
	******************************************************************************/
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId) {
		// Rebuilds the whole view: the top area sends this widget's REFRESH, and the main area
		// opens the app.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_4x1_time_live_all);

        remoteViews.setOnClickPendingIntent(R.id.topLayout, actionRefresh(context, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.widget_4x1_timeLiveAll_lLayout_main, WidgetSetting.actionApp(context));

		setView(context, appWidgetId, remoteViews);

		appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
	}

    /**
     * partiallyUpdateAppWidget changes only the button and spinner, leaving the displayed data in
     * place while requests run.
     */
    private static void showProgress(Context context, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_4x1_time_live_all);
        remoteViews.setViewVisibility(R.id.widget_4x1_timeLiveAll_iBtn_update, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_4x1_timeLiveAll_progress_update, View.VISIBLE);
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews);
    }
    private static void hideProgress(Context context, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_4x1_time_live_all);
        remoteViews.setViewVisibility(R.id.widget_4x1_timeLiveAll_iBtn_update, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_4x1_timeLiveAll_progress_update, View.INVISIBLE);
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Called only after a manual refresh; the full updateAppWidget right after hideProgress
     * redraws every view with the new data.
     */
    private void finishedRefresh() {
        hideProgress(mContext, mAppWidgetId);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        updateAppWidget(mContext, appWidgetManager, mAppWidgetId);
    }

	public static void setView(Context context, int appWidgetId, RemoteViews rv) {
        int cAlaph = WidgetData.getAlpha(context, appWidgetId);
        // Background resource comes from the widget's stored alpha setting.
        rv.setInt(R.id.widget_4x1_timeLiveAll, "setBackgroundResource", WidgetData.getWidgetBackground(cAlaph));

		// GPS 버튼 보이기 / 감추기
		if(WidgetData.getUseGps(context, appWidgetId)) {
			rv.setImageViewResource(R.id.widget_4x1_timeLiveAll_iv_gps, (mBoolGps? R.drawable.widget_gps : R.drawable.widget_gps_no) );
			rv.setViewVisibility(R.id.widget_4x1_timeLiveAll_iv_gps, View.VISIBLE);
		} else {
			rv.setViewVisibility(R.id.widget_4x1_timeLiveAll_iv_gps, View.GONE);
		}

		// RegionName
		String regionName = WidgetData.getRegionName(context, appWidgetId);
		rv.setTextViewText(R.id.widget_4x1_timeLiveAll_tv_regionName, regionName);

		// Time
		String updateTime = WidgetData.getWidgetTime(context, appWidgetId);
		rv.setTextViewText(R.id.widget_4x1_timeLiveAll_tv_update, updateTime);

		// 날씨상태
		int weather = WidgetData.getWeather40(WidgetData.getLiveIcon(context, appWidgetId));
		int conditionImgRes = WidgetData.getWeatherIcon(weather);
		String conditionText = WidgetData.getWeatherText(weather);
		String nowTemp = WidgetData.getLiveTemp(context, appWidgetId);

		rv.setImageViewResource(R.id.widget_4x1_timeLiveAll_iv_condition, conditionImgRes);
		rv.setTextViewText(R.id.widget_4x1_timeLiveAll_tv_condition, conditionText);
		rv.setTextViewText(R.id.widget_4x1_timeLiveAll_tv_temp, nowTemp+"℃");

		// 초미세/미세
		String pm10Value = WidgetData.getAirLivePm10(context, appWidgetId);
		String pm25Value = WidgetData.getAirLivePm25(context, appWidgetId);

		int pm10GradeNow;
		int pm25GradeNow;

		// When the "FORECASTSTANDARDTYPE" preference is false or unset, the GradeWho getters
		// supply the grades; otherwise the GradeMe getters do.
		boolean compareGrade = !context.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE)
				.getBoolean("FORECASTSTANDARDTYPE", false);

		if(compareGrade) {
			pm10GradeNow = WidgetData.getAirLivePm10GradeWho(context, appWidgetId);
			pm25GradeNow = WidgetData.getAirLivePm25GradeWho(context, appWidgetId);
		} else {
			pm10GradeNow = WidgetData.getAirLivePm10GradeMe(context, appWidgetId);
			pm25GradeNow = WidgetData.getAirLivePm25GradeMe(context, appWidgetId);
		}

		String pValue;
		int pGrade;
		String pTitle;

		// 등급이 같으면 수치로, 다르면 더 나쁜 등급으로 표시 항목 선택
		boolean usePm10;
		// Example: grades 2 and 2 with PM10 "45" and PM2.5 "30" shows PM10 because 45 > 30; grades
		// 2 and 3 show PM2.5; equal grades and equal values show PM2.5.
		if(pm10GradeNow == pm25GradeNow)
			usePm10 = WidgetData.stringToInt(pm10Value) > WidgetData.stringToInt(pm25Value);
			else usePm10 = pm10GradeNow > pm25GradeNow;

		pValue = usePm10? pm10Value : pm25Value;
		pGrade = usePm10? pm10GradeNow : pm25GradeNow;
		pTitle = usePm10? "미세먼지" : "초미세먼지";

		rv.setTextViewText(R.id.widget_4x1_timeLiveAll_tv_title, pTitle);
		// Text and colour both come from the chosen grade, so the index and the value always share
		// one colour.
		rv.setTextViewText(R.id.widget_4x1_timeLiveAll_tv_index, WidgetData.getAirText(0, pGrade) );
        rv.setTextColor(R.id.widget_4x1_timeLiveAll_tv_index, WidgetData.getAirLiveTextColor(context, pGrade) );
		rv.setTextViewText(R.id.widget_4x1_timeLiveAll_tv_value, WidgetData.stringToStringBar(pValue)+"㎍/㎥");
        rv.setTextColor(R.id.widget_4x1_timeLiveAll_tv_value, WidgetData.getAirLiveTextColor(context, pGrade) );
	}
}

/*
 * Startup screen that decides which region to show, fetches a batch of weather and air data for it
 * over HTTP, and then opens the main screen. onCreate rewrites the saved region list once, then
 * either posts loadDataTask at once or asks for location permission. The permission path gets a
 * device location and turns it into a region code through mainLocationCallback, or through
 * locationCallback as a fallback, before posting loadDataTask. loadDataTask counts each request it
 * sends in requestsSent, and each callback stores its result and a success flag in settingsStore
 * before calling onRequestFinished. goToMain runs when responsesReceived reaches requestsSent or
 * when exitTask runs out, whichever comes first, and the mainStarted flag lets it act only once.
 */
package kr.co.melsara;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kr.co.melsara.common.DB_AssetsHelper;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.common.SharedData;
import kr.co.melsara.common.SharedKoreaForecastData;
import kr.co.melsara.common.XmlParsing;
import kr.co.melsara.common.data.Data_CurrentLocationValue;
import kr.co.melsara.home.MainActivity;
import kr.co.melsara.menu.setting.HelpPageActivity;

import app.air.BaseActivity;
import app.air.LocationService;
import app.air.UiHelper;
import app.weather.WeatherApi;
import parser.LocationParser;

import permission.PermissionCallback;
import permission.PermissionHelper;

/**
 * State is kept in public fields that the anonymous callbacks below read and write. The callbacks
 * change the request counters only through runOnUiThread, and the runnables change them only
 * through the main-looper handler, so both counters are changed on the UI thread.
 */
public class IntroActivity extends BaseActivity {

    /**
     * Assigned in onCreate, so it is null until then; the permission callback, locationRetry and
     * the nearest-station retry all read it.
     */
    public LocationService locationHelper;
    /**
     * Used here to show and hide the progress spinner, to check whether GPS is on, and as the
     * activity for the no-location toast.
     */
    public UiHelper dialogHelper;
    public SaveData settingsStore;
    public XmlParsing xmlParser;
    /**
     * Bound to the main looper, so every runnable posted here (locationRetry, loadDataTask,
     * exitTask) runs on the UI thread in the order it was posted.
     */
    public Handler handler;

    /**
     * Region code of the batch in flight. loadDataTask sets it, and each retry reads it again so
     * the retried request asks for the same region.
     */
    public String regionCode;
    /**
     * Polls left for locationRetry. onGranted resets it to 4 each time the location path starts.
     */
    public int locationRetries;
    /**
     * Last fix that was not null. fetchByLocation and the nearest-station retry use it when a
     * fresh read returns null.
     */
    public android.location.Location lastLocation;
    /**
     * Not null while the GPS-off dialog is on screen. onGranted checks it so a second call, for
     * example from onResume, does not stack another dialog. Both button listeners clear it.
     */
    public AlertDialog locationDialog;
    /**
     * Set when the user is sent to the system location settings. onResume reads it, clears it and
     * reruns onGranted.
     */
    public boolean settingsOpened;
    /**
     * Makes goToMain act once, because the last response and exitTask can both call it.
     */
    public boolean mainStarted;


    /**
     * Field initializers, including every anonymous callback and the retry flags below, run before
     * this body. The counters declared further down start at zero here.
     */
    public IntroActivity() {
        this.dialogHelper = new UiHelper(this);
        this.settingsStore = new SaveData(this);
        this.xmlParser = new XmlParsing(this);
        this.handler = new Handler(Looper.getMainLooper());
        this.regionCode = "";
        this.locationRetries = 4;
        this.lastLocation = null;
        this.locationDialog = null;
        this.backPressed = false;
        this.requestsSent = 0;
        this.responsesReceived = 0;
    }



    /**
     * Polls for a location fix every 1500 ms. The post-decrement test passes while the count is 4,
     * 3, 2 and 1, so four polls run, at about 1.5, 3, 4.5 and 6 s after the first post. The fifth
     * run, at about 7.5 s, takes the give-up branch. A fix found on any poll goes straight to the
     * nearest-station lookup.
     */
    public Runnable locationRetry = new Runnable() {
        @Override
        public void run() {
            if (locationRetries-- > 0) {
                lastLocation = locationHelper.getCurrentLocation();
                if (lastLocation != null) {
                    fetchByLocation(lastLocation);
                    // Removes any copy of this runnable still in the queue, so polling stops once
                    // a fix is in hand.
                    handler.removeCallbacks(locationRetry);
                } else {
                    handler.postDelayed(locationRetry, 1500);
                }
            } else {
                dialogHelper.dismissProgress();
                // Storing "NA" as the current-location code makes onLocationSkipped show the
                // no-location toast. It also makes loadDataTask fall back to the first saved
                // region.
                settingsStore.putCurChoiceRegionCode("NA");
                runOnUiThread(IntroActivity.this::onLocationSkipped);
            }
        }
    };

    /**
     * Entry point of the location path. The permission helper calls it, and onResume calls it
     * again after the settings screen.
     */
    public PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            // With GPS on, a cached fix goes straight to the region lookup, and without one
            // locationRetry polls for it. The spinner shown here stays up until locationCallback
            // or the give-up branch hides it, or until loadDataTask shows it again.
            if (dialogHelper.isGpsEnabled()) {
                Location location = locationHelper.getCurrentLocation();
                dialogHelper.showProgress();
                locationRetries = 4;
                if (location != null) {
                    lastLocation = location;
                    // The reply lands in mainLocationCallback. If that cannot resolve a region, it
                    // falls back to the nearest-station lookup through fetchByLocation with this
                    // same fix.
                    WeatherApi.requestByLocation(location.getLatitude(), location.getLongitude(), mainLocationCallback);
                } else {
                    handler.postDelayed(locationRetry, 1500);
                }
            } else if (locationDialog == null) {
                // GPS is off, so the dialog asks the user to open settings or skip. Either button
                // clears locationDialog.
                locationDialog = locationHelper.showLocationDialog(openSettingsListener, skipLocationListener);
            }
        }

        @Override
        public void onDenied(List<String> deniedPerms) {
            // Turning off the current-region flag makes loadDataTask ignore location and load the
            // chosen or first saved region.
            settingsStore.putCurRegionOk(false);
            handler.post(loadDataTask);
        }
    };

    /**
     * Opens the system location settings. The settingsOpened flag lets onResume restart the
     * location path when the user comes back.
     */
    public DialogInterface.OnClickListener openSettingsListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addCategory("android.intent.category.DEFAULT");
            settingsOpened = true;
            startActivity(intent);
            locationDialog = null;
            dialog.dismiss();
        }
    };

    /**
     * Same outcome as a denied permission: the batch loads for the saved region without any
     * location.
     */
    public DialogInterface.OnClickListener skipLocationListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            settingsStore.putCurRegionOk(false);
            handler.post(loadDataTask);
            locationDialog = null;
            dialog.dismiss();
        }
    };

    /**
     * Builds and sends the startup batch. A first run, or a saved region list that reads "NA",
     * opens the help page with the FIRST extra instead. The activity then finishes without sending
     * any request.
     */
    public Runnable loadDataTask = new Runnable() {
        @Override
        public void run() {
            if (settingsStore.getIsFirst() || settingsStore.getRegionList().equals("NA")) {
                Intent intent = new Intent(IntroActivity.this, HelpPageActivity.class);
                intent.putExtra("FIRST", true);
                startActivity(intent);
                overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
                finish();
            } else {
                // 이제 진짜로 받아야 하는거니까
                dialogHelper.showProgress();

                // 일단 초기화
                settingsStore.putCurrentWeatherOk(false);
                // Each callback sets only its own flag, so a flag left from an earlier start would
                // otherwise report data this start never fetched.
                settingsStore.putCurrentAirOk(false);
                settingsStore.putForecastAirOk(false);
                settingsStore.putBriefingOk(false);
                settingsStore.putYesterdayWeatherOk(false);
                settingsStore.putHourWeatherForecastOk(false);
                settingsStore.putDailyForecastWeatherOk(false);
                settingsStore.putKoreaWeatherForecastOk(false);
                settingsStore.putKoreaAirForecastOk(false);
                settingsStore.putTownFinedustWideOk(false);
                settingsStore.putTownFinedustOAQOk(false);
                settingsStore.putAdOk(false);

                // 파라미터 만들고
                // 해당 주소에서 비동기로 xml 받아서
                // 진짜 이니셜라이즈
                regionCode = settingsStore.getChoiceRegionCode();
                // A choice code of "NA" means the current location is followed, because onCreate
                // stores "NA" before asking for permission. In that case the location-derived code
                // and its dust lookup value are used. Otherwise the chosen region's code and value
                // are used.
                SaveData.TownFinedustValue regionResult = null;
                if (settingsStore.getCurRegionOk()) {
                    if (regionCode.equals("NA")) {
                        regionCode = settingsStore.getCurChoiceRegionCode();
                        SharedData.getInstance().setCurRegionEnable(true);
                        SharedData.getInstance().townValue = settingsStore.getTownFinedustRegionValue(settingsStore.getCurChoiceRegionOtherName());
                        regionResult = SharedData.getInstance().townValue;
                        settingsStore.getCurChoiceRegionName();
                    } else {
                        SharedData.getInstance().setCurRegionEnable(false);
                        SharedData.getInstance().townValue = settingsStore.getTownFinedustRegionValue(settingsStore.getChoiceRegionOtherName());
                        regionResult = SharedData.getInstance().townValue;
                        settingsStore.getChoiceRegionName();
                    }
                } else {
                    SharedData.getInstance().setCurRegionEnable(false);
                }
                // The code is still "NA" when no location code was resolved and no region was
                // chosen. The first saved region is then split on '#' into code, name and other
                // name and stored as the choice. For example, "100#N#X Y" gives code "100", name
                // "N" and other name "X Y".
                if (regionCode.equals("NA")) {
                    String[] regionValues = settingsStore.getRegionFirst().split("#");
                    settingsStore.putChoiceRegionCode(regionValues[0]);
                    regionCode = regionValues[0];
                    settingsStore.putChoiceRegionName(regionValues[1]);
                    settingsStore.putChoiceRegionOtherName(regionValues[2]);
                }
                // Runs again after the fallback, so townValue matches the region just picked.
                // Current-location runs keep the value set above.
                if (!SharedData.getInstance().getCurRegionEnable()) {
                    SharedData.getInstance().townValue = settingsStore.getTownFinedustRegionValue(settingsStore.getChoiceRegionOtherName());
                    regionResult = SharedData.getInstance().townValue;
                    settingsStore.getChoiceRegionName();
                }
                boolean isKorea = false;
                // Shared query for most endpoints. The odampst request sends the same code under
                // "areacode" instead of "region".
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                try {
                    SharedData.getInstance().initCurrentWeatherData();
                    // Each request is counted before it is sent. Replies are counted in
                    // onRequestFinished, which waits its turn on the UI thread, so goToMain cannot
                    // fire until this runnable has counted the whole batch.
                    requestsSent++;
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php", params, todayCallback);
                    requestsSent++;
                    WeatherApi.getUrl("http://api.forecast.example/briefing.php", briefingCallback);
                    requestsSent++;
                    WeatherApi.getUrl("http://mobile.forecast.example/xmldata/Free/v4.0.0/getXML_AdInfo.php?ver=big", adInfoCallback);
                    // Codes below 15000 take the isKorea branch. A non-numeric code throws here
                    // after three requests are already out. The catch below keeps those three
                    // counted, and exitTask is still scheduled.
                    isKorea = (Integer.parseInt(regionCode) < 15000);
                    if (isKorea) {
                        SharedData.getInstance().initCurrentAirData();

                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_poll.php", params, airPollCallback);
                        // Cleared before the request, so a forecast that fails twice leaves an
                        // empty value rather than an earlier body.
                        settingsStore.putForecastAirData("");
                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_fcast_3times_area.php", params, airForecastCallback);
                        Map<String, String> psiParams = new HashMap<>();
                        psiParams.put("areacode", regionCode);
                        psiParams.put("mode", "n");
                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_odampst_and.php", psiParams, odamptCallback);
                    }
                    // Forecast holders are reset before either branch sends, because both branches
                    // report through the same hour, daily and Korea-forecast flags.
                    SharedData.getInstance().initHourWeatherForecastData();
                    SharedData.getInstance().initDailyWeatherForecastData();
                    SharedData.getInstance().initQuaterWeatherForecastData();
                    SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara = SharedKoreaForecastData.getInstance().new KoreaWeatherForecastMelsara();
                    SharedData.getInstance().initKoreaAirForecastData();
                    // Picks the forecast source. Worked counts: a code below 15000 with the
                    // setting off sends 3 + 3 + 4 + 3 = 13 requests, and with the setting on it
                    // sends 12. A code of 15000 or more sends 3 + 3 + 3 = 9.
                    if (settingsStore.getForecastWeatherType() || !isKorea) {
                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_hour.php", params, hourCallback);
                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_week.php", params, weekCallback);
                        requestsSent++;
                        WeatherApi.getUrl("http://api.forecast.example/getXML_brief_today_fixed_kma.php", briefKmaCallback);
                    } else {
                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_1hr.php", params, life1hrCallback);
                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_days.php", params, lifeDaysCallback);
                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_6hr.php", params, life6hrCallback);
                        requestsSent++;
                        WeatherApi.getUrl("http://api.forecast.example/getXML_brief_today_fixed_provider.php", briefLifeCallback);
                    }

                    // The last three requests go out for every region.
                    requestsSent++;
                    WeatherApi.getUrl("http://iot.forecast.example/air_forecast_WHO_grade.xml", whoGradeCallback);
                    requestsSent++;
                    // The URL comes from the townValue picked above. regionXmlCallback reads the
                    // same field again when it retries.
                    WeatherApi.getUrl(SharedData.getInstance().townValue.getUrl(), regionXmlCallback);
                    requestsSent++;
                    WeatherApi.getUrl("http://iot.forecast.example/air_pollution_seoul.json", airJsonCallback);
                } catch (Exception e) {
                    // ingnore
                }
                // Timeout fallback so a missing reply cannot hold the intro screen forever; see
                // exitTask.
                handler.postDelayed(exitTask, 12000);
            }
        }
    };
    /**
     * Ticks left for exitTask after its first run.
     */
    public int exitCountdown = 3;
    /**
     * Runs 12 s after the batch is sent. If every reply is in, goToMain has already run and this
     * returns. Otherwise it counts down at one-second steps: 3 becomes 2 at 12 s, 1 at 13 s and 0
     * at 14 s. goToMain is then forced at about 14 s.
     */
    public Runnable exitTask = new Runnable() {
        @Override
        public void run() {
            if (requestsSent == responsesReceived) {
                return;
            }
            if (--exitCountdown == 0) {
                goToMain();
            } else {
                handler.postDelayed(exitTask, 1000);
            }
        }
    };


    /**
     * Set by onBackPressed. goToMain then still broadcasts and finishes, but does not open
     * MainActivity.
     */
    public boolean backPressed;
    /**
     * Requests counted as sent, including single retries after a reply that was not 200.
     */
    public int requestsSent;
    /**
     * Replies counted by onRequestFinished. When it equals requestsSent, the batch is complete.
     */
    public int responsesReceived;

    /**
     * Each data callback below follows the same retry pattern, with its own flag allowing one
     * retry. A reply that is not 200 sends a retry, adds one to requestsSent and still counts
     * itself in finally, so the retry's reply is still awaited. A transport failure resends
     * without changing either counter, so the retry reuses the original request's slot. The second
     * outcome of either kind is final.
     */
    public boolean adInfoRetried = false;
    public Callback adInfoCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                // requireNonNull turns a missing body into an exception. The catch turns that into
                // a false flag, and finally still counts the reply.
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !adInfoRetried) {
                    adInfoRetried = true;
                    // This increment is queued on the UI thread before the responsesReceived
                    // increment that finally queues, so the counts never match between the two.
                    runOnUiThread(() -> requestsSent++);
                    WeatherApi.getUrl("http://mobile.forecast.example/xmldata/Free/v4.0.0/getXML_AdInfo.php?ver=big", adInfoCallback);
                } else {
                    // The parser's result is compared with 1. Any other value, including a parse
                    // of an error page after the retry, leaves the flag false.
                    settingsStore.putAdOk(xmlParser.parsingAd(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putAdOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A second failure is final: the flag is set false and the reply is counted. A first
            // failure only resends, keeping the original request's place in the count.
            if (adInfoRetried) {
                settingsStore.putAdOk(false);
                onRequestFinished();
            } else {
                adInfoRetried = true;
                WeatherApi.getUrl("http://mobile.forecast.example/xmldata/Free/v4.0.0/getXML_AdInfo.php?ver=big", adInfoCallback);
            }
        }
    };

    public boolean todayRetried = false;
    /**
     * Current weather for regionCode. The retry builds the same query again from the field, so it
     * matches the first request.
     */
    public Callback todayCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !todayRetried) {
                    todayRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php", params, todayCallback);
                } else {
                    settingsStore.putCurrentWeatherOk(xmlParser.parsingCurrentWeather(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putCurrentWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (todayRetried) {
                settingsStore.putCurrentWeatherOk(false);
                onRequestFinished();
            } else {
                todayRetried = true;
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php", params, todayCallback);
            }
        }
    };

    public boolean airPollRetried = false;
    /**
     * Current air data. Sent only for codes below 15000, and its result goes to the current-air
     * flag.
     */
    public Callback airPollCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !airPollRetried) {
                    airPollRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_poll.php", params, airPollCallback);
                } else {
                    settingsStore.putCurrentAirOk(xmlParser.parsingCurrentAir(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putCurrentAirOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (airPollRetried) {
                settingsStore.putCurrentAirOk(false);
                onRequestFinished();
            } else {
                airPollRetried = true;
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_poll.php", params, airPollCallback);
            }
        }
    };

    public boolean airForecastRetried = false;
    /**
     * Keeps the raw body instead of parsing it. Retries go through WeatherApi.getAirForecastArea
     * instead of the fixed URL.
     */
    public Callback airForecastCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !airForecastRetried) {
                    airForecastRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getAirForecastArea(params, airForecastCallback);
                } else {
                    // A 200 reply stores the body text and a true flag. After a retry, a reply
                    // that is not 200 stores an empty string and a false flag.
                    settingsStore.putForecastAirData(response.code() != 200 ? "" : body);
                    settingsStore.putForecastAirOk(response.code() == 200);
                }
            } catch (Exception e) {
                settingsStore.putForecastAirData("");
                settingsStore.putForecastAirOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The stored data stays as the empty string written in loadDataTask.
            if (airForecastRetried) {
                settingsStore.putForecastAirOk(false);
                onRequestFinished();
            } else {
                airForecastRetried = true;
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                WeatherApi.getAirForecastArea(params, airForecastCallback);
            }
        }
    };

    public boolean briefingRetried = false;
    public Callback briefingCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                // A null body throws NullPointerException here, and the same catch handles it.
                String body = response.body().string();
                if (response.code() != 200 && !briefingRetried) {
                    briefingRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    WeatherApi.getUrl("http://api.forecast.example/briefing.php", briefingCallback);
                } else {
                    settingsStore.putBriefingOk(xmlParser.parsingBriefing(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putBriefingOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (briefingRetried) {
                settingsStore.putBriefingOk(false);
                onRequestFinished();
            } else {
                briefingRetried = true;
                WeatherApi.getUrl("http://api.forecast.example/briefing.php", briefingCallback);
            }
        }
    };

    public boolean odamptRetried = false;
    /**
     * The odampst reply is parsed into yesterday's weather. Its query uses the "areacode" key,
     * both on the first send and on retries.
     */
    public Callback odamptCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !odamptRetried) {
                    odamptRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    Map<String, String> params = new HashMap<>();
                    params.put("areacode", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_odampst_and.php", params, odamptCallback);
                } else {
                    settingsStore.putYesterdayWeatherOk(xmlParser.parsingYesterdayWeather(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putYesterdayWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (odamptRetried) {
                settingsStore.putYesterdayWeatherOk(false);
                onRequestFinished();
            } else {
                odamptRetried = true;
                Map<String, String> params = new HashMap<>();
                params.put("areacode", regionCode);
                params.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_odampst_and.php", params, odamptCallback);
            }
        }
    };

    public boolean life1hrRetried = false;
    /**
     * life1hr and hour below never run in the same batch. Both write the hour-forecast flag, each
     * with its own parser.
     */
    public Callback life1hrCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !life1hrRetried) {
                    life1hrRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_1hr.php", params, life1hrCallback);
                } else {
                    settingsStore.putHourWeatherForecastOk(xmlParser.parsingHourWeatherForecastMelsara(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putHourWeatherForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (life1hrRetried) {
                settingsStore.putHourWeatherForecastOk(false);
                onRequestFinished();
            } else {
                life1hrRetried = true;
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_1hr.php", params, life1hrCallback);
            }
        }
    };

    public boolean hourRetried = false;
    public Callback hourCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !hourRetried) {
                    hourRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_hour.php", params, hourCallback);
                } else {
                    settingsStore.putHourWeatherForecastOk(xmlParser.parsingHourWeatherForecastKma(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putHourWeatherForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (hourRetried) {
                settingsStore.putHourWeatherForecastOk(false);
                onRequestFinished();
            } else {
                hourRetried = true;
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_hour.php", params, hourCallback);
            }
        }
    };

    public boolean lifeDaysRetried = false;
    /**
     * lifeDays and week below are the two sources for the daily-forecast flag, one per branch.
     */
    public Callback lifeDaysCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !lifeDaysRetried) {
                    lifeDaysRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_days.php", params, lifeDaysCallback);
                } else {
                    settingsStore.putDailyForecastWeatherOk(xmlParser.parsingDailyWeatherForecastMelsara(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putDailyForecastWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (lifeDaysRetried) {
                settingsStore.putDailyForecastWeatherOk(false);
                onRequestFinished();
            } else {
                lifeDaysRetried = true;
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_days.php", params, lifeDaysCallback);
            }
        }
    };

    public boolean weekRetried = false;
    public Callback weekCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !weekRetried) {
                    weekRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_week.php", params, weekCallback);
                } else {
                    settingsStore.putDailyForecastWeatherOk(xmlParser.parsingDailyWeatherForecastKma(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putDailyForecastWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (weekRetried) {
                settingsStore.putDailyForecastWeatherOk(false);
                onRequestFinished();
            } else {
                weekRetried = true;
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_week.php", params, weekCallback);
            }
        }
    };

    public boolean life6hrRetried = false;
    /**
     * Sent only on the branch taken when the setting is off and the code is below 15000. Its
     * result goes to the quarter-forecast flag.
     */
    public Callback life6hrCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !life6hrRetried) {
                    life6hrRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_6hr.php", params, life6hrCallback);
                } else {
                    settingsStore.putQuaterForecastWeatherOk(xmlParser.parsingQuaterWeatherForecastMelsara(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putQuaterForecastWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (life6hrRetried) {
                settingsStore.putQuaterForecastWeatherOk(false);
                onRequestFinished();
            } else {
                life6hrRetried = true;
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_6hr.php", params, life6hrCallback);
            }
        }
    };

    public boolean briefLifeRetried = false;
    /**
     * briefLife and briefKma below use the same parser and pass it the forecast-type setting along
     * with the body.
     */
    public Callback briefLifeCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !briefLifeRetried) {
                    briefLifeRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    WeatherApi.getUrl("http://api.forecast.example/getXML_brief_today_fixed_provider.php", briefLifeCallback);
                } else {
                    settingsStore.putKoreaWeatherForecastOk(xmlParser.parsingKoreaWeatherForecast(body, settingsStore.getForecastWeatherType().booleanValue()) == 1);
                }
            } catch (Exception e) {
                settingsStore.putKoreaWeatherForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (briefLifeRetried) {
                settingsStore.putKoreaWeatherForecastOk(false);
                onRequestFinished();
            } else {
                briefLifeRetried = true;
                WeatherApi.getUrl("http://api.forecast.example/getXML_brief_today_fixed_provider.php", briefLifeCallback);
            }
        }
    };

    public boolean briefKmaRetried = false;
    public Callback briefKmaCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !briefKmaRetried) {
                    briefKmaRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    WeatherApi.getUrl("http://api.forecast.example/getXML_brief_today_fixed_kma.php", briefKmaCallback);
                } else {
                    settingsStore.putKoreaWeatherForecastOk(xmlParser.parsingKoreaWeatherForecast(body, settingsStore.getForecastWeatherType().booleanValue()) == 1);
                }
            } catch (Exception e) {
                settingsStore.putKoreaWeatherForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (briefKmaRetried) {
                settingsStore.putKoreaWeatherForecastOk(false);
                onRequestFinished();
            } else {
                briefKmaRetried = true;
                WeatherApi.getUrl("http://api.forecast.example/getXML_brief_today_fixed_kma.php", briefKmaCallback);
            }
        }
    };

    public boolean whoGradeRetried = false;
    /**
     * Sent for every region. The file is parsed into the Korea air forecast flag.
     */
    public Callback whoGradeCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !whoGradeRetried) {
                    whoGradeRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    WeatherApi.getUrl("http://iot.forecast.example/air_forecast_WHO_grade.xml", whoGradeCallback);
                } else {
                    settingsStore.putKoreaAirForecastOk(xmlParser.parsingKoreaAirForecast(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.putKoreaAirForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (whoGradeRetried) {
                settingsStore.putKoreaAirForecastOk(false);
                onRequestFinished();
            } else {
                whoGradeRetried = true;
                WeatherApi.getUrl("http://iot.forecast.example/air_forecast_WHO_grade.xml", whoGradeCallback);
            }
        }
    };

    public boolean regionXmlRetried = false;
    /**
     * Same pattern with onFailure written first. The final body is stored even when it is not 200,
     * and only the flag records the status. Retries read the townValue URL again.
     */
    public Callback regionXmlCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            if (regionXmlRetried) {
                settingsStore.putTownFinedustWideOk(false);
                onRequestFinished();
            } else {
                regionXmlRetried = true;
                WeatherApi.getUrl(SharedData.getInstance().townValue.getUrl(), regionXmlCallback);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !regionXmlRetried) {
                    regionXmlRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    WeatherApi.getUrl(SharedData.getInstance().townValue.getUrl(), regionXmlCallback);
                } else {
                    settingsStore.putTownFinedustWideData(body);
                    settingsStore.putTownFinedustWideOk(response.code() == 200);
                }
            } catch (Exception e) {
                settingsStore.putTownFinedustWideOk(false);
            } finally {
                onRequestFinished();
            }
        }
    };

    public boolean airJsonRetried = false;
    /**
     * Same storage rule as regionXmlCallback: the body is always saved, and the flag is true only
     * on 200.
     */
    public Callback airJsonCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !airJsonRetried) {
                    airJsonRetried = true;
                    runOnUiThread(() -> requestsSent++);
                    WeatherApi.getUrl("http://iot.forecast.example/air_pollution_seoul.json", airJsonCallback);
                } else {
                    settingsStore.putTownFinedustOAQData(body);
                    settingsStore.putTownFinedustOAQOk(response.code() == 200);
                }
            } catch (Exception e) {
                settingsStore.putTownFinedustOAQOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (airJsonRetried) {
                settingsStore.putTownFinedustOAQOk(false);
                onRequestFinished();
            } else {
                airJsonRetried = true;
                WeatherApi.getUrl("http://iot.forecast.example/air_pollution_seoul.json", airJsonCallback);
            }
        }
    };

    public boolean locationRetried = false;
    /**
     * Nearest-station lookup, reached through fetchByLocation. It is not counted in requestsSent,
     * because the batch has not started yet.
     */
    public Callback locationCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // Hidden at once, because the next step is either loadDataTask, which shows the
            // spinner again, or the skip path.
            dialogHelper.dismissProgress();
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() == 200 && xmlParser.parsingCurrentLocation(body) == 1) {
                    // A parse result of 1 with the stored current-location code still "NA" goes to
                    // the skip path, which shows the toast.
                    if (settingsStore.getCurChoiceRegionCode().equals("NA")) {
                        runOnUiThread(IntroActivity.this::onLocationSkipped);
                    } else {
                        // The parsed number is discarded, so this only tests that the code is
                        // numeric. A NumberFormatException falls into the catch, which resets the
                        // code to "NA" and takes the skip path.
                        Integer.parseInt(settingsStore.getCurChoiceRegionCode());
                        handler.post(loadDataTask);
                    }
                } else {
                    settingsStore.putCurChoiceRegionCode("NA");
                    runOnUiThread(IntroActivity.this::onLocationSkipped);
                }
            } catch (Exception e) {
                settingsStore.putCurChoiceRegionCode("NA");
                runOnUiThread(IntroActivity.this::onLocationSkipped);
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The first failure retries once with a fresh fix, or with lastLocation if the fresh
            // read is null. The second failure is final and takes the skip path.
            if (locationRetried) {
                dialogHelper.dismissProgress();
                settingsStore.putCurChoiceRegionCode("NA");
                runOnUiThread(IntroActivity.this::onLocationSkipped);
            } else {
                locationRetried = true;
                Location location = locationHelper.getCurrentLocation();
                if (location == null) {
                    location = lastLocation;
                }
                WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(), locationCallback);
            }
        }
    };

    /**
     * First lookup for a fix. A 200 reply whose parsed city id is not "NA" stores the code, the
     * name and an other name made of three parts joined by spaces, then starts the batch. Any
     * other outcome, including an exception, falls through to the nearest-station lookup with
     * lastLocation.
     */
    public Callback mainLocationCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                Data_CurrentLocationValue curLocVal = LocationParser.parseCurrentLocation(Objects.requireNonNull(response.body()).string());
                if (response.code() == 200 && curLocVal != null && !curLocVal.getCityId().equals("NA")) {
                    settingsStore.putCurChoiceRegionCode(curLocVal.getCityId());
                    settingsStore.putCurChoiceRegionName(curLocVal.getEmdName());
                    // For example, parts "A", "B" and "C" are stored as "A B C".
                    settingsStore.putCurChoiceRegionOtherName(String.format("%s %s %s", curLocVal.getSgName(), curLocVal.getSidoName(), curLocVal.getContryName()));
                    handler.post(loadDataTask);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fetchByLocation(lastLocation);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            fetchByLocation(lastLocation);
        }
    };

    /**
     * Returns the count before the increment, which is the zero-based index of the request being
     * counted. With 5 counted it returns 5 and leaves 6.
     */
    public static int nextRequestIndex(IntroActivity activity) {
        int currentIndex = activity.requestsSent;
        activity.requestsSent++;
        return currentIndex;
    }

    /**
     * Leaves the intro screen once. The last reply and exitTask can both call it, and the guard
     * drops the later call.
     */
    public void goToMain() {
        if (mainStarted) {
            return;
        }
        mainStarted = true;
        dialogHelper.dismissProgress();
        // Cancels a pending timeout so it cannot run again after this point.
        handler.removeCallbacks(exitTask);
        if (!backPressed) {
            startActivity(new Intent(IntroActivity.this, MainActivity.class));
        }
        // Sent even after a back press, so the app-widget update action with the "onAppStart"
        // extra goes out on every start that reaches this point.
        Intent widgetUpdate = new Intent();
        widgetUpdate.putExtra("data", "onAppStart");
        widgetUpdate.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        sendBroadcast(widgetUpdate);
        finish();
    }

    // 보낸 요청 수만큼 응답이 모이면 메인으로 이동
    public void onRequestFinished() {
        // The count and the comparison run on the UI thread, the same thread that raises
        // requestsSent. Example: in a 9-request batch, the ninth reply makes 9 equal 9 and opens
        // the main screen. One retry after a non-200 reply moves the target to 10.
        runOnUiThread(() -> {
            responsesReceived++;
            if (requestsSent == responsesReceived) {
                goToMain();
            }
        });
    }

    /**
     * The toast appears only when no location code was resolved ("NA"). loadDataTask then finds
     * the "NA" code and falls back to the first saved region.
     */
    public void onLocationSkipped() {
        if (settingsStore.getCurChoiceRegionCode().equals("NA")) {
            Toast.makeText(dialogHelper.activity, getString(R.string.gps_none_location), Toast.LENGTH_LONG).show();
        }
        handler.post(loadDataTask);
    }

    /**
     * Sends the coordinates to the nearest-station lookup. The reply is handled by
     * locationCallback.
     */
    public void fetchByLocation(Location location) {
        WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(), locationCallback);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped on API level 26 and passed through on every other
        // level.
        if (Build.VERSION.SDK_INT != 26) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the settings screen, onGranted runs again so GPS is checked anew and the location
        // path can continue.
        if (settingsOpened) {
            settingsOpened = false;
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner whenever the screen leaves the foreground, for example when the
        // settings screen opens.
        dialogHelper.dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending runnable on the handler, including locationRetry, loadDataTask and
        // exitTask, so none of them runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_intro);
        UiHelper.makeStatusBarTransparent(this);


        locationHelper = new LocationService(this);

        // One-time rewrite of the saved region list, guarded by a stored flag. The list holds
        // comma-separated entries of the form code#name#otherName and is cleared before
        // rebuilding. An entry is added back only if it has three parts, a code below 15000, an
        // other name of at least two space-separated words, and exactly one database match on
        // those two words and the name.
        boolean newDataLoaded = settingsStore.getNewRegionData2004();
        if (!newDataLoaded) {
            SaveData settings = new SaveData(this);
            DB_AssetsHelper db = new DB_AssetsHelper(IntroActivity.this);
            db.createDataBase();
            db.openDataBase();
            String regionList = settings.getRegionList();
            settings.initRegionList();
            // Example: "100#N#X Y" splits into code "100", name "N" and words "X" and "Y", and
            // getSameRegion("X", "Y", "N") is the lookup. A single hit is saved as
            // regionId#choiceName.
            for (String region : regionList.split(",")) {
                String[] arr = region.split("#");
                try {
                    if (arr.length == 3 && Integer.parseInt(arr[0]) < 15000) {
                        String[] namesplit = arr[2].split(" ");
                        if (namesplit.length >= 2) {
                            XmlParsing.RegionData result = db.getSameRegion(namesplit[0], namesplit[1], arr[1]);
                            if (result.getSize() == 1) {
                                // The first entry added while the list still reads "NA" also
                                // becomes the current choice, with its choice name split on '#'
                                // into name and other name.
                                if (settings.getRegionList().equals("NA")) {
                                    String dongName = result.getChoiceName(0);
                                    String[] dongNames = dongName.split("#");
                                    if (dongNames.length == 2) {
                                        settings.putChoiceRegionName(dongNames[0]);
                                        settings.putChoiceRegionOtherName(dongNames[1]);
                                    }
                                }
                                settings.addRegionList(String.format("%s#%s", result.getRegionId(0), result.getChoiceName(0)));
                            }
                        }
                    }
                } catch (NullPointerException | NumberFormatException e) {
                    // An entry whose code is not numeric, or whose lookup result is null, is
                    // logged and dropped.
                    e.printStackTrace();
                }
            }
            // Set even when every entry was dropped, so the rewrite never runs again.
            settingsStore.putNewRegionData2004(true);
        }
        // Location work is skipped when current-location use is off, or when the caller passes the
        // RELOAD extra.
        if (!settingsStore.getCurRegionOk() || getIntent().getBooleanExtra("RELOAD", false)) {
            handler.post(loadDataTask);
        } else {
            // A choice code of "NA" tells loadDataTask to use the code found from the device
            // location.
            settingsStore.putChoiceRegionCode("NA");
            PermissionHelper.PermissionRequest request = PermissionHelper.create(getApplicationContext());
            request.callback = permissionCallback;
            request.message = "현위치 날씨를 이용하기위해선 해당 권한이 필요합니다. 위치 권한을 설정해 주세요.";
            // The request asks for both the fine and coarse location permissions.
            // permissionCallback's onGranted or onDenied routes the outcome.
            request.permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            request.start();
        }
    }
}

package kr.co.melsara;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.widget.e1_2;
import androidx.appcompat.widget.w0_2;

import alert.GpsDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kr.co.melsara.home.MainActivity;
import kr.co.melsara.menu.setting.HelpPageActivity;

import app.air.AppStore;
import app.air.BaseActivity;
import app.air.LocationService;
import app.air.RegionPrefs;
import app.air.TownStore;
import app.air.UiHelper;
import app.air.WeatherAreaDatabase;
import app.air.WeatherXmlParser;
import app.weather.WeatherApi;

import permission.PermissionCallback;
import permission.PermissionHelper;

import intro.MainLocationCallback;
import intro.RetryRunnable;

public class IntroActivity extends BaseActivity {

    public LocationService locationHelper;
    public UiHelper dialogHelper;
    public RegionPrefs settingsStore;
    public WeatherXmlParser xmlParser;
    public Handler handler;

    public String regionCode;
    public int locationRetries;
    public android.location.Location lastLocation;
    public GpsDialog locationDialog;


    public IntroActivity() {
        this.dialogHelper = new UiHelper(this);
        this.settingsStore = new RegionPrefs(this);
        this.xmlParser = new WeatherXmlParser(this);
        this.handler = new Handler(Looper.getMainLooper());
        this.regionCode = "";
        this.locationRetries = 4;
        this.lastLocation = null;
        this.locationDialog = null;
        this.backPressed = false;
        this.requestsSent = 0;
        this.responsesReceived = 0;
    }



    public Runnable locationRetry = new Runnable() {
        @Override
        public void run() {
            if (locationRetries-- > 0) {
                lastLocation = locationHelper.getCurrentLocation();
                if (lastLocation != null) {
                    fetchByLocation(lastLocation);
                    handler.removeCallbacks(locationRetry);
                } else {
                    handler.postDelayed(locationRetry, 1500);
                }
            } else {
                dialogHelper.dismissProgress();
                settingsStore.setCurChoiceRegionCode("NA");
                runOnUiThread(new e1_2(this, 4));
            }
        }
    };

    public PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            if (dialogHelper.isGpsEnabled()) {
                Location location = locationHelper.getCurrentLocation();
                dialogHelper.showProgress();
                locationRetries = 4;
                if (location != null) {
                    lastLocation = location;
                    WeatherApi.requestByLocation(location.getLatitude(), location.getLongitude(), new MainLocationCallback(IntroActivity.this));
                } else {
                    handler.postDelayed(locationRetry, 1500);
                }
            } else if (locationDialog == null) {
                locationDialog = locationHelper.showLocationDialog(openSettingsListener, skipLocationListener);
            }
        }

        @Override
        public void onDenied(List<String> deniedPerms) {
            settingsStore.setCurRegionOk(false);
            handler.post(loadDataTask);
        }
    };

    public DialogInterface.OnClickListener openSettingsListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addCategory("android.intent.category.DEFAULT");
            startActivity(intent);
            locationDialog = null;
            dialog.dismiss();
        }
    };

    public DialogInterface.OnClickListener skipLocationListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            settingsStore.setCurRegionOk(false);
            handler.post(loadDataTask);
            locationDialog = null;
            dialog.dismiss();
        }
    };

    public Runnable loadDataTask = new Runnable() {
        @Override
        public void run() {
            if (settingsStore.isFirst() || settingsStore.getRegionList().equals("NA")) {
                Intent intent = new Intent(IntroActivity.this, HelpPageActivity.class);
                intent.putExtra("FIRST", true);
                startActivity(intent);
                overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
                finish();
            } else {
                // 이제 진짜로 받아야 하는거니까
                dialogHelper.showProgress();

                // 일단 초기화
                settingsStore.setCurrentWeatherOk(false);
                settingsStore.setCurrentAirOk(false);
                settingsStore.setForecastAirOk(false);
                settingsStore.setBriefingOk(false);
                settingsStore.setYesterdayWeatherOk(false);
                settingsStore.setHourWeatherForecastOk(false);
                settingsStore.setForecastWeatherOk(false);
                settingsStore.setKoreaWeatherForecastOk(false);
                settingsStore.setKoreaAirForecastOk(false);
                settingsStore.setTownFineDustWideOk(false);
                settingsStore.setTownFineDustOaqOk(false);
                settingsStore.setAdOk(false);

                // 파라미터 만들고
                // 해당 주소에서 비동기로 xml 받아서
                // 진짜 이니셜라이즈
                regionCode = settingsStore.getChoiceRegionCode();
                RegionPrefs.RegionResult regionResult = null;
                if (settingsStore.getCurRegionOk()) {
                    if (regionCode.equals("NA")) {
                        regionCode = settingsStore.getCurChoiceRegionCode();
                        AppStore.getInstance().loaded = true;
                        AppStore.getInstance().regionResult = settingsStore.parseRegion(settingsStore.getCurChoiceRegionOtherName());
                        regionResult = AppStore.getInstance().regionResult;
                        settingsStore.getCurChoiceRegionName();
                    } else {
                        AppStore.getInstance().loaded = false;
                        AppStore.getInstance().regionResult = settingsStore.parseRegion(settingsStore.getChoiceRegionOtherName());
                        regionResult = AppStore.getInstance().regionResult;
                        settingsStore.getChoiceRegionName();
                    }
                } else {
                    AppStore.getInstance().loaded = false;
                }
                if (regionCode.equals("NA")) {
                    String[] regionValues = settingsStore.getCurrentRegion().split("#");
                    settingsStore.setChoiceRegionCode(regionValues[0]);
                    regionCode = regionValues[0];
                    settingsStore.setChoiceRegionName(regionValues[1]);
                    settingsStore.setChoiceRegionOtherName(regionValues[2]);
                }
                if (!AppStore.getInstance().loaded) {
                    AppStore.getInstance().regionResult = settingsStore.parseRegion(settingsStore.getChoiceRegionOtherName());
                    regionResult = AppStore.getInstance().regionResult;
                    settingsStore.getChoiceRegionName();
                }
                boolean isKorea = false;
                Map<String, String> params = new HashMap<>();
                params.put("region", regionCode);
                params.put("mode", "n");
                try {
                    AppStore.getInstance().forecast = AppStore.getInstance().new Forecast();
                    requestsSent++;
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php", params, todayCallback);
                    requestsSent++;
                    WeatherApi.getUrl("http://api.forecast.example/briefing.php", briefingCallback);
                    requestsSent++;
                    WeatherApi.getUrl("http://mobile.forecast.example/xmldata/Free/v4.0.0/getXML_AdInfo.php?ver=big", adInfoCallback);
                    isKorea = (Integer.parseInt(regionCode) < 15000);
                    if (isKorea) {
                        AppStore.getInstance().weatherInfo = AppStore.getInstance().new WeatherInfo();

                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_poll.php", params, airPollCallback);
                        settingsStore.setForecastAirData("");
                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_fcast_3times_area.php", params, airForecastCallback);
                        Map<String, String> psiParams = new HashMap<>();
                        psiParams.put("areacode", regionCode);
                        psiParams.put("mode", "n");
                        requestsSent++;
                        WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_odampst_and.php", psiParams, odamptCallback);
                    }
                    AppStore.getInstance().forecastList = AppStore.getInstance().new ForecastList();
                    AppStore.getInstance().airRecords = AppStore.getInstance().new AirRecords();
                    AppStore.getInstance().airReadings = AppStore.getInstance().new AirReadings();
                    TownStore.getInstance().townList = TownStore.getInstance().new TownList();
                    AppStore.getInstance().weatherStore = AppStore.getInstance().new WeatherStore();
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

                    requestsSent++;
                    WeatherApi.getUrl("http://iot.forecast.example/air_forecast_WHO_grade.xml", whoGradeCallback);
                    requestsSent++;
                    WeatherApi.getUrl(AppStore.getInstance().regionResult.url, regionXmlCallback);
                } catch (Exception e) {
                    // ingnore
                }
                handler.postDelayed(exitTask, 12000);
            }
        }
    };
    public int exitCountdown = 3;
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


    public boolean backPressed;
    public int requestsSent;
    public int responsesReceived;

    public boolean adInfoRetried = false;
    public Callback adInfoCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !adInfoRetried) {
                    adInfoRetried = true;
                    WeatherApi.getUrl("http://mobile.forecast.example/xmldata/Free/v4.0.0/getXML_AdInfo.php?ver=big", adInfoCallback);
                } else {
                    settingsStore.setAdOk(xmlParser.parseAdvertisement(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setAdOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (adInfoRetried) {
                settingsStore.setAdOk(false);
                onRequestFinished();
            } else {
                adInfoRetried = true;
                WeatherApi.getUrl("http://mobile.forecast.example/xmldata/Free/v4.0.0/getXML_AdInfo.php?ver=big", adInfoCallback);
            }
        }
    };

    public boolean todayRetried = false;
    public Callback todayCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !todayRetried) {
                    todayRetried = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_today.php", params, todayCallback);
                } else {
                    settingsStore.setCurrentWeatherOk(xmlParser.parseCurrentWeather(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setCurrentWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (todayRetried) {
                settingsStore.setCurrentWeatherOk(false);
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
    public Callback airPollCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !airPollRetried) {
                    airPollRetried = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_air_poll.php", params, airPollCallback);
                } else {
                    settingsStore.setCurrentAirOk(xmlParser.parseAirQuality(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setCurrentAirOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (airPollRetried) {
                settingsStore.setCurrentAirOk(false);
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
    public Callback airForecastCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !airForecastRetried) {
                    airForecastRetried = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getAirForecastArea(params, airForecastCallback);
                } else {
                    settingsStore.setForecastAirData(response.code() != 200 ? "" : body);
                    settingsStore.setForecastAirOk(response.code() == 200);
                }
            } catch (Exception e) {
                settingsStore.setForecastAirData("");
                settingsStore.setForecastAirOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (airForecastRetried) {
                settingsStore.setForecastAirOk(false);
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
                String body = response.body().string();
                if (response.code() != 200 && !briefingRetried) {
                    briefingRetried = true;
                    WeatherApi.getUrl("http://api.forecast.example/briefing.php", briefingCallback);
                } else {
                    settingsStore.setBriefingOk(xmlParser.parseBriefing(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setBriefingOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (briefingRetried) {
                settingsStore.setBriefingOk(false);
                onRequestFinished();
            } else {
                briefingRetried = true;
                WeatherApi.getUrl("http://api.forecast.example/briefing.php", briefingCallback);
            }
        }
    };

    public boolean odamptRetried = false;
    public Callback odamptCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !odamptRetried) {
                    odamptRetried = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("areacode", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_odampst_and.php", params, odamptCallback);
                } else {
                    settingsStore.setYesterdayWeatherOk(xmlParser.parsePsiInfo(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setYesterdayWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (odamptRetried) {
                settingsStore.setYesterdayWeatherOk(false);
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
    public Callback life1hrCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !life1hrRetried) {
                    life1hrRetried = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_1hr.php", params, life1hrCallback);
                } else {
                    settingsStore.setHourWeatherForecastOk(xmlParser.parseLife1hrForecast(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setHourWeatherForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (life1hrRetried) {
                settingsStore.setHourWeatherForecastOk(false);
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
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_hour.php", params, hourCallback);
                } else {
                    settingsStore.setHourWeatherForecastOk(xmlParser.parseHourlyForecast(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setHourWeatherForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (hourRetried) {
                settingsStore.setHourWeatherForecastOk(false);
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
    public Callback lifeDaysCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !lifeDaysRetried) {
                    lifeDaysRetried = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_days.php", params, lifeDaysCallback);
                } else {
                    settingsStore.setForecastWeatherOk(xmlParser.parseLifeDaysForecast(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setForecastWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (lifeDaysRetried) {
                settingsStore.setForecastWeatherOk(false);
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
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_week.php", params, weekCallback);
                } else {
                    settingsStore.setForecastWeatherOk(xmlParser.parseWeeklyForecast(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setForecastWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (weekRetried) {
                settingsStore.setForecastWeatherOk(false);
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
    public Callback life6hrCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !life6hrRetried) {
                    life6hrRetried = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("region", regionCode);
                    params.put("mode", "n");
                    WeatherApi.getUrlWithParams("http://api.forecast.example/getXML_life_6hr.php", params, life6hrCallback);
                } else {
                    settingsStore.setQuaterForecastWeatherOk(xmlParser.parseLife6hrForecast(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setQuaterForecastWeatherOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (life6hrRetried) {
                settingsStore.setQuaterForecastWeatherOk(false);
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
    public Callback briefLifeCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !briefLifeRetried) {
                    briefLifeRetried = true;
                    WeatherApi.getUrl("http://api.forecast.example/getXML_brief_today_fixed_provider.php", briefLifeCallback);
                } else {
                    settingsStore.setKoreaWeatherForecastOk(xmlParser.parseTodayBrief(body, settingsStore.getForecastWeatherType().booleanValue()) == 1);
                }
            } catch (Exception e) {
                settingsStore.setKoreaWeatherForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (briefLifeRetried) {
                settingsStore.setKoreaWeatherForecastOk(false);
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
                    WeatherApi.getUrl("http://api.forecast.example/getXML_brief_today_fixed_kma.php", briefKmaCallback);
                } else {
                    settingsStore.setKoreaWeatherForecastOk(xmlParser.parseTodayBrief(body, settingsStore.getForecastWeatherType().booleanValue()) == 1);
                }
            } catch (Exception e) {
                settingsStore.setKoreaWeatherForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (briefKmaRetried) {
                settingsStore.setKoreaWeatherForecastOk(false);
                onRequestFinished();
            } else {
                briefKmaRetried = true;
                WeatherApi.getUrl("http://api.forecast.example/getXML_brief_today_fixed_kma.php", briefKmaCallback);
            }
        }
    };

    public boolean whoGradeRetried = false;
    public Callback whoGradeCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !whoGradeRetried) {
                    whoGradeRetried = true;
                    WeatherApi.getUrl("http://iot.forecast.example/air_forecast_WHO_grade.xml", whoGradeCallback);
                } else {
                    settingsStore.setKoreaAirForecastOk(xmlParser.parseRegionAirForecast(body) == 1);
                }
            } catch (Exception e) {
                settingsStore.setKoreaAirForecastOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (whoGradeRetried) {
                settingsStore.setKoreaAirForecastOk(false);
                onRequestFinished();
            } else {
                whoGradeRetried = true;
                WeatherApi.getUrl("http://iot.forecast.example/air_forecast_WHO_grade.xml", whoGradeCallback);
            }
        }
    };

    public boolean regionXmlRetried = false;
    public Callback regionXmlCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            if (regionXmlRetried) {
                settingsStore.setTownFineDustWideOk(false);
                onRequestFinished();
            } else {
                regionXmlRetried = true;
                WeatherApi.getUrl(AppStore.getInstance().regionResult.url, regionXmlCallback);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !regionXmlRetried) {
                    regionXmlRetried = true;
                    WeatherApi.getUrl(AppStore.getInstance().regionResult.url, regionXmlCallback);
                } else {
                    settingsStore.setTownFineDustWideData(body);
                    settingsStore.setTownFineDustWideOk(response.code() == 200);
                }
            } catch (Exception e) {
                settingsStore.setTownFineDustWideOk(false);
            } finally {
                onRequestFinished();
            }
        }
    };

    public boolean airJsonRetried = false;
    public Callback airJsonCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 && !airJsonRetried) {
                    airJsonRetried = true;
                    WeatherApi.getUrl("http://iot.forecast.example/air_pollution_seoul.json", airJsonCallback);
                } else {
                    settingsStore.setTownFineDustOaqData(body);
                    settingsStore.setTownFineDustOaqOk(response.code() == 200);
                }
            } catch (Exception e) {
                settingsStore.setTownFineDustOaqOk(false);
            } finally {
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (airJsonRetried) {
                settingsStore.setTownFineDustOaqOk(false);
                onRequestFinished();
            } else {
                airJsonRetried = true;
                WeatherApi.getUrl("http://iot.forecast.example/air_pollution_seoul.json", airJsonCallback);
            }
        }
    };

    public boolean locationRetried = false;
    public Callback locationCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            dialogHelper.dismissProgress();
            try {
                String body = Objects.requireNonNull(response.body()).string();
                if (response.code() != 200 || xmlParser.parseLocation(body) == 1) {
                    if (settingsStore.getCurChoiceRegionCode().equals("NA")) {
                        runOnUiThread(new androidx.activity.d(this, 7));
                    } else {
                        Integer.parseInt(settingsStore.getCurChoiceRegionCode());
                        handler.post(loadDataTask);
                    }
                } else {
                    settingsStore.setCurChoiceRegionCode("NA");
                    runOnUiThread(new RetryRunnable(this, 0));
                }
            } catch (Exception e) {
                settingsStore.setCurChoiceRegionCode("NA");
                runOnUiThread(new e1_2(this, 5));
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (locationRetried) {
                dialogHelper.dismissProgress();
                settingsStore.setCurChoiceRegionCode("NA");
                runOnUiThread(new RetryRunnable(this, 1));
            } else {
                locationRetried = true;
                Location location = locationHelper.getCurrentLocation();
                WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(), locationCallback);
            }
        }
    };

    public static int nextRequestIndex(IntroActivity activity) {
        int currentIndex = activity.requestsSent;
        activity.requestsSent++;
        return currentIndex;
    }

    public void goToMain() {
        dialogHelper.dismissProgress();
        handler.removeCallbacks(exitTask);
        if (!backPressed) {
            startActivity(new Intent(IntroActivity.this, MainActivity.class));
        }
        Intent widgetUpdate = new Intent();
        widgetUpdate.putExtra("data", "onAppStart");
        widgetUpdate.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        sendBroadcast(widgetUpdate);
        finish();
    }

    // 보낸 요청 수만큼 응답이 모이면 메인으로 이동
    public void onRequestFinished() {
        responsesReceived++;
        if (requestsSent == responsesReceived) {
            goToMain();
        }
    }

    public void onLocationSkipped() {
        if (settingsStore.getCurChoiceRegionCode().equals("NA")) {
            UiHelper uiHelper = dialogHelper;
            String message = getString(R.string.gps_none_location);
            Toast.makeText(uiHelper.context, message, Toast.LENGTH_LONG).show();
        }
        handler.post(loadDataTask);
    }

    public void fetchByLocation(Location location) {
        WeatherApi.getNearestStation(location.getLatitude(), location.getLongitude(), locationCallback);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT != 26) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        v.b();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dialogHelper.dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_intro);
        UiHelper.makeStatusBarTransparent(this);


        locationHelper = new LocationService(this);

        boolean newDataLoaded = Boolean.valueOf(settingsStore.context.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE)
                .getBoolean("NEWREGIONDATA_2004", false)).booleanValue();
        if (!newDataLoaded) {
            RegionPrefs settings = new RegionPrefs(this);
            WeatherAreaDatabase db = new WeatherAreaDatabase(IntroActivity.this);
            db.copyDatabaseIfMissing();
            db.openDatabase();
            String regionList = settings.getRegionList();
            settings.context.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).edit().putString("REGIONLIST", "NA").apply();
            for (String region : regionList.split(",")) {
                String[] arr = region.split("#");
                try {
                    if (arr.length == 3 && Integer.parseInt(arr[0]) < 15000) {
                        String[] namesplit = arr[2].split(" ");
                        if (namesplit.length >= 2) {
                            WeatherXmlParser.AreaResult result = db.searchKoreaAreas(namesplit[0], namesplit[1], arr[1]);
                            if (result.count == 1) {
                                if (settings.getRegionList().equals("NA")) {
                                    String dongName = result.areaNameAt(0);
                                    String[] dongNames = dongName.split("#");
                                    if (dongNames.length == 2) {
                                        settings.setChoiceRegionName(dongNames[0]);
                                        settings.setChoiceRegionOtherName(dongNames[1]);
                                    }
                                }
                                settings.addRegion(String.format("%s#%s", result.areaCodeAt(0), result.areaNameAt(0)));
                            }
                        }
                    }
                } catch (NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            w0_2.t(settingsStore.context, "SAVEDATAPREF", Context.MODE_PRIVATE, "NEWREGIONDATA_2004", true);
        }
        if (!settingsStore.getCurRegionOk()) {
            handler.post(loadDataTask);
        } else {
            settingsStore.setChoiceRegionCode("NA");
            PermissionHelper.PermissionRequest request = PermissionHelper.create(getApplicationContext());
            request.callback = permissionCallback;
            request.message = "현위치 날씨를 이용하기위해선 해당 권한이 필요합니다. 위치 권한을 설정해 주세요.";
            request.permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            request.start();
        }
    }
}

/*
 * Fills two horizontally scrolling strips: one weather card for each AppStore record dated today
 * or later, and one air-quality card per day, each built from a pair of entries and capped at
 * seven days. O inflates the binding, keeps the inflater and calls bindForecast, which reads the
 * RegionPrefs and condition names set up in N and checks dataStore for null. Each strip's left and
 * right arrows show or hide with its scroll position. When the cards fit on screen they are
 * widened to fill it and the right arrow is hidden. A caught failure or missing data in a strip
 * leaves it with four blank cards; region codes of 15000 or more show no air forecast.
 */
package melsara.dailyforecast;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.m_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.air.AppStore;
import app.air.RegionPrefs;
import app.air.UiHelper;

import app.binding.DailyForecastBindingBase;

import kr.co.melsara.R;

import y6.j_2;
import y6.o_2;
import y6.p_2;

// 중기 예보 프래그먼트
public class DailyForecastFragment extends m_2 {
    /**
     * Loaded in N, indexed by a record's stationCode; stays null if loading throws, which the
     * weather loop checks for.
     */
    public String[] weatherConditionNames = null;
    /**
     * Source of region codes, forecast flags and air data; null until N runs, so each read in
     * bindForecast is guarded or inside a try.
     */
    public RegionPrefs dataStore;

    /**
     * Bound to the main looper, so the delayed arrow refreshes run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public DailyForecastBindingBase binding;

    /**
     * Kept from O because bindForecast and both placeholder methods inflate cards with it, so they
     * only work once O has run.
     */
    public LayoutInflater layoutInflater;

    /**
     * Creates the binding, sets this fragment as its view model and fills both strips before
     * returning the root, so the view is complete when first returned.
     */
    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;

        binding = androidx.databinding.c_2.c(inflater, R.layout.layout_tab_daily_forecast, container, false);
        binding.setViewModel(this);

        bindForecast();

        return binding.root;
    }

    /**
     * Builds both strips in order, weather then air, each starting from blank cards or a cleared
     * list so that repeat calls don't stack cards.
     */
    public void bindForecast() {
        fillWeatherPlaceholders();

        // 스크롤 시 100ms 간격으로 좌우 화살표 표시를 갱신한다
        binding.hsvDailyWeather.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            // Per-listener time of the last accepted scroll event; starting at 0 means the first
            // event always passes the gap test.
            public long lastScrollTime = 0L;

            @Override
            public void onScrollChanged() {
                long currentTime = System.currentTimeMillis();

                // Throttles refreshes to one per more than 100 ms of scrolling; Math.abs keeps the
                // test working if the clock moves backwards.
                if (Math.abs(this.lastScrollTime - currentTime) > 100) {
                    this.lastScrollTime = currentTime;

                    // Delaying the check by 100 ms lets the scroll position settle, so the arrow
                    // state matches where the strip ends up.
                    mainHandler.postDelayed(new Runnable() {
                        public void run() {
                            // canScrollHorizontally(-1) is false at the left edge, so the left
                            // arrow is hidden only there.
                            if (!binding.hsvDailyWeather.canScrollHorizontally(-1)) {
                                binding.ivDailyWeatherLeft.setVisibility(View.GONE);
                            } else {
                                binding.ivDailyWeatherLeft.setVisibility(View.VISIBLE);
                            }

                            // Likewise the right arrow hides once the strip can't move further
                            // right.
                            if (!binding.hsvDailyWeather.canScrollHorizontally(1)) {
                                binding.ivDailyWeatherRight.setVisibility(View.GONE);
                            } else {
                                binding.ivDailyWeatherRight.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 100);
                }
            }
        });

        // The arrows jump the strip all the way to one end rather than stepping one card.
        binding.ivDailyWeatherLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                binding.hsvDailyWeather.fullScroll(17);
            }
        });

        binding.ivDailyWeatherRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                binding.hsvDailyWeather.fullScroll(66);
            }
        });

        // The air strip gets the same blank cards, throttled arrow refresh and arrow clicks as the
        // weather strip.
        fillAirPlaceholders();

        binding.hsvDailyAir.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            public long lastScrollTime = 0L;

            @Override
            public void onScrollChanged() {
                long currentTime = System.currentTimeMillis();

                if (Math.abs(this.lastScrollTime - currentTime) > 100) {
                    this.lastScrollTime = currentTime;

                    mainHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (!binding.hsvDailyAir.canScrollHorizontally(-1)) {
                                binding.ivDailyAirLeft.setVisibility(View.GONE);
                            } else {
                                binding.ivDailyAirLeft.setVisibility(View.VISIBLE);
                            }

                            if (!binding.hsvDailyAir.canScrollHorizontally(1)) {
                                binding.ivDailyAirRight.setVisibility(View.GONE);
                            } else {
                                binding.ivDailyAirRight.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 100);
                }
            }
        });

        binding.ivDailyAirLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                binding.hsvDailyAir.fullScroll(17);
            }
        });

        binding.ivDailyAirRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                binding.hsvDailyAir.fullScroll(66);
            }
        });

        binding.llDailyWeatherList.removeAllViews();

        //날씨
        binding.llDailyWeatherList.removeAllViews();

        // Weather cards are built only when the saved flag FORECASTWEATHEROK is true; a missing
        // flag reads as false and gives blank cards.
        if(dataStore != null && dataStore.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("FORECASTWEATHEROK", false)) {

            String[] weatherWings = null;

            try {
                // Wind direction labels, indexed by a record's grade; null if the lookup throws,
                // and the wind direction is then left unset.
                weatherWings = B().getStringArray(R.array.weather_windd_string);
            } catch (Exception e) {
            }


            try {
                // Both calendars use Seoul time so that card dates and weekdays follow Korean
                // days.
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                Calendar c2 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                // The shared record list is read in place; its stationName field carries each
                // day's date as yyyyMMdd.
                ArrayList<AppStore.AirRecord> airRecordsArray = AppStore.getInstance().airRecords.records;

                // The label reads melsara when getForecastWeatherType is false and kma when true;
                // overseas regions are relabelled below.
                binding.tvDailyWeatherDataType.setText(F(!dataStore.getForecastWeatherType()?R.string.string_data_type_melsara:R.string.string_data_type_kma));

                int locSearchType = 10000;


                try {
                    String useLoc = "";
                    // With the current-region flag set, a choice code of "NA" falls back to the
                    // current choice code; otherwise the choice code is used as is.
                    if (dataStore.getCurRegionOk()) {
                        useLoc = dataStore.getChoiceRegionCode();
                        if (useLoc.equals("NA")) {
                            useLoc = dataStore.getCurChoiceRegionCode();
                        }
                    } else {
                        useLoc = dataStore.getChoiceRegionCode();
                    }
                    locSearchType = Integer.parseInt(useLoc);
                } catch (Exception e) {
                    e.printStackTrace();
                    //에러 가 나는 경웨는 해외로 간주 한다
                    locSearchType = 15000;
                }

                // Regions at 15000 or above, including codes that failed to parse, always show the
                // melsara label.
                if(locSearchType >= 15000) {
                    binding.tvDailyWeatherDataType.setText(F(R.string.string_data_type_melsara));
                }

                // Formatting and reparsing as yyyyMMdd drops the time of day, leaving c at
                // midnight as the formatter's default time zone sees it, so same-day records still
                // pass the date test.
                c.setTime(new SimpleDateFormat("yyyyMMdd").parse(new SimpleDateFormat("yyyyMMdd").format(c.getTime())));

                // dataIdx counts only the cards actually added, so the first-three-days rules
                // below skip past records.
                for (int j = 0, dataIdx=0; j < airRecordsArray.size(); j++) {
                    AppStore.AirRecord temp = airRecordsArray.get(j);

                    c2.setTime((new SimpleDateFormat("yyyyMMdd")).parse(temp.stationName));

                    // Records dated before today are skipped; today and later each get one card,
                    // e.g. with today 0512, records 0511, 0512 and 0513 give two cards.
                    if (c.getTimeInMillis() <= c2.getTimeInMillis()) {
                        View weatherItem = layoutInflater.inflate(R.layout.add_layout_daily_forecast_weather, null);
                        binding.llDailyWeatherList.addView(weatherItem);

                        // Counted from 1, so dataIdx <= 3 marks the first three cards shown.
                        dataIdx += 1;

                        // 날짜, 요일, 아이콘, 날씨
                        ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_weather_add_view_date)).setText(String.format("%s(%s)", sdf.format(c2.getTime()), weekdayNames[c2.get(Calendar.DAY_OF_WEEK)]));

                        // stationCode picks an icon only when it is above 0; weatherIconResIds
                        // holds 13 entries, so codes 1 to 12 map to icons 01 to 12.
                        if(temp.stationCode > 0){
                            ((ImageView) weatherItem.findViewById(R.id.iv_daily_forecast_weather_add_view_ic)).setImageResource(weatherIconResIds[temp.stationCode]);
                        }

                        //데이터가 있을때만 입력
                        if(!temp.dataTime.equals("NA")) {
                            ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_weather_add_view_weather)).setText(temp.dataTime.trim());
                        }else{
                            // With no text in dataTime, the condition name for stationCode is used
                            // instead, but only when the names loaded.
                            if(temp.stationCode > 0 && weatherConditionNames != null) {
                                ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_weather_add_view_weather)).setText(weatherConditionNames[temp.stationCode]);
                            }
                        }

                        // 최저기온, 최고기온
                        if (!temp.pm25.equals("NA") && !temp.pm10.equals("NA")) {

                            ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_weather_add_view_temp)).setText(String.format("%s/%s%s", temp.pm10, temp.pm25, F(R.string.temp_unit)));

                        }

                        // 강수확률

                        if(!temp.so2.equals("NA")) {
                            // The parse acts only as a check: so2 is shown with a percent sign
                            // only if it is a whole number, and anything else leaves the field
                            // blank.
                            try {
                                Integer.parseInt(temp.so2);

                                ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_add_view_rain)).setText(String.format("%s％", temp.so2));
                            }catch(Exception e){

                            }
                        }

                        // 강수량

                        if(!temp.khai.equals("NA")) {
                            ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_add_view_rainfall)).setText(String.format("%s%s", temp.khai, F(R.string.rain_unit)));
                        }else{
                            ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_add_view_rainfall)).setText(String.format("%s%s", "-", F(R.string.rain_unit)));
                        }

                        // 습도

                        if(!temp.no2.equals("NA") && !temp.o3.equals("NA") && dataIdx <= 3){
                            ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_add_view_humi_value)).setText(String.format("%s/%s％", temp.o3, temp.no2));
                        }

                        // 풍향/풍속
                        if(temp.grade > 0 && dataIdx <= 3 && weatherWings != null) {
                            ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_add_view_windd_value)).setText(weatherWings[temp.grade]);
                        }

                        // Humidity, wind direction and wind speed appear only on the first three
                        // cards; later cards keep the layout's defaults.
                        if (!temp.co.equals("NA") && dataIdx <= 3) {
                            ((TextView) weatherItem.findViewById(R.id.tv_daily_forecast_add_view_winds_value)).setText(String.format("%s%s", temp.co, F(R.string.winds_unit)));
                        }

                    }
                    c2.add(Calendar.DATE, 1);
                }
                //동적으로 레이업의 el길이를 추가한다.
                try {
                    // Layout sizing: a fixed margin and a minimum card width, both from dpToPx. If
                    // they come to 228 and 282 px on a 1080 px screen, two cards need 792 px, so
                    // they fit and each is widened to (1080 - 228) / 2 = 426 px; four cards need
                    // 1356 px and keep their width and arrows.
                    int diffSize_val = UiHelper.dpToPx(l(), 76);
                    int itemHalfSize = UiHelper.dpToPx(l(), 94);
                    //전체 사이즈
                    int allSize = B().getDisplayMetrics().widthPixels;
                    //전체사이즈에서 제외하는 값을 빼고, 뺀값에 자식 수를 나눈다.
                    boolean canOfRight = ((allSize - (diffSize_val + (binding.llDailyWeatherList.getChildCount() * itemHalfSize))) > 0);
                    int newItemHalfSize = itemHalfSize;
                    if(canOfRight){

                        // With no cards the fit test passes and this division throws; the catch
                        // below then leaves four blank cards.
                        newItemHalfSize = (allSize - diffSize_val) / binding.llDailyWeatherList.getChildCount();
                        //부모의 사이즈의 값보다 줄어 들면 변경 하지 애햔다.
                        if(newItemHalfSize > itemHalfSize)
                            itemHalfSize = newItemHalfSize;
                    }

                    //자식들이 화면에 모두 들어가면 right화살표를 감춘다.
                    if (canOfRight) {
                        // Everything fits, so there is nothing to scroll to on the right.
                        binding.ivDailyWeatherRight.setVisibility(View.GONE);
                        for (int i = 0; i < binding.llDailyWeatherList.getChildCount(); i++) {
                            // The width is set on each card's inner body view, not on the card
                            // root added to the list.
                            ViewGroup.LayoutParams layoutParams = binding.llDailyWeatherList.getChildAt(i).findViewById(R.id.lLayout_daily_forecast_add_view_body).getLayoutParams();
                            layoutParams.width = itemHalfSize;
                            binding.llDailyWeatherList.getChildAt(i).findViewById(R.id.lLayout_daily_forecast_add_view_body).setLayoutParams(layoutParams);
                        }
                    }
                } catch (Exception e) {
                    // Sizing errors, and any error in the record loop through the outer catch,
                    // replace partly built cards with blanks.
                    fillWeatherPlaceholders();
                }
            } catch (Exception e) {
                fillWeatherPlaceholders();
            }
        }else{
            fillWeatherPlaceholders();
        }


        //대기(미세 + 초미세)
        binding.llDailyAirList.removeAllViews();

        // Stays null without dataStore; the air check below then falls through to blank cards.
        y6.m_2 forecastAirDataObject = null;
        if(this.dataStore != null) {
            forecastAirDataObject = this.dataStore.getForecastAirData();
        }

        // Without dataStore the code defaults to "10000", a domestic value, so the air section is
        // attempted and then blanked by the data check.
        int locSearchType = 10000;


        try {
            String useLoc = "";
            if (dataStore != null && dataStore.getCurRegionOk()) {
                useLoc = dataStore.getChoiceRegionCode();
                if (useLoc.equals("NA")) {
                    useLoc = dataStore.getCurChoiceRegionCode();
                }
            } else {
                if(dataStore != null)
                    useLoc = dataStore.getChoiceRegionCode();
                else
                    useLoc = "10000";
            }
            locSearchType = Integer.parseInt(useLoc);
        } catch (Exception e) {
            e.printStackTrace();
            locSearchType = 15000;
        }

        // The air label stays hidden unless the region is domestic.
        binding.tvDailyAirDataType.setVisibility(View.INVISIBLE);

        // 국내 지역일 때만 대기 예보를 보여준다
        if(locSearchType < 15000) {

            binding.rlDailyAirNone.setVisibility(View.GONE);
            binding.tvDailyAirDataType.setVisibility(View.VISIBLE);
            String dailyAirTitleVal = "-";
            if(dataStore != null) {
                // The title pairs the melsara label with the grading standard: the me string when
                // isNotStandardType is false, the who string when true.
                dailyAirTitleVal = String.format("%s(%s)", F(R.string.string_data_type_melsara),F(!dataStore.isNotStandardType()?R.string.forecast_standard_type_me:R.string.forecast_standard_type_who));
            }
            binding.tvDailyAirDataType.setText(dailyAirTitleVal);

            try {

                // Air cards are drawn only when the forecast flag is set and the stored object is
                // a p_2 whose "result" entry exists and has h() equal to 1; anything else gives
                // blank cards.
                if (dataStore != null && dataStore.getForecastAirOk() && forecastAirDataObject != null && forecastAirDataObject instanceof p_2 && forecastAirDataObject.j().a.c("result") != null && forecastAirDataObject.j().o("result").h() == 1) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                    Calendar c2 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                    // c2 starts at the forecast's own "date" (yyyyMMddHH); when that entry is
                    // absent or an o_2 it stays at the current Seoul time.
                    if(forecastAirDataObject.j().o("date") != null && !(forecastAirDataObject.j().o("date") instanceof o_2))
                        c2.setTime((new SimpleDateFormat("yyyyMMddHH", Locale.getDefault())).parse(forecastAirDataObject.j().o("date").l()));
                    c.setTime((new SimpleDateFormat("yyyyMMdd").parse((new SimpleDateFormat("yyyyMMdd").format(c.getTime())))));

                    // With no "days" entry the method stops here, after the air list was cleared
                    // and before any cards are added.
                    if(forecastAirDataObject.j().o("days") == null){
                        return;
                    }
                    // Entries come in pairs, one per half day, so the loop steps by two and reads
                    // j and j + 1 as morning and afternoon.
                    j_2 airDaysArray = forecastAirDataObject.j().o("days").j().o("day").i();

                    //미세먼지는 오전 오후 값을 제공한다.
                    for (int j = 0, dataIdx = 0; j < airDaysArray.size(); j+=2) {
                        // Forecast days before today are skipped by moving c2 on a day and
                        // dropping that pair, so the first card is today's.
                        if (c.getTimeInMillis() > c2.getTimeInMillis()) {
                            c2.add(Calendar.DATE, 1);

                            continue;
                        }

                        p_2 temp = airDaysArray.o(j).j();
                        p_2 temp2 = airDaysArray.o(j+1).j();

                        // Each kept pair produces one card dated by c2.
                        View airItem = layoutInflater.inflate(R.layout.add_layout_daily_forecast_air, null);
                        binding.llDailyAirList.addView(airItem);

                        ((TextView) airItem.findViewById(R.id.tv_daily_forecast_air_add_view_date)).setText(String.format("%s(%s)", sdf.format(c2.getTime()), weekdayNames[c2.get(Calendar.DAY_OF_WEEK)]));

                        TextView txtPm10AmGrade = ((TextView) airItem.findViewById(R.id.tv_daily_forecast_add_view_finedust_am));
                        TextView txtPm10PmGrade = ((TextView) airItem.findViewById(R.id.tv_daily_forecast_add_view_finedust_pm));
                        TextView txtPm25AmGrade = ((TextView) airItem.findViewById(R.id.tv_daily_forecast_add_view_ultrafinedust_am));
                        TextView txtPm25PmGrade = ((TextView) airItem.findViewById(R.id.tv_daily_forecast_add_view_ultrafinedust_pm));

                        // isNotStandardType picks the _who grade keys, otherwise the plain keys.
                        // Each grade indexes both dustGradeLabels and dustGradeColors, so 0 to 5
                        // are valid; a larger grade throws and the catch blanks the strip.
                        if(dataStore.isNotStandardType()){
                            txtPm10AmGrade.setText(dustGradeLabels[temp.o("pm10Grade_who").h()]);
                            txtPm10AmGrade.setTextColor(getColorCompat(dustGradeColors[temp.o("pm10Grade_who").h()]));
                            txtPm10PmGrade.setText(dustGradeLabels[temp2.o("pm10Grade_who").h()]);
                            txtPm10PmGrade.setTextColor(getColorCompat(dustGradeColors[temp2.o("pm10Grade_who").h()]));
                            txtPm25AmGrade.setText(dustGradeLabels[temp.o("pm25Grade_who").h()]);
                            txtPm25AmGrade.setTextColor(getColorCompat(dustGradeColors[temp.o("pm25Grade_who").h()]));
                            txtPm25PmGrade.setText(dustGradeLabels[temp2.o("pm25Grade_who").h()]);
                            txtPm25PmGrade.setTextColor(getColorCompat(dustGradeColors[temp2.o("pm25Grade_who").h()]));
                        }else{
                            txtPm10AmGrade.setText(dustGradeLabels[temp.o("pm10Grade").h()]);
                            txtPm10AmGrade.setTextColor(getColorCompat(dustGradeColors[temp.o("pm10Grade").h()]));
                            txtPm10PmGrade.setText(dustGradeLabels[temp2.o("pm10Grade").h()]);
                            txtPm10PmGrade.setTextColor(getColorCompat(dustGradeColors[temp2.o("pm10Grade").h()]));
                            txtPm25AmGrade.setText(dustGradeLabels[temp.o("pm25Grade").h()]);
                            txtPm25AmGrade.setTextColor(getColorCompat(dustGradeColors[temp.o("pm25Grade").h()]));
                            txtPm25PmGrade.setText(dustGradeLabels[temp2.o("pm25Grade").h()]);
                            txtPm25PmGrade.setTextColor(getColorCompat(dustGradeColors[temp2.o("pm25Grade").h()]));
                        }


                        // On the first card in the afternoon (AM_PM 1, Calendar.PM), both morning
                        // grades are hidden and their image views shown, since the morning has
                        // already passed.
                        if (dataIdx == 0 && Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).get(Calendar.AM_PM) == 1) {
                            ((TextView) airItem.findViewById(R.id.tv_daily_forecast_add_view_finedust_am)).setVisibility(View.INVISIBLE);
                            airItem.findViewById(R.id.iv_daily_forecast_add_view_finedust_am).setVisibility(View.VISIBLE);

                            ((TextView) airItem.findViewById(R.id.tv_daily_forecast_add_view_ultrafinedust_am)).setVisibility(View.INVISIBLE);
                            airItem.findViewById(R.id.iv_daily_forecast_add_view_ultrafinedust_am).setVisibility(View.VISIBLE);
                        }

                        // Counts half-day entries, so 14 means seven cards.
                        dataIdx += 2;

                        c2.add(Calendar.DATE, 1);

                        // The cap applies after the increment: the seventh card raises dataIdx to
                        // 14 and ends the loop.
                        if (dataIdx >= 14) {        // 최대 7일만 보여줌
                            break;
                        }
                    }

                    try {

                        // Same fit-and-widen sizing as the weather strip, applied to the air
                        // cards' body views.
                        int diffSize_val = UiHelper.dpToPx(l(), 76);
                        int itemHalfSize = UiHelper.dpToPx(l(), 94);
                        //전체 사이즈
                        int allSize = B().getDisplayMetrics().widthPixels;
                        //전체사이즈에서 제외하는 값을 빼고, 뺀값에 자식 수를 나눈다.
                        boolean canOfRight = ((allSize - (diffSize_val + (binding.llDailyAirList.getChildCount() * itemHalfSize))) > 0);
                        int newItemHalfSize = itemHalfSize;
                        if(canOfRight){

                            newItemHalfSize = (allSize - diffSize_val) / binding.llDailyAirList.getChildCount();
                            //부모의 사이즈의 값보다 줄어 들면 변경 하지 애햔다.
                            if(newItemHalfSize > itemHalfSize)
                                itemHalfSize = newItemHalfSize;
                        }

                        //자식들이 화면에 모두 들어가면 right화살표를 감춘다.
                        if (canOfRight) {
                            // All air cards fit, so the right air arrow is hidden.
                            binding.ivDailyAirRight.setVisibility(View.GONE);
                            for (int i = 0; i < binding.llDailyAirList.getChildCount(); i++) {
                                ViewGroup.LayoutParams layoutParams = binding.llDailyAirList.getChildAt(i).findViewById(R.id.lLayout_daily_forecast_air_add_view_body).getLayoutParams();
                                layoutParams.width = itemHalfSize;
                                binding.llDailyAirList.getChildAt(i).findViewById(R.id.lLayout_daily_forecast_air_add_view_body).setLayoutParams(layoutParams);
                            }
                        }

                    } catch (Exception e) {
                        fillAirPlaceholders();
                    }
                } else {
                    // Flag off, data missing or result not 1: four blank air cards.
                    fillAirPlaceholders();
                }
            } catch (Exception e) {
                fillAirPlaceholders();
            }


        }else {

            // Overseas or unparsable regions get blank cards plus the no-data panel, which the
            // domestic branch hides.
            fillAirPlaceholders();
            binding.rlDailyAirNone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds RegionPrefs from l() and loads weatherConditionNames; bindForecast depends on both.
     */
    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);

        this.dataStore = new RegionPrefs(l());

        l();
        try {
            // If loading throws, the names stay null and the weather loop falls back to leaving
            // the condition text unset.
            this.weatherConditionNames = B().getStringArray(R.array.weather_condition);
        } catch (Exception e) {
            this.weatherConditionNames = null;
        }
    }

    /**
     * Uses the two-argument getColor on API 23 (M) and later and the one-argument form before; on
     * an exception it returns 0, a fully transparent color.
     */
    public final int getColorCompat(int rcolor){
        int result = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = B().getColor(rcolor, null);
            } else {
                result = B().getColor(rcolor);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Clears the air list and adds four empty air cards, so a failed build never leaves a
     * half-filled strip.
     */
    public final void fillAirPlaceholders() {
        binding.llDailyAirList.removeAllViews();

        for (int i=0; i < 4; i++) {
            View airItem = layoutInflater.inflate(R.layout.add_layout_daily_forecast_air, null);
            binding.llDailyAirList.addView(airItem);
        }
    }

    /**
     * Weather counterpart of fillAirPlaceholders: clears the list, then adds four blank weather
     * cards.
     */
    public void fillWeatherPlaceholders() {
        binding.llDailyWeatherList.removeAllViews();

        for (int i=0; i < 4; i++) {
            View weatherItem = layoutInflater.inflate(R.layout.add_layout_daily_forecast_weather, null);
            binding.llDailyWeatherList.addView(weatherItem);
        }
    }

    /**
     * Indexed by stationCode; index 0 repeats icon01 so codes 1 to 12 line up with icons 01 to 12,
     * and code 0 is never used.
     */
    public final int[] weatherIconResIds = new int[] {
        R.drawable.img_detail_weather_icon01,
            R.drawable.img_detail_weather_icon01,
            R.drawable.img_detail_weather_icon02,
            R.drawable.img_detail_weather_icon03,
            R.drawable.img_detail_weather_icon04,
            R.drawable.img_detail_weather_icon05,
            R.drawable.img_detail_weather_icon06,
            R.drawable.img_detail_weather_icon07,
            R.drawable.img_detail_weather_icon08,
            R.drawable.img_detail_weather_icon09,
            R.drawable.img_detail_weather_icon10,
            R.drawable.img_detail_weather_icon11,
            R.drawable.img_detail_weather_icon12,
    };

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday); slot 0 is an
     * unused empty string.
     */
    public final String[] weekdayNames = new String[] {
        "", "일", "월", "화", "수", "목", "금", "토"
    };

    /**
     * Grade labels 0 to 5, with 0 as "-"; the \n splits the longer labels over two lines on the
     * card.
     */
    public final String[] dustGradeLabels = new String[] {
        "-", "좋음", "보통", "한때\n나쁨", "나쁨", "매우\n나쁨"
    };

    /**
     * Parallel to dustGradeLabels: the same grade index picks both a label and its color, so the
     * two arrays must stay the same length and order.
     */
    public final int[] dustGradeColors = new int[] {
        R.color.appBaseText, R.color.textGood, R.color.textNormal, R.color.textLittleBad, R.color.textBad, R.color.textVeryBad
    };
}

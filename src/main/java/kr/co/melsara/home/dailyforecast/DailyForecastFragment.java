/*
 * Shows two horizontally scrolling rows of daily cards inside a fragment: one row for the weather
 * forecast and one for fine-dust forecast grades. onCreateView inflates the binding and posts
 * initView. initView fills each row with four blank cards, wires arrow icons that show whether the
 * row can scroll further, then starts one thread per row. Each thread only posts its read method
 * back to mHander, so readDayilyWeatherForecast and readDayilyAirForecast run on the handler's
 * looper 100 ms later. Weather cards come from the SharedData singleton list and air cards from
 * JSON held by SaveData. Each row falls back to blank cards on unusable data, and its cards are
 * widened to fill the screen when they all fit.
 */
package kr.co.melsara.home.dailyforecast;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kr.co.melsara.R;
import app.air.UiHelper;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.common.SharedData;
import kr.co.melsara.databinding.LayoutTabDailyForecastBinding;

/**
 * The lifecycle callbacks, initView and both read methods share mBinding and mInflater, so no read
 * may run before onCreateView has set them; posting initView from onCreateView keeps that order.
 */
public class DailyForecastFragment extends Fragment {

    /**
     * Binding for the tab layout, set in onCreateView; the view updates here, including the
     * delayed runnables and the scroll listeners, go through it.
     */
    LayoutTabDailyForecastBinding mBinding;

    /**
     * Supplies the ready flags, region codes, data-type and grading choices, and the stored
     * air-forecast JSON that the read methods branch on.
     */
    SaveData mSaveData;
    UiHelper mFunc;

    /**
     * Kept from onCreateView so the read methods can inflate the per-day cards later.
     */
    LayoutInflater mInflater;
    ViewGroup mContainer;

    /**
     * Weather condition labels indexed by icon number; it stays null when the resource lookup
     * fails, and the weather text fallback checks for that.
     */
    String[] w_Conditions = null;

    /**
     * Bound to the looper of the thread that constructs the fragment; every postDelayed call here,
     * including both read methods, runs through it.
     */
    Handler mHander = new Handler(Looper.myLooper());

    /**
     * The runnable is reused; initView wraps it in a fresh Thread whenever the current one has
     * already been started.
     */
    WeatherForecastRunable weatherRunable = new WeatherForecastRunable();
    Thread weatherThread = new Thread(weatherRunable);

    AirForecastRunable airRunable = new AirForecastRunable();
    Thread airThread = new Thread(airRunable);

    /**
     * Six rain drawables, indexes 0 to 5, the same range convertPercent returns.
     */
    int[] _weatherRainpIc = {
            R.drawable.img_detail_rain_00
            ,R.drawable.img_detail_rain_01
            ,R.drawable.img_detail_rain_02
            ,R.drawable.img_detail_rain_03
            ,R.drawable.img_detail_rain_04
            ,R.drawable.img_detail_rain_05
    };

    /**
     * Indexed by the forecast icon number. Index 0 repeats icon01, and readDayilyWeatherForecast
     * only indexes this array when the number is above 0, so usable numbers are 1 to 12.
     */
    int[] _weatherDetailIc = {
            R.drawable.img_detail_weather_icon01
            ,R.drawable.img_detail_weather_icon01
            ,R.drawable.img_detail_weather_icon02
            ,R.drawable.img_detail_weather_icon03
            ,R.drawable.img_detail_weather_icon04
            ,R.drawable.img_detail_weather_icon05
            ,R.drawable.img_detail_weather_icon06
            ,R.drawable.img_detail_weather_icon07
            ,R.drawable.img_detail_weather_icon08
            ,R.drawable.img_detail_weather_icon09
            ,R.drawable.img_detail_weather_icon10
            ,R.drawable.img_detail_weather_icon11
            ,R.drawable.img_detail_weather_icon12
    };

    /**
     * Seventeen wind drawables, indexes 0 to 16.
     */
    int[] _weatherWinddIc = {
            R.drawable.img_detail_wind_00
            ,R.drawable.img_detail_wind_01
            ,R.drawable.img_detail_wind_02
            ,R.drawable.img_detail_wind_03
            ,R.drawable.img_detail_wind_04
            ,R.drawable.img_detail_wind_05
            ,R.drawable.img_detail_wind_06
            ,R.drawable.img_detail_wind_07
            ,R.drawable.img_detail_wind_08
            ,R.drawable.img_detail_wind_09
            ,R.drawable.img_detail_wind_10
            ,R.drawable.img_detail_wind_11
            ,R.drawable.img_detail_wind_12
            ,R.drawable.img_detail_wind_13
            ,R.drawable.img_detail_wind_14
            ,R.drawable.img_detail_wind_15
            ,R.drawable.img_detail_wind_16
    };

    /**
     * Six small dust drawables, indexes 0 to 5, the same range as DUSTLEVEL_K.
     */
    int[] _airDetailIc = {
            R.drawable.img_small_pm00
            ,R.drawable.img_small_pm01
            ,R.drawable.img_small_pm02
            ,R.drawable.img_small_pm03
            ,R.drawable.img_small_pm04
            ,R.drawable.img_small_pm05
    };

    /**
     * Weekday labels start with Sunday at index 1, so Calendar.DAY_OF_WEEK (1 for Sunday through 7
     * for Saturday) indexes the array directly; that field never yields index 0.
     */
    final String[] WEEKS = {"", "일", "월", "화", "수", "목", "금", "토"};
    /**
     * Grade labels indexed by the pm grade numbers in the air JSON, 0 to 5. Index 0 is the
     * placeholder dash, and the two-word labels carry a line break so they wrap inside a card.
     */
    final String[] DUSTLEVEL_K = {"-", "좋음", "보통", "한때\n나쁨", "나쁨", "매우\n나쁨"};

    /**
     * Text colors parallel to DUSTLEVEL_K: one grade number picks both the label and the color, so
     * the two arrays must keep the same length and order.
     */
    final int[] _airColor = {
            R.color.appBaseText
            ,R.color.textGood
            ,R.color.textNormal
            ,R.color.textLittleBad
            ,R.color.textBad
            ,R.color.textVeryBad
    };

    /**
     * Creates the helpers from the host activity here, before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSaveData = new SaveData(this.getActivity());
        mFunc = new UiHelper(this.getActivity());

        try {
            // A failed lookup is swallowed and leaves w_Conditions null.
            w_Conditions = this.getResources().getStringArray(R.array.weather_condition);
        } catch (Exception e) {
        }
    }

    /**
     * Inflates without attaching to container and defers all view setup to initView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mInflater = inflater;
        mContainer = container;

        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_tab_daily_forecast, container, false);
        // Exposes this fragment to the layout's data-binding expressions.
        mBinding.setDailyForecast(this);

        // initView runs 100 ms later on mHander's looper, after this method has returned the root
        // view.
        mHander.postDelayed(this::initView,100);

        return mBinding.getRoot();
    }

    /**
     * Puts four blank cards in each row, installs scroll and click handlers for both rows, then
     * clears each row and starts its read thread.
     */
    void initView() {
        // 초기화 작업

        // 빈 항목으로 초기화
        readErrorDailyWeatherForecast();

        // Arrow visibility follows the weather row's scroll position. An event is handled only
        // when more than 100 ms have passed since the last handled one, and the edge check itself
        // is posted a further 100 ms later.
        mBinding.hsvDailyForecastWeather.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                    // Per-listener time of the last handled event; starting at 0 lets the first
                    // event pass the throttle, because the current time is far larger.
                    long delayOldTime = 0L;

                    @Override
                    public void onScrollChanged() {

                        long delayCurrentTime = System.currentTimeMillis();

                        // Example: after an event handled at time T, an event at T+60 or exactly
                        // T+100 is dropped, while one at T+150 is handled and becomes the new
                        // reference.
                        if (Math.abs(delayOldTime - delayCurrentTime) > (long)100) {

                            delayOldTime = delayCurrentTime;
                            mHander.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // canScrollHorizontally(-1) is false at the left edge, so the
                                    // left arrow hides there; the right arrow below uses direction
                                    // 1 for the right edge.
                                    if (!mBinding.hsvDailyForecastWeather.canScrollHorizontally(-1)) {
                                        // 스크롤 없음
                                        mBinding.ivDailyForecastWeatherLeftIc.setVisibility(View.GONE);
                                    } else {
                                        // 스크롤
                                        mBinding.ivDailyForecastWeatherLeftIc.setVisibility(View.VISIBLE);
                                    }

                                    if (!mBinding.hsvDailyForecastWeather.canScrollHorizontally(1)) {
                                        // 스크롤 없음
                                        mBinding.ivDailyForecastWeatherRightIc.setVisibility(View.GONE);
                                    } else {
                                        // 스크롤
                                        mBinding.ivDailyForecastWeatherRightIc.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 100);
                        }

                    }
                });

        // Tapping an arrow jumps the row all the way to that end rather than moving it by one
        // card.
        mBinding.ivDailyForecastWeatherLeftIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.hsvDailyForecastWeather.fullScroll(View.FOCUS_LEFT);
            }
        });

        mBinding.ivDailyForecastWeatherRightIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.hsvDailyForecastWeather.fullScroll(View.FOCUS_RIGHT);
            }
        });

        // 빈 항목으로 초기화
        readErrorDailyAirForecast();

        // Same throttled arrow logic as the weather row, with its own delayOldTime, applied to the
        // air row.
        mBinding.hsvDailyForecastAir.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                    long delayOldTime = 0L;

                    @Override
                    public void onScrollChanged() {

                        long delayCurrentTime = System.currentTimeMillis();

                        if (Math.abs(delayOldTime - delayCurrentTime) > (long)100) {

                            delayOldTime = delayCurrentTime;
                            mHander.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (!mBinding.hsvDailyForecastAir.canScrollHorizontally(-1)) {
                                        // 스크롤 없음
                                        mBinding.ivDailyForecastAirLeftIc.setVisibility(View.GONE);
                                    } else {
                                        // 스크롤
                                        mBinding.ivDailyForecastAirLeftIc.setVisibility(View.VISIBLE);
                                    }

                                    if (!mBinding.hsvDailyForecastAir.canScrollHorizontally(1)) {
                                        // 스크롤 없음
                                        mBinding.ivDailyForecastAirRightIc.setVisibility(View.GONE);
                                    } else {
                                        // 스크롤
                                        mBinding.ivDailyForecastAirRightIc.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 100);
                        }

                    }
                });

        mBinding.ivDailyForecastAirLeftIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.hsvDailyForecastAir.fullScroll(View.FOCUS_LEFT);
            }
        });

        mBinding.ivDailyForecastAirRightIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.hsvDailyForecastAir.fullScroll(View.FOCUS_RIGHT);
            }
        });

        // 예보 읽기 스레드 시작
        mBinding.lLayoutDailyForecastWeatherList.removeAllViews();
        // A Thread object can be started only once. A new one is created here when the field is
        // null or its thread has already been started.
        if (weatherThread == null || weatherThread.getState() != Thread.State.NEW) {
            weatherThread = new Thread(weatherRunable);
        }
        weatherThread.start();

        // readDayilyAirForecast adds cards on success without clearing the row, so this clear
        // keeps the four blank cards added earlier in initView from staying in front of the real
        // ones.
        mBinding.lLayoutDailyForecastAirList.removeAllViews();
        if (airThread == null || airThread.getState() != Thread.State.NEW) {
            airThread = new Thread(airRunable);
        }
        airThread.start();
    }

    /**
     * Hides both weather arrows at once; the air runnable below does the same for the air row.
     */
    Runnable mWeatherScrollFinishRunable = new Runnable() {
        @Override
        public void run() {
            mBinding.ivDailyForecastWeatherLeftIc.setVisibility(View.GONE);
            mBinding.ivDailyForecastWeatherRightIc.setVisibility(View.GONE);
        }
    };

    Runnable mAirScrollFinishRunable = new Runnable() {
        @Override
        public void run() {
            mBinding.ivDailyForecastAirLeftIc.setVisibility(View.GONE);
            mBinding.ivDailyForecastAirRightIc.setVisibility(View.GONE);
        }
    };

    /**
     * Rebuilds the weather row from SharedData's daily list, adding one card per entry dated today
     * or later, in list order, then widens the cards when they all fit on screen. The row shows
     * four blank cards when the ready flag is off or a date fails to parse.
     */
    void readDayilyWeatherForecast() {

        mBinding.lLayoutDailyForecastWeatherList.removeAllViews();

        boolean canAddDailyWeatherForecast = true;

        // With the ready flag off, the list is not read at all and the row shows four blank cards.
        if(!mSaveData.getDailyForecastWeatherOk()) {
            canAddDailyWeatherForecast = false;
        }

        if(canAddDailyWeatherForecast) {

            String[] w_Wind=null;
            try {
                // Wind direction labels; if the lookup fails, w_Wind stays null and the wind
                // direction text is left unset.
                w_Wind = this.getResources().getStringArray(R.array.weather_windd_string);
            } catch (Exception e) {
            }

            try {
                // Both calendars read fields such as DAY_OF_WEEK in the Seoul zone, while the
                // SimpleDateFormat instances below parse and format in the default zone.
                Calendar tempCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                Calendar todayCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                // Month/day label for each card, combined below with the weekday.
                final DateFormat dateFormat = new SimpleDateFormat("MM/dd");
                ArrayList<SharedData.DailyWeatherForecastValue> arrData = SharedData.getInstance().dailyWeatherForecast.getArrList();

                String strDataType = "";
                // Initial label chosen by the forecast weather type flag; the region check below
                // may override it.
                if (mSaveData.getForecastWeatherType()) {
                    strDataType = getString(R.string.string_data_type_kma);
                } else {
                    strDataType = getString(R.string.string_data_type_melsara);
                }
                mBinding.tvDailyForecastWeatherDataType.setText(strDataType);

                // 15000 is the default, and it is also the result whenever the region code is
                // missing or not a number, which sends the label to the second data type below.
                int areaCode = 15000;
                // 지역 선택된 지역으로
                try {

                    String strRegionCode = "";

                    // With a current region available, a choice code of "NA" falls back to the
                    // current-choice code; otherwise the choice code is used as it is.
                    if(mSaveData.getCurRegionOk()) {
                        strRegionCode = mSaveData.getChoiceRegionCode();
                        if (strRegionCode.equals("NA")) {
                            strRegionCode = mSaveData.getCurChoiceRegionCode();
                        }
                    }
                    else {
                        strRegionCode = mSaveData.getChoiceRegionCode();
                    }

                    areaCode = Integer.parseInt(strRegionCode);
                } catch (Exception e) {
                }

                // Codes of 15000 and above force the second data-type label regardless of the
                // flag. Example: "11010" keeps the flag's label, while "NA" without a current
                // region fails to parse, stays at 15000 and forces it.
                if(areaCode >= 15000) {
                    strDataType = getString(R.string.string_data_type_melsara);
                    mBinding.tvDailyForecastWeatherDataType.setText(strDataType);
                }

                // Formats today as yyyyMMdd and parses it back, which drops the time of day so the
                // comparison below is made against midnight.
                todayCal.setTime(new SimpleDateFormat("yyyyMMdd").parse(new SimpleDateFormat("yyyyMMdd").format(todayCal.getTime())));

                // Counts only the cards actually added, so entries dated before today do not use
                // up the first-three limit below.
                int posCount = 0;

                for (int i = 0; i < arrData.size(); i++) {
                    SharedData.DailyWeatherForecastValue dailyForecastData = arrData.get(i);
                    // tempCal is reset from each entry's own date, so the entries need not be
                    // consecutive days.
                    tempCal.setTime(new SimpleDateFormat("yyyyMMdd").parse(dailyForecastData.getDate()));

                    // Entries dated today or later get a card; an entry dated today passes because
                    // both sides are at midnight.
                    if (todayCal.getTimeInMillis() <= tempCal.getTimeInMillis()) {

                        posCount += 1;

                        // With a null parent, the root layout attributes in the card XML are not
                        // applied; addView gives the card the list's default layout params, and
                        // sizing later works on an inner body view instead.
                        @SuppressLint("InflateParams") View v = mInflater.inflate(R.layout.add_layout_daily_forecast_weather, null);
                        mBinding.lLayoutDailyForecastWeatherList.addView(v);

                        // 날짜
                        TextView etxt = (TextView) v.findViewById(R.id.tv_daily_forecast_weather_add_view_date);
                        // Month/day, then the weekday label in parentheses, with the weekday read
                        // from tempCal in the Seoul zone.
                        etxt.setText(String.format("%s(%s)", dateFormat.format(tempCal.getTime()), WEEKS[tempCal.get(Calendar.DAY_OF_WEEK)]));

                        // 아이콘
                        ImageView icon = (ImageView) v.findViewById(R.id.iv_daily_forecast_weather_add_view_ic);
                        // An icon number of 0 or below leaves the card's default image.
                        if (dailyForecastData.getIcon() > 0) {
                            icon.setImageResource(_weatherDetailIc[dailyForecastData.getIcon()]);
                        }

                        // 날씨
                        etxt = (TextView) v.findViewById(R.id.tv_daily_forecast_weather_add_view_weather);
                        // Prefers the trimmed icon text. When that holds the error marker, it
                        // falls back to w_Conditions at the icon number, provided the number is
                        // above 0 and the labels loaded.
                        if (!dailyForecastData.getIconText().equals(SharedData.ERROR_DAILYWEATHERFORECAST)) {
                            etxt.setText(dailyForecastData.getIconText().trim());
                        } else {
                            if (dailyForecastData.getIcon() > 0 && w_Conditions != null) {
                                etxt.setText(w_Conditions[dailyForecastData.getIcon()]);
                            }
                        }

                        // 온도(최저/최고)
                        if (!dailyForecastData.getMaxTemp().equals(SharedData.ERROR_DAILYWEATHERFORECAST)
                                && !dailyForecastData.getMinTemp().equals(SharedData.ERROR_DAILYWEATHERFORECAST)) {
                            etxt = (TextView) v.findViewById(R.id.tv_daily_forecast_weather_add_view_temp);
                            // Shown only when both values are present, as min/max followed by the
                            // temperature unit; otherwise the card keeps its default text.
                            etxt.setText(String.format("%s/%s%s", dailyForecastData.getMinTemp(), dailyForecastData.getMaxTemp(), getString(R.string.temp_unit)));
                        }

                        // 강수확률 (숫자가 아니면 표시하지 않음)
                        if (!dailyForecastData.getRainP().equals(SharedData.ERROR_DAILYWEATHERFORECAST)) {
                            try {
                                // Integer.valueOf throws on non-numeric text, and the catch then
                                // skips the probability text entirely.
                                convertPercent(Integer.valueOf(dailyForecastData.getRainP()));

                                etxt = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_rain);
                                etxt.setText(String.format("%s\uff05", dailyForecastData.getRainP()));
                            } catch (Exception e) {
                            }
                        }

                        // 강수량
                        if (!dailyForecastData.getRain().equals(SharedData.ERROR_DAILYWEATHERFORECAST)) {
                            etxt = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_rainfall);
                            etxt.setText(String.format("%s%s", dailyForecastData.getRain(), getString(R.string.rain_unit)));
                        } else {
                            etxt = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_rainfall);
                            // Missing rainfall shows a dash with the unit instead of the card's
                            // default text.
                            etxt.setText(String.format("%s%s", "-", getString(R.string.rain_unit)));
                        }

                        // 습도
                        if (!dailyForecastData.getMaxHumi().equals(SharedData.ERROR_DAILYWEATHERFORECAST) && !dailyForecastData.getMinHumi().equals(SharedData.ERROR_DAILYWEATHERFORECAST)) {
                            // Humidity, wind direction and wind speed are filled only on the first
                            // three cards added; later cards keep their defaults.
                            if(posCount <= 3) {
                                etxt = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_humi_value);
                                etxt.setText(String.format("%s/%s\uff05", dailyForecastData.getMinHumi(), dailyForecastData.getMaxHumi()));
                            }
                        }

                        // 풍향
                        if (dailyForecastData.getWindd() > 0) {
                            if(posCount <= 3) {
                                if (w_Wind != null) {
                                    etxt = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_windd_value);
                                    // The wind direction number indexes the label array directly,
                                    // so it must be within that array's length.
                                    etxt.setText(w_Wind[dailyForecastData.getWindd()]);
                                }
                            }
                        }

                        // 풍속
                        if (!dailyForecastData.getWinds().equals(SharedData.ERROR_DAILYWEATHERFORECAST)) {
                            if(posCount <= 3) {
                                etxt = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_winds_value);
                                etxt.setText(String.format("%s%s", dailyForecastData.getWinds(), getString(R.string.winds_unit)));
                            }
                        }
                    }

                    tempCal.add(Calendar.DATE,1);
                }

                try {
                    boolean isScroll = false;
                    // Cards default to 94 dp with 76 dp kept spare. isScroll is true when all
                    // cards plus the spare fit within the screen width; then the cards share the
                    // remaining width, but none drops below 94 dp.
                    int w_itemMin = UiHelper.dpToPx(this.getActivity(), 76);
                    int w_itemDef = UiHelper.dpToPx(this.getActivity(), 94);
                    int w = getResources().getDisplayMetrics().widthPixels;
                    // Example at 1 px per dp on a 1080 px screen: 4 cards need 452, so each
                    // becomes (1080-76)/4 = 251; 10 cards need 1016, giving 100; 11 cards need
                    // 1110, so nothing is resized.
                    if((w - (w_itemDef * mBinding.lLayoutDailyForecastWeatherList.getChildCount() + w_itemMin)) > 0) {
                        isScroll = true;
                    }
                    else {
                        isScroll = false;
                    }

                    if(isScroll) {
                        int nItemDef = w_itemDef;
                        // Integer division. With no cards the fit test still passes and this
                        // divides by zero; the surrounding catch swallows the exception and
                        // nothing is resized.
                        w_itemDef = (w - w_itemMin) / mBinding.lLayoutDailyForecastWeatherList.getChildCount();
                        if (w_itemDef <= nItemDef) {
                            w_itemDef = nItemDef;
                        }
                    }

                    if(isScroll) {

                        // When every card fits, there is nothing further to the right, so the
                        // right arrow is hidden.
                        mBinding.ivDailyForecastWeatherRightIc.setVisibility(View.GONE);

                        for(int i = 0; i < mBinding.lLayoutDailyForecastWeatherList.getChildCount(); i++) {
                            // Resizes the card's inner body view, found by id inside each card,
                            // rather than the card root.
                            ViewGroup.LayoutParams param = mBinding.lLayoutDailyForecastWeatherList.getChildAt(i).findViewById(R.id.lLayout_daily_forecast_add_view_body).getLayoutParams();
                            param.width = w_itemDef;
                            mBinding.lLayoutDailyForecastWeatherList.getChildAt(i).findViewById(R.id.lLayout_daily_forecast_add_view_body).setLayoutParams(param);
                        }
                    }
                } catch (Exception e) {
                }
            } catch (ParseException ex) {
                // A bad date discards any cards already added, because
                // readErrorDailyWeatherForecast clears the row first.
                readErrorDailyWeatherForecast();
            }
        }
        else {
            // N/A
            readErrorDailyWeatherForecast();
        }
    }

    /**
     * Replaces the weather row with four cards that show only their layout defaults.
     */
    void readErrorDailyWeatherForecast() {

        mBinding.lLayoutDailyForecastWeatherList.removeAllViews();

        for (int i = 0; i < 4; i++) {
            @SuppressLint("InflateParams") View v = mInflater.inflate(R.layout.add_layout_daily_forecast_weather, null);
            mBinding.lLayoutDailyForecastWeatherList.addView(v);
        }
    }

    /**
     * Builds up to seven air cards from the stored air JSON when the region code is below 15000,
     * reading AM and PM grades in pairs. On success it does not clear the row first, so callers
     * must clear it, as initView does.
     */
    void readDayilyAirForecast() {

        // Expected shape: an object with "result", an optional "date" as yyyyMMddHH, and "days"
        // holding a "day" array of alternating AM and PM objects with the pm10 and pm25 grade
        // fields.
        JsonElement jForecastAir = mSaveData.getForecastAirData();

        // Region resolution matches the weather method; a missing or non-numeric code leaves
        // 15000, which takes the no-region branch at the end.
        int areaCode = 15000;
        // 지역 선택된 지역으로
        try {
            String strRegionCode = "";

            if(mSaveData.getCurRegionOk()) {
                strRegionCode = mSaveData.getChoiceRegionCode();
                if (strRegionCode.equals("NA")) {
                    strRegionCode = mSaveData.getCurChoiceRegionCode();
                }
            }
            else {
                strRegionCode = mSaveData.getChoiceRegionCode();
            }
            areaCode = Integer.parseInt(strRegionCode);
        } catch (Exception e) {
        }

        // Hidden first, so it reappears only on the supported-region branch.
        mBinding.tvDailyForecastAirDataType.setVisibility(View.INVISIBLE);

        if(areaCode < 15000) {
            String strDataType = "";
            mBinding.rLayoutDailyAirNone.setVisibility(View.GONE);

            // 지역선정 해외 아닐 경우 K-Weather
            mBinding.tvDailyForecastAirDataType.setVisibility(View.VISIBLE);
            // The label combines the data type with the grading standard picked by
            // isForecastStandardTypeWho.
            strDataType = String.format("%s(%s)", getString(R.string.string_data_type_melsara), getString((mSaveData.isForecastStandardTypeWho() ? R.string.forecast_standard_type_who : R.string.forecast_standard_type_me)));
            mBinding.tvDailyForecastAirDataType.setText(strDataType);

            boolean canAir = true;
            if(!mSaveData.getForecastAirOk()) {
                canAir = false;
            }

            if (canAir) {

                // A null value, a JSON null or a result other than 1 all end in four blank cards
                // through the branch below.
                if (jForecastAir != null) {
                    if (jForecastAir.isJsonNull()) {
                        canAir = false;
                    } else {
                        // Only a "result" of 1 counts as usable data. A missing "result" counts
                        // as unusable.
                        if (jForecastAir.getAsJsonObject().get("result") == null
                                || jForecastAir.getAsJsonObject().get("result").getAsInt() != 1) {
                            canAir = false;
                        }
                    }
                } else {
                    canAir = false;
                }
            }

            if (canAir) {

                // tempCal starts at the current time and is replaced by the JSON "date" when
                // present; each shown pair then advances it by one day.
                Calendar tempCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                Calendar todayCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                final DateFormat dateFormat = new SimpleDateFormat("MM/dd");

                try {
                    if (jForecastAir.getAsJsonObject().get("date") != null) {
                        if (!jForecastAir.getAsJsonObject().get("date").isJsonNull()) {
                            String str = jForecastAir.getAsJsonObject().get("date").getAsString();
                            // Parsed with its hour, so tempCal keeps that hour; compared with
                            // today's midnight, a "date" of today at any hour counts as today.
                            tempCal.setTime(new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).parse(str));
                        }
                    }

                    // Today at midnight, truncated the same way as in the weather method.
                    todayCal.setTime(new SimpleDateFormat("yyyyMMdd").parse(new SimpleDateFormat("yyyyMMdd").format(todayCal.getTime())));

                    if (jForecastAir.getAsJsonObject().get("days") != null) {

                        // A "days" entry without a "day" member makes get("day") return null, and
                        // the resulting NullPointerException is turned into blank cards by the
                        // catch below.
                        JsonArray jDayAr = jForecastAir.getAsJsonObject().get("days").getAsJsonObject().get("day").getAsJsonArray();

                        if (jDayAr != null) {

                            int count = 0;
                            // Steps by two because each day is an AM object followed by a PM
                            // object.
                            for (int i = 0; i < jDayAr.size(); i += 2) {

                                // Days before today are skipped with no card and do not count
                                // toward the seven-day cap. Example: with "date" yesterday at hour
                                // 9, the first pair is skipped and tempCal moves to today 09:00,
                                // which is not before midnight, so the second pair shows as today.
                                if (todayCal.getTimeInMillis() > tempCal.getTimeInMillis()) {
                                    // 오늘 이전 날짜는 건너뜀
                                    tempCal.add(Calendar.DATE, 1);
                                    continue;
                                }

                                // Reading index i+1 requires the array to have an even length.
                                JsonObject jDayAm = jDayAr.get(i).getAsJsonObject();
                                JsonObject jDayPm = jDayAr.get(i + 1).getAsJsonObject();

                                @SuppressLint("InflateParams") View v = mInflater.inflate(R.layout.add_layout_daily_forecast_air, null);
                                mBinding.lLayoutDailyForecastAirList.addView(v);

                                // 날짜
                                TextView tvDate = (TextView) v.findViewById(R.id.tv_daily_forecast_air_add_view_date);
                                // Same month/day and weekday label as the weather cards.
                                tvDate.setText(String.format("%s(%s)", dateFormat.format(tempCal.getTime()), WEEKS[tempCal.get(Calendar.DAY_OF_WEEK)]));

                                TextView tvAmDust10 = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_finedust_am);
                                TextView tvPmDust10 = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_finedust_pm);
                                TextView tvAmDust25 = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_ultrafinedust_am);
                                TextView tvPmDust25 = (TextView) v.findViewById(R.id.tv_daily_forecast_add_view_ultrafinedust_pm);

                                // The standard flag picks the WHO or the plain grade keys. Each
                                // grade number must be 0 to 5, because it indexes both DUSTLEVEL_K
                                // and _airColor.
                                if (mSaveData.isForecastStandardTypeWho()) {
                                    // WHO 기준
                                    tvAmDust10.setText(DUSTLEVEL_K[jDayAm.get("pm10Grade_who").getAsInt()]);
                                    tvAmDust10.setTextColor(getResources().getColor(_airColor[jDayAm.get("pm10Grade_who").getAsInt()]));
                                    tvPmDust10.setText(DUSTLEVEL_K[jDayPm.get("pm10Grade_who").getAsInt()]);
                                    tvPmDust10.setTextColor(getResources().getColor(_airColor[jDayPm.get("pm10Grade_who").getAsInt()]));

                                    tvAmDust25.setText(DUSTLEVEL_K[jDayAm.get("pm25Grade_who").getAsInt()]);
                                    tvAmDust25.setTextColor(getResources().getColor(_airColor[jDayAm.get("pm25Grade_who").getAsInt()]));
                                    tvPmDust25.setText(DUSTLEVEL_K[jDayPm.get("pm25Grade_who").getAsInt()]);
                                    tvPmDust25.setTextColor(getResources().getColor(_airColor[jDayPm.get("pm25Grade_who").getAsInt()]));
                                } else {
                                    // 한국 기준
                                    tvAmDust10.setText(DUSTLEVEL_K[jDayAm.get("pm10Grade").getAsInt()]);
                                    tvAmDust10.setTextColor(getResources().getColor(_airColor[jDayAm.get("pm10Grade").getAsInt()]));
                                    tvPmDust10.setText(DUSTLEVEL_K[jDayPm.get("pm10Grade").getAsInt()]);
                                    tvPmDust10.setTextColor(getResources().getColor(_airColor[jDayPm.get("pm10Grade").getAsInt()]));

                                    tvAmDust25.setText(DUSTLEVEL_K[jDayAm.get("pm25Grade").getAsInt()]);
                                    tvAmDust25.setTextColor(getResources().getColor(_airColor[jDayAm.get("pm25Grade").getAsInt()]));
                                    tvPmDust25.setText(DUSTLEVEL_K[jDayPm.get("pm25Grade").getAsInt()]);
                                    tvPmDust25.setTextColor(getResources().getColor(_airColor[jDayPm.get("pm25Grade").getAsInt()]));
                                }

                                // 오후이면 첫째 날 오전 값 대신 아이콘 표시
                                if(count == 0) {
                                    // Only the first card shown is affected. In the Seoul
                                    // afternoon its AM texts become INVISIBLE, so the card keeps
                                    // its layout, and icon views are shown in their place.
                                    Calendar calCurrent = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                                    if(calCurrent.get(Calendar.AM_PM) == Calendar.PM) {
                                        tvAmDust10.setVisibility(View.INVISIBLE);
                                        v.findViewById(R.id.iv_daily_forecast_add_view_finedust_am).setVisibility(View.VISIBLE);

                                        tvAmDust25.setVisibility(View.INVISIBLE);
                                        v.findViewById(R.id.iv_daily_forecast_add_view_ultrafinedust_am).setVisibility(View.VISIBLE);
                                    }
                                }

                                // Moves the date label to the next day; the JSON pairs are taken
                                // to be consecutive days.
                                tempCal.add(Calendar.DATE, 1);

                                // count grows by two per card, so the break at 14 caps the row at
                                // seven cards.
                                count+=2;
                                if(count >= 14) {
                                    // Default 7일 제한
                                    break;
                                }
                            }

                            // Same fit-and-widen sizing as the weather row, applied to the air
                            // cards' body views.
                            try {
                                boolean isScroll = false;
                                int w_itemMin = UiHelper.dpToPx(this.getActivity(), 76);
                                int w_itemDef = UiHelper.dpToPx(this.getActivity(), 94);
                                int w = getResources().getDisplayMetrics().widthPixels;
                                if((w - (w_itemDef * mBinding.lLayoutDailyForecastAirList.getChildCount() + w_itemMin)) > 0) {
                                    isScroll = true;
                                }
                                else {
                                    isScroll = false;
                                }

                                if(isScroll) {
                                    int nItemDef = w_itemDef;
                                    w_itemDef = (w - w_itemMin) / mBinding.lLayoutDailyForecastAirList.getChildCount();
                                    if (w_itemDef <= nItemDef) {
                                        w_itemDef = nItemDef;
                                    }
                                }

                                if(isScroll) {

                                    mBinding.ivDailyForecastAirRightIc.setVisibility(View.GONE);

                                    for(int i = 0; i < mBinding.lLayoutDailyForecastAirList.getChildCount(); i++) {
                                        ViewGroup.LayoutParams param = mBinding.lLayoutDailyForecastAirList.getChildAt(i).findViewById(R.id.lLayout_daily_forecast_air_add_view_body).getLayoutParams();
                                        param.width = w_itemDef;
                                        mBinding.lLayoutDailyForecastAirList.getChildAt(i).findViewById(R.id.lLayout_daily_forecast_air_add_view_body).setLayoutParams(param);
                                    }
                                }
                            } catch (Exception e) {
                            }

                        } else {
                            readErrorDailyAirForecast();
                        }
                    }
                } catch (NullPointerException | ParseException | ArrayIndexOutOfBoundsException ex) {
                    // Any missing field, bad date or grade outside 0..5 discards the partial list and shows four empty
                    // rows.
                    readErrorDailyAirForecast();
                }

            } else {
                // Reached when the ready flag is off or the JSON is unusable.
                readErrorDailyAirForecast();
            }
        } else {
            // N/A
            readErrorDailyAirForecast();
            // Outside the supported region range, the row gets blank cards and the none panel is
            // shown.
            mBinding.rLayoutDailyAirNone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the air row with four cards that show only their layout defaults.
     */
    private void readErrorDailyAirForecast() {

        mBinding.lLayoutDailyForecastAirList.removeAllViews();

        for (int i = 0; i < 4; i++) {
            @SuppressLint("InflateParams") View v = mInflater.inflate(R.layout.add_layout_daily_forecast_air, null);
            mBinding.lLayoutDailyForecastAirList.addView(v);
        }
    }

    /**
     * Maps a percentage to a level in steps of 20: 1–20 gives 1, 21–40 gives 2, and so on up to
     * 81–100 giving 5, while 0 and values above 100 give 0. Example: 35 gives 2 and 100 gives 5.
     */
    int convertPercent(int value) {

        int percent = 0;
        if(value != 0) {
            if(value > 0 && value <= 20) {
                percent = 1;
            } else if(value <= 40) {
                percent = 2;
            } else if(value <= 60) {
                percent = 3;
            } else if(value <= 80) {
                percent = 4;
            } else if(value <= 100) {
                percent = 5;
            }
        }
        return percent;
    }

    /**
     * Runs on a worker thread but only posts readDayilyWeatherForecast to mHander, so the read and
     * its view changes happen on the handler's looper, not on this thread.
     */
    class WeatherForecastRunable implements Runnable {

        @Override
        public void run() {
            mHander.postDelayed(() -> readDayilyWeatherForecast(), 100);
        }
    }

    class AirForecastRunable implements Runnable {

        @Override
        public void run() {
            // Same as the weather runnable, but posts readDayilyAirForecast.
            mHander.postDelayed(() -> readDayilyAirForecast(), 100);
        }
    }
}

/*
 * Shows the current-conditions tab: readData fills the main screen from the shared weather store
 * and the saved air-forecast JSON, initView wires the tap targets and builds two detail dialogs
 * through mHandler, and checkAd matches the same data against the ad conditions to fill mAdList.
 * AdRunnable then rotates through mAdList on mHandler; onResume starts it and onPause stops it.
 * Region codes of 15000 and above take a separate path throughout: the air section and the
 * overview are hidden, pressure replaces rainfall, and times are shifted by the region's UTC
 * offset. The dialog views are built once and attached to a new AlertDialog on each tap.
 */
package kr.co.melsara.home.currently;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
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
import kr.co.melsara.common.TextActivity;
import kr.co.melsara.databinding.LayoutTabCurrentlyBinding;
import kr.co.melsara.menu.WebViewActivity;

/**
 * Holds a binding to layout_tab_currently plus two prebuilt dialog views, and the ad list that
 * drives the rotating banner. All view work goes through mHandler, including the blocks posted
 * from the two worker threads started in initView.
 */
public class CurrentlyTabFragment extends Fragment {
    private Context mCon;
    private FragmentActivity mAct;

    private LayoutTabCurrentlyBinding mBinding;

    private SaveData mSaveData;

    private UiHelper mFunc;

    /**
     * Indexed directly by the current weather icon code. Index 0 is the fallback readData uses
     * when there is no valid code, and indices 0 and 1 point at the same drawable. With 13
     * entries, codes must stay in 0 to 12 or the lookup throws.
     */
    private int[] _weatherIc = new int[]{R.drawable.img_weather_icon01, R.drawable.img_weather_icon01, R.drawable.img_weather_icon02, R.drawable.img_weather_icon03, R.drawable.img_weather_icon04, R.drawable.img_weather_icon05, R.drawable.img_weather_icon06
            , R.drawable.img_weather_icon07, R.drawable.img_weather_icon08, R.drawable.img_weather_icon09, R.drawable.img_weather_icon10, R.drawable.img_weather_icon11, R.drawable.img_weather_icon12};

    /**
     * Same indexing as _weatherIc, but indices 0 to 3 use night drawables. Index 4 onward is
     * identical to the day table, so night mode only changes the look of codes 0 to 3.
     */
    private int[] _weatherNightIc = new int[]{R.drawable.img_weather_icon01_night, R.drawable.img_weather_icon01_night, R.drawable.img_weather_icon02_night, R.drawable.img_weather_icon03_night, R.drawable.img_weather_icon04, R.drawable.img_weather_icon05, R.drawable.img_weather_icon06
            , R.drawable.img_weather_icon07, R.drawable.img_weather_icon08, R.drawable.img_weather_icon09, R.drawable.img_weather_icon10, R.drawable.img_weather_icon11, R.drawable.img_weather_icon12};


    /**
     * Icon table for the detail dialog, indexed by the same icon codes. It is used for yesterday's
     * and today's comparison icons and for every hourly and quarter forecast row. The callers only
     * check that the code is above 0, so the 0 to 12 bound is not checked here.
     */
    private int[] _weatherDetailIc = new int[]{R.drawable.img_detail_weather_icon01, R.drawable.img_detail_weather_icon01, R.drawable.img_detail_weather_icon02, R.drawable.img_detail_weather_icon03, R.drawable.img_detail_weather_icon04, R.drawable.img_detail_weather_icon05, R.drawable.img_detail_weather_icon06
            , R.drawable.img_detail_weather_icon07, R.drawable.img_detail_weather_icon08, R.drawable.img_detail_weather_icon09, R.drawable.img_detail_weather_icon10, R.drawable.img_detail_weather_icon11, R.drawable.img_detail_weather_icon12};

    int[] _weatherRainpIc = new int[]{
            R.drawable.img_detail_rain_00, R.drawable.img_detail_rain_01, R.drawable.img_detail_rain_02, R.drawable.img_detail_rain_03, R.drawable.img_detail_rain_04, R.drawable.img_detail_rain_05};

    int[] _weatherHumipIc = new int[]{
            R.drawable.img_detail_hum_00, R.drawable.img_detail_hum_01, R.drawable.img_detail_hum_02, R.drawable.img_detail_hum_03, R.drawable.img_detail_hum_04, R.drawable.img_detail_hum_05};

    /**
     * Seventeen entries, indices 0 to 16. This matches the 1 to 16 wind-direction range that
     * readData and the weather dialog treat as a normal direction, plus index 0.
     */
    int[] _weatherWinddIc = new int[]{
            R.drawable.img_detail_wind_00, R.drawable.img_detail_wind_01, R.drawable.img_detail_wind_02, R.drawable.img_detail_wind_03, R.drawable.img_detail_wind_04, R.drawable.img_detail_wind_05
            , R.drawable.img_detail_wind_06, R.drawable.img_detail_wind_07, R.drawable.img_detail_wind_08, R.drawable.img_detail_wind_09, R.drawable.img_detail_wind_10, R.drawable.img_detail_wind_11
            , R.drawable.img_detail_wind_12, R.drawable.img_detail_wind_13, R.drawable.img_detail_wind_14, R.drawable.img_detail_wind_15, R.drawable.img_detail_wind_16};


    /**
     * Six grade icons, indexed by forecast grades 0 to 5 in the air detail dialog. That dialog
     * checks the 0 to 5 range before every lookup.
     */
    private int[] _airDetailIc = new int[]{R.drawable.img_small_pm00, R.drawable.img_small_pm01, R.drawable.img_small_pm02, R.drawable.img_small_pm03, R.drawable.img_small_pm04, R.drawable.img_small_pm05};
    /**
     * Text colors parallel to _airDetailIc, also indexed by grades 0 to 5. The air detail dialog
     * uses them to tint each row's grade label.
     */
    private int[] _airColor = new int[]{R.color.appBaseText, R.color.textGood, R.color.textNormal, R.color.textLittleBad, R.color.textBad, R.color.textVeryBad};
    int[] _airIc = new int[]{R.drawable.img_big_pm00, R.drawable.img_big_pm01, R.drawable.img_big_pm02, R.drawable.img_big_pm03, R.drawable.img_big_pm04, R.drawable.img_big_pm05};
    /**
     * Only five colors, indices 0 to 4. This is why readData resets any grade of 5 or more to 0
     * before using this table for the main PM10 and PM2.5 readouts.
     */
    int[] _air4Color = new int[]{R.color.appBaseText, R.color.textGood, R.color.textNormal, R.color.textBad, R.color.textVeryBad};
    int[] _airBg = new int[]{
            R.drawable.bg_vertical_gradation_none_level, R.drawable.bg_vertical_gradation_good_level, R.drawable.bg_vertical_gradation_normal_level, R.drawable.bg_vertical_gradation_littlebad_level, R.drawable.bg_vertical_gradation_bad_level, R.drawable.bg_vertical_gradation_verybad_level};


    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    /**
     * Kept so that showDongFinedustDefineDialog can tell whether its popup is already open and its
     * close button can dismiss it.
     */
    private AlertDialog mDongFinedustDefine_AlertDialog = null;

    /**
     * Rebuilt by checkAd and read by AdRunnable by index. It must be non-empty before adRunnable
     * is posted, because run() calls get(adIndex) without a size check.
     */
    private ArrayList<SharedData.AdDataValue> mAdList = new ArrayList<>();

    /**
     * Captures the hosting activity and context once, and builds the UiHelper and SaveData the
     * rest of the fragment reads. The dialogs, listeners and preference reads all depend on these
     * being set before onCreateView runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAct = getActivity();
        mCon = getContext();

        mFunc = new UiHelper(mAct);
        mSaveData = new SaveData(mAct);
    }

    /**
     * The inflater and container are saved because the worker-posted blocks and the popup inflate
     * further layouts later, outside this call. The order of the three calls below matters:
     * readData fills the screen, and checkAd fills mAdList before onResume, which runs after
     * onCreateView and is where the first ad rotation is posted.
     */
    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {

        mInflater = inflater;
        mContainer = container;

        // attachToRoot is false, so the fragment framework adds the returned root to the container
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_tab_currently, container, false);

        // Hands the fragment to the layout's data-binding variable, so the layout can reach public
        // methods such as showDongFinedustDefineDialog.
        mBinding.setCurrently(this);

        initView();

        readData();

        checkAd();

        return mBinding.getRoot();
    }


    /**
     * Wires the click targets and starts building the two detail dialogs. Whether the overview and
     * air-detail taps are live depends on the resolved region code. The progress indicator shown
     * here is dismissed by WeatherDetailDialogRunnable.
     */
    private void initView() {

        int choiceRegionCodeInt = 0;

        try {
            String curChoiceRegionCode;
            // Region resolution that repeats in several places: when getCurRegionOk is set and the
            // chosen code is "NA", the current-location code is used; otherwise the chosen code is
            // used.
            if (mSaveData.getCurRegionOk()) {
                if (mSaveData.getChoiceRegionCode().equals("NA"))
                    curChoiceRegionCode = mSaveData.getCurChoiceRegionCode();
                else
                    curChoiceRegionCode = mSaveData.getChoiceRegionCode();
            } else {
                curChoiceRegionCode = mSaveData.getChoiceRegionCode();
            }

            // A code that fails to parse, including "NA", is caught below and leaves
            // choiceRegionCodeInt at 0. That value falls into the under-15000 branch.
            choiceRegionCodeInt = Integer.parseInt(curChoiceRegionCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mBinding.rLayoutCurrentlyAirNoti.setOnClickListener(airNotiListener);

        // The refresh tap only sends a broadcast with this action string. The reload is done by
        // whatever receiver listens for it.
        mBinding.rLayoutCurrentlyRefresh.setOnClickListener(v -> {
            mAct.sendBroadcast(new Intent("kr.co.melsara.refresh"));
        });

        mBinding.cLayoutCurrentlyWeatherMain.setOnClickListener(weatherDetailListener);

        // Below 15000 the overview and the air detail are tappable. At or above it the overview is
        // hidden and both listeners are cleared, so taps on those areas do nothing.
        if (choiceRegionCodeInt < 15000) {
            mBinding.rLayoutCurrentlyWeatherOverview.setVisibility(View.VISIBLE);
            mBinding.rLayoutCurrentlyWeatherOverview.setOnClickListener(briefingListener);

            mBinding.lLayoutCurrentlyAirLayout.setOnClickListener(airDetailListener);
        } else {
            mBinding.rLayoutCurrentlyWeatherOverview.setVisibility(View.GONE);
            mBinding.rLayoutCurrentlyWeatherOverview.setOnClickListener(null);

            mBinding.lLayoutCurrentlyAirLayout.setOnClickListener(null);
        }

        mFunc.showProgress();

        // Each thread only posts its work to mHandler. The view inflation and filling therefore
        // run on mHandler's looper, not on the new threads. The weather and air dialog views stay
        // null until those posted blocks run, which is why both click listeners return early on
        // null.
        new Thread(weatherDetailDialogRunnable).start();
        new Thread(airDetailDialogRunnable).start();
    }

    /**
     * Public entry for an info popup. It returns at once if the previous popup is still showing,
     * so repeated taps do not stack dialogs.
     */
    public void showDongFinedustDefineDialog(View v) {

        if (mDongFinedustDefine_AlertDialog != null && mDongFinedustDefine_AlertDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);

        // The layout is inflated with mContainer only for its layout params; attachToRoot is
        // false, so the builder's setView receives a parentless view.
        View view = mInflater.inflate(R.layout.trash_popup_layout, mContainer, false);

        builder.setView(view);

        view.findViewById(R.id.rLayout_trash_close).setOnClickListener(view1 -> {
            if(mDongFinedustDefine_AlertDialog != null)
                mDongFinedustDefine_AlertDialog.dismiss();
        });

        // builder.show() both creates and displays the dialog. Storing the result here is what
        // lets the close button dismiss this instance.
        mDongFinedustDefine_AlertDialog = builder.show();

    }

    /**
     * Decides which ads apply right now. Each condition sets a flag from the hourly forecast,
     * current weather or saved air JSON, checked against the thresholds held as sub-condition
     * strings in SharedData's ad data. The flags are then turned into mAdList in a fixed order.
     * Any parse failure only clears the one flag it guards, and nothing runs unless getAdOk is
     * set.
     */
    private void checkAd() {

        mAdList.clear();

        if (mSaveData.getAdOk()) {

            boolean isRain = false;
            boolean isSnow = false;
            boolean isHot = false;
            boolean isCold = false;
            boolean isDtr = false;
            boolean isDry = false;
            boolean isDust = false;
            boolean isSerenity = false;
            boolean isMoist = false;
            boolean isUv = false;
            boolean isCloudy = false;
            boolean isFog = false;

            // The value -999 serves as the "not yet set" marker for these four readings. The
            // min/max scan and the DTR check below test against it.
            float minTemp = -999.0f;
            float maxTemp = -999.0f;

            float curTemp = -999.0f;
            float humi = -999.0f;

            // The hourly rules only run for the forecast type where getForecastWeatherType is
            // false.
            if (mSaveData.getHourWeatherForecastOk() && !mSaveData.getForecastWeatherType()) {

                ArrayList<SharedData.Values> arrValue = SharedData.getInstance().hourWeatherForecastData.getArrValues();

                // Today's key comes from the Seoul clock formatted as yyyyMMdd. Only forecast
                // entries whose date string matches it exactly take part in the icon rules and in
                // the min/max scan.
                Calendar nowCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

                if (arrValue != null && arrValue.size() > 0) {

                    for (SharedData.Values value : arrValue) {
                        if (value.getDate().equals(dateFormat.format(nowCalendar.getTime()))) {

                            // Icon codes 5, 7, 8 and 9 enable the rain ad, 6 and 10 enable the
                            // snow ad, and 1 to 4 lead to the temperature-based hot test. Any
                            // other code sets nothing. One matching entry for today is enough to
                            // set a flag.
                            switch (value.getIcon()) {
                                default:
                                    break;
                                case 5:
                                case 7:
                                case 8:
                                case 9:
                                    if (SharedData.getInstance().adData.getRainValue().isApply())
                                        isRain = true;
                                    break;
                                case 6:
                                case 10:
                                    if (SharedData.getInstance().adData.getSnowValue().isApply())
                                        isSnow = true;
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    // The hot ad needs current weather to be valid, yet it
                                    // compares this forecast entry's own temperature. For example,
                                    // with a sub-condition of "30", an entry of 31.5 sets isHot.
                                    if (mSaveData.getCurrentWeatherOk()) {
                                        if (SharedData.getInstance().adData.getHotValue().isApply()) {

                                            if (!value.getTemp().equals(SharedData.ERROR_HOURWEATHERFORECAST)) {
                                                try {
                                                    float currentlyTemp = Float.valueOf(value.getTemp());

                                                    // A sub-condition equal to ERROR_AD means the
                                                    // threshold is absent. The inner try also catches a
                                                    // threshold string that is not a number.
                                                    if (!SharedData.getInstance().adData.getHotValue().getSubCondition().equals(SharedData.ERROR_AD)) {
                                                        if (SharedData.getInstance().adData.getHotValue().isApply()) {
                                                            try {
                                                                if (currentlyTemp >= Float.parseFloat(SharedData.getInstance().adData.getHotValue().getSubCondition()))
                                                                    isHot = true;
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }

                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    break;
                            }

                            // This runs for every entry dated today, whatever its icon, so min and
                            // max cover the whole day. The first parsed value seeds both. For
                            // example, temperatures 3, 12 and 8 give a minimum of 3 and a maximum
                            // of 12.
                            try {
                                float curTempCompare = Float.valueOf(value.getTemp());

                                if (minTemp == -999.0f)
                                    minTemp = curTempCompare;

                                if (maxTemp == -999.0f)
                                    maxTemp = curTempCompare;

                                if (curTempCompare > maxTemp)
                                    maxTemp = curTempCompare;

                                if (curTempCompare < minTemp)
                                    minTemp = curTempCompare;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The daily range is the absolute gap between min and max. With 3 and 12 the
                    // gap is 9, so a DTR sub-condition of "8" sets isDtr and "10" does not.
                    if (minTemp != -999.0f && maxTemp != -999.0f) {
                        if (!SharedData.getInstance().adData.getDtrValue().getSubCondition().equals(SharedData.ERROR_AD)) {
                            if (SharedData.getInstance().adData.getDtrValue().isApply()) {
                                try {
                                    if (Math.abs(minTemp - maxTemp) >= Float.parseFloat(SharedData.getInstance().adData.getDtrValue().getSubCondition())) {
                                        if (SharedData.getInstance().adData.getDtrValue().isApply())
                                            isDtr = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }


            // The cold, dry and moist rules read the current observation instead of the forecast.
            // They need current weather to be valid and a temperature other than
            // ERROR_CURRENTWEATHER.
            if (mSaveData.getCurrentWeatherOk() && !SharedData.getInstance().currentWeatherData.get_temp().equals(SharedData.ERROR_CURRENTWEATHER)) {

                try {

                    if (!SharedData.getInstance().currentWeatherData.get_temp().equals(SharedData.ERROR_CURRENTWEATHER))
                        curTemp = Float.valueOf(SharedData.getInstance().currentWeatherData.get_temp());

                    if (!SharedData.getInstance().adData.getColdValue().getSubCondition().equals(SharedData.ERROR_AD)) {
                        if (SharedData.getInstance().adData.getColdValue().isApply()) {

                            try {
                                // Cold uses an inclusive test: a temperature equal to the
                                // threshold counts as cold.
                                if (curTemp <= Float.parseFloat(SharedData.getInstance().adData.getColdValue().getSubCondition()))
                                    isCold = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (!SharedData.getInstance().currentWeatherData.get_humi().equals(SharedData.ERROR_CURRENTWEATHER)) {
                        humi = Float.valueOf(SharedData.getInstance().currentWeatherData.get_humi());

                        if (!SharedData.getInstance().adData.getDryValue().getSubCondition().equals(SharedData.ERROR_AD)) {
                            if (SharedData.getInstance().adData.getDryValue().isApply()) {

                                try {
                                    // Dry is a strict test (humidity below the threshold), while
                                    // moist below is inclusive. With a threshold of 30, a humidity
                                    // of exactly 30 is not dry.
                                    if (humi < Float.parseFloat(SharedData.getInstance().adData.getDryValue().getSubCondition()))
                                        isDry = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (!SharedData.getInstance().adData.getMoistValue().getSubCondition().equals(SharedData.ERROR_AD)) {
                            if (SharedData.getInstance().adData.getMoistValue().isApply()) {
                                try {
                                    // With a moist threshold of 80, humidity of 80 or more sets
                                    // isMoist.
                                    if (humi >= Float.parseFloat(SharedData.getInstance().adData.getMoistValue().getSubCondition()))
                                        isMoist = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The current icon drives three more ads: codes 1 to 3 lead to the serenity range
                // test, 4 enables cloudy, and 12 enables fog.
                if (SharedData.getInstance().currentWeatherData.get_weatherIc() != SharedData.ERROR_CURRENTWEATHER_INT) {
                    switch (SharedData.getInstance().currentWeatherData.get_weatherIc()) {
                        case 1:
                        case 2:
                        case 3:
                            // The serenity sub-condition must contain a comma and split into
                            // exactly two parts, read as an inclusive min,max range. For example,
                            // "15,25" with a current temperature of 20 sets isSerenity; "15" alone
                            // or "15,20,25" sets nothing.
                            if (SharedData.getInstance().adData.getSerenityValue().getSubCondition().contains(",")) {
                                if (SharedData.getInstance().adData.getSerenityValue().isApply()) {

                                    if (!SharedData.getInstance().currentWeatherData.get_temp().equals(SharedData.ERROR_CURRENTWEATHER)) {
                                        String[] newText = SharedData.getInstance().adData.getSerenityValue().getSubCondition().split(",");

                                        if (newText.length == 2) {
                                            try {
                                                curTemp = Float.valueOf(SharedData.getInstance().currentWeatherData.get_temp());
                                                float min = Float.parseFloat(newText[0]);
                                                float max = Float.parseFloat(newText[1]);

                                                if (curTemp >= min && curTemp <= max)
                                                    isSerenity = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 4:
                            if (SharedData.getInstance().adData.getCloudyValue().isApply())
                                isCloudy = true;
                            break;
                        case 12:
                            if (SharedData.getInstance().adData.getFogValue().isApply())
                                isFog = true;

                            break;
                    }
                }
            }

            // The air rules read the saved forecast-air JSON, not SharedData. The null and
            // JsonNull checks protect the getAsJsonObject calls that follow.
            JsonElement airData = mSaveData.getForecastAirData();

            if (mSaveData.getForecastAirOk() && airData != null && !airData.isJsonNull()) {

                if (SharedData.getInstance().adData.getUvValue().isApply()) {

                    // checkCal starts at now and is replaced by the JSON date when one is present.
                    // If the "date" key is missing, the UV check compares today with itself and
                    // passes.
                    Calendar checkCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                    Calendar nowCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                    DateFormat df = new SimpleDateFormat("MM/dd", Locale.getDefault());

                    try {
                        if (airData.getAsJsonObject().get("date") != null) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");
                            // The date key is parsed as yyyyMMddHH. A malformed value throws
                            // ParseException, which the catch below turns into "no UV ad".
                            checkCal.setTime(simpleDateFormat.parse(airData.getAsJsonObject().get("date").getAsString()));
                        }

                        if (airData.getAsJsonObject().get("days") != null) {

                            JsonArray arrDay = airData.getAsJsonObject().get("days").getAsJsonObject().get("day").getAsJsonArray();

                            // Only the day of the month is compared, so data from the same day
                            // number of another month would pass this check.
                            if (arrDay != null && checkCal.get(Calendar.DATE) == nowCal.get(Calendar.DATE)) {

                                // The first two day entries are read, and a uvValue of 3 or more
                                // in either one sets isUv. An array with fewer than two entries
                                // throws a RuntimeException, and that is caught below.
                                int firstUv = arrDay.get(0).getAsJsonObject().get("uvValue").getAsInt();
                                int secondUv = arrDay.get(1).getAsJsonObject().get("uvValue").getAsInt();

                                if (firstUv >= 3 || secondUv >= 3)
                                    isUv = true;
                            }
                        }
                    } catch (ParseException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                if (SharedData.getInstance().adData.getDustValue().isApply()) {
                    // The dust rule needs the "main" object of the saved air JSON, the same object
                    // readData uses for the current PM10 value.
                    if (airData != null && !airData.getAsJsonObject().get("main").isJsonNull()) {
                        try {

                            JsonObject mainData = airData.getAsJsonObject().get("main").getAsJsonObject();

                            // The threshold is parsed before the PM10 value is read, so a
                            // non-numeric dust sub-condition ends the rule at once through the
                            // NumberFormatException catch.
                            float dustValue = Float.parseFloat(SharedData.getInstance().adData.getDustValue().getSubCondition());

                            // "NA" and the empty string mean no reading. Otherwise a PM10 value at
                            // or above the threshold sets isDust; for example, 80 against "75"
                            // sets it.
                            if (!mainData.get("pm10Value").getAsString().equals("NA") && !mainData.get("pm10Value").getAsString().equals("")) {
                                float curPM10Value = mainData.get("pm10Value").getAsFloat();

                                if (curPM10Value >= dustValue)
                                    isDust = true;
                            }
                        } catch (JsonIOException | NullPointerException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The order of the checks below fixes the rotation order. The unconditional ad, when
            // applied, is always last.
            mAdList.clear();

            if (isRain) {
                mAdList.add(SharedData.getInstance().adData.getRainValue());
            }
            if (isSnow) {
                mAdList.add(SharedData.getInstance().adData.getSnowValue());
            }
            if (isHot) {
                mAdList.add(SharedData.getInstance().adData.getHotValue());
            }
            if (isCold) {
                mAdList.add(SharedData.getInstance().adData.getColdValue());
            }
            if (isDtr) {
                mAdList.add(SharedData.getInstance().adData.getDtrValue());
            }
            if (isDry) {
                mAdList.add(SharedData.getInstance().adData.getDryValue());
            }

            if (isDust) {
                mAdList.add(SharedData.getInstance().adData.getDustValue());
            }

            if (isSerenity) {
                mAdList.add(SharedData.getInstance().adData.getSerenityValue());
            }
            if (isMoist) {
                mAdList.add(SharedData.getInstance().adData.getMoistValue());
            }
            if (isUv) {
                mAdList.add(SharedData.getInstance().adData.getUvValue());
            }
            if (isCloudy) {
                mAdList.add(SharedData.getInstance().adData.getCloudyValue());
            }
            if (isFog)
                mAdList.add(SharedData.getInstance().adData.getFogValue());

            // The unconditional entry joins whenever its apply flag is set, so the list can be
            // non-empty even when no weather condition matched.
            if (SharedData.getInstance().adData.getUnconditionalValue().isApply()) {
                mAdList.add(SharedData.getInstance().adData.getUnconditionalValue());
            }

            // The rotation restarts at the first entry. When the list is empty, onResume does not
            // post the runnable.
            if (mAdList.size() > 0)
                adRunnable.adIndex = 0;
        }
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7. Index 0 is an empty
     * placeholder that is never reached.
     */
    private final String[] WEEKS = new String[]{"", "일", "월", "화", "수", "목", "금", "토"};

    /**
     * Opens TextActivity with the briefing text. The text is the time and the content joined with
     * no separator, and it stays empty when either part equals ERROR_BRIEFING.
     */
    private View.OnClickListener briefingListener = v -> {

        String briefing = "";

        if (!SharedData.getInstance().briefingData.getTime().equals(SharedData.ERROR_BRIEFING) && !SharedData.getInstance().briefingData.getContent().equals(SharedData.ERROR_BRIEFING)) {
            briefing = String.format("%s%s", SharedData.getInstance().briefingData.getTime(), SharedData.getInstance().briefingData.getContent());
        }

        // TextActivity reads the "title" and "string" extras. The transition override with
        // none_animation removes the default activity animation.
        startActivity(new Intent(mAct, TextActivity.class).putExtra("title", "개황").putExtra("string", briefing));

        mAct.overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
    };

    /**
     * Same pattern as the briefing listener, but it shows the air forecast brief and sends an
     * empty string when the brief carries the error marker.
     */
    private View.OnClickListener airNotiListener = v -> {
        String koreaAirForecast = "";

        if (!SharedData.getInstance().koreaAirForecast.getBrief().equals(SharedData.ERROR_KOREAAIRFORECASTKWEATHER)) {
            koreaAirForecast = SharedData.getInstance().koreaAirForecast.getBrief();
        }

        startActivity(new Intent(mAct, TextActivity.class).putExtra("title", "통보문").putExtra("string", koreaAirForecast));

        if (mAct != null)
            mAct.overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
    };

    /**
     * Shows the prebuilt weather dialog. It does nothing while a previous dialog is still showing
     * or before WeatherDetailDialogRunnable has built mWeatherDialogView.
     */
    private View.OnClickListener weatherDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mWeatherDetailDialog != null && mWeatherDetailDialog.isShowing()) {
                return;
            }

            if (mWeatherDialogView == null)
                return;

            // A view can have only one parent. After a first dialog, mWeatherDialogView is still
            // attached to that dialog's window, so it is detached before being passed to the new
            // builder; otherwise setView would fail.
            ViewGroup parentView = (ViewGroup) mWeatherDialogView.getParent();

            if (parentView != null) {
                parentView.removeView(mWeatherDialogView);
            }

            // These references are looked up again on each tap, and the scroll and arrow listeners
            // are bound to the current view. The scroll listener hides each arrow once its
            // direction can no longer scroll: -1 checks the left side, 1 the right side.
            ivLeftIc_w = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_1hr_forecast_left_ic);
            ivRightIc_w = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_1hr_forecast_right_ic);
            hsv_w = mWeatherDialogView.findViewById(R.id.hsv_currently_weather_detail_1hr_forecast);

            hsv_w.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (!hsv_w.canScrollHorizontally(-1)) {
                    ivLeftIc_w.setVisibility(View.GONE);
                } else {
                    ivLeftIc_w.setVisibility(View.VISIBLE);
                }

                if (!hsv_w.canScrollHorizontally(1)) {
                    ivRightIc_w.setVisibility(View.GONE);
                } else {
                    ivRightIc_w.setVisibility(View.VISIBLE);
                }
            });

            // Tapping an arrow jumps straight to that end of the scroll strip instead of moving
            // one step.
            ivLeftIc_w.setOnClickListener(v12 -> hsv_w.fullScroll(View.FOCUS_LEFT));

            ivRightIc_w.setOnClickListener(v1 -> hsv_w.fullScroll(View.FOCUS_RIGHT));


            ivLeftIc_qw = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_quater_forecast_left_ic);
            ivRightIc_qw = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_quater_forecast_right_ic);
            hsv_qw = mWeatherDialogView.findViewById(R.id.hsv_currently_weather_detail_quater_forecast);

            hsv_qw.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (!hsv_qw.canScrollHorizontally(-1)) {
                    ivLeftIc_qw.setVisibility(View.GONE);
                } else {
                    ivLeftIc_qw.setVisibility(View.VISIBLE);
                }

                if (!hsv_qw.canScrollHorizontally(1)) {
                    ivRightIc_qw.setVisibility(View.GONE);
                } else {
                    ivRightIc_qw.setVisibility(View.VISIBLE);
                }
            });

            ivLeftIc_qw.setOnClickListener(v12 -> hsv_qw.fullScroll(View.FOCUS_LEFT));

            ivRightIc_qw.setOnClickListener(v1 -> hsv_qw.fullScroll(View.FOCUS_RIGHT));


            // A new AlertDialog is built on every tap around the same content view, so the rows
            // filled by the runnable persist between openings.
            mWeatherDetailDialog = new AlertDialog.Builder(mCon).setView(mWeatherDialogView).show();
            // After each layout pass the dialog window is resized to 90 percent of the activity's
            // visible width and to the content view's own height. For example, a 1080-pixel-wide
            // frame gives a 972-pixel dialog.
            mWeatherDialogView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect rectAdSize = new Rect();
                mAct.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectAdSize);

                if (mWeatherDetailDialog != null)
                    mWeatherDetailDialog.getWindow().setLayout((int) (rectAdSize.width() * 0.90f), mWeatherDialogView.getHeight()); //사이즈 설정
            });
        }
    };

    /**
     * State shared between WeatherDetailDialogRunnable, which builds the dialog view, and
     * weatherDetailListener, which shows it. The _w fields belong to the hourly strip and the _qw
     * fields to the quarter-day strip.
     */
    private WeatherDetailDialogRunnable weatherDetailDialogRunnable = new WeatherDetailDialogRunnable();
    private AlertDialog mWeatherDetailDialog;
    private View mWeatherDialogView = null;
    private ImageView ivLeftIc_w;
    private ImageView ivRightIc_w;
    private HorizontalScrollView hsv_w;

    private ImageView ivLeftIc_qw;
    private ImageView ivRightIc_qw;
    private HorizontalScrollView hsv_qw;

    /**
     * Builds the whole weather detail view on mHandler's looper: current readings, a comparison
     * with yesterday, and hourly and quarter-day forecast rows. It fills mWeatherDialogView once,
     * and weatherDetailListener reuses it.
     */
    class WeatherDetailDialogRunnable implements Runnable {

        @Override
        public void run() {

            // Everything inside runs later on the handler thread. Only mFunc.dismissProgress at
            // the end runs on the worker thread.
            mHandler.post(() -> {

                int choiceRegionCodeInt = 0;

                try {
                    String curChoiceRegionCode;
                    if (mSaveData.getCurRegionOk()) {
                        if (mSaveData.getChoiceRegionCode().equals("NA"))
                            curChoiceRegionCode = mSaveData.getCurChoiceRegionCode();
                        else
                            curChoiceRegionCode = mSaveData.getChoiceRegionCode();
                    } else {
                        curChoiceRegionCode = mSaveData.getChoiceRegionCode();
                    }

                    choiceRegionCodeInt = Integer.parseInt(curChoiceRegionCode);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The view is stored in the field before it is filled, so weatherDetailListener
                // can see it as non-null as soon as this point is passed.
                mWeatherDialogView = mInflater.inflate(R.layout.custom_alertdialog_weather_detail, mContainer, false);

                // The close button dismisses whichever dialog mWeatherDetailDialog points at,
                // which is the one most recently created by the listener.
                mWeatherDialogView.findViewById(R.id.rLayout_currently_weather_detail_close).setOnClickListener(v -> {
                    mWeatherDetailDialog.dismiss();
                });

                String curChoiceRegionName;

                if (mSaveData.getCurRegionOk()) {
                    if (mSaveData.getChoiceRegionCode().equals("NA"))
                        curChoiceRegionName = mSaveData.getCurChoiceRegionName();
                    else
                        curChoiceRegionName = mSaveData.getChoiceRegionName();
                } else {
                    curChoiceRegionName = mSaveData.getChoiceRegionName();
                }

                TextView tvName = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_region_name);
                tvName.setText(String.format("%s의 상세 날씨", curChoiceRegionName));
                String[] weatherString = getResources().getStringArray(R.array.weather_condition);
                String[] windString = getResources().getStringArray(R.array.weather_windd_string);

                ivLeftIc_w = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_1hr_forecast_left_ic);
                ivRightIc_w = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_1hr_forecast_right_ic);
                hsv_w = mWeatherDialogView.findViewById(R.id.hsv_currently_weather_detail_1hr_forecast);


                hsv_w.getViewTreeObserver().addOnScrollChangedListener(() -> {
                    if (!hsv_w.canScrollHorizontally(-1)) {
                        ivLeftIc_w.setVisibility(View.GONE);
                    } else {
                        ivLeftIc_w.setVisibility(View.VISIBLE);
                    }

                    if (!hsv_w.canScrollHorizontally(1)) {
                        ivRightIc_w.setVisibility(View.GONE);
                    } else {
                        ivRightIc_w.setVisibility(View.VISIBLE);
                    }
                });

                LinearLayout lLayoutWTitle = mWeatherDialogView.findViewById(R.id.lLayout_currently_weather_detail_w_title);
                ConstraintLayout cLayoutWBody = mWeatherDialogView.findViewById(R.id.cLayout_currently_weather_detail_w_body);

                // The current-readings block is only shown below 15000. For other regions both the
                // title row and the body are hidden, and their fields are left unfilled.
                if (choiceRegionCodeInt < 15000) {
                    lLayoutWTitle.setVisibility(View.VISIBLE);
                    cLayoutWBody.setVisibility(View.VISIBLE);

                    TextView tvWindd = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_windd_value);
                    // Directions 1 to 16 get a suffix after the label from the string array. A
                    // larger code shows its array entry as it is, and a code past the end of the
                    // array shows "-" through the catch.
                    if (SharedData.getInstance().currentWeatherData.get_windd() > 0) {

                        try {
                            int chkWindd = SharedData.getInstance().currentWeatherData.get_windd();
                            if (chkWindd > 0 && chkWindd <= 16) {
                                tvWindd.setText(String.format("%s풍", windString[SharedData.getInstance().currentWeatherData.get_windd()]));
                            } else {
                                tvWindd.setText(windString[SharedData.getInstance().currentWeatherData.get_windd()]);
                            }

                        } catch (IndexOutOfBoundsException e) {
                            tvWindd.setText("-");
                        }
                    } else {
                        tvWindd.setText("-");
                    }

                    TextView tvWinds = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_winds_value);
                    if (!SharedData.getInstance().currentWeatherData.get_winds().equals("NA")) {
                        tvWinds.setText(SharedData.getInstance().currentWeatherData.get_winds());
                    } else {
                        tvWinds.setText("-");
                    }

                    TextView tvVs = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_visivility_value);
                    if (!SharedData.getInstance().currentWeatherData.get_vs().equals("NA")) {
                        tvVs.setText(SharedData.getInstance().currentWeatherData.get_vs());
                    } else {
                        tvVs.setText("-");
                    }

                    TextView tvSunrise = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_sunrise_value);
                    if (!SharedData.getInstance().currentWeatherData.get_sunrise().equals("NA")) {
                        tvSunrise.setText(SharedData.getInstance().currentWeatherData.get_sunrise());
                    } else {
                        tvSunrise.setText("-");
                    }

                    TextView tvHumi = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_humi_value);
                    if (!SharedData.getInstance().currentWeatherData.get_humi().equals("NA")) {
                        tvHumi.setText(SharedData.getInstance().currentWeatherData.get_humi());
                    } else {
                        tvHumi.setText("-");
                    }

                    ImageView ivRainIc = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_w_content_rain_ic);
                    TextView tvRain = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_rain_value);
                    TextView tvRainUnit = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_rain_unit);

                    // This test repeats the outer one. Snowfall takes the slot when the snow value
                    // is present and current weather is valid; otherwise rainfall is shown, with
                    // "-" when it is "NA".
                    if (choiceRegionCodeInt < 15000) {
                        if (!SharedData.getInstance().currentWeatherData.get_snow().equals("NA") && mSaveData.getCurrentWeatherOk()) {
                            ivRainIc.setImageResource(R.drawable.img_detail_w_snow);
                            TextView tvRainValueTitle = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_rain_title);
                            tvRainValueTitle.setText(getString(R.string.currently_weather_detail_snowfall));
                            tvRain.setText(SharedData.getInstance().currentWeatherData.get_snow());
                            tvRainUnit.setText(getString(R.string.snow_unit));
                        } else {
                            ivRainIc.setImageResource(R.drawable.img_detail_w_rain);
                            TextView tvRainValueTitle = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_rain_title);
                            tvRainValueTitle.setText(getString(R.string.currently_weather_detail_rainfall));
                            if (!SharedData.getInstance().currentWeatherData.get_rain().equals("NA")) {
                                tvRain.setText(SharedData.getInstance().currentWeatherData.get_rain());
                                tvRainUnit.setText(getString(R.string.rain_unit));
                            } else {
                                tvRain.setText("-");
                                tvRainUnit.setText(getString(R.string.rain_unit));
                            }
                        }
                    }

                    TextView tvFinedust = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_finedust_value);
                    try {
                        // The air reading in the dialog comes from the same saved forecast-air
                        // JSON as readData's PM10 line.
                        JsonElement airData = mSaveData.getForecastAirData();

                        // Only result == 1 counts as valid air data. A missing or null key surfaces as
                        // NullPointerException or IllegalStateException and shows "-".
                        if (mSaveData.getForecastAirOk() && airData.getAsJsonObject().get("result").getAsInt() == 1) {
                            JsonObject mainData = airData.getAsJsonObject().get("main").getAsJsonObject();

                            // "NA" and the empty string both show "-"; any other pm10Value string
                            // is shown as it is.
                            if (mainData != null && (!mainData.get("pm10Value").getAsString().equals("NA") && !mainData.get("pm10Value").getAsString().equals("")))
                                tvFinedust.setText(mainData.get("pm10Value").getAsString());
                            else
                                tvFinedust.setText("-");

                        } else {
                            tvFinedust.setText("-");
                        }

                    } catch (NullPointerException | JsonIOException | IllegalStateException e) {
                        tvFinedust.setText("-");
                    }

                    TextView tvSunset = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_w_content_sunset_value);

                    if (!SharedData.getInstance().currentWeatherData.get_sunset().equals("NA")) {
                        tvSunset.setText(SharedData.getInstance().currentWeatherData.get_sunset());
                    } else {
                        tvSunset.setText("-");
                    }

                } else {
                    lLayoutWTitle.setVisibility(View.GONE);
                    cLayoutWBody.setVisibility(View.GONE);
                }

                // Both calendars use Seoul time. yesterdayCal is one day back and only supplies
                // the weekday label for the comparison header.
                Calendar nowCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                Calendar yesterdayCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                yesterdayCal.add(Calendar.DATE, -1);
////// compare ///////////

                LinearLayout lLayoutYTitle = mWeatherDialogView.findViewById(R.id.lLayout_currently_weather_detail_y_title);
                LinearLayout lLayoutYBody = mWeatherDialogView.findViewById(R.id.lLayout_currently_weather_detail_y_body);

                //날짜
                if (choiceRegionCodeInt < 15000) {
                    lLayoutYTitle.setVisibility(View.VISIBLE);
                    lLayoutYBody.setVisibility(View.VISIBLE);

                    TextView tvCompareYDate = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_y_date);
                    // The string resources are format patterns that take the weekday label from
                    // WEEKS.
                    tvCompareYDate.setText(String.format(getString(R.string.currently_weather_detail_yesterday_date), WEEKS[yesterdayCal.get(Calendar.DAY_OF_WEEK)]));

                    TextView tvCompareTDate = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_t_date);
                    tvCompareTDate.setText(String.format(getString(R.string.currently_weather_detail_today_date), WEEKS[nowCalendar.get(Calendar.DAY_OF_WEEK)]));

                    if (!SharedData.getInstance().yesterdayWeatherData.getHour().equals("NA")) {
                        TextView tvYCompareHour = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_hour);
                        tvYCompareHour.setText(String.format("%s시 기준", SharedData.getInstance().yesterdayWeatherData.getHour()));
                    }

                    // Icons are set only for codes above 0. A code of 0 or an error code leaves
                    // the layout's default image.
                    if (SharedData.getInstance().yesterdayWeatherData.getIc() > 0) {
                        ImageView ivYCompareIc = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_compare_y_ic);
                        ivYCompareIc.setImageResource(_weatherDetailIc[SharedData.getInstance().yesterdayWeatherData.getIc()]);
                    }

                    if (SharedData.getInstance().currentWeatherData.get_weatherIc() > 0) {
                        ImageView ivTCompareIc = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_compare_t_ic);
                        ivTCompareIc.setImageResource(_weatherDetailIc[SharedData.getInstance().currentWeatherData.get_weatherIc()]);
                    }

                    try {
                        // Each numeric value starts at the error constant and is replaced only
                        // when its string is not "NA". Each comparison below then runs only when
                        // both sides were replaced. A string that is not a number throws out of
                        // the whole try, so the comparisons after it are skipped.
                        float yesterdayTempValue = SharedData.ERROR_YESTERDAYWEATHER_INT; //임시 어제 기온 에러값
                        float todayTempValue = SharedData.ERROR_YESTERDAYWEATHER_INT; //임시 오늘 기온 에러값
                        float yesterdayHumiValue = SharedData.ERROR_YESTERDAYWEATHER_INT; //임시 어제 습도 에러값
                        float todayHumiValue = SharedData.ERROR_YESTERDAYWEATHER_INT; //임시 오늘 습도 에러값
                        float yesterdayWindValue = SharedData.ERROR_YESTERDAYWEATHER_INT; //임시 어제 풍속 에러값
                        float todayWindValue = SharedData.ERROR_YESTERDAYWEATHER_INT; //임시 오늘 풍속 에러값

                        //기온
                        if (!SharedData.getInstance().yesterdayWeatherData.getTemp().equals("NA")) {
                            yesterdayTempValue = Float.valueOf(SharedData.getInstance().yesterdayWeatherData.getTemp());
                            TextView tvYCompareTemp = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_y_value_temp);
                            tvYCompareTemp.setText(String.format("%s%s", SharedData.getInstance().yesterdayWeatherData.getTemp(), getString(R.string.temp_unit)));
                        }

                        if (!SharedData.getInstance().currentWeatherData.get_temp().equals("NA")) {
                            todayTempValue = Float.valueOf(SharedData.getInstance().currentWeatherData.get_temp());
                            TextView tvTCompareTemp = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_t_value_temp);
                            tvTCompareTemp.setText(String.format("%s%s", SharedData.getInstance().currentWeatherData.get_temp(), getString(R.string.temp_unit)));
                        }

                        //습도
                        if (!SharedData.getInstance().yesterdayWeatherData.getHumi().equals("NA")) {
                            yesterdayHumiValue = Float.valueOf(SharedData.getInstance().yesterdayWeatherData.getHumi());
                            TextView tvHumi = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_y_value_humi);
                            tvHumi.setText(String.format("%s％", SharedData.getInstance().yesterdayWeatherData.getHumi()));
                        }

                        if (!SharedData.getInstance().currentWeatherData.get_humi().equals("NA")) {
                            todayHumiValue = Float.valueOf(SharedData.getInstance().currentWeatherData.get_humi());
                            TextView tvTCompareHumi = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_t_value_humi);
                            tvTCompareHumi.setText(String.format("%s％", SharedData.getInstance().currentWeatherData.get_humi()));
                        }

                        if (!SharedData.getInstance().yesterdayWeatherData.getWind().equals("NA")) {
                            yesterdayWindValue = Float.valueOf(SharedData.getInstance().yesterdayWeatherData.getWind());
                            TextView tvHumi = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_y_value_winds);
                            tvHumi.setText(String.format("%s%s", SharedData.getInstance().yesterdayWeatherData.getWind(), getString(R.string.winds_unit)));
                        }

                        if (!SharedData.getInstance().currentWeatherData.get_winds().equals("NA")) {
                            todayWindValue  = Float.valueOf(SharedData.getInstance().currentWeatherData.get_winds());
                            TextView tvTCompareHumi = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_t_value_winds);
                            tvTCompareHumi.setText(String.format("%s%s", SharedData.getInstance().currentWeatherData.get_winds(), getString(R.string.winds_unit)));
                        }

                        // 온도 비교
                        if (yesterdayTempValue != SharedData.ERROR_YESTERDAYWEATHER_INT && todayTempValue != SharedData.ERROR_YESTERDAYWEATHER_INT) {
                            // The difference is shown as an absolute value with one decimal, with
                            // the up or down icon giving the sign. For example, today 12.5 and
                            // yesterday 10 give the high icon and "2.5" followed by the unit.
                            if (todayTempValue > yesterdayTempValue) {
                                ImageView ivTDistinctionTemp = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_temp_ic);
                                ivTDistinctionTemp.setImageResource(R.drawable.img_detail_high);

                                TextView tvTDistinctionTemp = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_temp);
                                // Locale.getDefault() decides the decimal separator in this
                                // figure.
                                tvTDistinctionTemp.setText(String.format(Locale.getDefault(), "%.1f%s", Math.abs(todayTempValue - yesterdayTempValue), getString(R.string.temp_unit)));
                            } else if (todayTempValue == yesterdayTempValue) {
                                TextView tvTDistinctionTemp = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_temp);
                                tvTDistinctionTemp.setText("같음");
                            } else {
                                ImageView ivTDistinctionTemp = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_temp_ic);
                                ivTDistinctionTemp.setImageResource(R.drawable.img_detail_low);

                                TextView tvTDistinctionTemp = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_temp);
                                tvTDistinctionTemp.setText(String.format(Locale.getDefault(), "%.1f%s", Math.abs(todayTempValue - yesterdayTempValue), getString(R.string.temp_unit)));
                            }
                        }

                        //습도 비교
                        if (yesterdayHumiValue != SharedData.ERROR_YESTERDAYWEATHER_INT && todayHumiValue != SharedData.ERROR_YESTERDAYWEATHER_INT) {
                            if (todayHumiValue > yesterdayHumiValue) {
                                ImageView ivWIc = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_humi_ic);
                                ivWIc.setImageResource(R.drawable.img_detail_high);

                                TextView tvWSunrise = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_humi);
                                tvWSunrise.setText("습도높음");
                            } else if (todayHumiValue == yesterdayHumiValue){
                                TextView tvWSunrise = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_humi);
                                tvWSunrise.setText("같음");
                            } else
                            {
                                ImageView ivWIc = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_humi_ic);
                                ivWIc.setImageResource(R.drawable.img_detail_low);

                                TextView tvWSunrise = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_humi);
                                tvWSunrise.setText("습도낮음");
                            }
                        }

                        // 풍속 비교
                        if (yesterdayWindValue != SharedData.ERROR_YESTERDAYWEATHER_INT && todayWindValue != SharedData.ERROR_YESTERDAYWEATHER_INT) {
                            if (todayWindValue > yesterdayWindValue) {
                                ImageView ivWIc = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_winds_ic);
                                ivWIc.setImageResource(R.drawable.img_detail_high);

                                TextView tvWSunrise = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_winds);
                                tvWSunrise.setText("바람강함");
                            } else if (todayWindValue == yesterdayWindValue){
                                TextView tvWSunrise = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_winds);
                                tvWSunrise.setText("같음");
                            } else
                            {
                                ImageView ivWIc = mWeatherDialogView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_winds_ic);
                                ivWIc.setImageResource(R.drawable.img_detail_low);

                                TextView tvWSunrise = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_winds);
                                tvWSunrise.setText("바람약함");
                            }
                        }

                    } catch (Exception p) {
                        p.printStackTrace();
                    }
                } else {
                    lLayoutYTitle.setVisibility(View.GONE);
                    lLayoutYBody.setVisibility(View.GONE);
                }

///// forecast /////////////

                ToggleButton button = mWeatherDialogView.findViewById(R.id.tb_currently_weather_detail_forecast_type);
                TextView tvDetailForecastType = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_forecast_data_type);
                TextView tvDetailForecastTitle = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_forecast_title);

                //예보
                LinearLayout lLayoutForecast = mWeatherDialogView.findViewById(R.id.lLayout_currently_weather_detail_1hr_forecast_list);
                LinearLayout lLayoutForecastQuater = mWeatherDialogView.findViewById(R.id.lLayout_currently_weather_detail_quater_forecast_list);

                //레이아웃
                RelativeLayout rLayoutLayoutForecast = mWeatherDialogView.findViewById(R.id.rLayout_currently_weather_detail_1hr_items);
                RelativeLayout rLayoutLayoutForecastQuater = mWeatherDialogView.findViewById(R.id.rLayout_currently_weather_detail_quater_items);

                TextView tvDetailTempMinMax = mWeatherDialogView.findViewById(R.id.tv_currently_weather_detail_forecast_temp_title);

                button.setOnCheckedChangeListener((buttonView, isChecked) -> {

                    if (isChecked) {
                        rLayoutLayoutForecastQuater.setVisibility(View.VISIBLE);
                        rLayoutLayoutForecast.setVisibility(View.GONE);
                        tvDetailTempMinMax.setText("최저/최고");
                    } else {
                        rLayoutLayoutForecastQuater.setVisibility(View.GONE);
                        rLayoutLayoutForecast.setVisibility(View.VISIBLE);
                        tvDetailTempMinMax.setText("기온");

                    }
                });

                // The ToggleButton switches between the hourly and quarter-day strips and only
                // exists for the type where getForecastWeatherType is false. For the other type it
                // is unchecked (showing the hourly strip) and made invisible, though it keeps its
                // space.
                if (!mSaveData.getForecastWeatherType()) {
                    tvDetailForecastType.setText(getString(R.string.string_data_type_melsara));
                    tvDetailForecastTitle.setText(getString(R.string.currently_weather_detail_time_forecast_title_default));
                    button.setVisibility(View.VISIBLE);
                } else {
                    tvDetailForecastType.setText(getString(R.string.string_data_type_kma));
                    tvDetailForecastTitle.setText(getString(R.string.currently_weather_detail_time_forecast_title_hourly));
                    button.setChecked(false);
                    button.setVisibility(View.INVISIBLE);
                }

                // The hourly rainfall column header and its divider are hidden unless the region
                // is under 15000 and the forecast type is false. The per-row rainfall fields below
                // follow the same rule.
                if (choiceRegionCodeInt < 15000 && !mSaveData.getForecastWeatherType()) {
                    tvDetailForecastType.setText(getString(R.string.string_data_type_melsara));
                } else {
                    mWeatherDialogView.findViewById(R.id.tv_currently_weather_hour_rainf).setVisibility(View.GONE);
                    mWeatherDialogView.findViewById(R.id.v_currently_weather_hour_rainf).setVisibility(View.GONE);
                }

                //----------------------------------------------------------
                // 시간별
                if (choiceRegionCodeInt >= 15000) {
                    // Regions at or above 15000 always get the hourly title and hourly-only mode,
                    // whatever forecast type is saved.
                    tvDetailForecastTitle.setText(getString(R.string.currently_weather_detail_time_forecast_title_hourly));
                    button.setChecked(false);
                    button.setVisibility(View.INVISIBLE);

                    // For these regions the reference time is rebuilt: Seoul time minus nine hours
                    // gives UTC, and the region's offset from get_tz is then added. Forecast rows
                    // are compared against this shifted instant.
                    nowCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                    nowCalendar.add(Calendar.HOUR_OF_DAY, -9);

                    if (SharedData.getInstance().currentWeatherData.get_tz() != SharedData.ERROR_CURRENTWEATHER) {
                        // The offset string is split on ":" and must have exactly three parts; the
                        // middle part is hours and the last is minutes.
                        String[] value = SharedData.getInstance().currentWeatherData.get_tz().split(":");

                        if (value.length == 3) {
                            try {
                                int hour = Integer.parseInt(value[1]);
                                // A negative hour part also negates the minutes. For example,
                                // "UTC:-3:30" gives -3 hours and -30 minutes, and with get_dst set
                                // one extra hour is added, giving -2 hours -30 minutes.
                                int min = value[1].trim().startsWith("-") ? -Integer.parseInt(value[2]) : Integer.parseInt(value[2]);
                                int addHour = hour;

                                if (SharedData.getInstance().currentWeatherData.get_dst()) {
                                    addHour = hour + 1;
                                }

                                nowCalendar.add(Calendar.HOUR_OF_DAY, addHour);
                                nowCalendar.add(Calendar.MINUTE, min);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

///////////// 시간예보 ///////////////////////////

                if (SharedData.getInstance().hourWeatherForecastData.getArrValues().size() > 0) {

                    String date = "";
                    int cnt = 0;

                    // Lists future hourly entries from the reference time up to two days past
                    // today. A date header appears on each row where the MM/dd changes, and a
                    // divider starts each later day.
                    for (SharedData.Values value : SharedData.getInstance().hourWeatherForecastData.getArrValues()) {

                        if (value.getDate().equals("NA")) {
                            continue;
                        }

                        if (value.getHour() < 0) {
                            continue;
                        }

                        Calendar curCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                        try {
                            boolean isToday = false;
                            int hour = value.getHour();

                            // Hour 24 is kept as the label for this day's end, and hour 0 is also
                            // rewritten to 24. Because SimpleDateFormat is lenient by default,
                            // "…24" parses as 00:00 of the next day.
                            if (hour == 24) {
                                isToday = true;
                            }

                            // Examples: 13 stays 13, 24 becomes 0 and then 24, and 0 becomes 24
                            // with isToday left false.
                            hour = hour % 24;

                            if (hour == 0)
                                hour = 24;

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");
                            curCalendar.setTime(simpleDateFormat.parse(String.format("%s%02d", value.getDate(), hour)));

                            // For regions at or above 15000, or for the forecast type that is
                            // true, an entry whose source hour was 0 is pulled back one day. Its
                            // date's hour 0 then means that date's midnight instead of the next
                            // day's.
                            if ((choiceRegionCodeInt >= 15000 || mSaveData.getForecastWeatherType())) {
                                if (hour == 24 && !isToday) {
                                    curCalendar.add(Calendar.DATE, -1);
                                }
                            }

                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());

                            // Only entries strictly after the reference instant get a row, so past
                            // hours and the current instant are skipped.
                            if (nowCalendar.getTimeInMillis() < curCalendar.getTimeInMillis()) {
                                try {
                                    SimpleDateFormat dateDayToDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                    Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                                    Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                                    // Both calendars are cut to midnight by formatting to yyyyMMdd
                                    // and parsing back, so the millisecond gap divided by 86400
                                    // seconds counts calendar days.
                                    calendar1.setTime(dateDayToDayFormat.parse(dateDayToDayFormat.format(curCalendar.getTime())));
                                    calendar2.setTime(dateDayToDayFormat.parse(dateDayToDayFormat.format(nowCalendar.getTime())));

                                    //두 날자간의 간격 초 구하기.
                                    long diffDay = ((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / 1000) / (24 * 60 * 60);

                                    // The loop stops at the first entry more than two days ahead.
                                    // A row two days after today is shown and one three days after
                                    // ends the list, which relies on the entries being in time
                                    // order.
                                    if (diffDay > 2)
                                        break;

                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                                View view = mInflater.inflate(R.layout.add_layout_currently_weather_detail_1hr_view, mContainer, false);
                                lLayoutForecast.addView(view);

                                // A divider marks the start of a new day on every 24-hour row
                                // except the first row listed.
                                if (hour == 24 && cnt != 0) {
                                    view.findViewById(R.id.v_currently_detail_weather_add_view_vertical_line_start).setVisibility(View.VISIBLE);
                                }

                                // date holds the last header shown, so only the first row of each
                                // MM/dd gets a visible header.
                                if (!date.equals(dateFormat.format(curCalendar.getTime()))) {
                                    date = dateFormat.format(curCalendar.getTime());

                                    TextView tvDate = view.findViewById(R.id.tv_currently_detail_weather_add_view_date);
                                    tvDate.setVisibility(View.VISIBLE);
                                    tvDate.setText(String.format("%s(%s)", date, WEEKS[curCalendar.get(Calendar.DAY_OF_WEEK)]));
                                }

                                TextView tvTimes = view.findViewById(R.id.tv_currently_detail_weather_add_view_times);
                                tvTimes.setText(String.format(Locale.getDefault(), "%d시", (curCalendar.get(Calendar.HOUR_OF_DAY))));

                                // weatherString is indexed by the same icon code as the detail
                                // icon table, so the condition text matches the icon.
                                if (value.getIcon() > 0) {
                                    ImageView ivWIc = view.findViewById(R.id.iv_currently_detail_weather_add_view_w_ic);
                                    ivWIc.setImageResource(_weatherDetailIc[value.getIcon()]);

                                    TextView tvWValue = view.findViewById(R.id.tv_currently_detail_weather_add_view_w_value);
                                    tvWValue.setText(weatherString[value.getIcon()]);
                                }

                                if (!value.getTemp().equals("NA")) {
                                    try {
                                        // The temperature is rounded to the nearest whole number;
                                        // for example, 7.5 becomes 8 and -0.4 becomes 0.
                                        int tempToInt = Math.round(Float.parseFloat(value.getTemp()));
                                        TextView tvTemp = view.findViewById(R.id.tv_currently_detail_weather_add_view_temp_value);
                                        tvTemp.setText(String.format(Locale.getDefault(), "%d%s", tempToInt, getString(R.string.temp_unit)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                //강수확률
                                if (!value.getRainP().equals("NA")) {
                                    try {
                                        TextView tvRainPValue = view.findViewById(R.id.tv_currently_detail_weather_add_view_rain_per_value);
                                        tvRainPValue.setText(String.format("%s％", value.getRainP()));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                //강수량
                                if (choiceRegionCodeInt < 15000) {
                                    if (!mSaveData.getForecastWeatherType()) {
                                        if (!value.getRain().equals("NA")) {
                                            TextView tvRainVal = view.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value);
                                            tvRainVal.setText(String.format("%s%s", value.getRain(), getString(R.string.rain_unit)));
                                        } else {
                                            TextView tvRainVal = view.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value);
                                            tvRainVal.setText(String.format("%s%s", "-", getString(R.string.rain_unit)));
                                        }
                                    } else {
                                        TextView tvRainVal = view.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value);
                                        tvRainVal.setVisibility(View.GONE);
                                        view.findViewById(R.id.v_currently_detail_weather_add_view_rain_value).setVisibility(View.GONE);
                                    }
                                } else {
                                    TextView tvRainVal = view.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value);
                                    tvRainVal.setVisibility(View.GONE);
                                    view.findViewById(R.id.v_currently_detail_weather_add_view_rain_value).setVisibility(View.GONE);
                                }

                                //습도
                                if (!value.getHumi().equals("NA")) {
                                    try {
                                        TextView tvDustPico = view.findViewById(R.id.tv_currently_detail_weather_add_view_humi_value);
                                        tvDustPico.setText(String.format("%s％", value.getHumi()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (value.getWindd() > 0) {
                                    TextView tvWSValue = view.findViewById(R.id.tv_currently_detail_weather_add_view_windd_value);
                                    tvWSValue.setText(windString[value.getWindd()]);
                                }
                                if (!value.getWinds().equals("NA")) {
                                    TextView tvWSValue = view.findViewById(R.id.tv_currently_detail_weather_add_view_winds_value);
                                    tvWSValue.setText(String.format("%s%s", value.getWinds(), getString(R.string.winds_unit)));
                                }

                                cnt++;

                                if (cnt >= SharedData.getInstance().hourWeatherForecastData.getArrValues().size())
                                    break;
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no hourly entries, four blank rows are added so the strip still shows
                    // its layout.
                    for (int i = 0; i < 4; i++) {
                        View view = mInflater.inflate(R.layout.add_layout_currently_weather_detail_1hr_view, mContainer, false);
                        lLayoutForecast.addView(view);
                    }
                }

                // Quarter-day entries come in groups of four per day. The slot within the day
                // comes from idx % 4, mapping to 0, 6, 12 and 18 hours and to the four labels in
                // timeString.
                if (SharedData.getInstance().quaterWeatherForecast.getArrList().size() > 0) {

                    String[] timeString = {"새벽(0~6)", "아침(6~12)", "낮(12~18)", "저녁(18~24)"};
                    int idx = -1;
                    // true until the first date header has been shown
                    boolean isToday = true;
                    // set once an already-passed slot past the first three has been skipped
                    boolean isPassed = false;

                    try {
                        Calendar curCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");

                        for (SharedData.QuaterWeatherForecastValue value : SharedData.getInstance().quaterWeatherForecast.getArrList()) {

                            // idx counts every entry, including skipped ones, so idx % 4 keeps the
                            // slot position even when earlier entries are dropped.
                            idx++;

                            // A date that is not eight characters cannot be parsed as yyyyMMdd and
                            // is skipped. From the fourth entry onward, such a skip also sets
                            // isPassed.
                            if (value.getDate().length() != 8) {
                                if (idx >= 3)
                                    isPassed = true;
                                continue;
                            }

                            int[] time = {0, 6, 12, 18};
                            String regDate = String.format("%s%02d", value.getDate(), time[idx % 4]);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");
                            curCalendar.setTime(simpleDateFormat.parse(regDate));

                            // Slots at or before the reference instant are skipped. For example,
                            // at 14:00 the 00, 06 and 12 slots of today (idx 0 to 2) are skipped
                            // without setting isPassed.
                            if (curCalendar.getTimeInMillis() <= nowCalendar.getTimeInMillis()) {
                                if (idx >= 3)
                                    isPassed = true;
                                continue;
                            }

                            // Entries from idx 12 onward are shown only if some entry at idx 3 or
                            // later was skipped. Continuing the 14:00 example, slots idx 3 to 11
                            // are shown and idx 12 onward are dropped; at 20:00 the idx 3 slot is
                            // already past, so later ones are shown.
                            if (idx >= 12 && !isPassed)
                                continue;

                            try {
                                Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                                Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                calendar1.setTime(dayFormat.parse(dayFormat.format(curCalendar.getTime())));
                                calendar2.setTime(dayFormat.parse(dayFormat.format(nowCalendar.getTime())));

                                //두 날자간의 간격 초 구하기.
                                long diffDay = ((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / 1000) / (24 * 60 * 60);

                                // Same day-gap rule as the hourly strip: the loop ends at the
                                // first slot more than two calendar days after today.
                                if (diffDay > 2)
                                    break;

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            View view = mInflater.inflate(R.layout.add_layout_currently_weather_detail_quater_view, mContainer, false);
                            lLayoutForecastQuater.addView(view);

                            // A header appears on each day's first slot (idx % 4 == 0) and on the
                            // first row shown, whichever slot that is. The divider is added only
                            // for headers after the first.
                            if ((idx % 4) == 0 || isToday) {

                                TextView tvDate = view.findViewById(R.id.tv_currently_detail_weather_add_view_date);
                                tvDate.setVisibility(View.VISIBLE);
                                tvDate.setText(String.format("%s(%s)", dateFormat.format(curCalendar.getTime()), WEEKS[curCalendar.get(Calendar.DAY_OF_WEEK)]));

                                if (isToday == false) {
                                    view.findViewById(R.id.v_currently_detail_weather_add_view_vertical_line_start).setVisibility(View.VISIBLE);
                                }

                                isToday = false;
                            }

                            TextView tvTimes = view.findViewById(R.id.tv_currently_detail_weather_add_view_times);
                            tvTimes.setText(timeString[idx % 4]);

                            if (value.getIcon() > 0) {
                                ImageView ivWIc = view.findViewById(R.id.iv_currently_detail_weather_add_view_w_ic);
                                ivWIc.setImageResource(_weatherDetailIc[value.getIcon()]);
                            }

                            // The entry's own icon text takes precedence. The weatherString lookup
                            // by icon code is used only when that text carries the error marker.
                            if (!value.getIconText().equals(SharedData.ERROR_QUATERWEATHERFORECAST)) {
                                TextView tvWValue = view.findViewById(R.id.tv_currently_detail_weather_add_view_w_value);
                                tvWValue.setText(value.getIconText());
                            } else {

                                if (value.getIcon() > 0) {
                                    if (weatherString != null) {
                                        TextView tvWValue = view.findViewById(R.id.tv_currently_detail_weather_add_view_w_value);
                                        tvWValue.setText(weatherString[value.getIcon()]);
                                    }
                                }
                            }

                            // Temperature and humidity are shown as "min/max" ranges, and only
                            // when both ends are present.
                            if (!value.getMaxTemp().equals(SharedData.ERROR_QUATERWEATHERFORECAST) && !value.getMinTemp().equals(SharedData.ERROR_QUATERWEATHERFORECAST)) {
                                TextView tvTemp = view.findViewById(R.id.tv_currently_detail_weather_add_view_temp_value);
                                tvTemp.setText(String.format("%s/%s%s", value.getMinTemp(), value.getMaxTemp(), getString(R.string.temp_unit)));
                            }

                            //강수확률
                            if (!value.getRainP().equals(SharedData.ERROR_QUATERWEATHERFORECAST)) {
                                try {

                                    // Integer.valueOf acts as a check here: a probability that is
                                    // not an integer throws, the catch skips it, and the
                                    // percentage text is left unset.
                                    int useVal = Integer.valueOf(value.getRainP());

                                    convertPercent(useVal);

                                    TextView tvRainPValue = view.findViewById(R.id.tv_currently_detail_weather_add_view_rain_per_value);
                                    tvRainPValue.setText(String.format("%s％", value.getRainP()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            //강수량

                            if (!value.getRain().equals(SharedData.ERROR_QUATERWEATHERFORECAST)) {
                                TextView tvRainVal = view.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value);
                                tvRainVal.setText(String.format("%s%s", value.getRain(), getString(R.string.rain_unit)));
                            } else {
                                TextView tvRainVal = view.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value);
                                tvRainVal.setText(String.format("%s%s", "-", getString(R.string.rain_unit)));
                            }

                            //습도
                            if (!value.getMaxHumi().equals(SharedData.ERROR_QUATERWEATHERFORECAST) && !value.getMinHumi().equals(SharedData.ERROR_QUATERWEATHERFORECAST)) {
                                TextView tvHumiVal = view.findViewById(R.id.tv_currently_detail_weather_add_view_humi_value);
                                tvHumiVal.setText(String.format("%s/%s％", value.getMinHumi(), value.getMaxHumi()));
                            }

                            if (value.getWindd() > 0) {
                                //풍향
                                if (windString != null) {
                                    TextView tvWindd = view.findViewById(R.id.tv_currently_detail_weather_add_view_windd_value);
                                    tvWindd.setText(windString[value.getWindd()]);
                                }
                            }

                            //풍속
                            if (!value.getWinds().equals(SharedData.ERROR_QUATERWEATHERFORECAST)) {
                                TextView tvWinds = view.findViewById(R.id.tv_currently_detail_weather_add_view_winds_value);
                                tvWinds.setText(String.format("%s%s", value.getWinds(), getString(R.string.winds_unit)));
                            }
                        }
                    } catch (ParseException e) {
                        // Any failure while building the quarter list discards the partly filled
                        // rows and leaves four blank rows instead. Both catch branches do the same
                        // thing.
                        lLayoutForecastQuater.removeAllViews();

                        for (int i = 0; i < 4; i++) {
                            View view = mInflater.inflate(R.layout.add_layout_currently_weather_detail_quater_view, mContainer, false);
                            lLayoutForecastQuater.addView(view);
                        }

                        e.printStackTrace();
                    } catch (Exception e) {
                        lLayoutForecastQuater.removeAllViews();

                        for (int i = 0; i < 4; i++) {
                            View view = mInflater.inflate(R.layout.add_layout_currently_weather_detail_quater_view, mContainer, false);
                            lLayoutForecastQuater.addView(view);
                        }

                        e.printStackTrace();
                    }
                } else {
                    for (int i = 0; i < 4; i++) {
                        View view = mInflater.inflate(R.layout.add_layout_currently_weather_detail_quater_view, mContainer, false);
                        lLayoutForecastQuater.addView(view);
                    }
                }
            });

            // This runs on the worker thread once the block is queued, so it can come before the
            // dialog content is built.
            mFunc.dismissProgress();
        }
    }

    /**
     * State shared between AirDetailDialogRunnable, which builds the air dialog view, and
     * airDetailListener, which shows it. The _a fields are the arrows and strip of the 3-hour
     * forecast list.
     */
    private AlertDialog mAirDetailDialog;
    private View mAirDetailDialogView = null;
    private AirDetailDialogRunnable airDetailDialogRunnable = new AirDetailDialogRunnable();
    private ImageView ivLeftIc_a;
    private ImageView ivRightIc_a;
    private HorizontalScrollView hsv_a;

    /**
     * Builds the air detail view on mHandler's looper: pollutant readings from SharedData and a
     * 3-hour grade list from the saved forecast-air JSON. The list is filtered to future slots of
     * today and the following days.
     */
    class AirDetailDialogRunnable implements Runnable {

        @Override
        public void run() {

            mHandler.post(() -> {

                // As with the weather view, the field is assigned first, and airDetailListener
                // treats null as "not built yet".
                mAirDetailDialogView = mInflater.inflate(R.layout.custom_alertdialog_air_detail, mContainer, false);

                mAirDetailDialogView.findViewById(R.id.rLayout_currently_air_detail_close).setOnClickListener(v -> {
                    mAirDetailDialog.dismiss();
                });

                ivLeftIc_a = mAirDetailDialogView.findViewById(R.id.iv_currently_air_detail_3hr_forecast_left_ic);
                ivRightIc_a = mAirDetailDialogView.findViewById(R.id.iv_currently_air_detail_3hr_forecast_right_ic);
                hsv_a = mAirDetailDialogView.findViewById(R.id.hsv_currently_air_detail_3hr_forecast);


                hsv_a.getViewTreeObserver().addOnScrollChangedListener(() -> {
                    if (!hsv_a.canScrollHorizontally(-1)) {
                        ivLeftIc_a.setVisibility(View.GONE);
                    } else {
                        ivLeftIc_a.setVisibility(View.VISIBLE);
                    }

                    if (!hsv_a.canScrollHorizontally(1)) {
                        ivRightIc_a.setVisibility(View.GONE);
                    } else {
                        ivRightIc_a.setVisibility(View.VISIBLE);
                    }
                });

                ivLeftIc_a.setOnClickListener(v12 -> hsv_a.fullScroll(View.FOCUS_LEFT));

                ivRightIc_a.setOnClickListener(v1 -> hsv_a.fullScroll(View.FOCUS_RIGHT));


                String curChoiceRegionName;

                if (mSaveData.getCurRegionOk()) {
                    if (mSaveData.getChoiceRegionCode().equals("NA"))
                        curChoiceRegionName = mSaveData.getCurChoiceRegionName();
                    else
                        curChoiceRegionName = mSaveData.getChoiceRegionName();
                } else {
                    curChoiceRegionName = mSaveData.getChoiceRegionName();
                }

                TextView tvName = mAirDetailDialogView.findViewById(R.id.tv_currently_air_detail_region_name);
                tvName.setText(String.format("%s의 상세 대기정보", curChoiceRegionName));

                // Each pollutant value is shown as it is unless it equals ERROR_CURRENTAIR; in
                // that case the layout's default text stays.
                if (!SharedData.getInstance().currentAirData.getO3().equals(SharedData.ERROR_CURRENTAIR)) {
                    TextView tvOzValue = mAirDetailDialogView.findViewById(R.id.tv_currently_air_detail_info_content_oz_value);
                    tvOzValue.setText(String.format("%s", SharedData.getInstance().currentAirData.getO3()));
                }

                if (!SharedData.getInstance().currentAirData.getCo().equals(SharedData.ERROR_CURRENTAIR)) {
                    TextView tvCoValue = mAirDetailDialogView.findViewById(R.id.tv_currently_air_detail_info_content_co_value);
                    tvCoValue.setText(String.format("%s", SharedData.getInstance().currentAirData.getCo()));
                }

                if (!SharedData.getInstance().currentAirData.getSo2().equals(SharedData.ERROR_CURRENTAIR)) {
                    TextView tvSo2Value = mAirDetailDialogView.findViewById(R.id.tv_currently_air_detail_info_content_so2_value);
                    tvSo2Value.setText(String.format("%s", SharedData.getInstance().currentAirData.getSo2()));
                }

                if (!SharedData.getInstance().currentAirData.getNo2().equals(SharedData.ERROR_CURRENTAIR)) {
                    TextView tvNo2Value = mAirDetailDialogView.findViewById(R.id.tv_currently_air_detail_info_content_nd_value);
                    tvNo2Value.setText(String.format("%s", SharedData.getInstance().currentAirData.getNo2()));
                }

                getResources().getStringArray(R.array.air_condition);
                String[] airString_cr = getResources().getStringArray(R.array.air_condition_cr);

                //3hr forecast data -------------
                TextView tvForecastDataType = mAirDetailDialogView.findViewById(R.id.tv_currently_air_detail_forecast_data_type);
                // The data-type label shows in brackets which grading standard is active. The same
                // flag chooses the _who or plain grade arrays below.
                tvForecastDataType.setText(String.format("%s(%s)", getString(R.string.string_data_type_melsara), getString(mSaveData.isForecastStandardTypeWho() ? R.string.forecast_standard_type_who : R.string.forecast_standard_type_me)));

                LinearLayout lLayoutAirForecast = mAirDetailDialogView.findViewById(R.id.lLayout_currently_air_detail_3hr_forecast_list);

                try {
                    JsonElement airData = mSaveData.getForecastAirData();

                    // The list is built only when the saved result field is 1. Otherwise, and when
                    // a key is missing, the strip gets four blank rows.
                    if (mSaveData.getForecastAirOk() && airData != null && !airData.isJsonNull() && airData.getAsJsonObject().get("result").getAsInt() == 1) {

                        Calendar nowCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                        Calendar regCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                        Calendar checkCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                        checkCal.set(Calendar.HOUR_OF_DAY, 0);
                        checkCal.set(Calendar.MINUTE, 0);
                        checkCal.set(Calendar.SECOND, 0);
                        checkCal.set(Calendar.MILLISECOND, 0);

                        SimpleDateFormat df = new SimpleDateFormat("MM/dd", Locale.getDefault());
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");

                        // regCalendar starts at the data's base date and moves forward one day per
                        // outer iteration, so day i of the array is labelled with base date plus
                        // i.
                        regCalendar.setTime(format.parse(airData.getAsJsonObject().get("date").getAsString()));

                        JsonArray arrDay = airData.getAsJsonObject().get("times").getAsJsonObject().get("day").getAsJsonArray();

                        if (arrDay != null) {
                            boolean isBeforeToday = false;
                            boolean isFirstView = true;

                            for (int i = 0; i < arrDay.size(); i++) {
                                JsonArray arrTime3hr = arrDay.get(i).getAsJsonObject().get("time_3hr").getAsJsonArray();
                                // The grade arrays run parallel to time_3hr, so index j gives the
                                // PM10 and PM2.5 grades for the j-th time slot of that day.
                                JsonArray arrPm10 = arrDay.get(i).getAsJsonObject().get(mSaveData.isForecastStandardTypeWho() ? "pm10Grade_who" : "pm10Grade").getAsJsonArray();
                                JsonArray arrPm25 = arrDay.get(i).getAsJsonObject().get(mSaveData.isForecastStandardTypeWho() ? "pm25Grade_who" : "pm25Grade").getAsJsonArray();

                                // Reset for each day, so the first row added for a day carries
                                // that day's date header.
                                boolean isViewTop = true;

                                for (int j = 0; j < arrTime3hr.size(); j++) {
                                    // Slot numbers are folded to 1 to 8 for indexing air3HrTimes:
                                    // 8 % 8 is 0 and becomes 8, and 9 becomes 1.
                                    int times = arrTime3hr.get(j).getAsInt() % 8;

                                    if (times == 0)
                                        times = 8;

                                    //현재보다 새로운 정보만 보여춤.

                                    int checkDay = regCalendar.get(Calendar.DAY_OF_MONTH);
                                    int checkMonth = regCalendar.get(Calendar.MONTH) + 1;
                                    int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
                                    int nowMonth = nowCal.get(Calendar.MONTH) + 1;
                                    int checkHour = nowCal.get(Calendar.HOUR_OF_DAY);

                                    // Only the day of the month is compared with today. On today's
                                    // entry the slots up to nowTimes are skipped.
                                    if (checkDay == nowDay) {
                                        // nowTimes works out to checkHour / 3 + 1. At 14:00 it is
                                        // 5, so slots 1 to 5 (up to 12~15) are skipped and slot 6
                                        // onward is shown.
                                        int nowTimes = checkHour / 3;

                                        if (checkHour % 3 >= 0)
                                            nowTimes++;

                                        // Skipping slot 8 means the whole of the data's day is
                                        // past, which is marked in isBeforeToday.
                                        if (times <= nowTimes) {
                                            if (times == 8)
                                                isBeforeToday = true;
                                            continue;
                                        }
                                    } else {
                                        // A day before today in the same month stops the inner
                                        // loop, so no rows are listed for that day, and marks
                                        // isBeforeToday.
                                        if (checkDay < nowDay && nowMonth == checkMonth) {
                                            isBeforeToday = true;
                                            break; //이전 데이터는 모두 거릅니다.
                                        }

                                        // Without an earlier past day, days at index 2 and later
                                        // are cut off at their first slot. The list then covers at
                                        // most the first two days.
                                        if (!isBeforeToday && i > 1) {
                                            break;
                                        }
                                    }

                                    View view = mInflater.inflate(R.layout.add_layout_currently_air_detail_view, mContainer, false);
                                    lLayoutAirForecast.addView(view);

                                    if (isViewTop) {

                                        TextView tvDate = view.findViewById(R.id.tv_currently_detail_air_add_view_date);
                                        tvDate.setVisibility(View.VISIBLE);
                                        tvDate.setText(String.format("%s(%s)", df.format(regCalendar.getTime()), WEEKS[regCalendar.get(Calendar.DAY_OF_WEEK)]));

                                        isViewTop = false;
                                    }

                                    // The first row never gets the divider. Later rows get it when
                                    // they start a new day at slot 1.
                                    if (isFirstView) {
                                        isFirstView = false;
                                    } else {
                                        if (times == 1)
                                            view.findViewById(R.id.v_currently_detail_air_add_view_vertical_line_start).setVisibility(View.VISIBLE);
                                    }

                                    TextView tvValue = view.findViewById(R.id.tv_currently_detail_air_add_view_times);
                                    tvValue.setText(air3HrTimes[times]);

                                    // Grades outside 0 to 5 leave the icon, text and color at the
                                    // layout defaults. The three checks use the same bound as
                                    // _airDetailIc, airString_cr and _airColor.
                                    if (arrPm10.get(j).getAsInt() >= 0 && arrPm10.get(j).getAsInt() <= 5) {
                                        ImageView ivPm10Ic = view.findViewById(R.id.iv_currently_detail_air_add_view_finedust_value_ic);
                                        ivPm10Ic.setImageResource(_airDetailIc[arrPm10.get(j).getAsInt()]);
                                    }

                                    if (arrPm10.get(j).getAsInt() >= 0 && arrPm10.get(j).getAsInt() <= 5) {
                                        TextView tvPm10IcText = view.findViewById(R.id.tv_currently_detail_air_add_view_finedust_value);
                                        tvPm10IcText.setText(airString_cr[arrPm10.get(j).getAsInt()]);
                                    }

                                    if (arrPm10.get(j).getAsInt() >= 0 && arrPm10.get(j).getAsInt() <= 5) {
                                        TextView tvPm10IcText = view.findViewById(R.id.tv_currently_detail_air_add_view_finedust_value);
                                        tvPm10IcText.setTextColor(getResources().getColor(_airColor[arrPm10.get(j).getAsInt()]));
                                    }

                                    if (arrPm25.get(j).getAsInt() >= 0 && arrPm25.get(j).getAsInt() <= 5) {
                                        ImageView ivPm25Ic = view.findViewById(R.id.iv_currently_detail_air_add_view_ultrafinedust_value_ic);
                                        ivPm25Ic.setImageResource(_airDetailIc[arrPm25.get(j).getAsInt()]);
                                    }

                                    if (arrPm25.get(j).getAsInt() >= 0 && arrPm25.get(j).getAsInt() <= 5) {
                                        TextView tvPm25IcText = view.findViewById(R.id.tv_currently_detail_air_add_view_ultrafinedust_value);
                                        tvPm25IcText.setText(airString_cr[arrPm25.get(j).getAsInt()]);
                                    }

                                    if (arrPm25.get(j).getAsInt() >= 0 && arrPm25.get(j).getAsInt() <= 5) {
                                        TextView tvPm25IcText = view.findViewById(R.id.tv_currently_detail_air_add_view_ultrafinedust_value);
                                        tvPm25IcText.setTextColor(getResources().getColor(_airColor[arrPm25.get(j).getAsInt()]));
                                    }
                                }

                                // This runs after every day, including days whose inner loop ended
                                // early, so the date labels stay in step with the array index.
                                regCalendar.add(Calendar.DATE, 1);
                            }
                        }
                    } else {

                        // When the result is not 1 or the data is missing, four blank rows are
                        // added.
                        for (int i = 0; i < 4; i++) {
                            View view = mInflater.inflate(R.layout.add_layout_currently_air_detail_view, mContainer, false);
                            lLayoutAirForecast.addView(view);
                        }
                    }

                } catch (NullPointerException | ParseException e) {
                    e.printStackTrace();

                    // A missing key (NullPointerException) or a malformed date (ParseException)
                    // also gives four blank rows. Rows already added before the failure stay above
                    // them.
                    for (int i = 0; i < 4; i++) {
                        View view = mInflater.inflate(R.layout.add_layout_currently_air_detail_view, mContainer, false);
                        lLayoutAirForecast.addView(view);
                    }
                }
            });
        }
    }

    /**
     * Indexed by the folded slot numbers 1 to 8. Index 0 is a placeholder that the folding never
     * produces.
     */
    private String[] air3HrTimes = {"-", "00~03시", "03~06시", "06~09시", "09~12시", "12~15시", "15~18시", "18~21시", "21~24시"};

    /**
     * Shows the prebuilt air dialog, with the same guards as weatherDetailListener: no second
     * dialog while one is showing, and nothing before the view exists.
     */
    private View.OnClickListener airDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mAirDetailDialog != null && mAirDetailDialog.isShowing()) {
                return;
            }

            if (mAirDetailDialogView == null)
                return;

            // The view is detached from the previous dialog's window so it can be the content of a
            // new one.
            ViewGroup parentView = (ViewGroup) mAirDetailDialogView.getParent();

            if (parentView != null) {
                parentView.removeView(mAirDetailDialogView);
            }

            ivLeftIc_a = mAirDetailDialogView.findViewById(R.id.iv_currently_air_detail_3hr_forecast_left_ic);
            ivRightIc_a = mAirDetailDialogView.findViewById(R.id.iv_currently_air_detail_3hr_forecast_right_ic);
            hsv_a = mAirDetailDialogView.findViewById(R.id.hsv_currently_air_detail_3hr_forecast);


            hsv_a.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (!hsv_a.canScrollHorizontally(-1)) {
                    ivLeftIc_a.setVisibility(View.GONE);
                } else {
                    ivLeftIc_a.setVisibility(View.VISIBLE);
                }

                if (!hsv_a.canScrollHorizontally(1)) {
                    ivRightIc_a.setVisibility(View.GONE);
                } else {
                    ivRightIc_a.setVisibility(View.VISIBLE);
                }
            });

            ivLeftIc_a.setOnClickListener(v12 -> hsv_a.fullScroll(View.FOCUS_LEFT));

            ivRightIc_a.setOnClickListener(v1 -> hsv_a.fullScroll(View.FOCUS_RIGHT));


            // Unlike the weather dialog, no window size is set here, so the dialog keeps the
            // AlertDialog default width.
            mAirDetailDialog = new AlertDialog.Builder(mCon).setView(mAirDetailDialogView).show();
        }
    };

    /**
     * Maps a percentage to a six-step level. For example, 0 gives 0, 15 gives 1, 35 gives 2 and
     * 100 gives 5. Negative values and values above 100 give 0.
     */
    int convertPercent(int per) {
        if (per == 0)
            return 0;
        else if (per > 0 && per <= 20)
            return 1;
        else if (per <= 40)
            return 2;
        else if (per <= 60)
            return 3;
        else if (per <= 80)
            return 4;
        else if (per <= 100)
            return 5;

        return 0;
    }

    /**
     * Opens the in-app web view with a fixed TYPE of 9 and the ad's title and link. AdRunnable's
     * click handler uses it for ads flagged as webview.
     */
    public void goWebActivity(String name, String url) {
        Intent intent = new Intent(mAct, WebViewActivity.class);
        intent.putExtra("TYPE", 9);
        intent.putExtra("NAME", name);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    private AdRunnable adRunnable = new AdRunnable();
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Both dialog runnables and the ad rotation post to it.
     */
    private Handler mHandler = new Handler();

    /**
     * Shows one ad per run and re-posts itself, so the banner cycles through mAdList. The next
     * index is advanced at the end of each run. After a click, the next run steps back one so the
     * same ad shows again when the user returns.
     */
    class AdRunnable implements Runnable {

        /**
         * Set by the banner's click handler when it opens a link, and cleared on the next run.
         */
        private boolean isClickedAd = false;
        /**
         * Points at the ad the next run will show. checkAd resets it to 0, and run() wraps it
         * inside the list bounds.
         */
        private int adIndex = 0;

        @Override
        public void run() {

            // Example with three ads: ad 1 is shown and adIndex moves to 2, then the user taps.
            // onPause removes the callbacks, and after onResume this run steps back to 1 and shows
            // the same ad. From 0 it wraps to the last index.
            if (isClickedAd) {
                isClickedAd = false;
                adIndex -= 1;

                if (adIndex < 0)
                    adIndex = mAdList.size() - 1;
            }

            // This is safe only because onResume posts the runnable only when mAdList is
            // non-empty.
            SharedData.AdDataValue adDataValue = mAdList.get(adIndex);

            if (!adDataValue.getImgUrl().equals(SharedData.ERROR_AD)) {

                // An IllegalArgumentException from Glide's load start is caught, so a failed image
                // load does not stop the rotation scheduled below.
                try {
                    Glide.with(mAct).load(adDataValue.getImgUrl()).into(mBinding.ivWeatherAd);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                mBinding.ivWeatherAd.setClickable(true);
                // The listener captures this run's ad, so a tap opens the ad being shown. It is
                // replaced on every run that has an image.
                mBinding.ivWeatherAd.setOnClickListener(v -> {
                    if (adDataValue.isWebview()) {
                        if (!adDataValue.getUrl().equals(SharedData.ERROR_AD)) {
                            goWebActivity(adDataValue.getTitle(), adDataValue.getUrl());
                            // The flag is set only when a link was actually opened. An ad whose
                            // URL carries the error marker can be tapped without changing the
                            // rotation.
                            isClickedAd = true;
                        }
                    } else {
                        if (!adDataValue.getUrl().equals(SharedData.ERROR_AD)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adDataValue.getUrl()));
                            startActivity(intent);
                            isClickedAd = true;
                        }
                    }
                });
            }

            // getTime is in seconds, and an ad without a time uses 10 seconds. For example, a time
            // of 5 re-posts after 5000 ms.
            if (adDataValue.getTime() != SharedData.ERROR_AD_INT)
                mHandler.postDelayed(adRunnable, adDataValue.getTime() * 1000);
            else
                mHandler.postDelayed(adRunnable, 10 * 1000);

            // Advancing after scheduling means the delayed run shows the next entry. With three
            // ads the order is 0, 1, 2, 0, and so on.
            adIndex += 1;
            if (adIndex >= mAdList.size())
                adIndex = 0;
        }
    }

    /**
     * Starts the rotation whenever the fragment comes back to the foreground. onPause removes the
     * pending callback, so only one chain of posts runs at a time.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mAdList.size() > 0) {
            mHandler.post(adRunnable);
        }
    }

    /**
     * Removes every pending adRunnable post, so no ad change or Glide load happens while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(adRunnable);
    }

    /**
     * Fills the main screen: observation time, icon, condition, temperature, feels-like or
     * discomfort text, wind, humidity, and rainfall or pressure, then the PM10 and PM2.5 summary.
     * Each field shows "-" when its value is "NA", the error marker, or when getCurrentWeatherOk
     * is false.
     */
    private void readData() {

        int choiceRegionCodeInt = 0;

        try {
            String curChoiceRegionCode;
            if (mSaveData.getCurRegionOk()) {
                if (mSaveData.getChoiceRegionCode().equals("NA"))
                    curChoiceRegionCode = mSaveData.getCurChoiceRegionCode();
                else
                    curChoiceRegionCode = mSaveData.getChoiceRegionCode();
            } else {
                curChoiceRegionCode = mSaveData.getChoiceRegionCode();
            }

            choiceRegionCodeInt = Integer.parseInt(curChoiceRegionCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar nowCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

        String[] conditionString = getResources().getStringArray(R.array.weather_condition);

        // Observation times differ by region: under 15000 the date is yyyyMMddHH in local terms;
        // otherwise it is yyyyMMddHHmm and is shifted by the region's UTC offset before display.
        if (!SharedData.getInstance().currentWeatherData.get_date().equals("NA") && mSaveData.getCurrentWeatherOk()) {
            Calendar curCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
            SimpleDateFormat simpleDateFormat;

            try {

                if (choiceRegionCodeInt < 15000) {
                    simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");
                    curCalendar.setTime(simpleDateFormat.parse(SharedData.getInstance().currentWeatherData.get_date()));
                } else {
                    simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                    curCalendar.setTime(simpleDateFormat.parse(SharedData.getInstance().currentWeatherData.get_date()));

                    try {
                        if (!SharedData.getInstance().currentWeatherData.get_tz().equals(SharedData.ERROR_CURRENTWEATHER)) {
                            String[] value = SharedData.getInstance().currentWeatherData.get_tz().split(":");

                            if (value.length == 3) {
                                // The offset is applied only when the first part is "UTC" and
                                // there are three parts. A negative hour negates the minutes; for
                                // example, "UTC:5:30" adds 5h30m, and "UTC:-3:30" subtracts 3h30m.
                                if (value[0].equals("UTC")) {
                                    int hour = Integer.parseInt(value[1]);
                                    int min;
                                    if (hour >= 0)
                                        min = Integer.parseInt(value[2]);
                                    else
                                        min = Integer.parseInt(value[2]) * -1;

                                    curCalendar.add(Calendar.HOUR_OF_DAY, hour);
                                    curCalendar.add(Calendar.MINUTE, min);

                                    // Daylight saving adds one more hour after the offset.
                                    if (SharedData.getInstance().currentWeatherData.get_dst()) {
                                        curCalendar.add(Calendar.HOUR_OF_DAY, 1);
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

                mBinding.tvCurrentlyWeatherTitle.setText(choiceRegionCodeInt < 15000 ? getString(R.string.currently_weather_title) : getString(R.string.currently_weather_title_world));
                mBinding.tvCurrentlyWeatherDateTime.setText(String.format("현재 : %s %s", dateFormat.format(curCalendar.getTime()), timeFormat.format(curCalendar.getTime())));
            } catch (ParseException e) {
                mBinding.tvCurrentlyWeatherTitle.setText(choiceRegionCodeInt < 15000 ? getString(R.string.currently_weather_title) : getString(R.string.currently_weather_title_world));
                mBinding.tvCurrentlyWeatherDateTime.setText("-");
            }


        } else
            mBinding.tvCurrentlyWeatherDateTime.setText("-");

        // Night mode only changes which icon table is used. Under 15000 it comes from fixed
        // Seoul-clock hours by season; other regions use the flag in the data.
        boolean isNight = false;

        if (choiceRegionCodeInt < 15000) {
            int curMonth = nowCal.get(Calendar.MONTH) + 1;

            int curHour = nowCal.get(Calendar.HOUR_OF_DAY);

            // From March to September daytime is 6:00 to 18:59; in other months it is 7:00 to
            // 17:59. For example, at 18:30 in November it is night and in July it is day.
            if (curMonth >= 3 && curMonth <= 9) {
                if (curHour >= 6 && curHour < 19)
                    isNight = false;
                else
                    isNight = true;
            } else {
                if (curHour >= 7 && curHour < 18)
                    isNight = false;
                else
                    isNight = true;
            }
        } else {
            isNight = SharedData.getInstance().currentWeatherData.is_Night();
        }


        // A code of 0 or below, or invalid current weather, falls back to index 0 of the chosen
        // icon table and of the condition strings.
        if (SharedData.getInstance().currentWeatherData.get_weatherIc() > 0 && mSaveData.getCurrentWeatherOk()) {
            if (isNight) {
                mBinding.ivCurrentlyWeatherIc.setImageResource(_weatherNightIc[SharedData.getInstance().currentWeatherData.get_weatherIc()]);
            } else {
                mBinding.ivCurrentlyWeatherIc.setImageResource(_weatherIc[SharedData.getInstance().currentWeatherData.get_weatherIc()]);
            }

            mBinding.tvCurrentlyWeatherName.setText(conditionString[SharedData.getInstance().currentWeatherData.get_weatherIc()]);
        } else {
            if (isNight)
                mBinding.ivCurrentlyWeatherIc.setImageResource(_weatherNightIc[0]);
            else
                mBinding.ivCurrentlyWeatherIc.setImageResource(_weatherIc[0]);

            mBinding.tvCurrentlyWeatherName.setText(conditionString[0]);
        }

        if (!SharedData.getInstance().currentWeatherData.get_temp().equals("NA") && mSaveData.getCurrentWeatherOk()) {
            mBinding.tvCurrentlyWeatherTemp.setText(SharedData.getInstance().currentWeatherData.get_temp());
            mBinding.tvCurrentlyWeatherTempUnit.setText(getString(R.string.temp_unit));
        } else {
            mBinding.tvCurrentlyWeatherTemp.setText("-");
            mBinding.tvCurrentlyWeatherTempUnit.setText("");
        }

        if (!SharedData.getInstance().currentWeatherData.get_sensTemp().equals("NA") && mSaveData.getCurrentWeatherOk()) {

            int calMonth = nowCal.get(Calendar.MONTH) + 1;

            // The region test is part of this first condition, so regions at or above 15000 always
            // show the feels-like line whatever the month.
            if (calMonth == 1 || calMonth == 2 || calMonth == 3 || calMonth == 11 || calMonth == 12 || choiceRegionCodeInt >= 15000) {
                mBinding.tvCurrentlyWeatherSub.setVisibility(View.VISIBLE);

                if (!SharedData.getInstance().currentWeatherData.get_sensTemp().equals(SharedData.ERROR_CURRENTWEATHER))
                    mBinding.tvCurrentlyWeatherSub.setText(String.format("체감온도 %s%s", SharedData.getInstance().currentWeatherData.get_sensTemp(), this.getString(R.string.temp_unit)));
                else
                    mBinding.tvCurrentlyWeatherSub.setText("체감온도 -");
            } else if (calMonth == 6 || calMonth == 7 || calMonth == 8 || calMonth == 9) {
                // June to September show the discomfort value. April, May and October hide the
                // line but keep its space through INVISIBLE.
                mBinding.tvCurrentlyWeatherSub.setVisibility(View.VISIBLE);

                if (!SharedData.getInstance().currentWeatherData.get_badFeel().equals(SharedData.ERROR_CURRENTWEATHER))
                    mBinding.tvCurrentlyWeatherSub.setText(String.format("불쾌지수 %s", SharedData.getInstance().currentWeatherData.get_badFeel()));
                else
                    mBinding.tvCurrentlyWeatherSub.setText("불쾌지수 -");
            } else {
                mBinding.tvCurrentlyWeatherSub.setVisibility(View.INVISIBLE);
            }
        } else {
            mBinding.tvCurrentlyWeatherSub.setText("-");
        }

        // Same direction rule as in the weather dialog: codes 1 to 16 get the suffix, larger ones
        // show their array entry as it is, and a code past the array shows "-".
        if (SharedData.getInstance().currentWeatherData.get_windd() > 0 && mSaveData.getCurrentWeatherOk()) {
            String[] windString = getResources().getStringArray(R.array.weather_windd_string);
            try {
                int chkWindd = SharedData.getInstance().currentWeatherData.get_windd();
                if (chkWindd > 0 && chkWindd <= 16)
                    mBinding.tvCurrentlyWeatherWindd.setText(String.format("%s풍", windString[SharedData.getInstance().currentWeatherData.get_windd()]));
                else
                    mBinding.tvCurrentlyWeatherWindd.setText(windString[SharedData.getInstance().currentWeatherData.get_windd()]);

            } catch (IndexOutOfBoundsException e) {
                mBinding.tvCurrentlyWeatherWindd.setText("-");
            }
        } else {
            mBinding.tvCurrentlyWeatherWindd.setText("-");
        }

        if (!SharedData.getInstance().currentWeatherData.get_winds().equals("NA") && mSaveData.getCurrentWeatherOk()) {
            mBinding.tvCurrentlyWeatherWinds.setText(SharedData.getInstance().currentWeatherData.get_winds());
        } else {
            mBinding.tvCurrentlyWeatherWinds.setText("-");
        }

        if (!SharedData.getInstance().currentWeatherData.get_humi().equals("NA") && mSaveData.getCurrentWeatherOk()) {
            mBinding.tvCurrentlyWeatherHumi.setText(SharedData.getInstance().currentWeatherData.get_humi());
        } else {
            mBinding.tvCurrentlyWeatherHumi.setText("-");
        }

        // Under 15000 the slot shows snowfall when the snow value is present and rainfall
        // otherwise.
        if (choiceRegionCodeInt < 15000) {
            if (!SharedData.getInstance().currentWeatherData.get_snow().equals("NA") && mSaveData.getCurrentWeatherOk()) {
                mBinding.ivCurrentlyWeatherRainIc.setImageResource(R.drawable.img_weather_snow);
                mBinding.tvCurrentlyWeatherRainTitle.setText("적설량");
                mBinding.tvCurrentlyWeatherRain.setText(SharedData.getInstance().currentWeatherData.get_snow());
                mBinding.tvCurrentlyWeatherRainUnit.setText(getString(R.string.snow_unit));
            } else {
                mBinding.ivCurrentlyWeatherRainIc.setImageResource(R.drawable.img_weather_rain);
                mBinding.tvCurrentlyWeatherRainTitle.setText("강수량");
                if (!SharedData.getInstance().currentWeatherData.get_rain().equals("NA") && mSaveData.getCurrentWeatherOk()) {
                    mBinding.tvCurrentlyWeatherRain.setText(SharedData.getInstance().currentWeatherData.get_rain());
                    mBinding.tvCurrentlyWeatherRainUnit.setText(getString(R.string.rain_unit));
                } else {
                    mBinding.tvCurrentlyWeatherRain.setText("-");
                    mBinding.tvCurrentlyWeatherRainUnit.setText(getString(R.string.rain_unit));
                }
            }
        } else {
            // Regions at or above 15000 use the same slot for air pressure, with the hPa unit
            // shown even when the value is "-".
            mBinding.tvCurrentlyWeatherRainTitle.setText("기압");
            mBinding.ivCurrentlyWeatherRainIc.setImageResource(R.drawable.img_weather_pressure);
            if (!SharedData.getInstance().currentWeatherData.get_pa().equals(SharedData.ERROR_CURRENTWEATHER) && mSaveData.getCurrentWeatherOk()) {
                mBinding.tvCurrentlyWeatherRain.setText(SharedData.getInstance().currentWeatherData.get_pa());
                mBinding.tvCurrentlyWeatherRainUnit.setText(getString(R.string.hpa_unit));
            } else {
                mBinding.tvCurrentlyWeatherRain.setText("-");
                mBinding.tvCurrentlyWeatherRainUnit.setText(getString(R.string.hpa_unit));
            }
        }

        // The air summary exists only for regions under 15000. For others, the "no air data" view
        // replaces the notice, standard and detail views.
        if (choiceRegionCodeInt < 15000) {
            mBinding.rLayoutCurrentlyAirNone.setVisibility(View.GONE);
            mBinding.rLayoutCurrentlyAirNoti.setVisibility(View.VISIBLE);
            mBinding.fLayoutCurrentlyAirForecastStandard.setVisibility(View.VISIBLE);

            mBinding.fLayoutCurrentlyAirDetail.setVisibility(View.VISIBLE);

            JsonElement airData = mSaveData.getForecastAirData();

            if (mSaveData.getForecastAirOk() && airData != null && !airData.isJsonNull()) {

                try {
                    String[] airString = getResources().getStringArray(R.array.air_condition_current);
                    JsonObject mainData = airData.getAsJsonObject().get("main").getAsJsonObject();

                    Calendar curCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                    SimpleDateFormat simpleDateFormat;

                    // The measurement time must be a 12-character yyyyMMddHHmm string and not
                    // "-999"; otherwise "-" is shown.
                    if (mainData == null || mainData.get("date").getAsString().equals("-999") || mainData.get("date").getAsString().length() != 12) {
                        mBinding.tvCurrentlyAirDateTime.setText("-");
                    } else {
                        simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                        curCalendar.setTime(simpleDateFormat.parse(mainData.get("date").getAsString()));

                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

                        if (mainData == null || mainData.get("date").getAsString().equals("-999"))
                            mBinding.tvCurrentlyAirDateTime.setText("-");
                        else
                            mBinding.tvCurrentlyAirDateTime.setText(String.format("현재 : %s %s", dateFormat.format(curCalendar.getTime()), timeFormat.format(curCalendar.getTime())));
                    }

                    // The standard flag also picks which grade key (_who or plain) is read below,
                    // so the label and the grades always match.
                    mBinding.tvCurrentlyAirForecastStandard.setText(getString(mSaveData.isForecastStandardTypeWho() ? R.string.forecast_standard_type_who : R.string.forecast_standard_type_me));

                    int airGrade = 0;

                    try {
                        // A value of "NA" or "-999" skips the block and leaves the layout's
                        // existing text for PM10.
                        if (mSaveData.getForecastAirOk() && mainData != null && !mainData.get("pm10Value").getAsString().equals("NA") && !mainData.get("pm10Value").getAsString().equals("-999")) {
                            airGrade = mainData.get(mSaveData.isForecastStandardTypeWho() ? "pm10Grade_who" : "pm10Grade").getAsInt();

                            // _air4Color has only five entries, so grades of 5 or more are shown
                            // as grade 0. A negative grade throws instead and is handled by the
                            // catch below.
                            if (airGrade >= 5)
                                airGrade = 0;

                            mBinding.tvCurrentlyAirPm10Value.setText(String.format("%s%s", mainData.get("pm10Value").getAsString(), getString(R.string.finedust_unit)));
                            mBinding.tvCurrentlyAirPm10Value.setTextColor(getResources().getColor(_air4Color[airGrade]));
                            mBinding.tvCurrentlyAirPm10Level.setText(airString[airGrade]);
                            mBinding.tvCurrentlyAirPm10Level.setTextColor(getResources().getColor(_air4Color[airGrade]));
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // Both catch branches reset the PM10 readout to "-" with grade 0 text and
                        // color.
                        mBinding.tvCurrentlyAirPm10Value.setText(String.format("%s%s", "-", getString(R.string.finedust_unit)));
                        mBinding.tvCurrentlyAirPm10Value.setTextColor(getResources().getColor(_air4Color[0]));
                        mBinding.tvCurrentlyAirPm10Level.setText(airString[0]);
                        mBinding.tvCurrentlyAirPm10Level.setTextColor(getResources().getColor(_air4Color[0]));
                    } catch (Exception e) {
                        mBinding.tvCurrentlyAirPm10Value.setText(String.format("%s%s", "-", getString(R.string.finedust_unit)));
                        mBinding.tvCurrentlyAirPm10Value.setTextColor(getResources().getColor(_air4Color[0]));
                        mBinding.tvCurrentlyAirPm10Level.setText(airString[0]);
                        mBinding.tvCurrentlyAirPm10Level.setTextColor(getResources().getColor(_air4Color[0]));
                    }

                    try {
                        if (mSaveData.getForecastAirOk() && mainData != null && !mainData.get("pm25Value").getAsString().equals("NA") && !mainData.get("pm25Value").getAsString().equals("-999")) {
                            // PM2.5 repeats the PM10 steps with its own keys, reusing airGrade,
                            // which is overwritten before use.
                            airGrade = mainData.get(mSaveData.isForecastStandardTypeWho() ? "pm25Grade_who" : "pm25Grade").getAsInt();

                            if (airGrade >= 5)
                                airGrade = 0;

                            mBinding.tvCurrentlyAirPm25Value.setText(String.format("%s%s", mainData.get("pm25Value").getAsString(), getString(R.string.finedust_unit)));
                            mBinding.tvCurrentlyAirPm25Value.setTextColor(getResources().getColor(_air4Color[airGrade]));
                            mBinding.tvCurrentlyAirPm25Level.setText(airString[airGrade]);
                            mBinding.tvCurrentlyAirPm25Level.setTextColor(getResources().getColor(_air4Color[airGrade]));
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        mBinding.tvCurrentlyAirPm25Value.setText(String.format("%s%s", "-", getString(R.string.finedust_unit)));
                        mBinding.tvCurrentlyAirPm25Value.setTextColor(getResources().getColor(_air4Color[0]));
                        mBinding.tvCurrentlyAirPm25Level.setText(airString[0]);
                        mBinding.tvCurrentlyAirPm25Level.setTextColor(getResources().getColor(_air4Color[0]));
                    } catch (Exception e) {
                        mBinding.tvCurrentlyAirPm25Value.setText(String.format("%s%s", "-", getString(R.string.finedust_unit)));
                        mBinding.tvCurrentlyAirPm25Value.setTextColor(getResources().getColor(_air4Color[0]));
                        mBinding.tvCurrentlyAirPm25Level.setText(airString[0]);
                        mBinding.tvCurrentlyAirPm25Level.setTextColor(getResources().getColor(_air4Color[0]));
                    }
                } catch (NullPointerException | ParseException | IllegalStateException e) {
                    // A missing "main" object, an unparseable date or a JSON type mismatch ends
                    // the air summary here, leaving the PM fields at whatever they held.
                    e.printStackTrace();
                }
            }

        } else {
            // These four views are switched together, so none of the air controls stay visible for
            // regions at or above 15000.
            mBinding.rLayoutCurrentlyAirNone.setVisibility(View.VISIBLE);
            mBinding.rLayoutCurrentlyAirNoti.setVisibility(View.GONE);
            mBinding.fLayoutCurrentlyAirForecastStandard.setVisibility(View.GONE);
            mBinding.fLayoutCurrentlyAirDetail.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the current-weather tab: current conditions, a fine-dust summary, a detail dialog with
 * hourly and quarter-day lists, and a rotating banner of alert items. onCreate creates the
 * UiHelper and RegionPrefs. onCreateView inflates the data-bound layout, then calls initViews,
 * bindWeatherData and updateWeatherData in that order. All three read values from the AppStore
 * singleton, and the parsed region code decides between the domestic layout (codes below 15000)
 * and the world layout throughout. Two background threads post the detail-dialog build and a
 * refresh step back to the UI thread. ImageRotator cycles through forecastItems on uiHandler; it
 * is started in onResume and removed in onPause.
 */
package app.weather2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import dialog.GpsDialog;

import app.air.AppStore;
import app.air.RegionPrefs;
import app.air.UiHelper;
import app.binding.CurrentlyWeatherBindingBase;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;
import json.JsonObject;
import json.JsonParseException;

import kr.co.melsara.R;

import listener.HourlyClickListener;
import listener.IndexedClickListener;
import listener.OtherIndexedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * initViews, bindWeatherData and buildDetailDialog each parse the region code in the same way.
 * Each one starts from 0 and keeps 0 when parsing throws, so a missing or non-numeric code takes
 * the branches for codes below 15000.
 */
public class CurrentWeatherFragment extends Fragment {
    public static final int UNSET = 0;
    public HorizontalScrollView airHourlyScrollView;
    public ImageView airLeftIcon;
    public ImageView airRightIcon;
    public GpsDialog airDetailDialog;
    public View airDetailView = null;
    /**
     * Shows airDetailView inside a GpsDialog. It rebinds the air-forecast arrows and the scroll
     * strip from that view each time it opens. It does nothing while airDetailView is null.
     */
    public final View.OnClickListener airDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A second dialog is opened only when none exists yet or the previous one is no longer
            // showing. This prevents stacking two dialogs over the same view.
            if (airDetailDialog == null || !airDetailDialog.isShowing()) {
                if (airDetailView != null) {
                    // A View can have only one parent. Adding a view that is still attached to an
                    // earlier dialog would make Android throw IllegalStateException, so the view
                    // is detached first.
                    ViewGroup parent = (ViewGroup) airDetailView.getParent();
                    if (parent != null) {
                        parent.removeView(airDetailView);
                    }

                    // The fields are reassigned from the view that is about to be shown, so the
                    // arrow and scroll listeners act on the visible strip.
                    airLeftIcon = (ImageView) airDetailView.findViewById(R.id.iv_currently_air_detail_3hr_forecast_left_ic);
                    airRightIcon = (ImageView) airDetailView.findViewById(R.id.iv_currently_air_detail_3hr_forecast_right_ic);
                    airHourlyScrollView = (HorizontalScrollView) airDetailView.findViewById(R.id.hsv_currently_air_detail_3hr_forecast);
                    ViewTreeObserver obs = airHourlyScrollView.getViewTreeObserver();
                    obs.addOnScrollChangedListener(new AirScrollSyncListener(this, 0));
                    airLeftIcon.setOnClickListener(new IndexedClickListener(this, 2));
                    airRightIcon.setOnClickListener(new OtherIndexedListener(this, 3));

                    // Builds and shows the dialog the same way AlertDialog.Builder.create() does
                    int theme = GpsDialog.resolveDialogTheme(context, 0);
                    // The theme is resolved from 0 first. The wrapper then resolves that result
                    // again, while the dialog itself is constructed with the first resolved value.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, GpsDialog.resolveDialogTheme(context, theme));
                    AlertController.AlertParams params = new AlertController.AlertParams(wrapper);
                    // mView carries the prebuilt view into the dialog's AlertController when
                    // params.apply runs on the next step.
                    params.mView = airDetailView;
                    GpsDialog aDialog = new GpsDialog(wrapper, theme);
                    // apply must run before show so the custom view is installed in the controller
                    // when the window is created.
                    params.apply(aDialog.alert);
                    aDialog.setCancelable(params.mCancelable);
                    // Tapping outside closes the dialog only when the params say it is cancelable,
                    // which matches the builder's own rule.
                    if (params.mCancelable) {
                        aDialog.setCanceledOnTouchOutside(true);
                    }
                    // No cancel or dismiss callbacks are attached. Closing the dialog therefore
                    // only ends showing state, which the guard above checks on the next click.
                    aDialog.setOnCancelListener(null);
                    aDialog.setOnDismissListener(null);
                    // A key listener is set only if one was placed in params. Because params is
                    // freshly built here, this is null unless apply or the params constructor set
                    // it.
                    DialogInterface.OnKeyListener keyListener = params.mOnKeyListener;
                    if (keyListener != null) {
                        aDialog.setOnKeyListener(keyListener);
                    }
                    aDialog.show();

                    // The dialog is kept so the isShowing guard can block reopening while it is
                    // visible.
                    airDetailDialog = aDialog;
                }
            }
        }
    };
    /**
     * Indexed by the forecast sky index (0 to 12). Entries 0 and 1 share one drawable, so an index
     * of 0 and an index of 1 show the same icon.
     */
    public final int[] dayWeatherIcons = {R.drawable.img_weather_icon01, R.drawable.img_weather_icon01,
            R.drawable.img_weather_icon02, R.drawable.img_weather_icon03, R.drawable.img_weather_icon04,
            R.drawable.img_weather_icon05, R.drawable.img_weather_icon06, R.drawable.img_weather_icon07,
            R.drawable.img_weather_icon08, R.drawable.img_weather_icon09, R.drawable.img_weather_icon10,
            R.drawable.img_weather_icon11, R.drawable.img_weather_icon12};
    /**
     * The night set uses night drawables only for indices 0 to 3. From index 4 onward it reuses
     * the day drawables, so those conditions look the same at night.
     */
    public final int[] nightWeatherIcons = {R.drawable.img_weather_icon01_night, R.drawable.img_weather_icon01_night,
            R.drawable.img_weather_icon02_night, R.drawable.img_weather_icon03_night, R.drawable.img_weather_icon04,
            R.drawable.img_weather_icon05, R.drawable.img_weather_icon06, R.drawable.img_weather_icon07,
            R.drawable.img_weather_icon08, R.drawable.img_weather_icon09, R.drawable.img_weather_icon10,
            R.drawable.img_weather_icon11, R.drawable.img_weather_icon12};
    /**
     * Larger icons used inside the detail dialog. They are indexed the same way as the day icons
     * (0 to 12) by sky index, comparison icon index and quarter-row code.
     */
    public final int[] detailWeatherIcons = {R.drawable.img_detail_weather_icon01, R.drawable.img_detail_weather_icon01,
            R.drawable.img_detail_weather_icon02, R.drawable.img_detail_weather_icon03,
            R.drawable.img_detail_weather_icon04, R.drawable.img_detail_weather_icon05,
            R.drawable.img_detail_weather_icon06, R.drawable.img_detail_weather_icon07,
            R.drawable.img_detail_weather_icon08, R.drawable.img_detail_weather_icon09,
            R.drawable.img_detail_weather_icon10, R.drawable.img_detail_weather_icon11,
            R.drawable.img_detail_weather_icon12};
    /**
     * Six entries, indices 0 to 5.
     */
    public final int[] smallDustIcons = {R.drawable.img_small_pm00, R.drawable.img_small_pm01, R.drawable.img_small_pm02,
            R.drawable.img_small_pm03, R.drawable.img_small_pm04, R.drawable.img_small_pm05};
    /**
     * Six colour resources, indices 0 to 5. The five-entry short array below is the one
     * bindWeatherData indexes, after clamping grades to 0 to 4.
     */
    public final int[] dustColors = {R.color.appBaseText, R.color.textGood, R.color.textNormal, R.color.textLittleBad,
            R.color.textBad, R.color.textVeryBad};
    /**
     * Indexed by a fine-dust grade that bindWeatherData clamps: a grade of 5 or more is mapped to
     * 0. For example, grade 2 selects textNormal, and grade 7 falls back to entry 0.
     */
    public final int[] dustColorsShort = {R.color.appBaseText, R.color.textGood, R.color.textNormal, R.color.textBad,
            R.color.textVeryBad};
    public UiHelper helper;
    public RegionPrefs sp;
    public Context context;
    public LayoutInflater inflater = null;
    public ViewGroup container = null;
    public CurrentlyWeatherBindingBase binding;
    /**
     * Alert entries chosen by updateWeatherData in a fixed order, with the default entry last.
     * ImageRotator reads it by index, so it must not be empty when the rotator runs.
     */
    public final ArrayList<AppStore.PollutantInfo> forecastItems = new ArrayList<>();
    /**
     * A single instance that reschedules itself on uiHandler. onPause removes it by this same
     * reference.
     */
    public final ImageRotator imageRotator = new ImageRotator();
    public final View.OnClickListener hourlyClickListener = new HourlyClickListener(this, 2);
    public final View.OnClickListener detailToggleListener = new IndexedClickListener(this, 1);
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday). Index 0 is
     * never produced by that field.
     */
    public final String[] weekdayNames = new String[]{"", "일", "월", "화", "수", "목", "금", "토"};
    /**
     * Shows the detail dialog that DetailDialogLoader built into detailView. Until the loader has
     * run, detailView is null and a click does nothing.
     */
    public final View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same guard as the air dialog: open only if no dialog exists or the last one has
            // been closed.
            if (weatherDetailDialog == null || !weatherDetailDialog.isShowing()) {
                if (detailView != null) {
                    ViewGroup parent = (ViewGroup) detailView.getParent();
                    if (parent != null) {
                        parent.removeView(detailView);
                    }

                    // Both the one-hour strip and the quarter-day strip are rebound here. Each
                    // gets its own scroll listener and left/right listeners, selected by index 0
                    // or 1.
                    hourlyLeftIcon = (ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_1hr_forecast_left_ic);
                    hourlyRightIcon = (ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_1hr_forecast_right_ic);
                    hourlyScrollView = (HorizontalScrollView) detailView.findViewById(R.id.hsv_currently_weather_detail_1hr_forecast);
                    ViewTreeObserver obs = hourlyScrollView.getViewTreeObserver();
                    obs.addOnScrollChangedListener(new ScrollSyncListener(this, 0));
                    hourlyLeftIcon.setOnClickListener(new ScrollLeftListener(this, 0));
                    hourlyRightIcon.setOnClickListener(new ScrollRightListener(this, 0));
                    quarterLeftIcon = (ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_quater_forecast_left_ic);
                    quarterRightIcon = (ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_quater_forecast_right_ic);
                    quarterScrollView = (HorizontalScrollView) detailView.findViewById(R.id.hsv_currently_weather_detail_quater_forecast);
                    ViewTreeObserver obs2 = quarterScrollView.getViewTreeObserver();
                    obs2.addOnScrollChangedListener(new ScrollSyncListener(this, 1));
                    quarterLeftIcon.setOnClickListener(new ScrollLeftListener(this, 1));
                    quarterRightIcon.setOnClickListener(new ScrollRightListener(this, 1));

                    // Builds and shows the dialog the same way AlertDialog.Builder.create() does
                    int theme = GpsDialog.resolveDialogTheme(context, 0);
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, GpsDialog.resolveDialogTheme(context, theme));
                    AlertController.AlertParams params = new AlertController.AlertParams(wrapper);
                    params.mView = detailView;
                    GpsDialog aDialog = new GpsDialog(wrapper, theme);
                    params.apply(aDialog.alert);
                    aDialog.setCancelable(params.mCancelable);
                    if (params.mCancelable) {
                        aDialog.setCanceledOnTouchOutside(true);
                    }
                    aDialog.setOnCancelListener(null);
                    aDialog.setOnDismissListener(null);
                    DialogInterface.OnKeyListener keyListener = params.mOnKeyListener;
                    if (keyListener != null) {
                        aDialog.setOnKeyListener(keyListener);
                    }
                    // show attaches detailView to the dialog window. The layout listener below is
                    // registered afterwards so that it sees the view's layout passes inside that
                    // window.
                    aDialog.show();

                    weatherDetailDialog = aDialog;
                    // LayoutReadyListener is given the anonymous listener instance, not the
                    // fragment.
                    detailView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
                }
            }
        }
    };
    /**
     * Run on a background thread by initViews. It immediately posts its real work back to the UI
     * thread.
     */
    public final DetailDialogLoader detailLoader = new DetailDialogLoader();
    public GpsDialog weatherDetailDialog;
    public View detailView = null;
    public ImageView hourlyLeftIcon;
    public ImageView hourlyRightIcon;
    public HorizontalScrollView hourlyScrollView;
    public ImageView quarterLeftIcon;
    public ImageView quarterRightIcon;
    public HorizontalScrollView quarterScrollView;
    public FragmentActivity hostActivity;
    /**
     * Started on its own thread next to detailLoader in initViews.
     */
    public final UiRefreshTask refreshTask = new UiRefreshTask();
    /**
     * Entry 0 is a dash. Entry i (1 to 8) labels the three-hour range that starts at hour (i − 1)
     * × 3; for example, entry 5 covers 12 to 15.
     */
    public final String[] timeRangeLabels = new String[]{"-", "00~03시", "03~06시", "06~09시", "09~12시", "12~15시", "15~18시", "18~21시", "21~24시"};
    /**
     * Bound to the main looper, so ImageRotator and its delayed reposts run on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Rebuilds forecastItems from the current forecast, the daily alert settings and the air data.
     * Each alert flag starts false and is set only when its setting is enabled and its condition
     * holds. Any parse failure is printed and leaves that flag false, so bad data drops an alert
     * instead of ending the method.
     */
    public final void updateWeatherData() {
        this.forecastItems.clear();
        // When the saved-data preference flag is false or missing, the method stops after
        // clearing. The list stays empty, so onResume does not start the banner rotation.
        if (this.sp != null && this.sp.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("ADOK", false)) {
            boolean alert = false;
            boolean snow = false;
            boolean rain = false;
            boolean lowTemp = false;
            boolean freeze = false;
            boolean dust = false;
            boolean range = false;
            boolean heat = false;
            boolean uv = false;
            boolean dry = false;
            boolean wind = false;
            // Sky-based and temperature-based checks run only when weather data is stored and the
            // current temperature is not "NA".
            if (this.sp != null && this.sp.hasWeatherData() && !AppStore.getInstance().forecast.temperature.equals("NA")) {
                // A failure while reading the current values skips the remaining temperature checks
                temperatureChecks:
                {
                    try {
                        // A non-numeric temperature throws here. It is caught by the outer catch,
                        // which also skips the apparent-temperature checks.
                        if (!AppStore.getInstance().forecast.temperature.equals("NA")) {
                            float temperature = Float.parseFloat(AppStore.getInstance().forecast.temperature);
                            if (!AppStore.getInstance().daily.lowTempAlert.threshold.equals("NA") && AppStore.getInstance().daily.lowTempAlert.enabled) {
                                try {
                                    // Low temperature uses an inclusive bound. For example, a
                                    // temperature of 2.0 against a threshold of 2.0 sets lowTemp.
                                    lowTemp = temperature <= Float.parseFloat(AppStore.getInstance().daily.lowTempAlert.threshold);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break temperatureChecks;
                    }

                    try {
                        // An "NA" apparent temperature leaves the block, so neither freeze nor
                        // heat can be set.
                        if (AppStore.getInstance().forecast.apparentTemp.equals("NA")) {
                            break temperatureChecks;
                        }
                        float apparentTemp = Float.parseFloat(AppStore.getInstance().forecast.apparentTemp);
                        if (!AppStore.getInstance().daily.freezeAlert.threshold.equals("NA") && AppStore.getInstance().daily.freezeAlert.enabled) {
                            try {
                                // Freeze uses a strict bound: an apparent temperature of -5
                                // against a threshold of -5 does not set it, while -5.5 does.
                                freeze = apparentTemp < Float.parseFloat(AppStore.getInstance().daily.freezeAlert.threshold);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!AppStore.getInstance().daily.heatAlert.threshold.equals("NA") && AppStore.getInstance().daily.heatAlert.enabled) {
                            try {
                                // Heat uses an inclusive bound: an apparent temperature of 33
                                // against a threshold of 33 sets heat.
                                heat = apparentTemp >= Float.parseFloat(AppStore.getInstance().daily.heatAlert.threshold);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The value -999 is treated as "no sky type". Otherwise two independent switches
                // run on the same value, so one sky type can raise one alert from each switch. For
                // example, type 4 can set both the rain flag and the dry flag.
                if (AppStore.getInstance().forecast.skyType != -999) {
                    switch (AppStore.getInstance().forecast.skyType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // For sky types 1 to 4, the rain flag compares the current
                            // temperature, not a precipitation amount, against the rain threshold,
                            // with an inclusive bound.
                            if (AppStore.getInstance().daily.rainAlert.enabled) {
                                try {
                                    float temperature = Float.parseFloat(AppStore.getInstance().forecast.temperature);
                                    if (!AppStore.getInstance().daily.rainAlert.threshold.equals("NA") && AppStore.getInstance().daily.rainAlert.enabled) {
                                        try {
                                            rain = temperature >= Float.parseFloat(AppStore.getInstance().daily.rainAlert.threshold);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                            // Types 5, 7, 8 and 9 raise the general alert, and types 6 and 10
                            // raise the snow alert. For each, the only requirement is that its
                            // setting is enabled.
                            if (AppStore.getInstance().daily.alert.enabled) {
                                alert = true;
                            }
                            break;
                        case 6:
                        case 10:
                            if (AppStore.getInstance().daily.snowAlert.enabled) {
                                snow = true;
                            }
                    }

                    // For sky types 1 to 3, the range alert applies. Type 4 raises dry and type 12
                    // raises wind; any other type sets nothing in this switch.
                    switch (AppStore.getInstance().forecast.skyType) {
                        case 1:
                        case 2:
                        case 3:
                            if (!AppStore.getInstance().daily.rangeAlert.threshold.contains(",") || !AppStore.getInstance().daily.rangeAlert.enabled || AppStore.getInstance().forecast.temperature.equals("NA")) {
                                break;
                            }

                            // The range threshold must be exactly two comma-separated numbers, and
                            // both bounds are inclusive. For example, "10,20" with a temperature
                            // of 15 or 20 sets range, and 20.5 does not.
                            String[] str = AppStore.getInstance().daily.rangeAlert.threshold.split(",");
                            if (str.length != 2) {
                                break;
                            }

                            try {
                                float a = Float.parseFloat(str[0]);
                                float b = Float.parseFloat(str[1]);
                                float c = Float.parseFloat(AppStore.getInstance().forecast.temperature);
                                if (c >= a && c <= b) {
                                    range = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 4:
                            if (AppStore.getInstance().daily.dryAlert.enabled) {
                                dry = true;
                            }
                            break;
                        case 12:
                            if (AppStore.getInstance().daily.windAlert.enabled) {
                                wind = true;
                            }
                    }
                }
            }

            // The air and UV checks depend only on air data. They run even when the weather checks
            // above were skipped.
            JsonElement airQuality = this.sp != null ? this.sp.getAirData() : null;
            if (this.sp != null && this.sp.hasAirData() && airQuality != null && !(airQuality instanceof JsonNull)) {
                if (AppStore.getInstance().daily.uvAlert.enabled) {
                    // Both calendars use the Asia/Seoul zone. forcastTime stays at the current
                    // time unless the air data carries a "date" field.
                    Calendar forcastTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                    Calendar currentTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                    try {
                        if (airQuality.getAsJsonObject().get("date") != null) {
                            SimpleDateFormat fm = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
                            Date d = fm.parse(airQuality.getAsJsonObject().get("date").getAsString());
                            Objects.requireNonNull(d);
                            forcastTime.setTime(d);
                        }

                        if (airQuality.getAsJsonObject().get("days") != null) {
                            JsonArray days = airQuality.getAsJsonObject().get("days").getAsJsonObject().get("day").getAsJsonArray();
                            // Field 5 is Calendar.DAY_OF_MONTH. Only the day number is compared,
                            // so the 14th of one month matches the 14th of any month.
                            if (forcastTime.get(5) == currentTime.get(5)) {
                                // This needs at least two entries in days.day. With fewer entries,
                                // get throws an IndexOutOfBoundsException, which is caught as a
                                // RuntimeException and leaves uv false. For example, UV values of
                                // 2 and 3 set the flag, because either value counts once it
                                // reaches 3.
                                int todayUv = days.get(0).getAsJsonObject().get("uvValue").getAsInt();
                                int tomorrowUv = days.get(1).getAsJsonObject().get("uvValue").getAsInt();
                                if (todayUv >= 3 || tomorrowUv >= 3) {
                                    uv = true;
                                }
                            }
                        }
                    } catch (ParseException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // A missing "main" member makes requireNonNull throw a NullPointerException. A
                    // JSON null leaves dust unset, and a non-numeric threshold throws a
                    // NumberFormatException; all of these are caught below.
                    if (AppStore.getInstance().daily.dustAlert.enabled) {
                        JsonElement mainElement = airQuality.getAsJsonObject().get("main");
                        Objects.requireNonNull(mainElement);
                        if (!(mainElement instanceof JsonNull)) {
                            airQuality.getAsJsonObject().get("main").getAsJsonObject();
                            JsonObject main = airQuality.getAsJsonObject().get("main").getAsJsonObject();
                            float maxLevel = Float.parseFloat(AppStore.getInstance().daily.dustAlert.threshold);
                            // The PM10 value "NA" and the empty string are skipped before the
                            // numeric comparison. A reading of 80 against a threshold of 80 sets
                            // dust.
                            if (!main.get("pm10Value").getAsString().equals("NA") && !main.get("pm10Value").getAsString().equals("") && main.get("pm10Value").getAsFloat() >= maxLevel) {
                                dust = true;
                            }
                        }
                    }
                } catch (JsonParseException | NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The list is filled in this fixed order, so the banner's display order does not
            // depend on which check finished first.
            this.forecastItems.clear();
            if (alert) {
                this.forecastItems.add(AppStore.getInstance().daily.alert);
            }
            if (snow) {
                this.forecastItems.add(AppStore.getInstance().daily.snowAlert);
            }
            if (rain) {
                this.forecastItems.add(AppStore.getInstance().daily.rainAlert);
            }
            if (lowTemp) {
                this.forecastItems.add(AppStore.getInstance().daily.lowTempAlert);
            }
            if (freeze) {
                this.forecastItems.add(AppStore.getInstance().daily.freezeAlert);
            }
            if (dust) {
                this.forecastItems.add(AppStore.getInstance().daily.dustAlert);
            }
            if (range) {
                this.forecastItems.add(AppStore.getInstance().daily.rangeAlert);
            }
            if (heat) {
                this.forecastItems.add(AppStore.getInstance().daily.heatAlert);
            }
            if (uv) {
                this.forecastItems.add(AppStore.getInstance().daily.uvAlert);
            }
            if (dry) {
                this.forecastItems.add(AppStore.getInstance().daily.dryAlert);
            }
            if (wind) {
                this.forecastItems.add(AppStore.getInstance().daily.windAlert);
            }

            // The default entry is appended whenever its setting is enabled, whatever the weather,
            // so the list can be non-empty with no flag set.
            if (AppStore.getInstance().daily.defaultAlert.enabled) {
                this.forecastItems.add(AppStore.getInstance().daily.defaultAlert);
            }

            // Rotation restarts from the first entry after every rebuild.
            if (this.forecastItems.size() > 0) {
                imageRotator.currentIndex = 0;
            }
        }
    }

    /**
     * inflater and container are saved before initViews because the detail loader inflates with
     * them. updateWeatherData fills forecastItems here, before the fragment lifecycle calls
     * onResume, so onResume can start the rotator.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        this.binding = (CurrentlyWeatherBindingBase) DataBindingUtil.inflate(inflater, R.layout.layout_tab_currently, container, false);
        this.binding.setActivity(this);
        this.initViews();
        this.bindWeatherData();
        this.updateWeatherData();
        return this.binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // ImageRotator keeps reposting itself, so removing it here is what stops the banner while
        // the fragment is paused.
        this.uiHandler.removeCallbacks(this.imageRotator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting with an empty list would make ImageRotator's get(0) throw, so the rotator is
        // started only when there is at least one item.
        if (this.forecastItems.size() > 0) {
            this.uiHandler.post(this.imageRotator);
        }
    }

    /**
     * On API 23 and above, the theme-aware getColor overload is called with no theme; older APIs
     * use the single-argument form.
     */
    public final int getColorCompat(int colorRes) {
        int color;
        try {
            color = Build.VERSION.SDK_INT >= 23 ? this.getResources().getColor(colorRes, null) : this.getResources().getColor(colorRes);
        } catch (Exception e1) {
            e1.printStackTrace();
            // A lookup failure returns colour int 0, which is fully transparent, instead of
            // throwing into the caller.
            color = 0;
        }

        return color;
    }

    /**
     * Wires the tab's buttons, shows the progress indicator and starts the two background tasks.
     * The hourly button and the air-detail button stay active only for region codes below 15000.
     */
    public final void initViews() {
        int region = 0;

        try {
            // With location enabled, a region code of "NA" falls back to the location's region
            // code. Any parse or access failure is printed and leaves region at 0.
            if (this.sp != null && this.sp.isLocationEnabled()) {
                String s = this.sp.getRegionCode();
                if (s.equals("NA")) {
                    s = this.sp.getLocationRegionCode();
                }
                region = Integer.parseInt(s);
            } else {
                String s = this.sp.getRegionCode();
                region = Integer.parseInt(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.binding.detailToggleButton.setOnClickListener(this.detailToggleListener);
        this.binding.extraButton.setOnClickListener(new OtherIndexedListener(this, 2));
        this.binding.weatherDetailButton.setOnClickListener(this.detailClickListener);
        // For codes of 15000 and above, the hourly button is hidden and both listeners are
        // cleared, so those features cannot open.
        if (region < 15000) {
            this.binding.hourlyButton.setVisibility(View.VISIBLE);
            this.binding.hourlyButton.setOnClickListener(this.hourlyClickListener);
            this.binding.airDetailButton.setOnClickListener(this.airDetailClickListener);
        } else {
            this.binding.hourlyButton.setVisibility(View.GONE);
            this.binding.hourlyButton.setOnClickListener(null);
            this.binding.airDetailButton.setOnClickListener(null);
        }

        // The progress indicator is dismissed by DetailDialogLoader.run after it has posted the
        // dialog build.
        this.helper.showProgress();

        // Each task only hands work to runOnUiThread. The view work itself happens on the UI
        // thread after this method returns.
        try {
            (new Thread(this.detailLoader)).start();
            (new Thread(this.refreshTask)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the main card from AppStore.forecast and the stored air data. Every field falls back
     * to "-" when its value is "NA" or when no weather data is stored.
     */
    public final void bindWeatherData() {
        int region = 0;

        try {
            if (this.sp != null && this.sp.isLocationEnabled()) {
                String s = this.sp.getRegionCode();
                if (s.equals("NA")) {
                    s = this.sp.getLocationRegionCode();
                }
                region = Integer.parseInt(s);
            } else {
                String s = this.sp.getRegionCode();
                region = Integer.parseInt(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar current = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
        String[] sky = this.getResources().getStringArray(R.array.weather_condition);
        if (!AppStore.getInstance().forecast.getBaseDate().equals("NA") && this.sp != null && this.sp.hasWeatherData()) {
            Calendar forcastTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

            try {
                // For world regions, the base date carries minutes and is then shifted by the
                // forecast's UTC offset.
                if (region >= 15000) {
                    String date = AppStore.getInstance().forecast.getBaseDate();
                    SimpleDateFormat fm = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
                    Date d = fm.parse(date);
                    Objects.requireNonNull(d);
                    forcastTime.setTime(d);

                    try {
                        if (!AppStore.getInstance().forecast.getTimeZone().equals("NA")) {
                            // The offset is read only in the form "UTC:h:m". For example,
                            // "UTC:9:0" adds 9 hours and 0 minutes, and "UTC:-3:30" adds -3 hours
                            // and -30 minutes.
                            String[] tz = AppStore.getInstance().forecast.getTimeZone().split(":");
                            if (tz.length == 3 && tz[0].equals("UTC")) {
                                int hour = Integer.parseInt(tz[1]);
                                // The sign of the hour part is copied onto the minutes, so a
                                // negative offset moves both fields backward.
                                int minute = Integer.parseInt(tz[1]) >= 0 ? Integer.parseInt(tz[2]) : Integer.parseInt(tz[2]) * -1;
                                // Field 11 is HOUR_OF_DAY and field 12 is MINUTE. One extra hour
                                // is added when daylight saving is reported.
                                forcastTime.add(11, hour);
                                forcastTime.add(12, minute);
                                forcastTime.add(11, AppStore.getInstance().forecast.isDaylightSaving() ? 1 : 0);
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    // Domestic base dates have hour precision and are displayed without any
                    // offset.
                    String date = AppStore.getInstance().forecast.getBaseDate();
                    SimpleDateFormat fm = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
                    Date d = fm.parse(date);
                    Objects.requireNonNull(d);
                    forcastTime.setTime(d);
                }

                SimpleDateFormat sdf_date = new SimpleDateFormat("MM/dd", Locale.getDefault());
                SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm", Locale.getDefault());
                this.binding.weatherTitleText.setText(this.getString(region < 15000 ? R.string.currently_weather_title : R.string.currently_weather_title_world));
                this.binding.weatherTimeText.setText(String.format("현재 : %s %s", sdf_date.format(forcastTime.getTime()), sdf_time.format(forcastTime.getTime())));
            } catch (ParseException e) {
                // On a parse failure the title is still set by region, and only the time reads
                // "-".
                this.binding.weatherTitleText.setText(this.getString(region < 15000 ? R.string.currently_weather_title : R.string.currently_weather_title_world));
                this.binding.weatherTimeText.setText("-");
            }
        } else {
            this.binding.weatherTimeText.setText("-");
        }

        // Domestic night is decided from the Asia/Seoul clock by season. World regions use the
        // forecast's own night flag.
        boolean night;
        if (region < 15000) {
            int month = current.get(2) + 1;
            int hour = current.get(11);
            // From March to September, day is 06:00 to 18:59; in other months it is 07:00 to
            // 17:59. For example, November at 17:30 counts as day and November at 18:00 as night.
            if (month >= 3 && month <= 9 ? hour >= 6 && hour < 19 : hour >= 7 && hour < 18) {
                night = false;
            } else {
                night = true;
            }
        } else {
            night = AppStore.getInstance().forecast.isNight();
        }

        // A sky index of 0 or below, or missing weather data, falls through to entry 0 of the icon
        // array and of the condition strings.
        if (AppStore.getInstance().forecast.getSkyIndex() > 0 && this.sp != null && this.sp.hasWeatherData()) {
            if (night) {
                this.binding.skyIcon.setImageResource(this.nightWeatherIcons[AppStore.getInstance().forecast.getSkyIndex()]);
            } else {
                this.binding.skyIcon.setImageResource(this.dayWeatherIcons[AppStore.getInstance().forecast.getSkyIndex()]);
            }

            this.binding.skyText.setText(sky[AppStore.getInstance().forecast.getSkyIndex()]);
        } else if (night) {
            this.binding.skyIcon.setImageResource(this.dayWeatherIcons[0]);
            this.binding.skyText.setText(sky[0]);
        } else {
            this.binding.skyIcon.setImageResource(this.nightWeatherIcons[0]);
            this.binding.skyText.setText(sky[0]);
        }

        if (!AppStore.getInstance().forecast.getTemperatureText().equals("NA") && this.sp != null && this.sp.hasWeatherData()) {
            this.binding.temperatureText.setText(AppStore.getInstance().forecast.getTemperatureText());
            this.binding.temperatureUnitText.setText(this.getString(R.string.temp_unit));
        } else {
            this.binding.temperatureText.setText("-");
            this.binding.temperatureUnitText.setText("");
        }

        // The month decides which value is shown. Months 1–3 and 11–12 (or any world region) show
        // getFeelsLike with the temperature unit. Months 6–9 show getDiscomfort. Months 4, 5 and
        // 10 hide the text while keeping its space. For example, July shows the discomfort value
        // and April shows nothing.
        if (!AppStore.getInstance().forecast.getFeelsLike().equals("NA") && this.sp != null && this.sp.hasWeatherData()) {
            int month = current.get(2) + 1;
            if (month != 1 && month != 2 && month != 3 && month != 11 && month != 12 && region < 15000) {
                if (month != 6 && month != 7 && month != 8 && month != 9) {
                    this.binding.feelsLikeText.setVisibility(View.INVISIBLE);
                } else {
                    this.binding.feelsLikeText.setVisibility(View.VISIBLE);
                    if (!AppStore.getInstance().forecast.getDiscomfort().equals("NA")) {
                        this.binding.feelsLikeText.setText(String.format("불쾌지수 %s", AppStore.getInstance().forecast.getDiscomfort()));
                    } else {
                        this.binding.feelsLikeText.setText("불쾌지수 -");
                    }
                }
            } else {
                this.binding.feelsLikeText.setVisibility(View.VISIBLE);
                if (!AppStore.getInstance().forecast.getFeelsLike().equals("NA")) {
                    this.binding.feelsLikeText.setText(String.format("체감온도 %s%s", AppStore.getInstance().forecast.getFeelsLike(), this.getString(R.string.temp_unit)));
                } else {
                    this.binding.feelsLikeText.setText("체감온도 -");
                }
            }
        } else {
            this.binding.feelsLikeText.setText("-");
        }

        // Indices 1 to 16 get a text suffix added after the direction name. Larger indices are
        // shown bare, and an index past the end of the string array shows "-".
        if (AppStore.getInstance().forecast.getWindDirIndex() > 0 && this.sp != null && this.sp.hasWeatherData()) {
            String[] windNames = this.getResources().getStringArray(R.array.weather_windd_string);

            try {
                int windDir = AppStore.getInstance().forecast.getWindDirIndex();
                if (windDir > 0 && windDir <= 16) {
                    this.binding.windDirectionText.setText(String.format("%s풍", windNames[windDir]));
                } else {
                    this.binding.windDirectionText.setText(windNames[windDir]);
                }
            } catch (IndexOutOfBoundsException e2) {
                this.binding.windDirectionText.setText("-");
            }
        } else {
            this.binding.windDirectionText.setText("-");
        }

        if (!AppStore.getInstance().forecast.getWindSpeed().equals("NA") && this.sp != null && this.sp.hasWeatherData()) {
            this.binding.windSpeedText.setText(AppStore.getInstance().forecast.getWindSpeed());
        } else {
            this.binding.windSpeedText.setText("-");
        }

        if (!AppStore.getInstance().forecast.getHumidity().equals("NA") && this.sp != null && this.sp.hasWeatherData()) {
            this.binding.humidityText.setText(AppStore.getInstance().forecast.getHumidity());
        } else {
            this.binding.humidityText.setText("-");
        }

        // Domestic regions show snowfall when it is present and rainfall otherwise. World regions
        // reuse the same slot for pressure, with the hPa unit.
        if (region < 15000) {
            if (!AppStore.getInstance().forecast.getSnowfall().equals("NA") && this.sp != null && this.sp.hasWeatherData()) {
                this.binding.precipitationIcon.setImageResource(R.drawable.img_weather_snow);
                this.binding.precipitationTitleText.setText("적설량");
                this.binding.precipitationValueText.setText(AppStore.getInstance().forecast.getSnowfall());
                this.binding.precipitationUnitText.setText(this.getString(R.string.snow_unit));
            } else {
                this.binding.precipitationIcon.setImageResource(R.drawable.img_weather_rain);
                this.binding.precipitationTitleText.setText("강수량");
                if (!AppStore.getInstance().forecast.getRainfall().equals("NA") && this.sp != null && this.sp.hasWeatherData()) {
                    this.binding.precipitationValueText.setText(AppStore.getInstance().forecast.getRainfall());
                } else {
                    this.binding.precipitationValueText.setText("-");
                }

                this.binding.precipitationUnitText.setText(this.getString(R.string.rain_unit));
            }
        } else {
            this.binding.precipitationTitleText.setText("기압");
            this.binding.precipitationIcon.setImageResource(R.drawable.img_weather_pressure);
            if (!AppStore.getInstance().forecast.getPressure().equals("NA") && this.sp != null && this.sp.hasWeatherData()) {
                this.binding.precipitationValueText.setText(AppStore.getInstance().forecast.getPressure());
            } else {
                this.binding.precipitationValueText.setText("-");
            }

            this.binding.precipitationUnitText.setText(this.getString(R.string.hpa_unit));
        }

        // Codes below 15000 hide the world layout and show the domestic layouts and the toggle;
        // the else branch does the reverse.
        if (region < 15000) {
            this.binding.worldLayout.setVisibility(View.GONE);
            this.binding.detailToggleButton.setVisibility(View.VISIBLE);
            this.binding.domesticLayout.setVisibility(View.VISIBLE);
            this.binding.domesticSubLayout.setVisibility(View.VISIBLE);
            JsonElement jsonElement = null;
            if (this.sp != null) {
                jsonElement = this.sp.getAirData();
            }

            if (this.sp != null && this.sp.hasAirData() && jsonElement != null && !jsonElement.isJsonNull()) {
                try {
                    String[] state = this.getResources().getStringArray(R.array.air_condition_current);
                    JsonObject main = jsonElement.getAsJsonObject().get("main").getAsJsonObject();
                    Calendar dataTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                    // The air time is shown only for a 12-character date other than "-999", parsed
                    // as yyyyMMddHHmm.
                    if (!main.get("date").getAsString().equals("-999") && main.get("date").getAsString().length() == 12) {
                        SimpleDateFormat fm = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
                        Date d = fm.parse(main.get("date").getAsString());
                        Objects.requireNonNull(d);
                        dataTime.setTime(d);
                        SimpleDateFormat sdf_date = new SimpleDateFormat("MM/dd", Locale.getDefault());
                        SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        if (!main.get("date").getAsString().equals("-999")) {
                            this.binding.airTimeText.setText(String.format("현재 : %s %s", sdf_date.format(dataTime.getTime()), sdf_time.format(dataTime.getTime())));
                        } else {
                            this.binding.airTimeText.setText("-");
                        }
                    } else {
                        this.binding.airTimeText.setText("-");
                    }

                    // The same standard setting also chooses which grade field is read below, so
                    // the label and the colours agree.
                    this.binding.airStandardText.setText(this.getString(this.sp.isWhoStandard() ? R.string.forecast_standard_type_who : R.string.forecast_standard_type_me));

                    try {
                        if (this.sp.hasAirData() && !main.get("pm10Value").getAsString().equals("NA") && !main.get("pm10Value").getAsString().equals("-999")) {
                            // The grade key depends on the standard setting: "pm10Grade_who" or
                            // "pm10Grade".
                            int grade = main.get(this.sp.isWhoStandard() ? "pm10Grade_who" : "pm10Grade").getAsInt();
                            // Grades of 5 or more are mapped to 0 so they stay inside the
                            // five-entry colour array and the state strings. For example, grade 3
                            // uses colour index 3, and grade 6 uses index 0. A negative grade
                            // throws and is handled by the catch below.
                            grade = grade < 5 ? grade : 0;
                            this.binding.pm10ValueText.setText(String.format("%s%s", main.get("pm10Value").getAsString(), this.getString(R.string.finedust_unit)));
                            this.binding.pm10ValueText.setTextColor(this.getColorCompat(this.dustColorsShort[grade]));
                            this.binding.pm10GradeText.setText(state[grade]);
                            this.binding.pm10GradeText.setTextColor(this.getColorCompat(this.dustColorsShort[grade]));
                        }
                    } catch (Exception e) {
                        // Any failure reading PM10 resets the value to "-" and the grade to entry
                        // 0, so stale text from an earlier bind is not left behind.
                        this.binding.pm10ValueText.setText(String.format("%s%s", "-", this.getString(R.string.finedust_unit)));
                        this.binding.pm10ValueText.setTextColor(this.getColorCompat(this.dustColorsShort[0]));
                        this.binding.pm10GradeText.setText(state[0]);
                        this.binding.pm10GradeText.setTextColor(this.getColorCompat(this.dustColorsShort[0]));
                    }

                    try {
                        if (this.sp.hasAirData() && !main.get("pm25Value").getAsString().equals("NA") && !main.get("pm25Value").getAsString().equals("-999")) {
                            int grade = main.get(this.sp.isWhoStandard() ? "pm25Grade_who" : "pm25Grade").getAsInt();
                            grade = grade < 5 ? grade : 0;
                            this.binding.pm25ValueText.setText(String.format("%s%s", main.get("pm25Value").getAsString(), this.getString(R.string.finedust_unit)));
                            this.binding.pm25ValueText.setTextColor(this.getColorCompat(this.dustColorsShort[grade]));
                            this.binding.pm25GradeText.setText(state[grade]);
                            this.binding.pm25GradeText.setTextColor(this.getColorCompat(this.dustColorsShort[grade]));
                        }
                    } catch (Exception e) {
                        this.binding.pm25ValueText.setText(String.format("%s%s", "-", this.getString(R.string.finedust_unit)));
                        this.binding.pm25ValueText.setTextColor(this.getColorCompat(this.dustColorsShort[0]));
                        this.binding.pm25GradeText.setText(state[0]);
                        this.binding.pm25GradeText.setTextColor(this.getColorCompat(this.dustColorsShort[0]));
                    }
                } catch (NullPointerException | ParseException | IllegalStateException e) {
                    // A failure here only prints. Fields not yet written keep their earlier text.
                    e.printStackTrace();
                }
            }
        } else {
            this.binding.worldLayout.setVisibility(View.VISIBLE);
            this.binding.detailToggleButton.setVisibility(View.GONE);
            this.binding.domesticLayout.setVisibility(View.GONE);
            this.binding.domesticSubLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hostActivity = this.getActivity();
        this.context = this.getContext();
        this.helper = new UiHelper(this.hostActivity);
        this.sp = new RegionPrefs(this.hostActivity);
    }

    /**
     * Hands an androidx.activity.d built with this task and 11 to the UI thread. All of its work
     * happens there.
     */
    public class UiRefreshTask implements Runnable {
        @Override
        public void run() {
            // This dereferences hostActivity, so it needs onCreate to have run.
            hostActivity.runOnUiThread(new androidx.activity.d(this, 11));
        }
    }

    /**
     * Builds detailView for the weather detail dialog: the current-condition block, the comparison
     * with yesterday, the one-hour list and the quarter-day list.
     */
    public class DetailDialogLoader implements Runnable {
        @Override
        public void run() {
            // The build runs on the UI thread because it inflates and changes views. The next line
            // may run before the build has finished.
            hostActivity.runOnUiThread(this::buildDetailDialog);
            helper.dismissProgress();
        }

        /**
         * Each section is filled from AppStore. Sections meant only for domestic regions are
         * hidden for codes of 15000 and above.
         */
        private void buildDetailDialog() {
            int region = 0;

            try {
                if (sp != null && sp.isLocationEnabled()) {
                    String s = sp.getRegionCode();
                    if (s.equals("NA")) {
                        s = sp.getLocationRegionCode();
                    }
                    region = Integer.parseInt(s);
                } else {
                    String s = sp.getRegionCode();
                    region = Integer.parseInt(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This relies on inflater and container, which onCreateView stores before initViews
            // starts this task.
            detailView = inflater.inflate(R.layout.custom_alertdialog_weather_detail, container, false);
            detailView.findViewById(R.id.rLayout_currently_weather_detail_close).setOnClickListener(new IndexedClickListener(this, 4));
            String location;
            // The header name follows the same rule as the region code: with location on and the
            // region code "NA", the location's name is used. When prefs are missing, a fixed
            // default name is used.
            if (sp != null && sp.isLocationEnabled()) {
                if (sp.getRegionCode().equals("NA")) {
                    location = sp.getLocationRegionName();
                } else {
                    location = sp.getRegionName();
                }
            } else if (sp == null) {
                location = "서울";
            } else {
                location = sp.getRegionName();
            }

            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_region_name)).setText(String.format("%s의 상세 날씨", location));
            String[] str = getResources().getStringArray(R.array.weather_condition);
            String[] dir = getResources().getStringArray(R.array.weather_windd_string);
            // The one-hour strip is bound once here with scroll listener index 2.
            // detailClickListener rebinds it each time the dialog opens.
            hourlyLeftIcon = (ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_1hr_forecast_left_ic);
            hourlyRightIcon = (ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_1hr_forecast_right_ic);
            hourlyScrollView = (HorizontalScrollView) detailView.findViewById(R.id.hsv_currently_weather_detail_1hr_forecast);
            ViewTreeObserver obs = hourlyScrollView.getViewTreeObserver();
            obs.addOnScrollChangedListener(new ScrollSyncListener(this, 2));
            LinearLayout twLayout = (LinearLayout) detailView.findViewById(R.id.lLayout_currently_weather_detail_w_title);
            ConstraintLayout cLayout = (ConstraintLayout) detailView.findViewById(R.id.cLayout_currently_weather_detail_w_body);
            // The current-condition block is filled and shown only for domestic regions; for world
            // regions it is hidden.
            if (region < 15000) {
                twLayout.setVisibility(View.VISIBLE);
                cLayout.setVisibility(View.VISIBLE);
                TextView windd = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_windd_value);
                if (AppStore.getInstance().forecast.getWindDirIndex() > 0) {
                    try {
                        int windDir = AppStore.getInstance().forecast.getWindDirIndex();
                        // The same wind rule as the main card: indices 1 to 16 get the suffix,
                        // other indices are shown bare, and an out-of-range index shows "-".
                        if (windDir > 0 && windDir <= 16) {
                            windd.setText(String.format("%s풍", dir[windDir]));
                        } else {
                            windd.setText(dir[windDir]);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        windd.setText("-");
                    }
                } else {
                    windd.setText("-");
                }

                TextView winds = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_winds_value);
                if (!AppStore.getInstance().forecast.getWindSpeed().equals("NA")) {
                    winds.setText(AppStore.getInstance().forecast.getWindSpeed());
                } else {
                    winds.setText("-");
                }

                TextView visivility = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_visivility_value);
                if (!AppStore.getInstance().forecast.getVisibility().equals("NA")) {
                    visivility.setText(AppStore.getInstance().forecast.getVisibility());
                } else {
                    visivility.setText("-");
                }

                TextView sunrise = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_sunrise_value);
                if (!AppStore.getInstance().forecast.getSunrise().equals("NA")) {
                    sunrise.setText(AppStore.getInstance().forecast.getSunrise());
                } else {
                    sunrise.setText("-");
                }

                TextView humi = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_humi_value);
                if (!AppStore.getInstance().forecast.getHumidity().equals("NA")) {
                    humi.setText(AppStore.getInstance().forecast.getHumidity());
                } else {
                    humi.setText("-");
                }

                ImageView rainIc = (ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_w_content_rain_ic);
                TextView rainValue = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_rain_value);
                TextView rainUnit = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_rain_unit);
                // The snowfall row replaces rainfall only when snowfall is present and weather
                // data is stored.
                if (!AppStore.getInstance().forecast.getSnowfall().equals("NA") && sp != null && sp.hasWeatherData()) {
                    rainIc.setImageResource(R.drawable.img_detail_w_snow);
                    ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_rain_title)).setText(getString(R.string.currently_weather_detail_snowfall));
                    rainValue.setText(AppStore.getInstance().forecast.getSnowfall());
                    rainUnit.setText(getString(R.string.snow_unit));
                } else {
                    rainIc.setImageResource(R.drawable.img_detail_w_rain);
                    ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_rain_title)).setText(getString(R.string.currently_weather_detail_rainfall));
                    if (!AppStore.getInstance().forecast.getRainfall().equals("NA")) {
                        rainValue.setText(AppStore.getInstance().forecast.getRainfall());
                    } else {
                        rainValue.setText("-");
                    }

                    rainUnit.setText(getString(R.string.rain_unit));
                }

                TextView finedust = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_finedust_value);

                try {
                    JsonElement jsonElement = sp != null ? sp.getAirData() : null;
                    // Fine dust is shown only when the air data's "result" member equals 1. A
                    // missing member throws and is caught, which leaves "-".
                    if (sp != null && sp.hasAirData() && jsonElement != null && jsonElement.getAsJsonObject().get("result").getAsInt() == 1) {
                        jsonElement.getAsJsonObject().get("main").getAsJsonObject();
                        JsonObject main = jsonElement.getAsJsonObject().get("main").getAsJsonObject();
                        if (!main.get("pm10Value").getAsString().equals("NA") && !main.get("pm10Value").getAsString().equals("")) {
                            finedust.setText(main.get("pm10Value").getAsString());
                        } else {
                            finedust.setText("-");
                        }
                    } else {
                        finedust.setText("-");
                    }
                } catch (Exception e) {
                    finedust.setText("-");
                }

                TextView sunset = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_w_content_sunset_value);
                if (!AppStore.getInstance().forecast.getSunset().equals("NA")) {
                    sunset.setText(AppStore.getInstance().forecast.getSunset());
                } else {
                    sunset.setText("-");
                }
            } else {
                twLayout.setVisibility(View.GONE);
                cLayout.setVisibility(View.GONE);
            }

            // currentTime is also the cut-off for both forecast lists below. For world regions it
            // is replaced further down.
            Calendar currentTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
            Calendar yesterdayTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
            yesterdayTime.add(5, -1);
            LinearLayout cTitle = (LinearLayout) detailView.findViewById(R.id.lLayout_currently_weather_detail_y_title);
            LinearLayout cBody = (LinearLayout) detailView.findViewById(R.id.lLayout_currently_weather_detail_y_body);
            if (region < 15000) {
                cTitle.setVisibility(View.VISIBLE);
                cBody.setVisibility(View.VISIBLE);
                TextView y_distinction_date = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_y_date);
                // Field 7 is DAY_OF_WEEK, used to pick the weekday label for yesterday and for
                // today.
                y_distinction_date.setText(String.format(getString(R.string.currently_weather_detail_yesterday_date), weekdayNames[yesterdayTime.get(7)]));
                TextView t_distinction_date = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_t_date);
                t_distinction_date.setText(String.format(getString(R.string.currently_weather_detail_today_date), weekdayNames[currentTime.get(7)]));
                if (!AppStore.getInstance().currentWeather.getCompareHour().equals("NA")) {
                    ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_hour)).setText(String.format("%s시 기준", AppStore.getInstance().currentWeather.getCompareHour()));
                }

                if (AppStore.getInstance().currentWeather.getCompareIconIndex() > 0) {
                    ((ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_compare_y_ic)).setImageResource(detailWeatherIcons[AppStore.getInstance().currentWeather.getCompareIconIndex()]);
                }

                if (AppStore.getInstance().forecast.getSkyIndex() > 0) {
                    ((ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_compare_t_ic)).setImageResource(detailWeatherIcons[AppStore.getInstance().forecast.getSkyIndex()]);
                }

                // -999 marks a value that was not available or not parsed. Comparisons run only
                // when both of their values have been replaced.
                float c_temp = -999.0F;
                float t_temp = -999.0F;
                float c_humi = -999.0F;
                float t_humi = -999.0F;
                float c_winds = -999.0F;
                float t_winds = -999.0F;

                try {
                    if (!AppStore.getInstance().currentWeather.getCompareTemp().equals("NA")) {
                        c_temp = Float.parseFloat(AppStore.getInstance().currentWeather.getCompareTemp());
                        ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_y_value_temp)).setText(String.format("%s%s", AppStore.getInstance().currentWeather.getCompareTemp(), getString(R.string.temp_unit)));
                    }

                    if (!AppStore.getInstance().forecast.getTemperatureText().equals("NA")) {
                        t_temp = Float.parseFloat(AppStore.getInstance().forecast.getTemperatureText());
                        ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_t_value_temp)).setText(String.format("%s%s", AppStore.getInstance().forecast.getTemperatureText(), getString(R.string.temp_unit)));
                    }

                    if (!AppStore.getInstance().currentWeather.getCompareHumi().equals("NA")) {
                        c_humi = Float.parseFloat(AppStore.getInstance().currentWeather.getCompareHumi());
                        ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_y_value_humi)).setText(String.format("%s％", AppStore.getInstance().currentWeather.getCompareHumi()));
                    }

                    if (!AppStore.getInstance().forecast.getHumidity().equals("NA")) {
                        t_humi = Float.parseFloat(AppStore.getInstance().forecast.getHumidity());
                        ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_t_value_humi)).setText(String.format("%s％", AppStore.getInstance().forecast.getHumidity()));
                    }

                    if (!AppStore.getInstance().currentWeather.getCompareWinds().equals("NA")) {
                        c_winds = Float.parseFloat(AppStore.getInstance().currentWeather.getCompareWinds());
                        ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_y_value_winds)).setText(String.format("%s%s", AppStore.getInstance().currentWeather.getCompareWinds(), getString(R.string.winds_unit)));
                    }

                    if (!AppStore.getInstance().forecast.getWindSpeed().equals("NA")) {
                        t_winds = Float.parseFloat(AppStore.getInstance().forecast.getWindSpeed());
                        ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_t_value_winds)).setText(String.format("%s%s", AppStore.getInstance().forecast.getWindSpeed(), getString(R.string.winds_unit)));
                    }

                    // The arrow icon and the absolute difference are shown to one decimal place.
                    // For example, today 12.5 against yesterday 10 sets the high icon and 2.5.
                    // Equal values show the text for "same" and leave the icon unchanged.
                    if (c_temp != -999.0F && t_temp != -999.0F) {
                        if (t_temp > c_temp) {
                            ((ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_temp_ic)).setImageResource(R.drawable.img_detail_high);
                            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_temp)).setText(String.format(Locale.getDefault(), "%.1f%s", Math.abs(t_temp - c_temp), getString(R.string.temp_unit)));
                        } else if (t_temp == c_temp) {
                            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_temp)).setText("같음");
                        } else {
                            ((ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_temp_ic)).setImageResource(R.drawable.img_detail_low);
                            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_temp)).setText(String.format(Locale.getDefault(), "%.1f%s", Math.abs(t_temp - c_temp), getString(R.string.temp_unit)));
                        }
                    }

                    if (c_humi != -999.0F && t_humi != -999.0F) {
                        if (t_humi > c_humi) {
                            ((ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_humi_ic)).setImageResource(R.drawable.img_detail_high);
                            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_humi)).setText("습도높음");
                        } else if (t_humi == c_humi) {
                            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_humi)).setText("같음");
                        } else {
                            ((ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_humi_ic)).setImageResource(R.drawable.img_detail_low);
                            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_humi)).setText("습도낮음");
                        }
                    }

                    if (c_winds != -999.0F && t_winds != -999.0F) {
                        if (t_winds > c_winds) {
                            ((ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_winds_ic)).setImageResource(R.drawable.img_detail_high);
                            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_winds)).setText("바람강함");
                        } else if (t_winds == c_winds) {
                            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_winds)).setText("같음");
                        } else {
                            ((ImageView) detailView.findViewById(R.id.iv_currently_weather_detail_compare_distinction_value_winds_ic)).setImageResource(R.drawable.img_detail_low);
                            ((TextView) detailView.findViewById(R.id.tv_currently_weather_detail_compare_distinction_value_winds)).setText("바람약함");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cTitle.setVisibility(View.GONE);
                cBody.setVisibility(View.GONE);
            }

            ToggleButton tb = (ToggleButton) detailView.findViewById(R.id.tb_currently_weather_detail_forecast_type);
            TextView dev_notice = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_forecast_data_type);
            TextView bottomTitle = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_forecast_title);
            LinearLayout hLayout = (LinearLayout) detailView.findViewById(R.id.lLayout_currently_weather_detail_1hr_forecast_list);
            LinearLayout qLayout = (LinearLayout) detailView.findViewById(R.id.lLayout_currently_weather_detail_quater_forecast_list);
            RelativeLayout hItems = (RelativeLayout) detailView.findViewById(R.id.rLayout_currently_weather_detail_1hr_items);
            RelativeLayout qItems = (RelativeLayout) detailView.findViewById(R.id.rLayout_currently_weather_detail_quater_items);
            TextView area = (TextView) detailView.findViewById(R.id.tv_currently_weather_detail_forecast_temp_title);
            // The toggle's listener receives both item containers and the temperature title.
            tb.setOnCheckedChangeListener(new ForecastTypeListener(qItems, hItems, area));
            int visibility;
            // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE. With KMA data, the toggle is
            // unchecked and hidden but still takes its space.
            if (sp != null && !sp.isKmaData()) {
                dev_notice.setText(getString(R.string.string_data_type_melsara));
                bottomTitle.setText(getString(R.string.currently_weather_detail_time_forecast_title_default));
                visibility = 0;
            } else {
                dev_notice.setText(getString(R.string.string_data_type_kma));
                bottomTitle.setText(getString(R.string.currently_weather_detail_time_forecast_title_hourly));
                tb.setChecked(false);
                visibility = 4;
            }

            tb.setVisibility(visibility);
            // The rain-amount header rows (8 is View.GONE) stay only for domestic regions without
            // KMA data, which matches the per-item rain cells below.
            if (region < 15000 && (sp == null || !sp.isKmaData())) {
                dev_notice.setText(getString(R.string.string_data_type_melsara));
            } else {
                detailView.findViewById(R.id.tv_currently_weather_hour_rainf).setVisibility(8);
                detailView.findViewById(R.id.v_currently_weather_hour_rainf).setVisibility(8);
            }

            // For world regions, the hourly title is forced and the toggle is hidden whatever the
            // data source.
            if (region >= 15000) {
                bottomTitle.setText(getString(R.string.currently_weather_detail_time_forecast_title_hourly));
                tb.setChecked(false);
                tb.setVisibility(4);
                currentTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                // currentTime is moved back 9 hours and then forward by the forecast offset, plus
                // one hour under daylight saving. For example, "UTC:-3:30" gives a total of -12
                // hours and -30 minutes. Only a three-part value is used, and parse errors leave
                // the partial shift.
                currentTime.add(11, -9);
                String timeZone = AppStore.getInstance().forecast.getTimeZone();
                if (!timeZone.equals("NA")) {
                    String[] tz = timeZone.split(":");
                    if (tz.length == 3) {
                        try {
                            int hour = Integer.parseInt(tz[1]);
                            // The minute sign follows a leading "-" in the hour text, so
                            // "UTC:-0:30" still moves back 30 minutes.
                            int minute = tz[1].trim().startsWith("-") ? -Integer.parseInt(tz[2]) : Integer.parseInt(tz[2]);
                            currentTime.add(11, AppStore.getInstance().forecast.isDaylightSaving() ? hour + 1 : hour);
                            currentTime.add(12, minute);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }

            // The label lets the day limit below end the whole list loop at once, instead of only
            // skipping one item.
            hourlyList:
            {
                if (AppStore.getInstance().forecastList.getItems().size() > 0) {
                    Iterator iterator = AppStore.getInstance().forecastList.getItems().iterator();
                    String forecast3hDate = "";
                    boolean continueAdd = false;

                    while (iterator.hasNext()) {
                        AppStore.ForecastItem t = (AppStore.ForecastItem) iterator.next();
                        // Items are used only when they have a date and a getMaxTemp() value of 0
                        // or more; that value is treated as the hour of the day.
                        if (!t.getDate().equals("NA") && t.getMaxTemp() >= 0) {
                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

                            try {
                                // Hour 0 is rewritten as 24; plus records whether the input was
                                // already 24. For example, 15 stays 15; 0 becomes 24 with plus 0;
                                // 24 stays 24 with plus 1; 30 becomes 6.
                                int hour = t.getMaxTemp();
                                int plus = hour == 24 ? 1 : 0;
                                hour %= 24;
                                hour = hour == 0 ? 24 : hour;
                                SimpleDateFormat fm = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
                                // The default SimpleDateFormat is lenient, so hour 24 rolls over
                                // to 00:00 of the next day.
                                Date d = fm.parse(String.format(Locale.getDefault(), "%s%02d", t.getDate(), hour));
                                Objects.requireNonNull(d);
                                calendar.setTime(d);
                                // Hour 0 was turned into next-day midnight above. For world
                                // regions or KMA data it is moved back to midnight of its own
                                // date, while an input of 24 keeps the next-day midnight.
                                if ((region >= 15000 || sp != null && sp.isKmaData()) && hour == 24 && plus == 0) {
                                    calendar.add(5, -1);
                                }

                                SimpleDateFormat sdf_date_2 = new SimpleDateFormat("MM/dd", Locale.getDefault());
                                // Only items strictly after currentTime are added, so the current
                                // hour and earlier hours are skipped.
                                if (currentTime.getTimeInMillis() < calendar.getTimeInMillis()) {
                                    try {
                                        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                        Calendar itemDay = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                                        Calendar currentDay = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                                        // Both times are formatted and reparsed as yyyyMMdd, which
                                        // drops the time of day, so diff counts calendar days.
                                        Date itemDate = sdf_date.parse(sdf_date.format(calendar.getTime()));
                                        Objects.requireNonNull(itemDate);
                                        itemDay.setTime(itemDate);
                                        Date currentDate = sdf_date.parse(sdf_date.format(currentTime.getTime()));
                                        Objects.requireNonNull(currentDate);
                                        currentDay.setTime(currentDate);
                                        long diff = (itemDay.getTimeInMillis() - currentDay.getTimeInMillis()) / (long) 1000;
                                        diff = diff / (long) 60 / (long) 60 / (long) 24;
                                        // Items up to two days after today are kept. The first
                                        // item three or more days ahead ends the loop, so the
                                        // items are expected in time order.
                                        if (diff > 2L) {
                                            break hourlyList;
                                        }
                                    } catch (NullPointerException e2) {
                                        e2.printStackTrace();
                                    }

                                    View hItemView = inflater.inflate(R.layout.add_layout_currently_weather_detail_1hr_view, container, false);
                                    hLayout.addView(hItemView);
                                    // A vertical start line is drawn on midnight items, but only
                                    // if an earlier item was already added.
                                    if (hour == 24 && continueAdd) {
                                        hItemView.findViewById(R.id.v_currently_detail_weather_add_view_vertical_line_start).setVisibility(View.VISIBLE);
                                    }

                                    // The date label appears only on the first item of each MM/dd
                                    // day.
                                    if (!forecast3hDate.equals(sdf_date_2.format(calendar.getTime()))) {
                                        forecast3hDate = sdf_date_2.format(calendar.getTime());
                                        TextView date = (TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_date);
                                        date.setVisibility(View.VISIBLE);
                                        date.setText(String.format("%s(%s)", forecast3hDate, weekdayNames[calendar.get(7)]));
                                    }

                                    ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_times)).setText(String.format(Locale.getDefault(), "%d시", calendar.get(11)));
                                    // An index of 0 or below leaves the row's icon and sky text at
                                    // their layout defaults.
                                    if (t.getSkyIndex() > 0) {
                                        ((ImageView) hItemView.findViewById(R.id.iv_currently_detail_weather_add_view_w_ic)).setImageResource(detailWeatherIcons[t.getSkyIndex()]);
                                        ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_w_value)).setText(str[t.getSkyIndex()]);
                                    }

                                    if (!t.getTime().equals("NA")) {
                                        try {
                                            ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_temp_value)).setText(String.format(Locale.getDefault(), "%d%s", Math.round(Float.parseFloat(t.getTime())), getString(R.string.temp_unit)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (!t.getRainfallText().equals("NA")) {
                                        try {
                                            ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_rain_per_value)).setText(String.format("%s％", t.getRainfallText()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The rain-amount cell is filled only for domestic non-KMA
                                    // data. Otherwise the cell and its divider are removed, to
                                    // match the header rows hidden earlier.
                                    if (region < 15000 && (sp == null || !sp.isKmaData())) {
                                        if (!t.getPrecipitation().equals("NA")) {
                                            ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value)).setText(String.format("%s%s", t.getPrecipitation(), getString(R.string.rain_unit)));
                                        } else {
                                            ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value)).setText(String.format("%s%s", "-", getString(R.string.rain_unit)));
                                        }
                                    } else {
                                        ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value)).setVisibility(View.GONE);
                                        hItemView.findViewById(R.id.v_currently_detail_weather_add_view_rain_value).setVisibility(View.GONE);
                                    }

                                    if (!t.getHumidity().equals("NA")) {
                                        try {
                                            ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_humi_value)).setText(String.format("%s％", t.getHumidity()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The getSky() value indexes the wind-direction strings;
                                    // values of 0 or below leave the cell unchanged.
                                    if (t.getSky() > 0) {
                                        ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_windd_value)).setText(dir[t.getSky()]);
                                    }

                                    if (!t.getWind().equals("NA")) {
                                        ((TextView) hItemView.findViewById(R.id.tv_currently_detail_weather_add_view_winds_value)).setText(String.format("%s%s", t.getWind(), getString(R.string.winds_unit)));
                                    }

                                    // Set after the first added item, so the next midnight item
                                    // can draw its start line.
                                    continueAdd = true;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // With no hourly items, four blank rows keep the strip's layout filled.
                    for (int i = 0; i < 4; ++i) {
                        hLayout.addView(inflater.inflate(R.layout.add_layout_currently_weather_detail_1hr_view, container, false));
                    }
                }
            }

            // The quarter-day list reads four entries per day from airReadings. An entry's
            // position decides its six-hour slot.
            if (AppStore.getInstance().airReadings.getItems().size() > 0) {
                String[] timeLabels = new String[]{"새벽(0~6)", "아침(6~12)", "낮(12~18)", "저녁(18~24)"};

                try {
                    Calendar slotTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                    SimpleDateFormat sdf_md = new SimpleDateFormat("MM/dd", Locale.getDefault());
                    Iterator<AppStore.AirReading> iterator = AppStore.getInstance().airReadings.getItems().iterator();
                    boolean nextTime = false;
                    boolean firstAdd = true;
                    int idx = -1;

                    while (iterator.hasNext()) {
                        AppStore.AirReading t = iterator.next();
                        ++idx;
                        // A station name of exactly eight characters is treated as a yyyyMMdd day.
                        // Other entries are not shown, but from index 3 on they enable nextTime.
                        String dataTime = t.getStationName();
                        if (dataTime.length() != 8) {
                            if (idx >= 3) {
                                nextTime = true;
                            }
                        } else {
                            // The slot hour is (idx % 4) × 6. For example, idx 6 gives slot 2 and
                            // hour 12, labelled with timeLabels[2].
                            int slot = idx % 4;
                            String date = String.format(Locale.getDefault(), "%s%02d", dataTime, slot * 6);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
                            Date d = sdf.parse(date);
                            Objects.requireNonNull(d);
                            slotTime.setTime(d);
                            // A future slot is shown if it is among the first 12 entries, or if
                            // nextTime was set by an earlier past or undated entry at index 3 or
                            // later.
                            if (slotTime.getTimeInMillis() > currentTime.getTimeInMillis()) {
                                if (idx < 12 || nextTime) {
                                    try {
                                        Calendar slotDay = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                                        Calendar currentDay = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                                        // Both times pass through yyyyMMdd the same way, dropping
                                        // the hour, so the difference counts whole days from today.
                                        SimpleDateFormat sdf_day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                        Date slotDate = sdf_day.parse(sdf_day.format(slotTime.getTime()));
                                        Objects.requireNonNull(slotDate);
                                        slotDay.setTime(slotDate);
                                        Date currentDate = sdf_day.parse(sdf_day.format(currentTime.getTime()));
                                        Objects.requireNonNull(currentDate);
                                        currentDay.setTime(currentDate);
                                        long sub = (slotDay.getTimeInMillis() - currentDay.getTimeInMillis()) / (long) 1000;
                                        sub = sub / (long) 60 / (long) 60 / (long) 24;
                                        // A slot more than two days after today returns from the
                                        // whole method. Nothing is built after this list, so this
                                        // only ends the quarter-day rows.
                                        if (sub > 2L) {
                                            return;
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                    View qItemView = inflater.inflate(R.layout.add_layout_currently_weather_detail_quater_view, container, false);
                                    qLayout.addView(qItemView);
                                    // A date header is placed on each day's first slot and on the
                                    // first row added. Headers after the first row also draw the
                                    // start line.
                                    if (idx % 4 == 0 || firstAdd) {
                                        TextView date2 = (TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_date);
                                        date2.setVisibility(View.VISIBLE);
                                        date2.setText(String.format("%s(%s)", sdf_md.format(slotTime.getTime()), weekdayNames[slotTime.get(7)]));
                                        if (!firstAdd) {
                                            qItemView.findViewById(R.id.v_currently_detail_weather_add_view_vertical_line_start).setVisibility(View.VISIBLE);
                                        }

                                        firstAdd = false;
                                    }

                                    ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_times)).setText(timeLabels[idx % 4]);
                                    // getStationCode() selects the detail icon and, when
                                    // getDataTime() is "NA", the condition string.
                                    if (t.getStationCode() > 0) {
                                        ((ImageView) qItemView.findViewById(R.id.iv_currently_detail_weather_add_view_w_ic)).setImageResource(detailWeatherIcons[t.getStationCode()]);
                                    }

                                    if (!t.getDataTime().equals("NA")) {
                                        ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_w_value)).setText(t.getDataTime());
                                    } else if (t.getStationCode() > 0 && str != null) {
                                        ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_w_value)).setText(str[t.getStationCode()]);
                                    }

                                    if (!t.getPm25().equals("NA") && !t.getPm10().equals("NA")) {
                                        ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_temp_value)).setText(String.format("%s/%s%s", t.getPm10(), t.getPm25(), getString(R.string.temp_unit)));
                                    }

                                    if (!t.getSo2().equals("NA")) {
                                        try {
                                            ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_rain_per_value)).setText(String.format("%s％", t.getSo2()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (!t.getKhai().equals("NA")) {
                                        ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value)).setText(String.format("%s%s", t.getKhai(), getString(R.string.rain_unit)));
                                    } else {
                                        ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_rain_value)).setText(String.format("%s%s", "-", getString(R.string.rain_unit)));
                                    }

                                    if (!t.getNo2().equals("NA") && !t.getO3().equals("NA")) {
                                        ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_humi_value)).setText(String.format("%s/%s％", t.getO3(), t.getNo2()));
                                    }

                                    // getGrade() indexes the wind-direction strings; values of 0
                                    // or below leave the cell empty.
                                    if (t.getGrade() > 0 && dir != null) {
                                        ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_windd_value)).setText(dir[t.getGrade()]);
                                    }

                                    if (!t.getCo().equals("NA")) {
                                        ((TextView) qItemView.findViewById(R.id.tv_currently_detail_weather_add_view_winds_value)).setText(String.format("%s%s", t.getCo(), getString(R.string.winds_unit)));
                                    }
                                }
                            } else if (idx >= 3) {
                                // A past slot at index 3 or later allows entries beyond index 11
                                // to be shown later in the loop.
                                nextTime = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any failure the partly built rows are cleared. Because every pass clears
                    // before adding, a single blank row remains.
                    for (int i = 0; i < 4; ++i) {
                        qLayout.removeAllViews();
                        qLayout.addView(inflater.inflate(R.layout.add_layout_currently_weather_detail_quater_view, container, false));
                    }

                    e.printStackTrace();
                }
            } else {
                // With no readings, four blank rows keep the quarter strip filled.
                for (int i = 0; i < 4; ++i) {
                    qLayout.addView(inflater.inflate(R.layout.add_layout_currently_weather_detail_quater_view, container, false));
                }
            }

        }
    }

    /**
     * Shows the banner for the entry at currentIndex, schedules itself again on uiHandler, then
     * advances the index with wrap-around.
     */
    public class ImageRotator implements Runnable {
        /**
         * When this is set, the next run steps back one entry before showing. It is cleared again
         * within that same run.
         */
        public boolean movePrevious = false;
        public int currentIndex = 0;

        @Override
        public void run() {
            // Stepping back below 0 wraps to the last entry. For example, with three items, index
            // 0 becomes 2.
            if (this.movePrevious) {
                this.movePrevious = false;
                if (--this.currentIndex < 0) {
                    this.currentIndex = CurrentWeatherFragment.this.forecastItems.size() - 1;
                }
            }

            // This requires forecastItems to be non-empty. onResume posts only when it is, and
            // updateWeatherData resets currentIndex to 0.
            AppStore.PollutantInfo item = CurrentWeatherFragment.this.forecastItems.get(this.currentIndex);
            // An image address of "NA" leaves the banner and its click listener as they were from
            // the previous entry.
            if (!item.status.equals("NA")) {
                try {
                    Glide.with(CurrentWeatherFragment.this.hostActivity).load(item.status).into(CurrentWeatherFragment.this.binding.bannerImage);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                CurrentWeatherFragment.this.binding.bannerImage.setClickable(true);
                CurrentWeatherFragment.this.binding.bannerImage.setOnClickListener(new AdClickListener(this, item));
            }

            // The item's level is used as the delay in seconds, and -999 falls back to 10 seconds.
            // For example, level 5 schedules the next run in 5000 ms.
            int duration = item.level;
            if (duration != -999) {
                CurrentWeatherFragment.this.uiHandler.postDelayed(CurrentWeatherFragment.this.imageRotator, duration * 1000L);
            } else {
                CurrentWeatherFragment.this.uiHandler.postDelayed(CurrentWeatherFragment.this.imageRotator, 10000L);
            }

            // The index is advanced after scheduling, so the delayed run shows the next entry.
            // After the last entry it wraps back to 0.
            if (++this.currentIndex >= CurrentWeatherFragment.this.forecastItems.size()) {
                this.currentIndex = 0;
            }
        }
    }
}

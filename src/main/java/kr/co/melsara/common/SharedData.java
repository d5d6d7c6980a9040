/*
 * Keeps the app's latest weather, air quality, forecast, briefing and ad data in one process-wide
 * object that getInstance returns. Other code reads and fills its public fields. Most fields start
 * at a sentinel: "NA" for text, -999 for numbers and false for flags, so a reader can spot an
 * unfilled value by comparing it with the matching ERROR_ constant. Holders that carry lists are
 * refilled by arrClear and then add calls, and the init methods swap a whole holder for a fresh
 * default one. Value classes are static nested, so they can be built alone, while holder classes
 * are inner classes that need a SharedData instance to construct.
 */
package kr.co.melsara.common;

import java.util.ArrayList;

/*
 * Application에서 사용되는 각종 데이터를 담는 클래스 입니다.
 */
public class SharedData {
    /**
     * Sentinel text for briefing fields. Each holder copies these constants into its own fields
     * when it is constructed, so reassigning a constant later changes only holders created
     * afterwards.
     */
    public static String ERROR_BRIEFING = "NA";
    /**
     * Each data area has a pair of sentinels: the _INT value -999 marks an unset number and "NA"
     * marks unset text. For example, a reader can test getIcon() == ERROR_DAILYWEATHERFORECAST_INT
     * before drawing an icon.
     */
    public static int ERROR_AD_INT = -999;
    public static String ERROR_AD = "NA";
    public static int ERROR_CURRENTWEATHER_INT = -999;
    public static String ERROR_CURRENTWEATHER = "NA";
    public static int ERROR_HOURWEATHERFORECAST_INT = -999;
    public static String ERROR_HOURWEATHERFORECAST = "NA";
    public static int ERROR_YESTERDAYWEATHER_INT = -999;
    public static String ERROR_YESTERDAYWEATHER = "NA";
    public static int ERROR_CURRENTAIR_INT = -999;
    public static String ERROR_CURRENTAIR = "NA";
    public static int ERROR_DAILYWEATHERFORECAST_INT = -999;
    public static String ERROR_DAILYWEATHERFORECAST = "NA";
    public static int ERROR_QUATERWEATHERFORECAST_INT = -999;
    public static String ERROR_QUATERWEATHERFORECAST = "NA";
    /**
     * Sentinel pair for the air outlook: KoreaAirForecastWeekValue and KoreaAirForecastValue
     * default to the int one, and KoreaAirForecast defaults to the string one.
     */
    public static int ERROR_KOREAAIRFORECASTKWEATHER_INT = -999;
    public static String ERROR_KOREAAIRFORECASTKWEATHER = "NA";

    /**
     * Created lazily on the first getInstance call. It is volatile so that a thread skipping the
     * lock in getInstance sees a fully built object, with the effects of all its field
     * initializers visible.
     */
    private static volatile SharedData instance = null;
    private boolean isCurRegionEnable = false; //현재 위치에 대한 위치 확인 여부

    /**
     * Starts as null, unlike the other data fields, and nothing in this class assigns it, so
     * readers have to check it before use.
     */
    public SaveData.TownFinedustValue townValue = null;
    /**
     * The data holders are built eagerly along with the singleton and are public, non-final
     * fields. Any caller can read them or replace them outright, and a reference kept from an
     * earlier read does not follow a later replacement.
     */
    public BriefingData briefingData = new BriefingData();
    public AdData adData = new AdData();
    public CurrentWeatherData currentWeatherData = new CurrentWeatherData();
    public HourWeatherForecastData hourWeatherForecastData = new HourWeatherForecastData();
    public YesterdayWeatherData yesterdayWeatherData = new YesterdayWeatherData();
    public CurrentAirData currentAirData = new CurrentAirData();
    public DailyWeatherForecast dailyWeatherForecast = new DailyWeatherForecast();
    public QuaterWeatherForecast quaterWeatherForecast = new QuaterWeatherForecast();
    public KoreaAirForecast koreaAirForecast = new KoreaAirForecast();

    /**
     * Double-checked locking. The unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building their
     * own instance.
     */
    public static SharedData getInstance() {
        if (instance == null) {
            synchronized (SharedData.class) {
                if (instance == null) {
                    instance = new SharedData();
                }
            }
        }
        return instance;
    }

    public boolean getCurRegionEnable() {
        return isCurRegionEnable;
    }

    /**
     * Only flips the flag; none of the stored data is touched or reset by it.
     */
    public void setCurRegionEnable(boolean val)
    {
        isCurRegionEnable = val;
    }

    /**
     * Replaces the holder with a new default-filled object instead of clearing it. Code that still
     * holds the old object keeps its old values, so read the field again after calling this.
     */
    public void initCurrentWeatherData() {
        currentWeatherData = new CurrentWeatherData();
    }

    /**
     * The new holder has an empty list, and its regionId and date are back at "NA".
     */
    public void initHourWeatherForecastData() {
        hourWeatherForecastData = new HourWeatherForecastData();
    }

    /**
     * Every text and int reading in the new holder returns to its sentinel, including both forms
     * of pm10, pm25 and khai.
     */
    public void initCurrentAirData() {
        currentAirData = new CurrentAirData();
    }

    /**
     * Drops the previous entry list along with the old holder; a list fetched earlier through
     * getArrList still holds the old entries.
     */
    public void initDailyWeatherForecastData() {
        dailyWeatherForecast = new DailyWeatherForecast();
    }

    /**
     * Same replacement pattern as the daily forecast: the new holder has an empty list and "NA"
     * for regionId and date.
     */
    public void initQuaterWeatherForecastData() {
        quaterWeatherForecast = new QuaterWeatherForecast();
    }

    /**
     * The new holder starts with "NA" for date and brief and an empty region list.
     */
    public void initKoreaAirForecastData() {
        koreaAirForecast = new KoreaAirForecast();
    }

    /**
     * One entry of an air outlook list. All six numbers start at -999, ampm included, so an entry
     * that was created but never filled reads as unset in every field.
     */
    public static class KoreaAirForecastWeekValue {
        int ampm = ERROR_KOREAAIRFORECASTKWEATHER_INT;

        int pm10 = ERROR_KOREAAIRFORECASTKWEATHER_INT;
        int pm25 = ERROR_KOREAAIRFORECASTKWEATHER_INT;
        int pm10w = ERROR_KOREAAIRFORECASTKWEATHER_INT;
        int pm25w = ERROR_KOREAAIRFORECASTKWEATHER_INT;
        int uv = ERROR_KOREAAIRFORECASTKWEATHER_INT;

        public int getAmpm() {
            return ampm;
        }

        public void setAmpm(int ampm) {
            this.ampm = ampm;
        }

        public int getPm10() {
            return pm10;
        }

        public void setPm10(int pm10) {
            this.pm10 = pm10;
        }

        public int getPm25() {
            return pm25;
        }

        public void setPm25(int pm25) {
            this.pm25 = pm25;
        }

        public int getPm10w() {
            return pm10w;
        }

        public void setPm10w(int pm10w) {
            this.pm10w = pm10w;
        }

        public int getPm25w() {
            return pm25w;
        }

        public void setPm25w(int pm25w) {
            this.pm25w = pm25w;
        }

        public int getUv() {
            return uv;
        }

        public void setUv(int uv) {
            this.uv = uv;
        }
    }

    /**
     * Groups entries under a region index. The class is static, so other code can build it with
     * new SharedData.KoreaAirForecastValue() without a SharedData instance.
     */
    public static class KoreaAirForecastValue {
        int regionIndex = ERROR_KOREAAIRFORECASTKWEATHER_INT;
        /**
         * Created once per object and never reassigned, so the list that getArrList returns is the
         * same one that arrClear and addArrayList change.
         */
        ArrayList<KoreaAirForecastWeekValue> arrList = new ArrayList<>();

        public int getRegionIndex() {
            return regionIndex;
        }

        public void setRegionIndex(int regionIndex) {
            this.regionIndex = regionIndex;
        }

        /**
         * Returns the live list, not a copy, so changes made through it show up in this object.
         */
        public ArrayList<KoreaAirForecastWeekValue> getArrList() {
            return arrList;
        }

        /**
         * Empties the list in place, so a list obtained earlier from getArrList becomes empty too.
         */
        public void arrClear() {
            this.arrList.clear();
        }

        /**
         * Appends in call order without checks, so a null or a repeated entry is kept exactly as
         * given.
         */
        public void addArrayList(KoreaAirForecastWeekValue val) {
            this.arrList.add(val);
        }
    }

    /**
     * Top level of the air outlook: date and brief text plus a list of KoreaAirForecastValue, each
     * carrying its own region index. As an inner class it is created through a SharedData
     * instance, as the field initializer and initKoreaAirForecastData do.
     */
    public class KoreaAirForecast {
        String date = ERROR_KOREAAIRFORECASTKWEATHER;
        String brief = ERROR_KOREAAIRFORECASTKWEATHER;
        /**
         * Refill it by calling arrClear and then addArrayList for each region. Adding without
         * clearing first appends after the regions already stored.
         */
        ArrayList<KoreaAirForecastValue> arrList = new ArrayList<>();

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public ArrayList<KoreaAirForecastValue> getArrList() {
            return arrList;
        }

        public void arrClear() {
            this.arrList.clear();
        }

        public void addArrayList(KoreaAirForecastValue val) {
            this.arrList.add(val);
        }
    }

    /**
     * One entry of QuaterWeatherForecast. Every value except icon and windd is kept as a string,
     * so a reading like "12.5" is stored as text, and "NA" marks that it is absent.
     */
    public static class QuaterWeatherForecastValue {
        String date = ERROR_QUATERWEATHERFORECAST;
        int icon = ERROR_QUATERWEATHERFORECAST_INT;
        String iconText = ERROR_QUATERWEATHERFORECAST;

        String minTemp = ERROR_QUATERWEATHERFORECAST;
        String maxTemp = ERROR_QUATERWEATHERFORECAST;
        String minHumi = ERROR_QUATERWEATHERFORECAST;
        String maxHumi = ERROR_QUATERWEATHERFORECAST;
        /**
         * windd is the only int beside icon, and -999 means it is unset; winds next to it is text.
         */
        int windd = ERROR_QUATERWEATHERFORECAST_INT;
        String winds = ERROR_QUATERWEATHERFORECAST;
        String rainP = ERROR_QUATERWEATHERFORECAST;
        String rain = ERROR_QUATERWEATHERFORECAST;
        String snow = ERROR_QUATERWEATHERFORECAST;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(String minTemp) {
            this.minTemp = minTemp;
        }

        public String getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(String maxTemp) {
            this.maxTemp = maxTemp;
        }

        public String getMinHumi() {
            return minHumi;
        }

        public void setMinHumi(String minHumi) {
            this.minHumi = minHumi;
        }

        public String getMaxHumi() {
            return maxHumi;
        }

        public void setMaxHumi(String maxHumi) {
            this.maxHumi = maxHumi;
        }

        public int getWindd() {
            return windd;
        }

        public void setWindd(int windd) {
            this.windd = windd;
        }

        public String getWinds() {
            return winds;
        }

        public void setWinds(String winds) {
            this.winds = winds;
        }

        public String getRainP() {
            return rainP;
        }

        public void setRainP(String rainP) {
            this.rainP = rainP;
        }

        public String getRain() {
            return rain;
        }

        public void setRain(String rain) {
            this.rain = rain;
        }

        public String getSnow() {
            return snow;
        }

        public void setSnow(String snow) {
            this.snow = snow;
        }
    }

    /**
     * Holds QuaterWeatherForecastValue entries under one regionId and date. Entries keep the order
     * they were added in, and getArrList returns the live list.
     */
    public class QuaterWeatherForecast {
        String regionId = ERROR_QUATERWEATHERFORECAST;
        String date = ERROR_QUATERWEATHERFORECAST;

        ArrayList<QuaterWeatherForecastValue> arrList = new ArrayList<>();

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ArrayList<QuaterWeatherForecastValue> getArrList() {
            return arrList;
        }

        public void arrClear() {
            this.arrList.clear();
        }

        public void addArrayList(QuaterWeatherForecastValue val) {
            this.arrList.add(val);
        }
    }

    /**
     * Same layout as QuaterWeatherForecastValue plus sunrise and sunset. Every field defaults from
     * the ERROR_DAILYWEATHERFORECAST pair.
     */
    public static class DailyWeatherForecastValue {
        String date = ERROR_DAILYWEATHERFORECAST;
        int icon = ERROR_DAILYWEATHERFORECAST_INT;
        String iconText = ERROR_DAILYWEATHERFORECAST;

        String minTemp = ERROR_DAILYWEATHERFORECAST;
        String maxTemp = ERROR_DAILYWEATHERFORECAST;
        String minHumi = ERROR_DAILYWEATHERFORECAST;
        String maxHumi = ERROR_DAILYWEATHERFORECAST;
        int windd = ERROR_DAILYWEATHERFORECAST_INT;
        String winds = ERROR_DAILYWEATHERFORECAST;
        String rainP = ERROR_DAILYWEATHERFORECAST;
        String rain = ERROR_DAILYWEATHERFORECAST;
        String snow = ERROR_DAILYWEATHERFORECAST;
        String sunrise = ERROR_DAILYWEATHERFORECAST;
        String sunset = ERROR_DAILYWEATHERFORECAST;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(String minTemp) {
            this.minTemp = minTemp;
        }

        public String getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(String maxTemp) {
            this.maxTemp = maxTemp;
        }

        public String getMinHumi() {
            return minHumi;
        }

        public void setMinHumi(String minHumi) {
            this.minHumi = minHumi;
        }

        public String getMaxHumi() {
            return maxHumi;
        }

        public void setMaxHumi(String maxHumi) {
            this.maxHumi = maxHumi;
        }

        public int getWindd() {
            return windd;
        }

        public void setWindd(int windd) {
            this.windd = windd;
        }

        public String getWinds() {
            return winds;
        }

        public void setWinds(String winds) {
            this.winds = winds;
        }

        public String getRainP() {
            return rainP;
        }

        public void setRainP(String rainP) {
            this.rainP = rainP;
        }

        public String getRain() {
            return rain;
        }

        public void setRain(String rain) {
            this.rain = rain;
        }

        public String getSnow() {
            return snow;
        }

        public void setSnow(String snow) {
            this.snow = snow;
        }

        public String getSunrise() {
            return sunrise;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }
    }

    /**
     * Daily forecast holder. Like the Quater one, its list is refilled by arrClear followed by
     * addArrayList, and initDailyWeatherForecastData swaps in a fresh, empty holder.
     */
    public class DailyWeatherForecast {
        String regionId = ERROR_DAILYWEATHERFORECAST;
        String date = ERROR_DAILYWEATHERFORECAST;

        ArrayList<DailyWeatherForecastValue> arrList = new ArrayList<>();

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ArrayList<DailyWeatherForecastValue> getArrList() {
            return arrList;
        }

        public void arrClear() {
            this.arrList.clear();
        }

        public void addArrayList(DailyWeatherForecastValue val) {
            this.arrList.add(val);
        }
    }

    /**
     * Current air readings. pm10, pm25 and khai each have a text form and an int form that are set
     * separately and not kept in step. For example, setPm10("35") leaves pm10Value at -999 until
     * setPm10Value is called.
     */
    public class CurrentAirData {
        String date = ERROR_CURRENTAIR;
        String so2 = ERROR_CURRENTAIR;
        String co = ERROR_CURRENTAIR;
        String o3 = ERROR_CURRENTAIR;
        String no2 = ERROR_CURRENTAIR;
        String pm10 = ERROR_CURRENTAIR;
        int pm10Value = ERROR_CURRENTAIR_INT;
        String pm25 = ERROR_CURRENTAIR;
        int pm25Value = ERROR_CURRENTAIR_INT;
        String khai = ERROR_CURRENTAIR;
        String khaiText = ERROR_CURRENTAIR;
        /**
         * Backs getKhaiValue and setKhaiValue. The capital K changes only the name; the field is
         * package-private like the rest.
         */
        int KhaiValue = ERROR_CURRENTAIR_INT;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSo2() {
            return so2;
        }

        public void setSo2(String so2) {
            this.so2 = so2;
        }

        public String getCo() {
            return co;
        }

        public void setCo(String co) {
            this.co = co;
        }

        public String getO3() {
            return o3;
        }

        public void setO3(String o3) {
            this.o3 = o3;
        }

        public String getNo2() {
            return no2;
        }

        public void setNo2(String no2) {
            this.no2 = no2;
        }

        public String getPm10() {
            return pm10;
        }

        public void setPm10(String pm10) {
            this.pm10 = pm10;
        }

        public String getPm25() {
            return pm25;
        }

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }

        public String getKhai() {
            return khai;
        }

        public int getPm10Value() {
            return pm10Value;
        }

        public void setPm10Value(int pm10Value) {
            this.pm10Value = pm10Value;
        }

        public int getPm25Value() {
            return pm25Value;
        }

        public void setPm25Value(int pm25Value) {
            this.pm25Value = pm25Value;
        }

        public void setKhai(String khai) {
            this.khai = khai;
        }

        public String getKhaiText() {
            return khaiText;
        }

        public void setKhaiText(String khaiText) {
            this.khaiText = khaiText;
        }

        public int getKhaiValue() {
            return KhaiValue;
        }

        public void setKhaiValue(int khaiValue) {
            KhaiValue = khaiValue;
        }
    }

    /**
     * Holds a single reading of yesterday's data, with no list: an int ic and text hour, temp,
     * humi and wind.
     */
    public class YesterdayWeatherData {
        String hour = ERROR_YESTERDAYWEATHER;
        int ic = ERROR_YESTERDAYWEATHER_INT;
        String temp = ERROR_YESTERDAYWEATHER;
        String humi = ERROR_YESTERDAYWEATHER;
        String wind = ERROR_YESTERDAYWEATHER;

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public int getIc() {
            return ic;
        }

        public void setIc(int ic) {
            this.ic = ic;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getHumi() {
            return humi;
        }

        public void setHumi(String humi) {
            this.humi = humi;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }
    }

    /**
     * One entry of the HourWeatherForecastData list. Unlike the other entry classes, hour is an
     * int, so -999 marks it unset, while date stays text.
     */
    public static class Values {
        String date = ERROR_HOURWEATHERFORECAST;
        int icon = ERROR_HOURWEATHERFORECAST_INT;
        String iconText = ERROR_HOURWEATHERFORECAST;
        int hour = ERROR_HOURWEATHERFORECAST_INT;
        String temp = ERROR_HOURWEATHERFORECAST;
        String humi = ERROR_HOURWEATHERFORECAST;
        int windd = ERROR_HOURWEATHERFORECAST_INT;
        String winds = ERROR_HOURWEATHERFORECAST;
        String rainP = ERROR_HOURWEATHERFORECAST;
        String rain = ERROR_HOURWEATHERFORECAST;
        String snow = ERROR_HOURWEATHERFORECAST;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getHumi() {
            return humi;
        }

        public void setHumi(String humi) {
            this.humi = humi;
        }

        public int getWindd() {
            return windd;
        }

        public void setWindd(int windd) {
            this.windd = windd;
        }

        public String getWinds() {
            return winds;
        }

        public void setWinds(String winds) {
            this.winds = winds;
        }

        public String getRainP() {
            return rainP;
        }

        public void setRainP(String rainP) {
            this.rainP = rainP;
        }

        public String getRain() {
            return rain;
        }

        public void setRain(String rain) {
            this.rain = rain;
        }

        public String getSnow() {
            return snow;
        }

        public void setSnow(String snow) {
            this.snow = snow;
        }
    }

    /**
     * Hourly forecast holder. It uses add instead of addArrayList, but the same rules apply: the
     * list is live, keeps insertion order and is emptied in place by arrClear.
     */
    public class HourWeatherForecastData {
        String regionId = ERROR_HOURWEATHERFORECAST;
        String date = ERROR_HOURWEATHERFORECAST;

        ArrayList<Values> arrValues = new ArrayList<Values>();

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Live list. A caller that keeps it across initHourWeatherForecastData holds the old
         * holder's list, not the new empty one.
         */
        public ArrayList<Values> getArrValues() {
            return arrValues;
        }

        public void add(Values val) {
            arrValues.add(val);
        }

        public void arrClear() {
            arrValues.clear();
        }
    }

    /**
     * Current conditions for one region. Its defaults are the literals "NA", -999 and false rather
     * than the ERROR_CURRENTWEATHER constants, so they do not follow those constants if the
     * constants are reassigned.
     */
    public class CurrentWeatherData {
        String _regionId = "NA";
        String _date = "NA";
        String _tz = "NA";
        boolean _dst = false;
        /**
         * Read back through is_Night. set_Night stores its argument here, even though the
         * parameter is named _dayNight.
         */
        boolean _Night = false;
        int _weatherIc = -999;
        String _temp = "NA";
        String _maxTemp = "NA";
        String _minTemp = "NA";
        String _sensTemp = "NA";
        /**
         * Kept as an int like windd in the forecast entries, while _winds beside it is text.
         */
        int _windd = -999;
        String _winds = "NA";
        String _humi = "NA";
        String _rain = "NA";
        String _snow = "NA";
        String _pa = "NA";
        String _badFeel = "NA";
        String _pm10 = "NA";
        String _wText = "NA";
        String _sunset = "NA";
        String _sunrise = "NA";
        String _moonset = "NA";
        String _moonrise = "NA";
        String _vs = "NA";

        public String get_regionId() {
            return _regionId;
        }

        public void set_regionId(String _regionId) {
            this._regionId = _regionId;
        }

        public String get_date() {
            return _date;
        }

        public void set_date(String _date) {
            this._date = _date;
        }

        public String get_tz() {
            return _tz;
        }

        public void set_tz(String _tz) {
            this._tz = _tz;
        }

        public boolean get_dst() {
            return _dst;
        }

        public void set_dst(boolean _dst) {
            this._dst = _dst;
        }

        public boolean is_Night() {
            return _Night;
        }

        public void set_Night(boolean _dayNight) {
            this._Night = _dayNight;
        }

        public int get_weatherIc() {
            return _weatherIc;
        }

        public void set_weatherIc(int _weatherIc) {
            this._weatherIc = _weatherIc;
        }

        public String get_temp() {
            return _temp;
        }

        public void set_temp(String _temp) {
            this._temp = _temp;
        }

        public String get_maxTemp() {
            return _maxTemp;
        }

        public void set_maxTemp(String _maxTemp) {
            this._maxTemp = _maxTemp;
        }

        public String get_minTemp() {
            return _minTemp;
        }

        public void set_minTemp(String _minTemp) {
            this._minTemp = _minTemp;
        }

        public String get_sensTemp() {
            return _sensTemp;
        }

        public void set_sensTemp(String _sensTemp) {
            this._sensTemp = _sensTemp;
        }

        public int get_windd() {
            return _windd;
        }

        public void set_windd(int _windd) {
            this._windd = _windd;
        }

        public String get_winds() {
            return _winds;
        }

        public void set_winds(String _winds) {
            this._winds = _winds;
        }

        public String get_humi() {
            return _humi;
        }

        public void set_humi(String _humi) {
            this._humi = _humi;
        }

        public String get_rain() {
            return _rain;
        }

        public void set_rain(String _rain) {
            this._rain = _rain;
        }

        public String get_snow() {
            return _snow;
        }

        public void set_snow(String _snow) {
            this._snow = _snow;
        }

        public String get_pa() {
            return _pa;
        }

        public void set_pa(String _pa) {
            this._pa = _pa;
        }

        public String get_badFeel() {
            return _badFeel;
        }

        public void set_badFeel(String _badFeel) {
            this._badFeel = _badFeel;
        }

        public String get_pm10() {
            return _pm10;
        }

        public void set_pm10(String _pm10) {
            this._pm10 = _pm10;
        }

        public String get_wText() {
            return _wText;
        }

        public void set_wText(String _wText) {
            this._wText = _wText;
        }

        public String get_sunset() {
            return _sunset;
        }

        public void set_sunset(String _sunset) {
            this._sunset = _sunset;
        }

        public String get_sunrise() {
            return _sunrise;
        }

        public void set_sunrise(String _sunrise) {
            this._sunrise = _sunrise;
        }

        public String get_moonset() {
            return _moonset;
        }

        public void set_moonset(String _moonset) {
            this._moonset = _moonset;
        }

        public String get_moonrise() {
            return _moonrise;
        }

        public void set_moonrise(String _moonrise) {
            this._moonrise = _moonrise;
        }

        public String get_vs() {
            return _vs;
        }

        public void set_vs(String _vs) {
            this._vs = _vs;
        }
    }

    /**
     * One ad entry. Text fields start at "NA", time starts at -999 and both flags start at false,
     * so an entry that was never filled reports isApply() as false.
     */
    public static class AdDataValue {
        String title = ERROR_AD;
        boolean isApply = false;
        String imgUrl = ERROR_AD;
        String url = ERROR_AD;
        String subCondition = ERROR_AD;
        /**
         * The only numeric field, defaulting to ERROR_AD_INT.
         */
        int time = ERROR_AD_INT;
        boolean isWebview = false;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isApply() {
            return isApply;
        }

        public void setApply(boolean apply) {
            isApply = apply;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSubCondition() {
            return subCondition;
        }

        public void setSubCondition(String subCondition) {
            this.subCondition = subCondition;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public boolean isWebview() {
            return isWebview;
        }

        public void setWebview(boolean webview) {
            isWebview = webview;
        }
    }

    /**
     * Thirteen named ad slots, rainValue through fogValue. Each is pre-filled with a default
     * AdDataValue, so a getter returns an object rather than null unless a setter was passed null.
     */
    public class AdData {
        AdDataValue rainValue = new AdDataValue();
        AdDataValue snowValue = new AdDataValue();
        AdDataValue hotValue = new AdDataValue();
        AdDataValue coldValue = new AdDataValue();
        AdDataValue dtrValue = new AdDataValue();
        AdDataValue dryValue = new AdDataValue();
        AdDataValue dustValue = new AdDataValue();
        AdDataValue serenityValue = new AdDataValue();
        AdDataValue unconditionalValue = new AdDataValue();
        AdDataValue moistValue = new AdDataValue();
        AdDataValue uvValue = new AdDataValue();
        AdDataValue cloudyValue = new AdDataValue();
        AdDataValue fogValue = new AdDataValue();

        public AdDataValue getRainValue() {
            return rainValue;
        }

        /**
         * Setters replace the whole slot object. An AdDataValue fetched earlier is no longer the
         * one held here.
         */
        public void setRainValue(AdDataValue rainValue) {
            this.rainValue = rainValue;
        }

        public AdDataValue getSnowValue() {
            return snowValue;
        }

        public void setSnowValue(AdDataValue snowValue) {
            this.snowValue = snowValue;
        }

        public AdDataValue getHotValue() {
            return hotValue;
        }

        public void setHotValue(AdDataValue hotValue) {
            this.hotValue = hotValue;
        }

        public AdDataValue getColdValue() {
            return coldValue;
        }

        public void setColdValue(AdDataValue coldValue) {
            this.coldValue = coldValue;
        }

        public AdDataValue getDtrValue() {
            return dtrValue;
        }

        public void setDtrValue(AdDataValue dtrValue) {
            this.dtrValue = dtrValue;
        }

        public AdDataValue getDryValue() {
            return dryValue;
        }

        public void setDryValue(AdDataValue dryValue) {
            this.dryValue = dryValue;
        }

        public AdDataValue getDustValue() {
            return dustValue;
        }

        public void setDustValue(AdDataValue dustValue) {
            this.dustValue = dustValue;
        }

        public AdDataValue getSerenityValue() {
            return serenityValue;
        }

        public void setSerenityValue(AdDataValue serenityValue) {
            this.serenityValue = serenityValue;
        }

        public AdDataValue getUnconditionalValue() {
            return unconditionalValue;
        }

        public void setUnconditionalValue(AdDataValue unconditionalValue) {
            this.unconditionalValue = unconditionalValue;
        }

        public AdDataValue getMoistValue() {
            return moistValue;
        }

        public void setMoistValue(AdDataValue moistValue) {
            this.moistValue = moistValue;
        }

        public AdDataValue getUvValue() {
            return uvValue;
        }

        public void setUvValue(AdDataValue uvValue) {
            this.uvValue = uvValue;
        }

        public AdDataValue getCloudyValue() {
            return cloudyValue;
        }

        public void setCloudyValue(AdDataValue cloudyValue) {
            this.cloudyValue = cloudyValue;
        }

        public AdDataValue getFogValue() {
            return fogValue;
        }

        public void setFogValue(AdDataValue fogValue) {
            this.fogValue = fogValue;
        }
    }

    /**
     * A single briefing: content text and its time, both "NA" until set, with no list.
     */
    public class BriefingData {
        String time = ERROR_BRIEFING;
        String content = ERROR_BRIEFING;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

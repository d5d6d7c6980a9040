/*
 * Holds the national forecast in one process-wide object: a KoreaWeatherForecastMelsara whose list
 * holds per-region values, each with its own list of days. Fields start at the "NA" and -999
 * markers, so a field that was never set can be told apart from parsed data. Readers and writers
 * share these lists through getInstance.
 */
package kr.co.melsara.common;

import java.util.ArrayList;

/**
 * Singleton list of the national forecast's regions, created lazily with the same double-checked
 * locking as SharedData.getInstance.
 */
public class SharedKoreaForecastData {
    public static String ERROR_KOREAWEATHERFORECASTKWEATHER = "NA";
    public static int ERROR_KOREAWEATHERFORECASTKWEATHER_INT = -999;

    /**
     * volatile lets the unlocked first check see a fully constructed object.
     */
    public static volatile SharedKoreaForecastData instance;

    /**
     * Non-static, so its instances need an enclosing SharedKoreaForecastData; the singleton
     * creates one as koreaWeatherForecastMelsara.
     */
    public class KoreaWeatherForecastMelsara {
        public ArrayList<KoreaWeatherForecastMelsaraValue> arrList = new ArrayList<>();

        public void arrClear() {
            // Empties the existing list in place, so anyone holding arrList sees it empty.
            arrList.clear();
        }

        public void addArrayList(KoreaWeatherForecastMelsaraValue val) {
            arrList.add(val);
        }
    }

    public static class KoreaWeatherForecastMelsaraValue {
        public String date = ERROR_KOREAWEATHERFORECASTKWEATHER;
        public int icon = ERROR_KOREAWEATHERFORECASTKWEATHER_INT;
        public String temp = ERROR_KOREAWEATHERFORECASTKWEATHER;
        public ArrayList<KoreaWeatherForecastMelsaraWeekValue> arrList = new ArrayList<>();

        public void setDate(String date) {
            this.date = date;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void addArrayList(KoreaWeatherForecastMelsaraWeekValue val) {
            arrList.add(val);
        }
    }

    /**
     * One day of a region: date from applydate, with its own max and min temperatures.
     */
    public static class KoreaWeatherForecastMelsaraWeekValue {
        public String date = ERROR_KOREAWEATHERFORECASTKWEATHER;
        public int icon = ERROR_KOREAWEATHERFORECASTKWEATHER_INT;
        public String maxTemp = ERROR_KOREAWEATHERFORECASTKWEATHER;
        public String minTemp = ERROR_KOREAWEATHERFORECASTKWEATHER;

        public void setDate(String date) {
            this.date = date;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setMaxTemp(String maxTemp) {
            this.maxTemp = maxTemp;
        }

        public void setMinTemp(String minTemp) {
            this.minTemp = minTemp;
        }
    }

    public KoreaWeatherForecastMelsara koreaWeatherForecastMelsara = new KoreaWeatherForecastMelsara();

    public static SharedKoreaForecastData getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (SharedKoreaForecastData.class) {
                if (instance == null) {
                    instance = new SharedKoreaForecastData();
                }
            }
        }
        return instance;
    }
}

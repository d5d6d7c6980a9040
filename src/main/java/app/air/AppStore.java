/*
 * Holds one process-wide, mutable snapshot of location, weather, air-quality and forecast data,
 * reached through getInstance, which creates the single store lazily. Each section is a public
 * field that starts as an empty holder, so only regionResult begins as null. Unfilled values keep
 * the defaults "NA" for text and -999 for numbers, and the getters pass these through unchanged.
 * Holders declared without static are inner classes bound to a store instance. The list element
 * types and PollutantInfo are static nested classes that can be built on their own. The store has
 * no methods that fill it; values are set by assigning its public fields.
 */
package app.air;

import java.util.ArrayList;

public class AppStore {
    /**
     * Volatile so that a thread seeing a non-null value in getInstance's unlocked first check also
     * sees a fully constructed store. Assigning this field directly bypasses the lazy creation.
     */
    public static volatile AppStore instance;

    /** 📍 위치 */
    public LocationInfo location = new LocationInfo();
    /**
     * Inner class, like the other holders declared without static. Creating one anywhere but in
     * its field initialiser needs an enclosing store, as in store.new LocationInfo().
     */
    public class LocationInfo {
        public String regionName = "NA";
        public String townName = "NA";
    }

    /** 🚀 상태 */
    public boolean loaded = false;

    /** ☁️ 날씨 */
    public WeatherInfo weather = new WeatherInfo();
    /**
     * Every field here is text, including values that other holders keep as ints.
     */
    public class WeatherInfo {
        public String baseTime = "NA";
        public String skyText = "NA";
        public String windText = "NA";
        public String rainText = "NA";
    }

    /** 🌫️ 대기 */
    public AirRecordList airRecords = new AirRecordList();
    /**
     * Wraps a list of AirRecord. Unlike AirReadingList it has no getter, so callers reach records
     * directly.
     */
    public class AirRecordList {
        public ArrayList<AirRecord> records = new ArrayList<>();
    }

    /**
     * Static so records can be created without a store. It has the same fields and defaults as
     * AirReading but no getters: aqi and level are ints starting at -999, while pollutant
     * concentrations are kept as text.
     */
    public static class AirRecord {
        public String dateTime = "NA";
        public int aqi = -999;
        public String grade = "NA";
        public String pm10 = "NA";
        public String pm25 = "NA";
        public String o3 = "NA";
        public String no2 = "NA";
        public int level = -999;
        public String co = "NA";
        public String so2 = "NA";
        public String station = "NA";
    }

    public AirReadingList airReadings = new AirReadingList();
    public class AirReadingList {
        public ArrayList<AirReading> list = new ArrayList<>();

        /**
         * Returns the stored list itself rather than a copy, so adding or removing through it
         * changes the store.
         */
        public ArrayList<AirReading> getList() {
            return list;
        }
    }

    /**
     * Getter-bearing twin of AirRecord. Each getter returns its field unchanged, so callers must
     * check for "NA" and -999 themselves.
     */
    public static class AirReading {
        public String dateTime = "NA";
        public int aqi = -999;
        public String grade = "NA";
        public String pm10 = "NA";
        public String pm25 = "NA";
        public String o3 = "NA";
        public String no2 = "NA";
        public int level = -999;
        public String co = "NA";
        public String so2 = "NA";
        public String station = "NA";

        public String getDateTime() {
            return dateTime;
        }

        public int getAqi() {
            return aqi;
        }

        public String getGrade() {
            return grade;
        }

        public String getNo2() {
            return no2;
        }

        public String getPm25() {
            return pm25;
        }

        public String getO3() {
            return o3;
        }

        public String getPm10() {
            return pm10;
        }

        public String getStation() {
            return station;
        }

        public String getSo2() {
            return so2;
        }

        public int getLevel() {
            return level;
        }

        public String getCo() {
            return co;
        }
    }

    /** 📅 예보 */
    public ForecastList forecast = new ForecastList();
    public class ForecastList {
        public ArrayList<ForecastItem> list = new ArrayList<>();

        /**
         * Like AirReadingList.getList, this hands out the live list.
         */
        public ArrayList<ForecastItem> getList() {
            return list;
        }
    }

    /**
     * One forecast entry. maxTemp, minTemp and pop are ints starting at -999, while humidity, wind
     * and rain are text starting at "NA".
     */
    public static class ForecastItem {
        public String date = "NA";
        public int maxTemp = -999;
        public int minTemp = -999;
        public String sky = "NA";
        public String skyText = "NA";
        public int pop = -999;
        public String humidity = "NA";
        public String wind = "NA";
        public String rain = "NA";

        public String getDate() {
            return date;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public String getSkyText() {
            return skyText;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public String getRain() {
            return rain;
        }

        public String getWind() {
            return wind;
        }

        public String getSky() {
            return sky;
        }

        public int getPop() {
            return pop;
        }

        public String getHumidity() {
            return humidity;
        }
    }

    public CurrentWeather currentWeather = new CurrentWeather();
    /**
     * temperature is the only int field and starts at -999; the rest are text.
     */
    public class CurrentWeather {
        public String city = "NA";
        public int temperature = -999;
        public String windSpeed = "NA";
        public String sky = "NA";
        public String precipitation = "NA";
        public String getCity() {
            return city;
        }

        public String getSky() {
            return sky;
        }

        public int getTemperature() {
            return temperature;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getPrecipitation() {
            return precipitation;
        }
    }

    public ForecastDetail forecastDetail = new ForecastDetail();
    /**
     * The boolean fields are read through hasRain() and hasSnow() rather than get-prefixed
     * getters. temperature and humidity are ints starting at -999, whereas ForecastItem keeps
     * humidity as text.
     */
    public class ForecastDetail {
        public String regionName = "NA";
        public String summary = "NA";
        public boolean hasRain = false;
        public String rainChance = "NA";
        public String pmText = "NA";
        public String windText = "NA";
        public String townName = "NA";
        public boolean hasSnow = false;
        public int temperature = -999;
        public String sky = "NA";
        public String skyText = "NA";
        public int humidity = -999;
        public String windDirection = "NA";
        public String uvText = "NA";
        public String sunrise = "NA";
        public String sunset = "NA";
        public String updateTime = "NA";

        public String getSummary() {
            return summary;
        }

        public String getRegionName() {
            return regionName;
        }

        public boolean hasRain() {
            return hasRain;
        }

        public String getRainChance() {
            return rainChance;
        }

        public String getPmText() {
            return pmText;
        }

        public String getWindText() {
            return windText;
        }

        public String getSkyText() {
            return skyText;
        }

        public String getUvText() {
            return uvText;
        }

        public String getSunset() {
            return sunset;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSky() {
            return sky;
        }

        public String getTownName() {
            return townName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getTemperature() {
            return temperature;
        }

        public int getHumidity() {
            return humidity;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public boolean hasSnow() {
            return hasSnow;
        }
    }

    /**
     * One shape serves every slot of PollutantSet. The reading sits as text in value with its
     * unit, level starts at -999 and both flags start false.
     */
    public static class PollutantInfo {
        public String value = "NA";
        public String unit = "NA";
        public String gradeName = "NA";
        public String status = "NA";
        public int level = -999;
        public boolean isPrimary = false;
        public boolean isActive = false;
    }

    public PollutantSet pollutantSet = new PollutantSet();
    /**
     * Thirteen fixed slots, each given its own PollutantInfo up front, so a slot can be updated in
     * place without a null check.
     */
    public class PollutantSet {
        public PollutantInfo pm10 = new PollutantInfo();
        public PollutantInfo pm25 = new PollutantInfo();
        public PollutantInfo o3 = new PollutantInfo();
        public PollutantInfo no2 = new PollutantInfo();
        public PollutantInfo co = new PollutantInfo();
        public PollutantInfo so2 = new PollutantInfo();
        public PollutantInfo khai = new PollutantInfo();
        public PollutantInfo pollen = new PollutantInfo();
        public PollutantInfo uv = new PollutantInfo();
        public PollutantInfo aqi = new PollutantInfo();
        public PollutantInfo temperature = new PollutantInfo();
        public PollutantInfo humidity = new PollutantInfo();
        public PollutantInfo wind = new PollutantInfo();
    }

    /**
     * Starts null, unlike the other sections. RegionResult is an inner class of RegionPrefs, so a
     * value must come from a RegionPrefs instance, for example through RegionPrefs.parseRegion.
     */
    public RegionPrefs.RegionResult regionResult = null;

    /**
     * Double-checked locking. The unlocked check skips synchronisation once the store exists. The
     * second check inside the lock stops two threads that both saw null from each creating a
     * store. Together with the volatile field, all callers share one instance.
     */
    public static AppStore getInstance() {
        if (instance == null) {
            synchronized (AppStore.class) {
                if (instance == null) {
                    instance = new AppStore();
                }
            }
        }
        return instance;
    }

    public WeatherStore weatherStore = new WeatherStore();

    /**
     * Holds a region name, an update time and a list of groups, each AirHourGroup carrying its own
     * list of AirHourValue.
     */
    public class WeatherStore {
        public String regionName = "NA";
        public String updatedTime = "NA";
        public ArrayList<AirHourGroup> groups = new ArrayList<>();
    }

    public static class AirHourGroup {
        public ArrayList<AirHourValue> values = new ArrayList<>();
    }

    /**
     * Unlike AirRecord, the pollutant values here are ints starting at -999, and there are no so2
     * or station fields.
     */
    public static class AirHourValue {
        public int pm10 = -999;
        public int pm25 = -999;
        public int o3 = -999;
        public int no2 = -999;
        public int co = -999;
    }

}

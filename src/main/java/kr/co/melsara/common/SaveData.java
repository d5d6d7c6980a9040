/*
 * Persists the app's settings, a saved region list and cached JSON text in one private
 * SharedPreferences file, and maps a spaced region name to a state, a city and a fine dust data
 * address. Each accessor reopens the file through the held Context, writes with apply() and reads
 * with a fixed default, so a key never written reads as that default. The region list is one
 * comma-joined string whose entries have three '#'-separated fields, and "NA" stands for an empty
 * list. addRegionList, delRegionList, getRegionFirst and initRegionList all read or write that one
 * string. Each forecast option is a single boolean, and paired constants give the meaning of true
 * and false.
 */
package kr.co.melsara.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import static android.content.Context.MODE_PRIVATE;

public class SaveData {

    /**
     * Result holder for getTownFinedustRegionValue. It is an inner (non-static) class, so each
     * instance needs an enclosing SaveData. Every field starts as an empty string until its setter
     * runs.
     */
    public class TownFinedustValue {
        private String regionName = "";
        private String stateName = "";
        private String cityName = "";
        private String url = "";

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    // Maps a space-separated region name to its state, city and fine dust data URL; defaults to Seoul.
    public TownFinedustValue getTownFinedustRegionValue(String regionName) {
        // Defaults are set before parsing, so input that matches no branch gets state 서울, city "-"
        // and the same address the explicit 서울 branch sets. A null regionName also gets these,
        // because its split throws inside the try.
        TownFinedustValue rv = new TownFinedustValue();
        rv.setStateName("서울");
        rv.setCityName("-");
        rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_1100000000.json");

        try {
            // Splitting on single spaces means two adjacent spaces produce an empty word and
            // change the word count, so such input falls through to the defaults.
            String [] value = regionName.split(" ");
            // The only two-word case is a name whose first word starts with 세종; state and city
            // both become 세종, and the second word is not read.
            if (value.length == 2 && value[0].startsWith("세종")) {
                rv.setCityName("세종");
                rv.setStateName("세종");
                rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_3600000000.json");
            } else if (value.length == 3) {
                if (value[1].startsWith("부산")) {
                    rv.setStateName("부산");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_2600000000.json");
                    // The city is the middle word with the state prefix cut off, followed by the
                    // first word; for example "P 부산Q R" gives state 부산 and city "QP", and the
                    // third word is never used. Cutting by the state name's own length is exact
                    // because startsWith on that same name has just succeeded.
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("경기도")) {
                    rv.setStateName("경기도");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_4100000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("인천")) {
                    rv.setStateName("인천");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_2800000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("강원도")) {
                    rv.setStateName("강원도");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_4200000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("충청북도")) {
                    rv.setStateName("충청북도");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_4300000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("충청남도")) {
                    rv.setStateName("충청남도");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_4400000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("대전")) {
                    rv.setStateName("대전");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_3000000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("대구")) {
                    rv.setStateName("대구");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_2700000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("경상북도")) {
                    rv.setStateName("경상북도");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_4700000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("경상남도")) {
                    rv.setStateName("경상남도");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_4800000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("울산")) {
                    rv.setStateName("울산");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_3100000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("전라북도")) {
                    rv.setStateName("전라북도");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_4500000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("전라남도")) {
                    rv.setStateName("전라남도");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_4600000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("제주")) {
                    rv.setStateName("제주");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_5000000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("광주")) {
                    rv.setStateName("광주");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_2900000000.json");
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                } else if (value[1].startsWith("서울")) {
                    rv.setStateName("서울");
                    rv.setUrl("http://airdata.example/AIR_DONG_DATA_KIOT_1100000000.json");
                    // A middle word that is only the state name, such as 서울 alone, leaves nothing
                    // after the cut, so "P 서울 R" gives city "P".
                    rv.setCityName(String.format("%s%s", value[1].substring(rv.getStateName().length()), value[0]));
                }
            }
        } catch ( Exception e) {

        }

        // No exception leaves this method, because the empty catch absorbs it; rv is returned with
        // whatever values were set by then, which for null input are the defaults.
        return rv;
    }

    /**
     * ME and WHO share one boolean preference: ME is stored as true and WHO as false.
     * isForecastStandardTypeWho relies on WHO being false, so swapping these values would invert
     * its answer for every stored setting.
     */
    public static final boolean FORECASTSTANDARD_ME = true;
    public static final boolean FORECASTSTANDARD_WHO = false;

    /**
     * Same single-boolean encoding as above, and the two values must stay opposite. The stored
     * default is MELSARA.
     */
    public static final boolean FORECASTWEATHERTYPE_MELSARA = false;
    public static final boolean FORECASTWEATHERTYPE_KMA = true;

    /**
     * Name of the single preferences file that every accessor opens. Changing it points all
     * accessors at a new, empty file, where each getter returns its default.
     */
    private final String SAVEDATA = "SAVEDATAPREF";
    /**
     * Only the key strings are persisted, not the constant names, so FIRST lives under "FIST" and
     * DAILYFORECASTWEATHEROK under "FORECASTWEATHEROK". Editing a string leaves the old value
     * unread. Each string must also stay distinct from the others, or two accessors would
     * overwrite one value.
     */
    private final String CURREGION = "CURREGIONOK";
    private final String CURCHOICEREGIONCODE = "CURCHOICEREGIONCODE";
    private final String CURCHOICEREGIONNAME = "CURCHOICEREGIONNAME";
    private final String CURCHOICEREGIONOTHERNAME = "CURCHOICEREGIONOTHERNAME";
    private final String CHOICEREGIONNAME = "CHOICEREGIONNAME";
    private final String CHOICEREGIONOTHERNAME = "CHOICEREGIONOTHERNAME";
    private final String REGIONLIST = "REGIONLIST";
    private final String CHOICEREGIONCODE = "CHOICEREGIONCODE";
    private final String BRIEFINGOK = "BRIEFINGOK";
    private final String ADOK = "ADOK";
    private final String FIRST = "FIST";
    private final String CURRENTWEATHEROK = "CURRENTWEATHEROK";
    private final String CURRENTAIROK = "CURRENTAIROK";
    private final String FORECASTAIROK = "FORECASTAIROK";
    private final String FORECASTAIRDATA = "FORECASTAIRDATA";
    private final String HOURWEWATHERFORECASTOK = "HOURWEWATHERFORECASTOK";
    private final String YESTERDAYWEATHEROK = "YESTERDAYWEATHEROK";
    private final String FORECASTWEATHERTYPE = "FORECASTWEATHERTYPE";
    private final String FORECASTSTANDARDTYPE = "FORECASTSTANDARDTYPE";
    private final String DAILYFORECASTWEATHEROK = "FORECASTWEATHEROK";
    private final String QUATERFORECASTWEATHEROK = "QUATERFORECASTWEATHEROK";
    private final String KOREAWEATHERFORECASTOK = "KOREAWEATHERFORECASTOK";
    private final String KOREAAIRFORECASTOK = "KOREAAIRFORECASTOK";
    private final String TOWNFINEDUSTWIDEOK = "TOWNFINEDUSTWIDEOK";
    private final String TOWNFINEDUSTWIDEDATA = "TOWNFINEDUSTWIDEDATA";
    private final String AUTOTOWNFINEDUSTDETAILDOWNOK = "AUTOTOWNFINEDUSTDETAILDOWNOK";
    private final String TOWNFINEDUSTOAQOK = "TOWNFINEDUSTOAQOK";
    private final String TOWNFINEDUSTOAQDATA = "TOWNFINEDUSTOAQDATA";
    private final String POPUPOK = "POPUP20200604OK";
    private final String NEWREGIONDATA_2004 = "NEWREGIONDATA_2004";

    /**
     * Held for the object's lifetime and used only to open the preferences file, so it must be
     * non-null before any accessor runs.
     */
    private Context mContext;

    /**
     * Nothing is read or written here; each accessor opens the file itself when called.
     */
    public SaveData(Context con) {
        mContext = con;
    }

    public void putCurRegionOk(boolean v) {
        // Android hands back the same SharedPreferences instance for the same name within a
        // process, so reopening it on every call does not lose other accessors' writes.
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(CURREGION, v);
        // Like every put here, apply() updates the in-memory values at once and saves to disk in
        // the background. A following get in the same process sees the new value, and no disk
        // failure is reported to the caller.
        edit.apply();
    }

    /**
     * Reads true when never written, unlike most flags in this class, which default to false;
     * getIsFirst and getPOPUPOk also default to true.
     */
    public Boolean getCurRegionOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(CURREGION, true);
    }

    public void putCurChoiceRegionCode(String v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CURCHOICEREGIONCODE, v);
        edit.apply();
    }

    /**
     * Unset reads as the literal "NA", the same sentinel the region list uses, so callers must
     * treat "NA" as no code rather than as a real one.
     */
    public String getCurChoiceRegionCode() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String returnValue = "NA";
        returnValue = pref.getString(CURCHOICEREGIONCODE, returnValue);
        return returnValue;
    }

    public void putCurChoiceRegionName(String v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CURCHOICEREGIONNAME, v);
        edit.apply();
    }

    /**
     * Also "NA" when unset, whereas the other-name getter below falls back to an empty string.
     */
    public String getCurChoiceRegionName() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String returnValue = "NA";
        returnValue = pref.getString(CURCHOICEREGIONNAME, returnValue);
        return returnValue;
    }

    public void putCurChoiceRegionOtherName(String v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CURCHOICEREGIONOTHERNAME, v);
        edit.apply();
    }

    public String getCurChoiceRegionOtherName() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String returnValue = "";
        returnValue = pref.getString(CURCHOICEREGIONOTHERNAME, returnValue);
        return returnValue;
    }

    public void putChoiceRegionName(String v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CHOICEREGIONNAME, v);
        edit.apply();
    }

    /**
     * The non-current choice getters fall back to 서울 for the name and "10000" for the code, the
     * same pair used in getRegionFirst's fallback entry; the current-choice getters above fall
     * back to "NA" instead.
     */
    public String getChoiceRegionName() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String returnValue = "서울";
        returnValue = pref.getString(CHOICEREGIONNAME, returnValue);
        return returnValue;
    }

    public void putChoiceRegionOtherName(String v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CHOICEREGIONOTHERNAME, v);
        edit.apply();
    }

    public String getChoiceRegionOtherName() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String returnValue = "";
        returnValue = pref.getString(CHOICEREGIONOTHERNAME, returnValue);
        return returnValue;
    }

    /**
     * Returns true whenever the stored list held two or more entries, even if rd was absent; in
     * that case the list is rewritten unchanged. With one entry, or with "NA", nothing is written
     * and false is returned, so the last entry cannot be removed this way.
     */
    public boolean delRegionList(String rd) {
        Log.e("remove", "delRegionList");
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        String returnValue = "";
        returnValue = getRegionList();
        boolean isOk = false;

        // This comma test keeps the list from being emptied, because a single-entry list has no
        // comma and skips the whole block.
        if (returnValue.contains(",")) {
            String[] map = returnValue.split(",");
            // Seeding the result with rd is what leaves one copy in place when every entry
            // matches, since the loop then never overwrites it.
            returnValue = rd;
            boolean isFirst = true;

            // Drops every entry equal to rd, so duplicates go together. Order of the remaining
            // entries is kept. For example, "A,B,A,C" minus "A" gives "B,C", and "A,A" minus "A"
            // keeps one "A", as the list is never emptied here.
            for(String word : map) {
                // Entries are compared whole with equals, so rd must match a stored entry exactly;
                // for example "11#A#B" removes that entry, but "11" removes nothing.
                if( !word.equals(rd) ) {
                    if( isFirst ) {
                        returnValue = word;
                        isFirst = false;
                    } else {
                        returnValue += String.format(",%s", word);
                    }
                }
            }

            // The write happens only after the whole new string is built, so a partly filtered
            // list is never stored.
            edit.putString(REGIONLIST, returnValue);
            edit.apply();

            isOk = true;
        }
        return isOk;
    }

    /**
     * Appends rd as the last entry without checking for an existing copy, so adding the same entry
     * twice stores it twice, and delRegionList later removes both together. rd is inserted
     * verbatim, so a comma inside it would read back as two entries.
     */
    public void addRegionList(String rd) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        String returnValue = "";
        returnValue = getRegionList();

        // "NA" marks an empty list, whether the key was never written or initRegionList reset it,
        // so the first entry replaces the sentinel instead of being appended to it. For example,
        // "NA" plus "11#A#B" gives "11#A#B", and adding "22#C#D" then gives "11#A#B,22#C#D".
        if( returnValue.equals("NA") ) {
            returnValue = String.format("%s", rd);
        } else {
            returnValue += String.format(",%s", rd);
        }
        edit.putString(REGIONLIST, returnValue);
        edit.apply();
    }

    public String getRegionFirst() {
        // Fallback entry in the same three-field form the list uses, returned whenever no usable
        // first entry exists. For "11#A#B,22#C#D" the method returns "11#A#B"; for "NA" or "11#A"
        // it returns this value.
        final String region = "10000#서울#대한민국";
        String returnValue = "";
        returnValue = getRegionList();

        if (returnValue.contains(","))
        {
            String[] map = returnValue.split(",");

            // Only the first entry is checked, so a malformed first entry yields the fallback even
            // when later entries are valid. Java's split drops trailing empty fields, so "11#A#"
            // counts as two fields and is rejected.
            if (map[0].contains("#") && map[0].split("#").length == 3)
                returnValue = map[0];
            else
                returnValue = region;
        }
        else
        {
            // With no comma, the whole stored string is the single candidate. That includes the
            // "NA" sentinel, which has no '#' and so maps to the fallback.
            if (returnValue.contains("#") && returnValue.split("#").length == 3)
                returnValue = returnValue;
            else
                returnValue = region;
        }
        return returnValue;
    }

    /**
     * Returns the raw comma-joined list, or "NA" when it was never written or after
     * initRegionList; any caller that splits it must handle that sentinel itself.
     */
    public String getRegionList() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String returnValue = "NA";
        returnValue = pref.getString(REGIONLIST, returnValue);
        return returnValue;
    }

    /**
     * Writes the sentinel rather than removing the key. This reads back the same as an unset key,
     * so the next addRegionList starts a fresh list.
     */
    public void initRegionList() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(REGIONLIST, "NA");
        edit.apply();
    }

    public void putChoiceRegionCode(String v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CHOICEREGIONCODE, v);
        edit.apply();
    }

    public String getChoiceRegionCode() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String returnValue = "10000";
        returnValue = pref.getString(CHOICEREGIONCODE, returnValue);
        return returnValue;
    }

    public void putBriefingOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(BRIEFINGOK, v);
        edit.apply();
    }

    /**
     * Defaults to false, as do the ...Ok flags after it; getIsFirst and getPOPUPOk are the
     * exceptions.
     */
    public Boolean getBriefingOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(BRIEFINGOK, false);
    }

    public void putAdOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(ADOK, v);
        edit.apply();
    }

    public Boolean getAdOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(ADOK, false);
    }

    public void putIsFirst(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(FIRST, v);
        edit.apply();
    }

    /**
     * True until a false is stored, so a fresh install or cleared app data reads true again.
     */
    public Boolean getIsFirst() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(FIRST, true);
    }

    public void putCurrentWeatherOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(CURRENTWEATHEROK, v);
        edit.apply();
    }

    public Boolean getCurrentWeatherOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(CURRENTWEATHEROK, false);
    }

    public void putCurrentAirOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(CURRENTAIROK, v);
        edit.apply();
    }

    public Boolean getCurrentAirOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(CURRENTAIROK, false);
    }

    public void putForecastAirOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(FORECASTAIROK, v);
        edit.apply();
    }

    public Boolean getForecastAirOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(FORECASTAIROK, false);
    }

    /**
     * Stores the text as given, with no JSON check. getForecastAirData parses it on every read, so
     * text that is not JSON fails only when it is read.
     */
    public void putForecastAirData(String v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(FORECASTAIRDATA, v);
        edit.apply();
    }

    /**
     * Parses the stored text again on each call and returns a new element tree. Gson's parseString
     * throws JsonSyntaxException on malformed text, and nothing here catches it.
     */
    public JsonElement getForecastAirData() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String sr = pref.getString(FORECASTAIRDATA, "");
        return JsonParser.parseString(sr);
    }

    public void putHourWeatherForecastOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(HOURWEWATHERFORECASTOK, v);
        edit.apply();
    }

    public Boolean getHourWeatherForecastOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(HOURWEWATHERFORECASTOK, false);
    }

    public void putYesterdayWeatherOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(YESTERDAYWEATHEROK, v);
        edit.apply();
    }

    public Boolean getYesterdayWeatherOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(YESTERDAYWEATHEROK, false);
    }

    public void putForecastWeatherType(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(FORECASTWEATHERTYPE, v);
        edit.apply();
    }

    /**
     * Returns the raw stored flag; compare it with FORECASTWEATHERTYPE_KMA or
     * FORECASTWEATHERTYPE_MELSARA instead of giving true or false a meaning of its own.
     */
    public Boolean getForecastWeatherType() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        // Unset installs read as MELSARA.
        return pref.getBoolean(FORECASTWEATHERTYPE, FORECASTWEATHERTYPE_MELSARA);
    }

    public void putForecastStandardType(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(FORECASTSTANDARDTYPE, v);
        edit.apply();
    }

    /**
     * An unset key reads as WHO (false); true means ME.
     */
    public Boolean getForecastStandardType() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(FORECASTSTANDARDTYPE, FORECASTSTANDARD_WHO);
    }

    /**
     * Returns true for WHO because WHO is encoded as false. For example, an unset key reads false
     * through the default above, so this returns true.
     */
    public Boolean isForecastStandardTypeWho() {
        return !getForecastStandardType();
    }

    public void putDailyForecastWeatherOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(DAILYFORECASTWEATHEROK, v);
        edit.apply();
    }

    public Boolean getDailyForecastWeatherOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(DAILYFORECASTWEATHEROK, false);
    }

    public void putQuaterForecastWeatherOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(QUATERFORECASTWEATHEROK, v);
        edit.apply();
    }

    public Boolean getQuaterForecastWeatherOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(QUATERFORECASTWEATHEROK, false);
    }

    public void putKoreaWeatherForecastOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(KOREAWEATHERFORECASTOK, v);
        edit.apply();
    }

    public Boolean getKoreaWeatherForecastOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(KOREAWEATHERFORECASTOK, false);
    }

    public void putKoreaAirForecastOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(KOREAAIRFORECASTOK, v);
        edit.apply();
    }

    public Boolean getKoreaAirForecastOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(KOREAAIRFORECASTOK, false);
    }

    /**
     * Each TownFinedust flag and its data text are separate keys. Storing data does not set the
     * flag, so the flag and the data must be written separately.
     */
    public void putTownFinedustWideOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(TOWNFINEDUSTWIDEOK, v);
        edit.apply();
    }

    public Boolean getTownFinedustWideOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(TOWNFINEDUSTWIDEOK, false);
    }

    public void putTownFinedustWideData(String v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(TOWNFINEDUSTWIDEDATA, v);
        edit.apply();
    }

    /**
     * Same read path as getForecastAirData: a fresh parse on every call, with parse errors passed
     * to the caller.
     */
    public JsonElement getTownFinedustWideData() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String sr = pref.getString(TOWNFINEDUSTWIDEDATA, "");
        return JsonParser.parseString(sr);
    }

    public void putAutoTownFinedustDetailDownOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(AUTOTOWNFINEDUSTDETAILDOWNOK, v);
        edit.apply();
    }

    public Boolean getAutoTownFinedustDetailDownOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(AUTOTOWNFINEDUSTDETAILDOWNOK, false);
    }

    public void putTownFinedustOAQOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(TOWNFINEDUSTOAQOK, v);
        edit.apply();
    }

    public Boolean getTownFinedustOAQOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(TOWNFINEDUSTOAQOK, false);
    }

    public void putTownFinedustOAQData(String v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(TOWNFINEDUSTOAQDATA, v);
        edit.apply();
    }

    /**
     * Same parse-per-read behaviour as the other JSON getters; a value stored by
     * putTownFinedustOAQData that is not JSON throws here.
     */
    public JsonElement getTownFinedustOAQData() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        String sr = pref.getString(TOWNFINEDUSTOAQDATA, "");
        return JsonParser.parseString(sr);
    }

    public void putPOPUPOk(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(POPUPOK, v);
        edit.apply();
    }

    /**
     * Reads true when unset. Because the value lives under its own key string, changing that
     * string makes every install read the default true again.
     */
    public Boolean getPOPUPOk() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(POPUPOK, true);
    }

    public void putNewRegionData2004(boolean v) {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(NEWREGIONDATA_2004, v);
        edit.apply();
    }

    /**
     * Reads false until putNewRegionData2004 stores true; nothing else in this class writes the
     * key.
     */
    public Boolean getNewRegionData2004() {
        SharedPreferences pref = mContext.getSharedPreferences(SAVEDATA, MODE_PRIVATE);
        return pref.getBoolean(NEWREGIONDATA_2004, false);
    }
}

/*
 * Exposes one SharedPreferences file, "SAVEDATAPREF" opened with mode 0 (private), as typed
 * getters and setters for region choices, status flags and stored data strings. String setters
 * each open an editor, put one key and call apply(), which writes to disk asynchronously but
 * updates the in-memory values at once. Boolean setters instead pass the file name, mode, key and
 * flag to w0_2.t. Getters reopen the file on every call and supply their own default when a key is
 * absent. The saved region list is a single comma-joined string that addRegion, removeRegion and
 * getCurrentRegion read and rewrite. parseRegion separately maps a space-separated address to a
 * region name, town and data URL.
 */
package app.air;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.w0_2;

import y6.m_2;

public class RegionPrefs {
    /**
     * Public and reassignable. Every method resolves the preferences file through whatever context
     * is held at the moment of the call.
     */
    public Context context;

    /**
     * Only keeps the context; nothing is read or written until a method runs.
     */
    public RegionPrefs(final Context context) {
        this.context = context;
    }

    /**
     * Each string setter opens its own editor and applies a single key, so calling two setters in
     * a row gives two separate writes rather than one atomic update.
     */
    public void setChoiceRegionName(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        edit.putString("CHOICEREGIONNAME", str);
        edit.apply();
    }

    public void setChoiceRegionOtherName(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        edit.putString("CHOICEREGIONOTHERNAME", str);
        edit.apply();
    }

    /**
     * The CUR-prefixed keys are separate from the CHOICE keys. Writing here does not change what
     * getChoiceRegionCode returns, and the getters use different defaults: "NA" here, a fixed
     * region there.
     */
    public void setCurChoiceRegionCode(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        edit.putString("CURCHOICEREGIONCODE", str);
        edit.apply();
    }

    public void setCurChoiceRegionName(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        edit.putString("CURCHOICEREGIONNAME", str);
        edit.apply();
    }

    public void setCurChoiceRegionOtherName(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        edit.putString("CURCHOICEREGIONOTHERNAME", str);
        edit.apply();
    }

    /**
     * getCurRegionOk reads the same key back and treats an absent key as true.
     */
    public void setCurRegionOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "CURREGIONOK", z);
    }

    public void setCurrentAirOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "CURRENTAIROK", z);
    }

    public void setCurrentWeatherOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "CURRENTWEATHEROK", z);
    }

    public void setForecastWeatherOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "FORECASTWEATHEROK", z);
    }

    /**
     * Stores the text as given. getForecastAirData later passes it to m9.m_2.G, so text that G
     * rejects with an exception comes back from the getter as null.
     */
    public void setForecastAirData(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        edit.putString("FORECASTAIRDATA", str);
        edit.apply();
    }

    public void setForecastAirOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "FORECASTAIROK", z);
    }

    public void setHourWeatherForecastOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "HOURWEWATHERFORECASTOK", z);
    }

    public void setKoreaAirForecastOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "KOREAAIRFORECASTOK", z);
    }

    public void setKoreaWeatherForecastOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "KOREAWEATHERFORECASTOK", z);
    }

    public void setQuaterForecastWeatherOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "QUATERFORECASTWEATHEROK", z);
    }

    /**
     * Paired with getTownFineDustOaqData, which parses this text the same way getForecastAirData
     * does.
     */
    public void setTownFineDustOaqData(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        edit.putString("TOWNFINEDUSTOAQDATA", str);
        edit.apply();
    }

    public void setTownFineDustOaqOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "TOWNFINEDUSTOAQOK", z);
    }

    public void setTownFineDustWideData(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        edit.putString("TOWNFINEDUSTWIDEDATA", str);
        edit.apply();
    }

    public void setTownFineDustWideOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "TOWNFINEDUSTWIDEOK", z);
    }

    public void setYesterdayWeatherOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "YESTERDAYWEATHEROK", z);
    }

    /**
     * Appends without checking for duplicates. While the stored list is still the "NA" default,
     * the new entry becomes the whole list; otherwise ",entry" is appended to b_2.b of the old
     * list. Example: with nothing stored, adding "A" writes "A".
     */
    public void addRegion(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        String regionList = getRegionList();
        String fmt = regionList.equals("NA")
                ? String.format("%s", new Object[]{str})
                : android.support.v4.media.b_2.b(regionList)
                .append(String.format(",%s", new Object[]{str}))
                .toString();
        edit.putString("REGIONLIST", fmt);
        edit.apply();
    }

    /**
     * Returns false and writes nothing when the list has no comma, so a single entry or the "NA"
     * default is never removed. Otherwise it rebuilds the list, in order, from every entry not
     * equal to str, and returns true even if str was absent. Example: "A,B,C" minus "B": "A"
     * starts the result, "B" is skipped, then ",C" is appended.
     */
    public boolean removeRegion(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        String regionList = getRegionList();
        if (!regionList.contains(",")) {
            return false;
        }
        String[] split = regionList.split(",");
        // z stays true until the first kept entry, which replaces str2 outright so the rebuilt
        // list gets no leading comma.
        boolean z = true;
        String str2 = str;
        for (String str3 : split) {
            if (!str3.equals(str)) {
                if (z) {
                    str2 = str3;
                    z = false;
                } else {
                    str2 = android.support.v4.media.b_2.b(str2).append(String.format(",%s", new Object[]{str3})).toString();
                }
            }
        }
        edit.putString("REGIONLIST", str2);
        edit.apply();
        return true;
    }

    /**
     * This default and getChoiceRegionName's default match the code and name in the fallback entry
     * that getCurrentRegion returns.
     */
    public String getChoiceRegionCode() {
        return this.context.getSharedPreferences("SAVEDATAPREF", 0).getString("CHOICEREGIONCODE", "10000");
    }

    public String getChoiceRegionName() {
        return this.context.getSharedPreferences("SAVEDATAPREF", 0).getString("CHOICEREGIONNAME", "서울");
    }

    /**
     * Defaults to an empty string, whereas getCurChoiceRegionName defaults to "NA".
     */
    public String getChoiceRegionOtherName() {
        return this.context.getSharedPreferences("SAVEDATAPREF", 0).getString("CHOICEREGIONOTHERNAME", "");
    }

    public String getCurChoiceRegionCode() {
        return this.context.getSharedPreferences("SAVEDATAPREF", 0).getString("CURCHOICEREGIONCODE", "NA");
    }

    public String getCurChoiceRegionName() {
        return this.context.getSharedPreferences("SAVEDATAPREF", 0).getString("CURCHOICEREGIONNAME", "NA");
    }

    public String getCurChoiceRegionOtherName() {
        return this.context.getSharedPreferences("SAVEDATAPREF", 0).getString("CURCHOICEREGIONOTHERNAME", "");
    }

    /**
     * This is the only status getter here whose default is true; the others default to false when
     * their key was never written.
     */
    public Boolean getCurRegionOk() {
        return Boolean.valueOf(this.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("CURREGIONOK", true));
    }

    public Boolean getCurrentWeatherOk() {
        return Boolean.valueOf(this.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("CURRENTWEATHEROK", false));
    }

    /**
     * Parses FORECASTAIRDATA, which is an empty string when never set, with m9.m_2.G. Any
     * exception is printed and turned into null, since result is never reassigned, so callers must
     * handle a null return.
     */
    public m_2 getForecastAirData() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SAVEDATAPREF", 0);
        m_2 result = null;
        try {
            return m9.m_2.G(sharedPreferences.getString("FORECASTAIRDATA", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public Boolean getForecastAirOk() {
        return Boolean.valueOf(this.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("FORECASTAIROK", false));
    }

    /**
     * Absent key reads as false, so with nothing stored isNotStandardType returns true.
     */
    public Boolean getForecastStandardType() {
        return Boolean.valueOf(this.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("FORECASTSTANDARDTYPE", false));
    }

    public Boolean getForecastWeatherType() {
        return Boolean.valueOf(this.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("FORECASTWEATHERTYPE", false));
    }

    /**
     * Reads the key "FIST", which is true until something writes it.
     */
    public Boolean isFirst() {
        return Boolean.valueOf(this.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("FIST", true));
    }

    // First entry of the region list if it has the "code#name#country" form, else the default region
    public String getCurrentRegion() {
        // Only the first entry is checked, so a malformed first entry falls back even when later
        // entries are well formed. String.split drops trailing empty parts, so "1#A#" yields two
        // parts and also falls back. The "NA" default has no '#', so an empty list gives the
        // fallback too.
        String regionList = getRegionList();
        if (regionList.contains(",")) {
            String[] split = regionList.split(",");
            if (!split[0].contains("#") || split[0].split("#").length != 3) {
                return "10000#서울#대한민국";
            }
            return split[0];
        } else if (!regionList.contains("#") || regionList.split("#").length != 3) {
            return "10000#서울#대한민국";
        } else {
            return regionList;
        }
    }

    /**
     * "NA" when the list was never written. addRegion relies on this value to recognise an empty
     * list.
     */
    public String getRegionList() {
        return this.context.getSharedPreferences("SAVEDATAPREF", 0).getString("REGIONLIST", "NA");
    }

    public m_2 getTownFineDustOaqData() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SAVEDATAPREF", 0);
        m_2 result = null;
        try {
            return m9.m_2.G(sharedPreferences.getString("TOWNFINEDUSTOAQDATA", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public Boolean getTownFineDustOaqOk() {
        return Boolean.valueOf(this.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("TOWNFINEDUSTOAQOK", false));
    }

    /**
     * Same read-and-parse pattern as getForecastAirData: a missing key parses "", and an exception
     * yields null.
     */
    public m_2 getTownFineDustWideData() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SAVEDATAPREF", 0);
        m_2 result = null;
        try {
            return m9.m_2.G(sharedPreferences.getString("TOWNFINEDUSTWIDEDATA", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public Boolean getTownFineDustWideOk() {
        return Boolean.valueOf(this.context.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("TOWNFINEDUSTWIDEOK", false));
    }

    /**
     * Inverts getForecastStandardType.
     */
    public Boolean isNotStandardType() {
        return Boolean.valueOf(!getForecastStandardType().booleanValue());
    }

    public void setAdOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "ADOK", z);
    }

    public void setBriefingOk(final boolean z) {
        w0_2.t(this.context, "SAVEDATAPREF", 0, "BRIEFINGOK", z);
    }

    public void setChoiceRegionCode(final String str) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("SAVEDATAPREF", 0).edit();
        edit.putString("CHOICEREGIONCODE", str);
        edit.apply();
    }

    /**
     * Inner class, so each result is bound to the RegionPrefs that made it. parseRegion overwrites
     * all three empty defaults before returning.
     */
    public class RegionResult {
        public String region = "";
        public String town = "";
        public String url = "";
    }

    /**
     * Splits on single spaces and tries a fixed sequence of region prefixes against parts[1]. The
     * first match sets region, its data URL, and town: the rest of parts[1] after the prefix,
     * followed by parts[0]. Example: "역삼동 서울강남구 X" gives region 서울 and town 강남구역삼동. Other part
     * counts and unmatched prefixes keep the 서울 defaults with town "-". A null argument makes
     * split throw; the catch swallows that and the defaults come back.
     */
    public RegionResult parseRegion(String targetRegion) {
        final RegionResult result = new RegionResult();
        result.region = "서울";
        result.town = "-";
        result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_1100000000.json";

        try {
            String[] parts = targetRegion.split(" ");
            // The two-part form is accepted only when the first part begins with 세종. Town and
            // region both become 세종, and parts[1] is ignored.
            if (parts.length == 2 && parts[0].startsWith("세종")) {
                result.town = "세종";
                result.region = "세종";
                result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_3600000000.json";
            } else if (parts.length == 3) {
                if (parts[1].startsWith("부산")) {
                    result.region = "부산";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_2600000000.json";
                    // startsWith has just confirmed the prefix, so this substring cannot go out of
                    // range. A parts[1] equal to the prefix leaves an empty remainder, making town
                    // parts[0] alone.
                    result.town = String.format("%s%s", parts[1].substring("부산".length()), parts[0]);
                } else if (parts[1].startsWith("경기도")) {
                    result.region = "경기도";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_4100000000.json";
                    result.town = String.format("%s%s", parts[1].substring("경기도".length()), parts[0]);
                } else if (parts[1].startsWith("인천")) {
                    result.region = "인천";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_2800000000.json";
                    result.town = String.format("%s%s", parts[1].substring("인천".length()), parts[0]);
                } else if (parts[1].startsWith("강원도")) {
                    result.region = "강원도";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_4200000000.json";
                    result.town = String.format("%s%s", parts[1].substring("강원도".length()), parts[0]);
                } else if (parts[1].startsWith("충청북도")) {
                    result.region = "충청북도";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_4300000000.json";
                    result.town = String.format("%s%s", parts[1].substring("충청북도".length()), parts[0]);
                } else if (parts[1].startsWith("충청남도")) {
                    result.region = "충청남도";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_4400000000.json";
                    result.town = String.format("%s%s", parts[1].substring("충청남도".length()), parts[0]);
                } else if (parts[1].startsWith("대전")) {
                    result.region = "대전";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_3000000000.json";
                    result.town = String.format("%s%s", parts[1].substring("대전".length()), parts[0]);
                } else if (parts[1].startsWith("대구")) {
                    result.region = "대구";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_2700000000.json";
                    result.town = String.format("%s%s", parts[1].substring("대구".length()), parts[0]);
                } else if (parts[1].startsWith("경상북도")) {
                    result.region = "경상북도";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_4700000000.json";
                    result.town = String.format("%s%s", parts[1].substring("경상북도".length()), parts[0]);
                } else if (parts[1].startsWith("경상남도")) {
                    result.region = "경상남도";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_4800000000.json";
                    result.town = String.format("%s%s", parts[1].substring("경상남도".length()), parts[0]);
                } else if (parts[1].startsWith("울산")) {
                    result.region = "울산";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_3100000000.json";
                    result.town = String.format("%s%s", parts[1].substring("울산".length()), parts[0]);
                } else if (parts[1].startsWith("전라북도")) {
                    result.region = "전라북도";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_4500000000.json";
                    result.town = String.format("%s%s", parts[1].substring("전라북도".length()), parts[0]);
                } else if (parts[1].startsWith("전라남도")) {
                    result.region = "전라남도";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_4600000000.json";
                    result.town = String.format("%s%s", parts[1].substring("전라남도".length()), parts[0]);
                } else if (parts[1].startsWith("제주")) {
                    result.region = "제주";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_5000000000.json";
                    result.town = String.format("%s%s", parts[1].substring("제주".length()), parts[0]);
                } else if (parts[1].startsWith("광주")) {
                    result.region = "광주";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_2900000000.json";
                    result.town = String.format("%s%s", parts[1].substring("광주".length()), parts[0]);
                } else if (parts[1].startsWith("서울")) {
                    result.region = "서울";
                    result.url = "http://iot.airdata.example/AIR_DONG_DATA_KIOT_1100000000.json";
                    result.town = String.format("%s%s", parts[1].substring("서울".length()), parts[0]);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}

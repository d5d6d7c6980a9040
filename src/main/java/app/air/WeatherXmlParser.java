/*
 * Converts XML strings into app data with XmlPullParser: each Parse method walks one document's
 * events, remembers which element's text is arriving, and writes values into shared AppStore or
 * TownStore instances, RegionPrefs, or a returned BroadcastLifestyle. Every int-returning parser
 * gives 9 for null or empty input or a caught exception, without undoing earlier writes. List
 * parsers clear their list when result reads "1", then append one record per closing data element,
 * so result must come first. Text rejected by isValidValue mostly becomes "NA" or -999, and the
 * To* methods remap sky and wind codes. ForecastTable joins parallel text lists per index.
 */
package app.air;

import android.content.Context;

import app.weather.WeatherApi;
import kr.co.melsara.menu.broadcast.BroadcastLifestyle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * WeatherXmlParser - API 응답 XML 파서
 *
 * 날씨 API에서 받은 XML 응답을 파싱하여 데이터 객체로 변환
 * 날씨 조건별 광고, 지역 정보, 현재 날씨, 시간대별/일별 예보 등 파싱
 */
public class WeatherXmlParser {

    /** 컨텍스트 (지역 설정 저장용) */
    public Context context;

    /**
     * 생성자
     *
     * @param context Android 컨텍스트
     */
    public WeatherXmlParser(Context context) {
        // The context is only read by ParseRegionInfo, which builds a RegionPrefs from it to save
        // the chosen region; every other parse method writes to AppStore, TownStore or a returned
        // object and never touches it.
        this.context = context;
    }

    // ========================================================================
    // 파싱 메서드
    // ========================================================================

    /**
     * 날씨 조건별 광고 정보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int ParseHealthWeatherIndex(String xml) {

        // Null or empty input is rejected before a parser is built, so the pollutants fields in
        // AppStore keep whatever they held from an earlier call.
        if (xml == null || xml.equals("")) {
            return 9;
        }

        // This first object only collects child text that appears before any AD_ element opens.
        // Because an AD_ end tag is always preceded by its own start tag in well-formed XML, and
        // that start tag replaces this object, it is never assigned to a pollutants field.
        AppStore.PollutantInfo advertise = new AppStore.PollutantInfo();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(xml));

            String tag_name = null;
            int event_type;

            event_type = parser.getEventType();

            // The parser is advanced at the bottom of the loop body. A malformed document makes
            // next() throw, the catch below returns 9, and any pollutants fields assigned before
            // the bad spot keep their new objects.
            while (event_type != XmlPullParser.END_DOCUMENT) {
                switch (event_type) {
                    case XmlPullParser.START_DOCUMENT: {
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        tag_name = parser.getName();

                        // A fresh object per AD_ block matters because the previous block's object
                        // has already been handed to a pollutants field; reusing it would let the
                        // next block's title, image and other children overwrite the earlier
                        // condition's values. For example, after AD_RAIN closes, pollutants.rain
                        // holds its own object and AD_SNOW starts filling a new one.
                        if (tag_name.equals("AD_RAIN")
                                || tag_name.equals("AD_SNOW")
                                || tag_name.equals("AD_HOT")
                                || tag_name.equals("AD_COLD")
                                || tag_name.equals("AD_DTR")
                                || tag_name.equals("AD_DRY")
                                || tag_name.equals("AD_DUST")
                                || tag_name.equals("AD_SERENITY")
                                || tag_name.equals("AD_UNCONDITIONAL")
                                || tag_name.equals("AD_MOIST")
                                || tag_name.equals("AD_UV")
                                || tag_name.equals("AD_CLOUDY")
                                || tag_name.equals("AD_FOG")) {
                            advertise = new AppStore.PollutantInfo();
                        }

                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        tag_name = parser.getName();

                        // The block is stored when its element closes, so all of its children have
                        // been read by then. An AD_ name missing from this chain stores nothing,
                        // and a repeated AD_ element replaces the object stored by the earlier
                        // one.
                        if (tag_name.equals("AD_RAIN")) {
                            AppStore.getInstance().pollutants.rain = advertise;
                        } else if (tag_name.equals("AD_SNOW")) {
                            AppStore.getInstance().pollutants.snow = advertise;
                        } else if (tag_name.equals("AD_HOT")) {
                            AppStore.getInstance().pollutants.hot = advertise;
                        } else if (tag_name.equals("AD_COLD")) {
                            AppStore.getInstance().pollutants.cold = advertise;
                        } else if (tag_name.equals("AD_DTR")) {
                            AppStore.getInstance().pollutants.dtr = advertise;
                        } else if (tag_name.equals("AD_DRY")) {
                            AppStore.getInstance().pollutants.dry = advertise;
                        } else if (tag_name.equals("AD_DUST")) {
                            AppStore.getInstance().pollutants.dust = advertise;
                        } else if (tag_name.equals("AD_SERENITY")) {
                            AppStore.getInstance().pollutants.serenity = advertise;
                        } else if (tag_name.equals("AD_UNCONDITIONAL")) {
                            AppStore.getInstance().pollutants.unconditional = advertise;
                        } else if (tag_name.equals("AD_MOIST")) {
                            AppStore.getInstance().pollutants.moist = advertise;
                        } else if (tag_name.equals("AD_UV")) {
                            AppStore.getInstance().pollutants.uv = advertise;
                        } else if (tag_name.equals("AD_CLOUDY")) {
                            AppStore.getInstance().pollutants.cloudy = advertise;
                        } else if (tag_name.equals("AD_FOG")) {
                            AppStore.getInstance().pollutants.fog = advertise;
                        }

                        // Clearing the name stops whitespace after a closing tag from reaching a
                        // field. Without it, the newline and indent after </title> would arrive as
                        // TEXT with tag_name still "title", pass isValidValue because it is
                        // neither empty nor a placeholder, and overwrite gradeName.
                        tag_name = "";

                        break;
                    }
                    case XmlPullParser.TEXT: {
                        // Each child value is stored only when isValidValue accepts it, so "NA",
                        // "-999" or "-999.000" leave the field with whatever value the object was
                        // constructed with.
                        if (tag_name.equals("title")) {
                            String str = parser.getText();
                            if (isValidValue(str)) {
                                advertise.gradeName = str;
                            }
                        } else if (tag_name.equals("apply")) {
                            String str = parser.getText();
                            if (isValidValue(str)) {
                                // Only the exact uppercase text "TRUE" sets the flag; "true",
                                // "True" or "1" all store false.
                                advertise.isActive = str.equals("TRUE");
                            }
                        } else if (tag_name.equals("image")) {
                            String str = parser.getText();
                            if (isValidValue(str)) {
                                advertise.value = str;
                            }
                        } else if (tag_name.equals("url")) {
                            String str = parser.getText();
                            if (isValidValue(str)) {
                                advertise.unit = str;
                            }
                        } else if (tag_name.equals("subcondition")) {
                            String str = parser.getText();
                            if (isValidValue(str)) {
                                advertise.status = str;
                            }
                        } else if (tag_name.equals("displaytime")) {
                            String str = parser.getText();
                            if (isValidValue(str)) {
                                try {
                                    // A whole number such as "30" becomes level 30. Text like
                                    // "30.5" makes Integer.valueOf throw; that is swallowed here,
                                    // so level keeps its previous value and parsing continues
                                    // instead of returning 9.
                                    advertise.level = Integer.valueOf(str);
                                } catch (Exception e) {
                                }
                            }
                        } else if (tag_name.equals("viewtype")) {
                            String str = parser.getText();
                            if (isValidValue(str)) {
                                // Only the text "1" sets isPrimary; any other accepted value, such
                                // as "0" or "2", stores false.
                                advertise.isPrimary = str.equals("1");
                            }
                        }

                        break;
                    }
                    default: {
                        break;
                    }
                }
                event_type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        // Success does not depend on finding any AD_ element; a well-formed document with none
        // still returns 1 and changes nothing.
        return 1;
    }

    /**
     * 지역 정보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공 (error_code가 있으면 그 값), 9: 실패
     */
    public int ParseRegionInfo(String xml) {
        // Reads a region search response and saves the chosen region's code, name and longer name
        // to RegionPrefs. It returns 9 when result is not "1", when srch_cnt is "0" or when
        // error_code is not a number; otherwise it returns the last error_code read, or 1 if there
        // was none.
        String tag_name = null;
        String region_name = "";
        // Preferences are written as tags arrive, so values saved before a later early return of 9
        // stay saved.
        RegionPrefs prefsManager = new RegionPrefs(this.context);
        // is_found becomes true once a dong element settles the name; from then on every region
        // tag below is skipped, so only the first record that settles a name is used. A record
        // whose dong is "NA" while is_en is false leaves it false, and the next record overwrites
        // the saved values.
        boolean is_found = false;
        // is_en is set from the numeric region id and is never cleared during the call; it decides
        // whether a "NA" dong still produces a name from the assembled region_name.
        boolean is_en = false;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        int ret_cd = 1;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    // A result other than "1" stops the parse at once; any later error_code or
                    // region data is not read.
                    if (tag_name.equals("result")) {
                        String Text = parser.getText();
                        if (Text == null || Text.equals("1") == false) {
                            return 9;
                        }
                    } else if (tag_name.equals("error_code")) {
                        String Text = parser.getText();
                        if (Text != null) {
                            try {
                                // The parsed code becomes the return value unless a later check
                                // returns 9. For example, error_code "100" makes the method return
                                // 100 at the end; "x" throws here and returns 9 immediately.
                                ret_cd = Integer.valueOf(Text);
                            } catch (Exception e) {
                                return 9;
                            }
                        }
                    } else if (tag_name.equals("srch_cnt")) {
                        String Text = parser.getText();
                        // Only the exact text "0" counts as no results; "00" or " 0" do not match
                        // and parsing continues.
                        if (Text.equals("0")) {
                            return 9;
                        }
                    } else if (tag_name.equals("region_id") && is_found == false) {
                        String Text = parser.getText();

                        // The code saved to preferences is passed through WeatherApi.decrypt,
                        // while the threshold check below parses the text as it arrived in the
                        // XML.
                        prefsManager.setCurChoiceRegionCode(
                                WeatherApi.decrypt(Text));
                        try {
                            // When the raw text parses to 15000 or more, is_en is set. For example
                            // "15001" sets it and "120" does not; text that is not a number
                            // throws, is ignored, and leaves is_en unchanged.
                            int naid = Integer.parseInt(Text);
                            if (naid >= 15000) {
                                is_en = true;
                            }
                        } catch (Exception e) {
                        }
                    } else if (tag_name.equals("country_ko") && is_found == false) {
                        // The country value starts a new name, discarding anything a previous
                        // record left in region_name.
                        region_name = WeatherApi.decrypt(parser.getText());
                    } else if (tag_name.equals("state_ko") && is_found == false) {
                        String Text = WeatherApi.decrypt(parser.getText());
                        if (Text.equals("NA") == false) {
                            // Each level is placed in front of what is already there, so after
                            // country "A" and state "B" the name reads "B A"; a state of "NA"
                            // leaves it as "A".
                            region_name = String.format("%s %s", Text, region_name);
                        }
                    } else if (tag_name.equals("city_ko") && is_found == false) {
                        String country = WeatherApi.decrypt(parser.getText());
                        if (country.equals("NA") == false) {
                            region_name = String.format("%s %s", country, region_name);
                        }

                        // The longer name is saved right after the city level, so it already holds
                        // all three parts, e.g. "C B A" for city "C", state "B", country "A".
                        prefsManager.setCurChoiceRegionOtherName(region_name);
                    } else if (tag_name.equals("dong_ko") && is_found == false) {
                        String dong = WeatherApi.decrypt(parser.getText());
                        if (dong.equals("NA") == false) {
                            // A real dong name becomes the short region name and ends the search;
                            // the longer name saved at the city step is kept.
                            prefsManager.setCurChoiceRegionName(dong);
                            is_found = true;
                        } else if (is_en) {
                            // With no dong but is_en set, the assembled name is split on spaces:
                            // the first word becomes the short name and the rest becomes the
                            // longer name. For "C B A" the short name is "C" and the longer name
                            // is "B A".
                            if (region_name.contains(" ")) {
                                String[] name_buffer = region_name.split(" ");
                                prefsManager.setCurChoiceRegionName(name_buffer[0]);

                                // The remaining words are joined back with single spaces; the
                                // empty check avoids a leading space before the first word.
                                String str_buffer = "";
                                for (int scnt = 1; scnt < name_buffer.length; scnt++) {
                                    if (str_buffer.equals("") == false) {
                                        str_buffer = String.format(
                                                "%s %s", str_buffer, name_buffer[scnt]);
                                    } else {
                                        str_buffer = name_buffer[scnt];
                                    }
                                }

                                prefsManager.setCurChoiceRegionOtherName(str_buffer);
                            } else {
                                // A single-word name has nothing to split off, so the same text is
                                // saved as both the short and the longer name.
                                prefsManager.setCurChoiceRegionName(region_name);
                                prefsManager.setCurChoiceRegionOtherName(region_name);
                            }

                            is_found = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return ret_cd;
    }

    /**
     * 현재 날씨 정보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공 (error_code가 있으면 그 값), 9: 실패
     */
    public int ParseCurrentData(String xml) {
        // Fills the fields of AppStore.getInstance().forecast from one current-conditions
        // document; each tag overwrites its field, so only the last value for a tag survives. The
        // return value follows the same rules as ParseRegionInfo: 9 for a result other than "1" or
        // a non-numeric error_code, else the error_code or 1.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        int ret_cd = 1;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("result")) {
                        String Text = parser.getText();
                        if (Text == null || Text.equals("1") == false) {
                            return 9;
                        }
                    } else if (tag_name.equals("error_code")) {
                        String Text = parser.getText();
                        if (Text != null) {
                            try {
                                ret_cd = Integer.valueOf(Text);
                            } catch (Exception e) {
                                return 9;
                            }
                        }
                    } else if (tag_name.equals("region_id")) {
                        // These branches read no text. A null forecast makes requireNonNull throw
                        // a NullPointerException, which the outer catch turns into a return of 9.
                        Objects.requireNonNull(AppStore.getInstance().forecast);
                    } else if (tag_name.equals("date")) {
                        // Text fields here follow one pattern: accepted text is stored unchanged
                        // and rejected text is replaced by "NA", so a placeholder never survives
                        // from an earlier call.
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.regionName = Text;
                        } else {
                            AppStore.getInstance().forecast.regionName = "NA";
                        }
                    } else if (tag_name.equals("tz")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.forecastDate = Text;
                        } else {
                            AppStore.getInstance().forecast.forecastDate = "NA";
                        }
                    } else if (tag_name.equals("daynight")) {
                        String Text = parser.getText();
                        // The flag is false for any text other than "N", and true for "N" or a
                        // null text; isValidValue is not used here, so "NA" also gives false.
                        if (Text != null && Text.equals("N") == false) {
                            AppStore.getInstance().forecast.hasSnow = false;
                        } else {
                            AppStore.getInstance().forecast.hasSnow = true;
                        }
                    } else if (tag_name.equals("dst")) {
                        String Text = parser.getText();
                        // The flag is false only for a null text or exactly "NA"; any other text,
                        // including "-999", sets it to true.
                        if (Text == null || Text.equals("NA")) {
                            AppStore.getInstance().forecast.hasRain = false;
                        } else {
                            AppStore.getInstance().forecast.hasRain = true;
                        }
                    } else if (tag_name.equals("icon")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // The code goes through ToSkyIconCode before it is stored, e.g.
                                // "7" becomes 8 and "0" falls to the default 4. Non-numeric text
                                // throws and stores -999.
                                int skyCode = ToSkyIconCode(Integer.valueOf(Text));
                                AppStore.getInstance().forecast.maxTemp = skyCode;
                            } catch (Exception e) {
                                AppStore.getInstance().forecast.maxTemp = -999;
                            }
                        } else {
                            AppStore.getInstance().forecast.maxTemp = -999;
                        }
                    } else if (tag_name.equals("temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.skyText = Text;
                        } else {
                            AppStore.getInstance().forecast.skyText = "NA";
                        }
                    } else if (tag_name.equals("max_temp")) {
                        Objects.requireNonNull(AppStore.getInstance().forecast);
                    } else if (tag_name.equals("min_temp")) {
                        Objects.requireNonNull(AppStore.getInstance().forecast);
                    } else if (tag_name.equals("sens_temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.cityName = Text;
                        } else {
                            AppStore.getInstance().forecast.cityName = "NA";
                        }
                    } else if (tag_name.equals("wd_ws")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // The value has the form direction:speed. For "20:3.5" the split
                                // gives "20" and "3.5"; ToWindDirectionCode(20) returns 10, so
                                // minTemp becomes 10 and sourceTime "3.5".
                                String[] split_data = Text.split(":");
                                // Exactly two parts are required. "20" or "20:3:1" store -999 and
                                // "NA"; "20:" also fails, because split drops the trailing empty
                                // string and leaves one part.
                                if (split_data == null || split_data.length != 2) {
                                    AppStore.getInstance().forecast.minTemp = -999;
                                    AppStore.getInstance().forecast.sourceTime = "NA";
                                    // Inside a for loop, continue still runs the update clause, so
                                    // the parser advances to the next event rather than repeating
                                    // this one.
                                    continue;
                                }

                                int wind_dir = Integer.valueOf(split_data[0]);
                                // A negative direction such as "-1:2" or a placeholder speed such
                                // as "20:NA" stores -999 and "NA", so ToWindDirectionCode is only
                                // called with 0 or more here.
                                if (wind_dir < 0 || isValidValue(split_data[1]) == false) {
                                    AppStore.getInstance().forecast.minTemp = -999;
                                    AppStore.getInstance().forecast.sourceTime = "NA";
                                    continue;
                                }

                                wind_dir = ToWindDirectionCode(wind_dir);
                                AppStore.getInstance().forecast.minTemp = wind_dir;
                                AppStore.getInstance().forecast.sourceTime = split_data[1];
                            } catch (Exception e) {
                                AppStore.getInstance().forecast.minTemp = -999;
                                AppStore.getInstance().forecast.sourceTime = "NA";
                            }
                        } else {
                            AppStore.getInstance().forecast.minTemp = -999;
                            AppStore.getInstance().forecast.sourceTime = "NA";
                        }
                    } else if (tag_name.equals("humi")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.rainChance = Text;
                        } else {
                            AppStore.getInstance().forecast.rainChance = "NA";
                        }
                    } else if (tag_name.equals("rainf")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.windText = Text;
                        } else {
                            AppStore.getInstance().forecast.windText = "NA";
                        }
                    } else if (tag_name.equals("snowf")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.humidityText = Text;
                        } else {
                            AppStore.getInstance().forecast.humidityText = "NA";
                        }
                    } else if (tag_name.equals("pa")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.pmText = Text;
                        } else {
                            AppStore.getInstance().forecast.pmText = "NA";
                        }
                    } else if (tag_name.equals("badfeel")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.summaryText = Text;
                        } else {
                            AppStore.getInstance().forecast.summaryText = "NA";
                        }
                    } else if (tag_name.equals("pm10")) {
                        Objects.requireNonNull(AppStore.getInstance().forecast);
                    } else if (tag_name.equals("wtext")) {
                        Objects.requireNonNull(AppStore.getInstance().forecast);
                    } else if (tag_name.equals("sunset")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.dustGrade = Text;
                        } else {
                            AppStore.getInstance().forecast.dustGrade = "NA";
                        }
                    } else if (tag_name.equals("sunrise")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().forecast.dustText = Text;
                        } else {
                            AppStore.getInstance().forecast.dustText = "NA";
                        }
                    } else if (tag_name.equals("moonset")) {
                        Objects.requireNonNull(AppStore.getInstance().forecast);
                    } else if (tag_name.equals("moonrise")) {
                        Objects.requireNonNull(AppStore.getInstance().forecast);
                    } else if (tag_name.equals("vs")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            // This conversion is not inside a local try, so text that is not a
                            // number throws to the outer catch and the whole method returns 9.
                            float vis_data = Float.valueOf(Text);
                            // The value is scaled by 0.01 and shown with one decimal: "1500" gives
                            // 15.0 and is stored as "15.0". "-999" never gets here because
                            // isValidValue rejects it, but another negative like "-500" gives -5.0
                            // and stores "NA".
                            vis_data = vis_data * 0.01f;

                            if (vis_data < 0) {
                                AppStore.getInstance().forecast.extraText = "NA";
                                continue;
                            }

                            // String.format uses the default locale, so the decimal separator
                            // follows the device setting.
                            AppStore.getInstance().forecast.extraText = String.format("%.1f", vis_data);
                        } else {
                            AppStore.getInstance().forecast.extraText = "NA";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return ret_cd;
    }

    /**
     * 주간 예보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int ParseWeeklyForecast(String xml) {
        // Rebuilds AppStore.getInstance().airRecords.items with one AirRecord per weekly_data
        // element, taking the date, a converted sky code and the two temperature texts.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        // This first record only absorbs fields that appear before any weekly_data element; it is
        // replaced at the first weekly_data start tag and never added on its own.
        AppStore.AirRecord record = new AppStore.AirRecord();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();

                    // A new record per element keeps the record already added to the list from
                    // being changed by the next element's children.
                    if (tag_name.equals("weekly_data")) {
                        record = new AppStore.AirRecord();
                    }
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("weekly_data")) {
                        // The record joins the list only when its element closes, after all its
                        // children have been read.
                        AppStore.getInstance().airRecords.items.add(record);
                    }

                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("result")) {
                        String Text = parser.getText();
                        if (Text == null || Text.equals("1") == false) {
                            return 9;
                        } else {
                            // The list is emptied only when result reads "1". Records added before
                            // the result element would be wiped here, and a document without a
                            // result element appends to whatever the list already held.
                            AppStore.getInstance().airRecords.items.clear();
                        }
                    } else if (tag_name.equals("region_id")) {
                        Objects.requireNonNull(AppStore.getInstance().airRecords);
                    } else if (tag_name.equals("date")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.stationName = Text;
                        } else {
                            record.stationName = "NA";
                        }
                    } else if (tag_name.equals("icon")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // The icon is converted with ToSkyIconCode, e.g. "10" becomes 5;
                                // non-numeric text stores -999.
                                record.stationCode = ToSkyIconCode(Integer.valueOf(Text));
                            } catch (Exception e) {
                                record.stationCode = -999;
                            }
                        } else {
                            record.stationCode = -999;
                        }
                    } else if (tag_name.equals("max_temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            // A trailing ".0" is dropped so whole-degree values display as
                            // integers: "12.0" becomes "12", while "12.5" is stored unchanged.
                            if (Text.contains(".0")) {
                                Text = Text.replace(".0", "");
                            }
                            record.pm25 = Text;
                        } else {
                            record.pm25 = "NA";
                        }
                    } else if (tag_name.equals("min_temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            if (Text.contains(".0")) {
                                Text = Text.replace(".0", "");
                            }
                            record.pm10 = Text;
                        } else {
                            record.pm10 = "NA";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    /**
     * 일별 예보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int ParseDailyForecast(String xml) {
        // Same record-per-element pattern as ParseWeeklyForecast, but for life_lifedays_data
        // elements, and it also reads humidity, wind, rain probability and rain amount into the
        // same AirRecord.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        AppStore.AirRecord record = new AppStore.AirRecord();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("life_lifedays_data")) {
                        record = new AppStore.AirRecord();
                    }
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("life_lifedays_data")) {
                        AppStore.getInstance().airRecords.items.add(record);
                    }

                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("result")) {
                        String Text = parser.getText();
                        if (Text == null || Text.equals("1") == false) {
                            return 9;
                        } else {
                            AppStore.getInstance().airRecords.items.clear();
                        }
                    } else if (tag_name.equals("region_id")) {
                        Objects.requireNonNull(AppStore.getInstance().airRecords);
                    } else if (tag_name.equals("announce_date")) {
                        Objects.requireNonNull(AppStore.getInstance().airRecords);
                    } else if (tag_name.equals("date")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.stationName = Text;
                        } else {
                            record.stationName = "NA";
                        }
                    } else if (tag_name.equals("icon")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // Unlike the weekly parser, the icon number is stored as read,
                                // without ToSkyIconCode.
                                record.stationCode = Integer.valueOf(Text);
                            } catch (Exception e) {
                                record.stationCode = -999;
                            }
                        } else {
                            record.stationCode = -999;
                        }
                    } else if (tag_name.equals("icontext")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.dataTime = Text;
                        } else {
                            record.dataTime = "NA";
                        }
                    } else if (tag_name.equals("max_temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            if (Text.contains(".0")) {
                                Text = Text.replace(".0", "");
                            }
                            record.pm25 = Text;
                        } else {
                            record.pm25 = "NA";
                        }
                    } else if (tag_name.equals("min_temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            if (Text.contains(".0")) {
                                Text = Text.replace(".0", "");
                            }
                            record.pm10 = Text;
                        } else {
                            record.pm10 = "NA";
                        }
                    } else if (tag_name.equals("max_humi")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.no2 = Text;
                        } else {
                            record.no2 = "NA";
                        }
                    } else if (tag_name.equals("min_humi")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.o3 = Text;
                        } else {
                            record.o3 = "NA";
                        }
                    } else if (tag_name.equals("wd8l_wd8r_ws")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // The value has three colon-separated parts. For "3:5:2.1" the
                                // first part goes through ToWindIconCode to give grade 5 and the
                                // third part "2.1" becomes co; the middle part is not read.
                                String[] split_data = Text.split(":");
                                // Any other part count, such as "3:2.1", stores -999 and "NA".
                                if (split_data == null || split_data.length != 3) {
                                    record.grade = -999;
                                    record.co = "NA";
                                    continue;
                                }

                                int wind_dir = Integer.valueOf(split_data[0]);
                                // A negative first part or a placeholder third part gives -999 and
                                // "NA", so ToWindIconCode only sees 0 or more here; a first part
                                // of 0 or above 8 maps to 16.
                                if (wind_dir < 0 || isValidValue(split_data[2]) == false) {
                                    record.grade = -999;
                                    record.co = "NA";
                                    continue;
                                }

                                wind_dir = ToWindIconCode(wind_dir);
                                record.grade = wind_dir;
                                record.co = split_data[2];
                            } catch (Exception e) {
                                record.grade = -999;
                                record.co = "NA";
                            }
                        } else {
                            record.grade = -999;
                            record.co = "NA";
                        }
                    } else if (tag_name.equals("rainp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.so2 = Text;
                        } else {
                            record.so2 = "NA";
                        }
                    } else if (tag_name.equals("rainf")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            // The amount is multiplied by 10 unless the text is exactly "0": "1.5"
                            // becomes "15.0", "0" stays "0.0", and "0.0" also ends as "0.0" since
                            // ten times zero is zero. The parse is outside a local try, so
                            // non-numeric text makes the method return 9.
                            float str_vol = Float.valueOf(Text);
                            if(Text.equals("0") == false) {
                                str_vol = str_vol * 10.0F;
                            }
                            record.khai = String.format("%.1f", str_vol);
                        } else {
                            record.khai = "NA";
                        }
                    } else if (tag_name.equals("snowf") || tag_name.equals("sunrise") || tag_name.equals("sunset")) {
                        isValidValue(parser.getText());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    /**
     * 시간대별 예보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int ParseHourlyForecast(String xml) {
        // Rebuilds AppStore.getInstance().forecastList.items with one ForecastItem per hourly_data
        // element. Parse1HourForecast fills the same list, so whichever of the two runs last
        // decides its contents.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        // The first item only catches fields that appear before any hourly_data element and is
        // never added by itself.
        AppStore.ForecastItem item = new AppStore.ForecastItem();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("hourly_data")) {
                        item = new AppStore.ForecastItem();
                    }
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("hourly_data")) {
                        AppStore.getInstance().forecastList.items.add(item);
                    }

                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("result")) {
                        String Text = parser.getText();
                        if (Text == null || Text.equals("1") == false) {
                            return 9;
                        } else {
                            // The shared list is cleared only on a result of "1", so items from a
                            // previous call survive if the document has no result element.
                            AppStore.getInstance().forecastList.items.clear();
                        }
                    } else if (tag_name.equals("region_id")) {
                        Objects.requireNonNull(AppStore.getInstance().forecastList);
                    } else if (tag_name.equals("announce_date")) {
                        Objects.requireNonNull(AppStore.getInstance().forecastList);
                    } else if (tag_name.equals("date")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            item.date = Text;
                        } else {
                            item.date = "NA";
                        }
                    } else if (tag_name.equals("icon")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // The icon passes through ToSkyIconCode before being stored in
                                // minTemp, e.g. "26" becomes 9; anything non-numeric stores -999.
                                item.minTemp = ToSkyIconCode(Integer.valueOf(Text));
                            } catch (Exception e) {
                                item.minTemp = -999;
                            }
                        } else {
                            item.minTemp = -999;
                        }
                    } else if (tag_name.equals("icontext")) {
                        isValidValue(parser.getText());
                    } else if (tag_name.equals("hour")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // The hour must be a whole number; "09" becomes 9 while "9.5" or
                                // "NA" store -999.
                                item.time = Integer.valueOf(Text);
                            } catch (Exception e) {
                                item.time = -999;
                            }
                        } else {
                            item.time = -999;
                        }
                    } else if (tag_name.equals("temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            item.sky = Text;
                        } else {
                            item.sky = "NA";
                        }
                    } else if (tag_name.equals("humi")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            item.humidity = Text;
                        } else {
                            item.humidity = "NA";
                        }
                    } else if (tag_name.equals("wd_ws")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                String[] split_data = Text.split(":");
                                if (split_data == null || split_data.length != 2) {
                                    item.windDirection = -999;
                                    item.wind = "NA";
                                    continue;
                                }

                                int wind_dir = Integer.valueOf(split_data[0]);
                                if (wind_dir < 0 || isValidValue(split_data[1]) == false) {
                                    item.windDirection = -999;
                                    item.wind = "NA";
                                    continue;
                                }

                                // This parser maps the direction with ToWindDirectionCode, while
                                // Parse1HourForecast maps the same wd_ws field with
                                // ToWindIconCode: "20:3" gives 10 here and would give 16 there.
                                wind_dir = ToWindDirectionCode(wind_dir);
                                item.windDirection = wind_dir;
                                item.wind = split_data[1];
                            } catch (Exception e) {
                                item.windDirection = -999;
                                item.wind = "NA";
                            }
                        } else {
                            item.windDirection = -999;
                            item.wind = "NA";
                        }
                    } else if (tag_name.equals("rainp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            item.precipitation = Text;
                        } else {
                            item.precipitation = "NA";
                        }
                    } else if (tag_name.equals("rainf")) {
                        // The rain amount text is not read; maxTemp is set to "NA" for every rainf
                        // element.
                        item.maxTemp = "NA";
                    } else if (tag_name.equals("error_code")) {
                        String Text = parser.getText();
                        if (Text != null) {
                            try {
                                Integer.valueOf(Text);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    /**
     * 1시간 단위 생활 예보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int Parse1HourForecast(String xml) {
        // Fills the same forecastList as ParseHourlyForecast, one ForecastItem per
        // life_life1hr_data element, so calling either one clears and refills the shared list.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        AppStore.ForecastItem record = new AppStore.ForecastItem();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("life_life1hr_data")) {
                        record = new AppStore.ForecastItem();
                    }
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("life_life1hr_data")) {
                        AppStore.getInstance().forecastList.items.add(record);
                    }

                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("result")) {
                        String Text = parser.getText();
                        if (Text == null || Text.equals("1") == false) {
                            return 9;
                        } else {
                            AppStore.getInstance().forecastList.items.clear();
                        }
                    } else if (tag_name.equals("region_id")) {
                        Objects.requireNonNull(AppStore.getInstance().forecastList);
                    } else if (tag_name.equals("announce_date")) {
                        Objects.requireNonNull(AppStore.getInstance().forecastList);
                    } else if (tag_name.equals("date")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.date = Text;
                        } else {
                            record.date = "NA";
                        }
                    } else if (tag_name.equals("icon")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // The icon number is stored as read, without ToSkyIconCode, unlike
                                // ParseHourlyForecast.
                                record.minTemp = Integer.valueOf(Text);
                            } catch (Exception e) {
                                record.minTemp = -999;
                            }
                        } else {
                            record.minTemp = -999;
                        }
                    } else if (tag_name.equals("icontext")) {
                        isValidValue(parser.getText());
                    } else if (tag_name.equals("hour")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                record.time = Integer.valueOf(Text);
                            } catch (Exception e) {
                                record.time = -999;
                            }
                        } else {
                            record.time = -999;
                        }
                    } else if (tag_name.equals("temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.sky = Text;
                        } else {
                            record.sky = "NA";
                        }
                    } else if (tag_name.equals("humi")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.humidity = Text;
                        } else {
                            record.humidity = "NA";
                        }
                    } else if (tag_name.equals("wd_ws")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                String[] split_data = Text.split(":");
                                if (split_data == null || split_data.length != 2) {
                                    record.windDirection = -999;
                                    record.wind = "NA";
                                    continue;
                                }

                                int wind_dir = Integer.valueOf(split_data[0]);
                                if (wind_dir < 0 || isValidValue(split_data[1]) == false) {
                                    record.windDirection = -999;
                                    record.wind = "NA";
                                    continue;
                                }

                                // Here the direction goes through ToWindIconCode, so only 1 to 8
                                // map to distinct codes: "3:2" stores 5 and "2", while "20:2"
                                // stores 16.
                                wind_dir = ToWindIconCode(wind_dir);
                                record.windDirection = wind_dir;
                                record.wind = split_data[1];
                            } catch (Exception e) {
                                record.windDirection = -999;
                                record.wind = "NA";
                            }
                        } else {
                            record.windDirection = -999;
                            record.wind = "NA";
                        }
                    } else if (tag_name.equals("rainp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.precipitation = Text;
                        } else {
                            record.precipitation = "NA";
                        }
                    } else if (tag_name.equals("rainf")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            // Same rule as ParseDailyForecast: values other than the exact text
                            // "0" are multiplied by 10, so "0.4" becomes "4.0". A non-numeric
                            // amount throws to the outer catch and returns 9.
                            float str_vol = Float.valueOf(Text);
                            if(Text.equals("0") == false) {
                                str_vol = str_vol * 10.0F;
                            }
                            record.maxTemp = String.format("%.1f", str_vol);
                        } else {
                            record.maxTemp = "NA";
                        }
                    } else if (tag_name.equals("snowf")) {
                        isValidValue(parser.getText());
                    } else if (tag_name.equals("error_code")) {
                        String Text = parser.getText();
                        if (Text != null) {
                            try {
                                Integer.valueOf(Text);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    /**
     * 6시간 단위 생활 예보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int Parse6HourForecast(String xml) {
        // Fills AppStore.getInstance().airReadings.items with one AirReading per life_life6hr_data
        // element, using the same tag-to-field mapping as ParseDailyForecast.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        // This record is only written to by text that precedes the first life_life6hr_data element
        // and is never added itself.
        AppStore.AirReading record = new AppStore.AirReading();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("life_life6hr_data")) {
                        record = new AppStore.AirReading();
                    }
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("life_life6hr_data")) {
                        AppStore.getInstance().airReadings.items.add(record);
                    }

                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("result")) {
                        String Text = parser.getText();
                        if (Text == null || Text.equals("1") == false) {
                            return 9;
                        } else {
                            // Clearing on result "1" resets the list for this response; records
                            // added before the result element would be lost.
                            AppStore.getInstance().airReadings.items.clear();
                        }
                    } else if (tag_name.equals("region_id")) {
                        Objects.requireNonNull(AppStore.getInstance().airReadings);
                    } else if (tag_name.equals("announce_date")) {
                        Objects.requireNonNull(AppStore.getInstance().airReadings);
                    } else if (tag_name.equals("date")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.stationName = Text;
                        } else {
                            record.stationName = "NA";
                        }
                    } else if (tag_name.equals("icon")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // The icon is stored without sky-code conversion; "NA" or
                                // non-numeric text stores -999.
                                record.stationCode = Integer.valueOf(Text);
                            } catch (Exception e) {
                                record.stationCode = -999;
                            }
                        } else {
                            record.stationCode = -999;
                        }
                    } else if (tag_name.equals("icontext")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.dataTime = Text;
                        } else {
                            record.dataTime = "NA";
                        }
                    } else if (tag_name.equals("max_temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            if (Text.contains(".0")) {
                                Text = Text.replace(".0", "");
                            }
                            record.pm25 = Text;
                        } else {
                            record.pm25 = "NA";
                        }
                    } else if (tag_name.equals("min_temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            if (Text.contains(".0")) {
                                Text = Text.replace(".0", "");
                            }
                            record.pm10 = Text;
                        } else {
                            record.pm10 = "NA";
                        }
                    } else if (tag_name.equals("max_humi")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.no2 = Text;
                        } else {
                            record.no2 = "NA";
                        }
                    } else if (tag_name.equals("min_humi")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.o3 = Text;
                        } else {
                            record.o3 = "NA";
                        }
                    } else if (tag_name.equals("wd8l_wd8r_ws")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // Three parts are required; for "7:1:4" grade becomes
                                // ToWindIconCode(7), which is 13, and co becomes "4".
                                String[] split_data = Text.split(":");
                                if (split_data == null || split_data.length != 3) {
                                    record.grade = -999;
                                    record.co = "NA";
                                    continue;
                                }

                                int wind_dir = Integer.valueOf(split_data[0]);
                                if (wind_dir < 0 || isValidValue(split_data[2]) == false) {
                                    record.grade = -999;
                                    record.co = "NA";
                                    continue;
                                }

                                wind_dir = ToWindIconCode(wind_dir);
                                record.grade = wind_dir;
                                record.co = split_data[2];
                            } catch (Exception e) {
                                record.grade = -999;
                                record.co = "NA";
                            }
                        } else {
                            record.grade = -999;
                            record.co = "NA";
                        }
                    } else if (tag_name.equals("rainp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.so2 = Text;
                        } else {
                            record.so2 = "NA";
                        }
                    } else if (tag_name.equals("rainf")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            // The multiply-by-ten rule matches the daily parser: "2" becomes
                            // "20.0", and "0" stays "0.0".
                            float str_vol = Float.valueOf(Text);
                            if(Text.equals("0") == false) {
                                str_vol = str_vol * 10.0F;
                            }
                            record.khai = String.format("%.1f", str_vol);
                        } else {
                            record.khai = "NA";
                        }
                    } else if (tag_name.equals("snowf")) {
                        isValidValue(parser.getText());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    /**
     * 지역 대기질 예보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int ParseRegionAirForecast(String xml) {
        // Builds a two-level structure in AppStore.getInstance().weatherStore: each region element
        // becomes an AirForecastRegion, and each day element inside it an AirForecastDay with PM
        // and UV values. The document-level date and briefing are stored on weatherStore itself.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        // These first objects only receive data that appears before any region or day start tag; a
        // day closing outside every region would be appended to this unstored record.
        AppStore.AirForecastRegion record = new AppStore.AirForecastRegion();
        AppStore.AirForecastDay sub_data = new AppStore.AirForecastDay();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("region")) {
                        record = new AppStore.AirForecastRegion();
                    } else if (tag_name.equals("day")) {
                        // A new day object per element keeps the day already added to the region
                        // from being changed by the next one.
                        sub_data = new AppStore.AirForecastDay();
                    }
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("region")) {
                        // The region is added when it closes, after its day children have been
                        // appended to it at their own end tags; this order keeps every day inside
                        // its region.
                        AppStore.getInstance().weatherStore.regions.add(record);
                    } else if (tag_name.equals("day")) {
                        record.days.add(sub_data);
                    }

                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("result")) {
                        String Text = parser.getText();
                        if (Text == null || Text.equals("1") == false) {
                            return 9;
                        } else {
                            // The region list is reset only when result reads "1", so a response
                            // without it appends to regions from an earlier call.
                            AppStore.getInstance().weatherStore.regions.clear();
                        }
                    } else if (tag_name.equals("date")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            // The date is stored on weatherStore, not on a region, so each later
                            // date element overwrites it and only the last one is kept.
                            AppStore.getInstance().weatherStore.date = Text;
                        } else {
                            AppStore.getInstance().weatherStore.date = "NA";
                        }
                    } else if (tag_name.equals("briefing")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            AppStore.getInstance().weatherStore.briefing = Text;
                        } else {
                            AppStore.getInstance().weatherStore.briefing = "NA";
                        }
                    } else if (tag_name.equals("region_id")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            // 값은 쓰지 않고 숫자 여부만 확인
                            try {
                                Integer.valueOf(Text);
                            } catch (Exception e) {
                            }
                        }
                    } else if (tag_name.equals("ampm")) {
                        // The ampm value is parsed but not stored; a non-numeric value is ignored
                        // and does not stop parsing.
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                Integer.valueOf(Text);
                            } catch (Exception e) {
                            }
                        }
                    } else if (tag_name.equals("pm10Value")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // Values must be whole numbers: "35" stores 35, while "35.5"
                                // throws, is caught here, and stores -999 without aborting the
                                // parse.
                                int str_vol = Integer.valueOf(Text);
                                sub_data.pm10 = str_vol;
                            } catch (Exception e) {
                                sub_data.pm10 = -999;
                            }
                        } else {
                            sub_data.pm10 = -999;
                        }
                    } else if (tag_name.equals("pm25Value")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                int str_vol = Integer.valueOf(Text);
                                sub_data.pm25 = str_vol;
                            } catch (Exception e) {
                                sub_data.pm25 = -999;
                            }
                        } else {
                            sub_data.pm25 = -999;
                        }
                    } else if (tag_name.equals("uvValue")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                int od_vol = Integer.valueOf(Text);
                                sub_data.uv = od_vol;
                            } catch (Exception e) {
                                sub_data.uv = -999;
                            }
                        } else {
                            sub_data.uv = -999;
                        }
                    } else if (tag_name.equals("pm10Value_who")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                int str_vol = Integer.valueOf(Text);
                                sub_data.pm10Who = str_vol;
                            } catch (Exception e) {
                                sub_data.pm10Who = -999;
                            }
                        } else {
                            sub_data.pm10Who = -999;
                        }
                    } else if (tag_name.equals("pm25Value_who")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                int str_vol = Integer.valueOf(Text);
                                sub_data.pm25Who = str_vol;
                            } catch (Exception e) {
                                sub_data.pm25Who = -999;
                            }
                        } else {
                            sub_data.pm25Who = -999;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    /**
     * 주간 지역별 예보 파싱
     *
     * @param xml XML 문자열
     * @param use_summary 주간 항목의 아이콘 코드 변환 여부
     * @return 1: 성공, 9: 실패
     */
    public int ParseWeeklySummary(String xml, boolean use_summary) {
        // Builds TownStore.getInstance().townList.items as a list of TownGroup records, one per
        // region element, each holding a TownItem per weekly_data element. The same icon tag means
        // the group's icon or an item's icon depending on whether a weekly_data element is open.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        // These starting objects take any values that appear before the first region or
        // weekly_data start tag and are never added themselves.
        TownStore.TownGroup record = new TownStore.TownGroup();
        TownStore.TownItem item = new TownStore.TownItem();
        // is_weekly is true from a weekly_data start tag to its end tag and sends icon text to the
        // current item instead of the group.
        boolean is_weekly = false;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("region")) {
                        record = new TownStore.TownGroup();
                    } else if (tag_name.equals("weekly_data")) {
                        item = new TownStore.TownItem();
                        is_weekly = true;
                    }
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = parser.getName();

                    if (tag_name.equals("region")) {
                        // The group is added at its end tag, after all its weekly items were
                        // appended to it.
                        TownStore.getInstance().townList.items.add(record);
                    } else if (tag_name.equals("weekly_data")) {
                        // Clearing the flag here means an icon after the weekly block belongs to
                        // the group again.
                        record.towns.add(item);
                        is_weekly = false;
                    }

                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("result")) {
                        String Text = parser.getText();
                        if (Text == null || Text.equals("1") == false) {
                            return 9;
                        } else {
                            // The town list is cleared only when result reads "1"; groups added
                            // before the result element would be removed.
                            TownStore.getInstance().townList.items.clear();
                        }
                    } else if (tag_name.equals("date")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            // Only the icon check looks at is_weekly, so date and temp text always
                            // land on the group even when written inside a weekly_data element.
                            record.regionName = Text;
                        } else {
                            record.regionName = "NA";
                        }
                    } else if (tag_name.equals("icon") && is_weekly == false) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                // The group-level icon is always converted with ToSkyIconCode;
                                // "39" becomes 11 and a non-numeric value -999.
                                record.regionCode = ToSkyIconCode(Integer.valueOf(Text));
                            } catch (Exception e) {
                                record.regionCode = -999;
                            }
                        } else {
                            record.regionCode = -999;
                        }
                    } else if (tag_name.equals("temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            record.stationName = Text;
                        } else {
                            record.stationName = "NA";
                        }
                    } else if (tag_name.equals("applydate")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            item.townName = Text;
                        } else {
                            item.townName = "NA";
                        }
                    } else if (tag_name.equals("icon") && is_weekly == true) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            try {
                                int icon_num = Integer.valueOf(Text);
                                // With use_summary false the raw number is kept; with it true the
                                // number is converted. For example "12" stays 12 or becomes 5.
                                if (use_summary) {
                                    icon_num = ToSkyIconCode(icon_num);
                                }

                                item.townCode = icon_num;
                            } catch (Exception e) {
                                item.townCode = -999;
                            }
                        } else {
                            item.townCode = -999;
                        }
                    } else if (tag_name.equals("max_temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            if (Text.contains(".0")) {
                                Text = Text.replace(".0", "");
                            }
                            // After the ".0" trim, "21.0" is stored as "21" in regionName and the
                            // min_temp text goes to stationName the same way.
                            item.regionName = Text;
                        } else {
                            item.regionName = "NA";
                        }
                    } else if (tag_name.equals("min_temp")) {
                        String Text = parser.getText();
                        if (isValidValue(Text)) {
                            if (Text.contains(".0")) {
                                Text = Text.replace(".0", "");
                            }
                            item.stationName = Text;
                        } else {
                            item.stationName = "NA";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    /**
     * PSI 정보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int ParsePsiData(String xml) {
        // Reads PSI values into AppStore.getInstance().currentWeather. There is no result check;
        // the document fails only when BASETM text is a placeholder, when the XML is malformed, or
        // on empty input.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("BASETM")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            AppStore.getInstance().currentWeather.baseTime = str;
                        } else {
                            // A placeholder base time stops the parse at once and returns 9;
                            // fields written before it keep their new values.
                            return 9;
                        }
                    } else if (tag_name.equals("PSIC")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            try {
                                int nCode = Integer.valueOf(str);
                                // The code must be a whole number; "3" stores 3 and "3.5" stores
                                // -999.
                                AppStore.getInstance().currentWeather.psiCode = nCode;
                            } catch (Exception e) {
                                AppStore.getInstance().currentWeather.psiCode = -999;
                            }
                        }
                    } else if (tag_name.equals("PSTM")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            // For PSTM, PSHD and PSWS a placeholder is skipped, so the previous
                            // value in currentWeather stays.
                            AppStore.getInstance().currentWeather.psiTime = str;
                        }
                    } else if (tag_name.equals("PSHD")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            AppStore.getInstance().currentWeather.psiHumidity = str;
                        }
                    } else if (tag_name.equals("PSWS")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            AppStore.getInstance().currentWeather.psiWindSpeed = str;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    /**
     * 날씨 브리핑 정보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int ParseBriefInfo(String xml) {
        // Stores the briefing time and content into AppStore.getInstance().location, skipping
        // placeholder text. A well-formed document always returns 1, even if neither element is
        // present.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("write_time")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            AppStore.getInstance().location.writeTime = str;
                        }
                    } else if (tag_name.equals("briefing_content")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            AppStore.getInstance().location.briefingContent = str;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    /**
     * 생활 지수 정보 파싱
     *
     * @param xml XML 문자열
     * @return 파싱된 BroadcastLifestyle 객체 또는 null
     */
    public BroadcastLifestyle ParseLifestyleData(String xml) {
        // Collects lifestyle entries into a new BroadcastLifestyle and returns it. It returns
        // null, not 9, for null or empty input, for malformed XML, and when no entry element
        // closed.
        String tag_name = null;

        BroadcastLifestyle item = new BroadcastLifestyle();
        BroadcastLifestyle.LifestyleItem unit = new BroadcastLifestyle.LifestyleItem();

        if (xml == null || xml.equals("")) {
            return null;
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();

                    // A group element is a known prefix followed by at most two characters, which
                    // separates it from its children. "lifestyle_12" (12 characters) starts an
                    // entry, while "lifestyle_1_type" (16 characters) is too long and is read as a
                    // child instead. The limits are prefix length plus two: 10+2, 9+2, 12+2 and
                    // 12+2.
                    if ((tag_name.startsWith("lifestyle_")
                            && tag_name.length() <= 12)
                            ||
                            (tag_name.startsWith("lifeinfo_")
                                    && tag_name.length() <= 11)
                            ||
                            (tag_name.startsWith("airforecast_")
                                    && tag_name.length() <= 14)
                            ||
                            (tag_name.startsWith("weatherplus_")
                                    && tag_name.length() <= 14)
                    ) {
                        unit = new BroadcastLifestyle.LifestyleItem();
                    }
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = parser.getName();

                    if ((tag_name.startsWith("lifestyle_")
                            && tag_name.length() <= 12)
                            ||
                            (tag_name.startsWith("lifeinfo_")
                                    && tag_name.length() <= 11)
                            ||
                            (tag_name.startsWith("airforecast_")
                                    && tag_name.length() <= 14)
                            ||
                            (tag_name.startsWith("weatherplus_")
                                    && tag_name.length() <= 14)
                    ) {
                        // The same length test at the end tag adds the entry once all its children
                        // have set its fields.
                        item.items.add(unit);
                    }

                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    // url is stored on the container; child fields are chosen by name suffix, so
                    // "lifestyle_1_title" sets the title. No isValidValue check is made here, so
                    // "NA" is stored as text.
                    if (tag_name.equals("url")) {
                        item.url = parser.getText();
                    } else if (tag_name.endsWith("_type")) {
                        unit.type = parser.getText();
                    } else if (tag_name.endsWith("_title")) {
                        unit.title = parser.getText();
                    } else if (tag_name.endsWith("_contents")) {
                        unit.contents = parser.getText();
                    } else if (tag_name.endsWith("_img")) {
                        unit.img = parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // An empty result is reported as null, so callers cannot tell a document with no entries
        // from a failed parse.
        if (item.items.size() == 0) {
            return null;
        } else {
            return item;
        }
    }

    /**
     * 대기질 정보 파싱
     *
     * @param xml XML 문자열
     * @return 1: 성공, 9: 실패
     */
    public int ParseAirQualityData(String xml) {
        // Reads air-quality values into AppStore.getInstance().weatherInfo, returning 9 when
        // result is not "1". Only the so2, co, o3 and no2 values are stored, and only when
        // isValidValue accepts them; otherwise the earlier value stays.
        String tag_name = null;

        if (xml == null || xml.equals("")) {
            return 9;
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            for (int event_type = parser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = parser.next()) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();
                } else if (event_type == XmlPullParser.END_TAG) {
                    tag_name = "";
                } else if (event_type == XmlPullParser.TEXT) {
                    if (tag_name.equals("result")) {
                        String str = parser.getText();
                        if (str == null || str.equals("1") == false) {
                            return 9;
                        }
                    } else if (tag_name.equals("date")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            // This branch stores nothing; a null weatherInfo makes requireNonNull
                            // throw and the method returns 9.
                            Objects.requireNonNull(AppStore.getInstance().weatherInfo);
                        }
                    } else if (tag_name.equals("so2Value")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            AppStore.getInstance().weatherInfo.baseTime = str;
                        }
                    } else if (tag_name.equals("coValue")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            AppStore.getInstance().weatherInfo.skyText = str;
                        }
                    } else if (tag_name.equals("o3Value")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            AppStore.getInstance().weatherInfo.windText = str;
                        }
                    } else if (tag_name.equals("no2Value")) {
                        String str = parser.getText();
                        if (isValidValue(str)) {
                            AppStore.getInstance().weatherInfo.rainText = str;
                        }
                    } else if (tag_name.equals("pm10Value")) {
                        String str = parser.getText();
                        // For pm10Value, khaiValue and pm25Value a placeholder skips to the next
                        // event; otherwise the branch only checks weatherInfo for null and tries
                        // an integer parse whose failure is ignored, so none of the three values
                        // is stored.
                        if (isValidValue(str) == false) {
                            continue;
                        }

                        Objects.requireNonNull(AppStore.getInstance().weatherInfo);
                        try {
                            Integer.valueOf(str);
                            Objects.requireNonNull(AppStore.getInstance().weatherInfo);
                        } catch (Exception e) {
                        }
                    } else if (tag_name.equals("khaiValue")) {
                        String str = parser.getText();
                        if (isValidValue(str) == false) {
                            continue;
                        }

                        Objects.requireNonNull(AppStore.getInstance().weatherInfo);
                        try {
                            Integer.valueOf(str);
                            Objects.requireNonNull(AppStore.getInstance().weatherInfo);
                            Objects.requireNonNull(AppStore.getInstance().weatherInfo);
                        } catch (Exception e) {
                        }
                    } else if (tag_name.equals("pm25Value")) {
                        String str = parser.getText();
                        if (isValidValue(str) == false) {
                            continue;
                        }

                        Objects.requireNonNull(AppStore.getInstance().weatherInfo);
                        try {
                            Integer.valueOf(str);
                            Objects.requireNonNull(AppStore.getInstance().weatherInfo);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        return 1;
    }

    // ========================================================================
    // 아이콘 코드 변환 메서드
    // ========================================================================

    /**
     * 풍향 코드 변환
     *
     * @param wind_dir 풍향 값
     * @return 변환된 풍향 코드
     */
    public int ToWindDirectionCode(int wind_dir) {
        // Maps a direction number onto codes by ranges tested from the top down, so the first
        // bound met wins. 36 or more gives 1, 34 to 35 gives 16, and each lower band steps down
        // one code until 5 to 6 gives 3. Values 2 to 4 match no branch and keep the starting code
        // 2.
        int dir_cd = 2;

        // Example: 30 fails the 36, 34 and 32 tests and meets 29, so it returns 14; 20 returns 10.
        if (wind_dir >= 36) {
            dir_cd = 1;
        } else if (wind_dir >= 34) {
            dir_cd = 16;
        } else if (wind_dir >= 32) {
            dir_cd = 15;
        } else if (wind_dir >= 29) {
            dir_cd = 14;
        } else if (wind_dir >= 27) {
            dir_cd = 13;
        } else if (wind_dir >= 25) {
            dir_cd = 12;
        } else if (wind_dir >= 23) {
            dir_cd = 11;
        } else if (wind_dir >= 20) {
            dir_cd = 10;
        } else if (wind_dir >= 18) {
            dir_cd = 9;
        } else if (wind_dir >= 16) {
            dir_cd = 8;
        } else if (wind_dir >= 14) {
            dir_cd = 7;
        } else if (wind_dir >= 11) {
            dir_cd = 6;
        } else if (wind_dir >= 9) {
            dir_cd = 5;
        } else if (wind_dir >= 7) {
            dir_cd = 4;
        } else if (wind_dir >= 5) {
            dir_cd = 3;
        } else if (wind_dir < 2) {
            // 0 and 1 give 0, and any negative gives 17. The wind parsers in this class reject
            // negative directions before calling, so 17 is only returned to other callers.
            dir_cd = 0;

            if (wind_dir < 0) {
                dir_cd = 17;
            }
        }

        return dir_cd;
    }

    /**
     * 8방위 풍향 값을 풍향 코드로 변환
     *
     * @param wind_icon 8방위 풍향 값
     * @return 변환된 아이콘 코드
     */
    public int ToWindIconCode(int wind_icon) {
        // Each value from 1 to 8 becomes twice itself minus one: 1 gives 1, 3 gives 5, 8 gives 15.
        // Every other value, including 0 and anything above 8, gives 16, so the starting value 7
        // is always overwritten.
        int icon_t = 7;

        if (wind_icon == 1) {
            icon_t = 1;
        } else if (wind_icon == 2) {
            icon_t = 3;
        } else if (wind_icon == 3) {
            icon_t = 5;
        } else if (wind_icon == 4) {
            icon_t = 7;
        } else if (wind_icon == 5) {
            icon_t = 9;
        } else if (wind_icon == 6) {
            icon_t = 11;
        } else if (wind_icon == 7) {
            icon_t = 13;
        } else if (wind_icon == 8) {
            icon_t = 15;
        } else {
            icon_t = 16;
        }

        return icon_t;
    }

    /**
     * 날씨 아이콘 코드 변환
     *
     * @param wth_icon 날씨 아이콘
     * @return 변환된 아이콘 코드
     */
    public int ToSkyIconCode(int wth_icon) {
        // Groups many incoming icon numbers into fewer codes. For example 3, 5 and 6 all give 3; 7
        // to 9, 16 and 17 give 8; 31 to 38 give 10.
        int icon_t = 4;

        switch (wth_icon) {
            case 1: {
                icon_t = 1;
                break;
            }
            case 2: {
                icon_t = 2;
                break;
            }
            case 3:
            case 5:
            case 6: {
                icon_t = 3;
                break;
            }
            case 7:
            case 8:
            case 9:
            case 16:
            case 17: {
                icon_t = 8;
                break;
            }
            case 10:
            case 12:
            case 13: {
                icon_t = 5;
                break;
            }
            case 11:
            case 14:
            case 15: {
                icon_t = 7;
                break;
            }
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25: {
                icon_t = 6;
                break;
            }
            case 26:
            case 27:
            case 28:
            case 29:
            case 30: {
                icon_t = 9;
                break;
            }
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38: {
                icon_t = 10;
                break;
            }
            case 39: {
                icon_t = 11;
                break;
            }
            case 40: {
                icon_t = 12;
                break;
            }
        }

        // Any number without a case, such as 0, 4, a negative or 41 and above, keeps the starting
        // code 4.
        return icon_t;
    }

    /**
     * 문자열 유효성 검사
     *
     * @param str 확인할 문자열
     * @return true: 유효, false: 무효
     */
    public boolean isValidValue(String str) {
        // Only exact matches are rejected, so "-999.0", " NA" or a string of spaces count as
        // valid. Callers rely on this test to decide between storing text and storing "NA" or
        // -999.
        return str != null
                && str.equals("") == false
                && str.equals("NA") == false
                && str.equals("-999") == false
                && str.equals("-999.000") == false;
    }

    // ========================================================================
    // 데이터 클래스
    // ========================================================================

    /**
     * 인덱스별 텍스트 목록을 묶어 보관하는 클래스
     */
    public static class ForecastTable implements Cloneable {
        /** 기본값 9 */
        public int sortKey = 9;

        /** 제목 목록 */
        public ArrayList<String> titles = new ArrayList<String>();

        /** 3차 텍스트 목록 */
        public ArrayList<String> fallbackTexts = new ArrayList<String>();

        /** 2차 텍스트 목록 */
        public ArrayList<String> tertiaryTexts = new ArrayList<String>();

        /** 1차 텍스트 목록 */
        public ArrayList<String> secondaryTexts = new ArrayList<String>();

        /** 기본 텍스트 목록 */
        public ArrayList<String> primaryTexts = new ArrayList<String>();

        /**
         * 요약 텍스트 포맷 변환
         *
         * @param index 인덱스
         * @return 포맷된 요약 문자열
         */
        public String formatSummary(int index) {
            // The first list that is not "NA" at this index, checked in the order primary,
            // secondary, tertiary, fallback, gives the head text, and str_code records which list
            // it came from. Every list must have an entry at index, or get throws
            // IndexOutOfBoundsException.
            String summary_text = "";
            // -999 is the marker for all four texts being "NA"; no switch case matches it, so the
            // method falls through to the empty-string return.
            int str_code = -999;

            if (primaryTexts.get(index).equals("NA") == false) {
                str_code = 0;
                summary_text = primaryTexts.get(index);
            } else if (secondaryTexts.get(index).equals("NA") == false) {
                str_code = 1;
                summary_text = secondaryTexts.get(index);
            } else if (tertiaryTexts.get(index).equals("NA") == false) {
                str_code = 2;
                summary_text = tertiaryTexts.get(index);
            } else if (fallbackTexts.get(index).equals("NA") == false) {
                str_code = 3;
                summary_text = fallbackTexts.get(index);
            }

            switch (str_code) {
                case 0: {
                    // The head is closed with '#', and the lists after it are appended: the first
                    // added text follows '#' directly, later ones are separated by a space. With
                    // primary "A", secondary "NA", tertiary "C", fallback "D" the result is "A#C
                    // D".
                    summary_text = String.format("%s#", summary_text);

                    if (secondaryTexts.get(index).equals("NA") == false) {
                        summary_text = String.format(
                                "%s%s", summary_text, secondaryTexts.get(index));
                    }

                    if (tertiaryTexts.get(index).equals("NA") == false) {
                        // is_comma checks whether the text still ends with the '#' marker, i.e.
                        // whether this is the first text added after the head; if so no space is
                        // inserted.
                        boolean is_comma = summary_text.substring(summary_text.length() - 1).equals("#");

                        summary_text = String.format(
                                is_comma ? "%s%s" : "%s %s",
                                summary_text,
                                tertiaryTexts.get(index));
                    }

                    if (fallbackTexts.get(index).equals("NA") == false) {
                        boolean is_comma = summary_text.substring(summary_text.length() - 1).equals("#");

                        summary_text = String.format(
                                is_comma ? "%s%s" : "%s %s",
                                summary_text,
                                fallbackTexts.get(index));
                    }

                    return summary_text;
                }
                case 1: {
                    summary_text = String.format("%s#", summary_text);

                    if (tertiaryTexts.get(index).equals("NA") == false) {
                        summary_text = String.format(
                                "%s%s", summary_text, tertiaryTexts.get(index));
                    }

                    if (fallbackTexts.get(index).equals("NA") == false) {
                        boolean is_comma = summary_text.substring(summary_text.length() - 1).equals("#");

                        summary_text = String.format(
                                is_comma ? "%s%s" : "%s %s",
                                summary_text,
                                fallbackTexts.get(index));
                    }

                    return summary_text;
                }
                case 2: {
                    // When the head comes from tertiary, only fallback can follow; it is appended
                    // straight after '#', e.g. "C#D".
                    summary_text = String.format("%s#", summary_text);

                    if (fallbackTexts.get(index).equals("NA") == false) {
                        summary_text = String.format(
                                "%s%s", summary_text, fallbackTexts.get(index));
                    }

                    return summary_text;
                }
                case 3: {
                    // A head from the fallback list has nothing after it, so it is returned
                    // without a '#'.
                    return summary_text;
                }
            }

            return "";
        }

        /**
         * 제목 반환
         *
         * @param index 인덱스
         * @return 제목 문자열
         */
        public String getTitle(int index) {
            // Titles are read by position, so index must be below size(); an out-of-range index
            // throws.
            return titles.get(index);
        }

        /**
         * 상세 텍스트 결합
         *
         * @param index 인덱스
         * @return 결합된 상세 텍스트
         */
        public String joinDetails(int index) {
            // Joins the texts that are not "NA" at this index, in order primary, secondary,
            // tertiary, fallback, with ", " between them. For "A", "NA", "C", "D" the result is
            // "A, C, D"; if all four are "NA" the result is "".
            String detail_text = "";

            if (primaryTexts.get(index).equals("NA") == false) {
                detail_text = String.format("%s%s", detail_text, primaryTexts.get(index));
            }

            if (secondaryTexts.get(index).equals("NA") == false) {
                // The separator is added only when something is already in the string, so the
                // result never starts with a comma.
                if (detail_text.equals("") == false) {
                    detail_text = String.format("%s, ", detail_text);
                }

                detail_text = String.format(
                        "%s%s", detail_text,secondaryTexts.get(index));
            }

            if (tertiaryTexts.get(index).equals("NA") == false) {
                if (detail_text.equals("") == false) {
                    detail_text = String.format("%s, ", detail_text);
                }

                detail_text = String.format(
                        "%s%s", detail_text, tertiaryTexts.get(index));
            }

            if (fallbackTexts.get(index).equals("NA") == false) {
                if (detail_text.equals("") == false) {
                    detail_text = String.format("%s, ", detail_text);
                }

                detail_text = String.format(
                        "%s%s", detail_text, fallbackTexts.get(index));
            }

            return detail_text;
        }

        /**
         * 크기 반환
         *
         * @return 항목 수
         */
        public int size() {
            // The count is taken from titles alone; formatSummary and joinDetails assume the other
            // four lists have at least as many entries.
            return titles.size();
        }

        /**
         * 항목 제거
         *
         * @param index 제거할 인덱스
         */
        public void removeEntry(int index) {
            // Each list is shortened only if it is long enough, so lists of different lengths do
            // not cause an exception for an index past the shorter ones. Because index is an int,
            // ArrayList.remove removes by position, shifting later entries down by one. A negative
            // index passes these checks and throws.
            if (index < titles.size()) {
                titles.remove(index);
            }

            if (index < secondaryTexts.size()) {
                secondaryTexts.remove(index);
            }

            if (index < primaryTexts.size()) {
                primaryTexts.remove(index);
            }

            if (index < tertiaryTexts.size()) {
                tertiaryTexts.remove(index);
            }

            if (index < fallbackTexts.size()) {
                fallbackTexts.remove(index);
            }
        }
    }
}

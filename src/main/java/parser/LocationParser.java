package parser;

import com.google.gson.Gson;

import kr.co.melsara.common.data.Data_CurrentLocationValue;

/** Reads the reverse-geocode JSON answer; null when the text is not that JSON. */
public class LocationParser {
    public static Data_CurrentLocationValue parseCurrentLocation(String json) {
        try {
            return new Gson().fromJson(json, Data_CurrentLocationValue.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static Data_CurrentLocationValue parse(String json) {
        return parseCurrentLocation(json);
    }
}

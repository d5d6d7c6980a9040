/*
 * Builds a map cluster item from one station JSON object, copying location, name, PM10 and PM2.5
 * grades and readings, and weather values into final fields. Each plain value key must be present:
 * obj.get returns null for an absent key and Objects.requireNonNull then throws. A JSON null, or a
 * reading that isMissingValue matches, becomes "-". The grade keys are optional and default to
 * -999, which the renderer treats as grade 0. The mutable renderState is set by
 * DustClusterRenderer and records which marker style was last applied.
 */
package dust;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.maps.android.clustering.ClusterItem;

import java.util.HashSet;
import java.util.Objects;

public class StationData implements ClusterItem {

    public final LatLng location;
    public final String stationName;

    public final String pm10Value;
    public final int pm10Grade;
    /**
     * Selects whether PM10 or PM2.5 drives the marker grade and the text on the value marker.
     */
    public final boolean usePm10;

    public final String pm25Value;
    public final int pm25Grade;

    public final String temperature;
    public final String humidity;
    public final String uvIndex;
    public final String integratedIllumination;

    /**
     * 0 means no style applied; the renderer sets 1 for circle, 2 for dot and 3 for value markers.
     */
    public int renderState = 0;

    /**
     * useWHO switches both grade lookups to the "_who" keys.
     */
    public StationData(JsonObject obj, boolean usePm10, boolean useWHO) {
        this.usePm10 = usePm10;

        // GPS
        if (!(Objects.requireNonNull(obj.get("gps_lat")) instanceof JsonNull)) {
            // Longitude comes from "gps_abb", which is read only when "gps_lat" is not JSON null.
            this.location = new LatLng(obj.get("gps_lat").getAsDouble(), obj.get("gps_abb").getAsDouble());
        } else {
            // A JSON null latitude places the station at a fixed default coordinate.
            this.location = new LatLng(37.551196, 126.9789243);
        }

        // 측정소명
        if (!(Objects.requireNonNull(obj.get("sta_name")) instanceof JsonNull)) {
            this.stationName = obj.get("sta_name").getAsString();
        } else {
            this.stationName = "-";
        }

        // 미세먼지(pm10) 지수
        if (obj.has(useWHO ? "pm10_lv_who" : "pm10_lv") && !(obj.get(useWHO ? "pm10_lv_who" : "pm10_lv") instanceof JsonNull)) {
            // The key that is read is the one checked: "pm10_lv_who" with useWHO, else "pm10_lv".
            if (useWHO) {
                // A non-numeric grade value makes getAsInt throw, so construction fails.
                this.pm10Grade = obj.get("pm10_lv_who").getAsInt();
            } else {
                this.pm10Grade = obj.get("pm10_lv").getAsInt();
            }
        } else {
            // -999 marks a grade whose key is absent or null.
            this.pm10Grade = -999;
        }

        // 미세먼지(pm10) 값
        if (!(Objects.requireNonNull(obj.get("pm10_std")) instanceof JsonNull)) {
            String strVal = obj.get("pm10_std").getAsString().trim();
            // Example: a "pm10_std" of " -999.0 " trims to "-999.0" and becomes "-", while "35" is
            // kept as "35".
            this.pm10Value = (isMissingValue(strVal)) ? "-" : strVal;

        } else {
            this.pm10Value = "-";
        }

        // 초미세먼지(pm25) 지수
        if (obj.has(useWHO ? "pm25_lv_who" : "pm25_lv") && !(obj.get(useWHO ? "pm25_lv_who" : "pm25_lv") instanceof JsonNull)) {
            // As with pm10, the key that is read is the one checked.
            if (useWHO) {
                this.pm25Grade = obj.get("pm25_lv_who").getAsInt();
            } else {
                this.pm25Grade = obj.get("pm25_lv").getAsInt();
            }
        } else {
            this.pm25Grade = -999;
        }

        // 초미세먼지(pm25) 값
        if (!(Objects.requireNonNull(obj.get("pm25_std")) instanceof JsonNull)) {
            String strVal = obj.get("pm25_std").getAsString().trim();
            this.pm25Value = (isMissingValue(strVal)) ? "-" : strVal;
        } else {
            this.pm25Value = "-";
        }

        // 온도
        if (!(Objects.requireNonNull(obj.get("temp")) instanceof JsonNull)) {
            String strVal = obj.get("temp").getAsString().trim();
            this.temperature = (isMissingValue(strVal)) ? "-" : strVal;
        } else {
            this.temperature = "-";
        }

        // 습도
        if (!(Objects.requireNonNull(obj.get("humi")) instanceof JsonNull)) {
            String strVal = obj.get("humi").getAsString().trim();
            this.humidity = (isMissingValue(strVal)) ? "-" : strVal;
        } else {
            this.humidity = "-";
        }

        // 자외선
        if (!(Objects.requireNonNull(obj.get("ultra_rays")) instanceof JsonNull)) {
            String strVal = obj.get("ultra_rays").getAsString().trim();
            this.uvIndex = (isMissingValue(strVal)) ? "-" : strVal;

        } else {
            this.uvIndex = "-";
        }

        // 소음
        if (!(Objects.requireNonNull(obj.get("noise")) instanceof JsonNull)) {
            String strVal = obj.get("noise").getAsString().trim();
            isMissingValue(strVal);
        }

        // 적분광량
        if (!(Objects.requireNonNull(obj.get("inte_illu")) instanceof JsonNull)) {
            String strVal = obj.get("inte_illu").getAsString().trim();
            this.integratedIllumination = (isMissingValue(strVal)) ? "-" : strVal;
        } else {
            this.integratedIllumination = "-";
        }

        // 측정일시
        if (!(Objects.requireNonNull(obj.get("reg_date")) instanceof JsonNull)) {
            String strVal = obj.get("reg_date").getAsString().trim();
            isMissingValue(strVal);
        }

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;

    }

    @Override
    public LatLng getPosition() {
        return this.location;
    }

    // 측정값 없음을 뜻하는 값인지 확인
    public final boolean isMissingValue(String strVal) {
        // Matching is exact and case-sensitive against the caller's trimmed value, so "NA" and
        // "na" count as missing but "Na" or "-999.00" do not. The empty string counts as missing
        // too. The set is rebuilt on every call.
        HashSet<String> missingValues = new HashSet<>();
        missingValues.add("-999");
        missingValues.add("-199.9");
        missingValues.add("-999.9");
        missingValues.add("-999.0");
        missingValues.add("NA");
        missingValues.add("na");
        missingValues.add("");

        return missingValues.contains(strVal);
    }
}

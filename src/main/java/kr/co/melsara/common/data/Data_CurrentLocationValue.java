/*
 * Holds the result of a location lookup, with its address and coordinate fields stored as strings
 * that each getter passes through WeatherApi.decrypt before use. Each string getter falls back to
 * "NA" when data is null, when the stored field is still "NA", when decryption yields an empty
 * string, or when any exception occurs. The coordinate getters fall back to 0.0 and also parse the
 * decrypted text as a double. isOK reports whether result equals "SUCCESS", and getError returns
 * the error text unchanged.
 */
package kr.co.melsara.common.data;

import com.google.android.gms.maps.model.LatLng;

import app.weather.WeatherApi;

public class Data_CurrentLocationValue {
    /**
     * Marks "no value": fields start as this string, and the getters both test for it and return
     * it.
     */
    private final String DEF_STRING = "NA";
    /**
     * Defaults to "FAIL", so isOK stays false until this field holds exactly "SUCCESS".
     */
    private String result = "FAIL";
    private Data_value data = new Data_value();
    private String error = DEF_STRING;

    public String getCityId() {
        String result = DEF_STRING;
        try {
            // If city_id is null, equals throws a NullPointerException, which the catch turns into
            // the "NA" result; the other string getters work the same way.
            if (data!=null && !data.city_id.equals(DEF_STRING)) {
                String decrypted = WeatherApi.decrypt(data.city_id);
                if (decrypted.length()!=0) {
                    result = decrypted;
                }
            }
        } catch (Exception ignore) {}
        return result;
    }

    public String getContryName() {
        String result = DEF_STRING;
        try {
            if (data!=null && !data.country_nm.equals(DEF_STRING)) {
                String decrypted = WeatherApi.decrypt(data.country_nm);
                if (decrypted.length()!=0) {
                    result = decrypted;
                }
            }
        } catch (Exception ignore) {}
        return result;
    }

    public String getEmdName() {
        String result = DEF_STRING;
        try {
            if (data!=null && !data.emd_nm.equals(DEF_STRING)) {
                String decrypted = WeatherApi.decrypt(data.emd_nm);
                if (decrypted.length()!=0) {
                    result = decrypted;
                }
            }
        } catch (Exception ignore) {}
        return result;
    }

    public String getError() {
        return error;
    }

    public String getHangCode() {
        String result = DEF_STRING;
        try {
            if (data!=null && !data.hang_cd.equals(DEF_STRING)) {
                String decrypted = WeatherApi.decrypt(data.hang_cd);
                if (decrypted.length()!=0) {
                    result = decrypted;
                }
            }
        } catch (Exception ignore) {}
        return result;
    }

    public double getLat() {
        String LAT = DEF_STRING;
        try {
            if (data!=null && !data.lat.equals(DEF_STRING)) {
                LAT = WeatherApi.decrypt(data.lat);
                if (LAT.length()==0) {
                    LAT = DEF_STRING;
                }
            }
        } catch (Exception ignore) {
            LAT = DEF_STRING;
        }
        // Returns 0.0 when the value is missing, cannot be decrypted or is not a number. For
        // example, decrypted "abc" fails parseDouble and leaves 0.0.
        double lat = 0d;
        try {
            if (!LAT.equals(DEF_STRING)) {
                lat = Double.parseDouble(LAT);
            }
        } catch (Exception ignore) {
        }
        return lat;
    }

    public LatLng getLocation() {
        // Decrypts latitude and longitude separately, and either one becomes 0.0 if missing, so a
        // failed lookup gives LatLng(0, 0).
        return new LatLng(getLat(), getLon());
    }

    public double getLon() {
        String LON = DEF_STRING;
        try {
            if (data!=null && !data.lon.equals(DEF_STRING)) {
                LON = WeatherApi.decrypt(data.lon);
                if (LON.length()==0) {
                    LON = DEF_STRING;
                }
            }
        } catch (Exception ignore) {
            LON = DEF_STRING;
        }
        double lon = 0d;
        try {
            if (!LON.equals(DEF_STRING)) {
                lon = Double.parseDouble(LON);
            }
        } catch (Exception ignore) {
        }
        return lon;
    }

    public String getSgName() {
        String result = DEF_STRING;
        try {
            if (data!=null && !data.sg_nm.equals(DEF_STRING)) {
                String decrypted = WeatherApi.decrypt(data.sg_nm);
                if (decrypted.length()!=0) {
                    result = decrypted;
                }
            }
        } catch (Exception ignore) {}
        return result;
    }

    public String getShkoCode() {
        String result = DEF_STRING;
        try {
            if (data!=null && !data.shko_cd.equals(DEF_STRING)) {
                String decrypted = WeatherApi.decrypt(data.shko_cd);
                if (decrypted.length()!=0) {
                    result = decrypted;
                }
            }
        } catch (Exception ignore) {}

        return result;
    }

    public String getSidoName() {
        String result = DEF_STRING;
        try {
            if (data!=null && !data.sido_nm.equals(DEF_STRING)) {
                String decrypted = WeatherApi.decrypt(data.sido_nm);
                if (decrypted.length()!=0) {
                    result = decrypted;
                }
            }
        } catch (Exception ignore) {}
        // Runs even on the "NA" fallback. It removes any of the province-level suffixes in the
        // pattern (special city, metropolitan city, special self-governing city or province), so
        // "서울특별시" becomes "서울".
        result = result.replaceAll("특별시|광역시|특별자치시|특별자치도", "");

        return result;
    }

    public boolean isOK() {
        return result.equals("SUCCESS");
    }

    /**
     * A non-static inner class, so its defaults can use the outer instance's DEF_STRING; each
     * field holds the text before decryption.
     */
    public class Data_value {
        public String country_nm = DEF_STRING;
        public String sido_nm = DEF_STRING;
        public String sg_nm = DEF_STRING;
        public String emd_nm = DEF_STRING;
        public String hang_cd = DEF_STRING;
        public String city_id = DEF_STRING;
        public String shko_cd = DEF_STRING;
        public String lat = DEF_STRING;
        public String lon = DEF_STRING;
    }

}

/*
 * Turns one station's JSON record into a map marker for clustering: position, station name, PM10
 * and PM2.5 levels and values, and other sensor readings. The constructor reads each field once.
 * Null values, absent level keys and placeholder strings caught by stringErrChk become "-" for
 * text or -999 for levels, so the getm value getters return a placeholder rather than null. isWho
 * picks which level keys are read; it and isFinedust are stored for callers. After construction
 * only showingIconLevel can change.
 */
package kr.co.melsara.home.townfinedust;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.maps.android.clustering.ClusterItem;

import java.util.HashSet;
import java.util.Set;

public class OaqItem implements ClusterItem {
    private final LatLng mPosition;
    private final String mTitle;
    private final int mPm10Level;
    private final String mPm10Value;
    private final int mPm25Level;
    private final String mPm25Value;
    private final String mTemp;
    private final String mHumi;
    private final String mRays;
    private final String mNoise;
    private final String mIllu;
    private final String mDate;

    /**
     * The whole source record is kept for callers that need fields not parsed here.
     */
    private final JsonObject mJsonObject;
    private final String mSnippet = "";
    private final boolean mIsFinedust;
    private final boolean mIsWho;

    /**
     * The only mutable field; it starts at 0 and changes only through setShowingIconLevel.
     */
    private int showingIconLevel = 0;

    private final String ERR_STRING = "-";
    private final int ERR_INT = -999;

    public OaqItem(JsonObject jo, boolean isFinedust, boolean isWho){
        mJsonObject = jo;
        mIsFinedust = isFinedust;
        mIsWho = isWho;
        if(jo.get("gps_lat").isJsonNull()){
            mPosition = new LatLng(37.551196, 126.9789243); // 위도 정보가 없으면 서울역 좌표 사용
        }else{
            // When gps_lat is present, latitude is read from gps_lat and longitude from gps_abb.
            mPosition = new LatLng(jo.get("gps_lat").getAsDouble(), jo.get("gps_abb").getAsDouble());
        }

        if(!jo.get("sta_name").isJsonNull()) {mTitle = jo.get("sta_name").getAsString();}
        else{mTitle = ERR_STRING;}

        // isWho switches between pm10_lv_who and pm10_lv. For example, isWho=true on a record that
        // has only pm10_lv gives -999.
        if(jo.has(isWho ? "pm10_lv_who" : "pm10_lv") && !jo.get(isWho ? "pm10_lv_who" : "pm10_lv").isJsonNull()) {mPm10Level = jo.get(isWho ? "pm10_lv_who" : "pm10_lv").getAsInt();}
        else{mPm10Level = ERR_INT;}

        if(!jo.get("pm10_std").isJsonNull()){
            // Trimming before the check lets padded placeholders match. For example, " -999.0 "
            // trims to "-999.0", which is in the set, so "-" is stored.
            String data = jo.get("pm10_std").getAsString().trim();
            if(!stringErrChk(data)){
                mPm10Value = data;
            }else{
                mPm10Value = ERR_STRING;
            }
        }else{
            mPm10Value = ERR_STRING;
        }

        if(jo.has(isWho ? "pm25_lv_who" : "pm25_lv") && !jo.get(isWho ? "pm25_lv_who" : "pm25_lv").isJsonNull()) {mPm25Level = jo.get(isWho ? "pm25_lv_who" : "pm25_lv").getAsInt();}
        else{ mPm25Level = ERR_INT;}

        if(!jo.get("pm25_std").isJsonNull()){
            String data = jo.get("pm25_std").getAsString().trim();
            if(!stringErrChk(data)){
                mPm25Value = data;
            }else{
                mPm25Value = ERR_STRING;
            }
        }
        else{mPm25Value = ERR_STRING;}

        // The remaining readings follow the same pattern: a null value becomes "-", a placeholder
        // becomes "-", and anything else is kept as trimmed text.
        if(!jo.get("temp").isJsonNull()){
            String data = jo.get("temp").getAsString().trim();
            if(!stringErrChk(data)){mTemp = data;}
            else{mTemp = ERR_STRING;}
        }
        else{mTemp = ERR_STRING;}

        if(!jo.get("humi").isJsonNull()){
            String data = jo.get("humi").getAsString().trim();
            if(!stringErrChk(data)){
                mHumi = data;
            }else{
                mHumi = ERR_STRING;}
        }
        else{mHumi = ERR_STRING;}

        if(!jo.get("ultra_rays").isJsonNull()){
            String data = jo.get("ultra_rays").getAsString().trim();
            if(!stringErrChk(data)){
                mRays = data;
            }else{
                mRays = ERR_STRING;
            }
        }
        else{mRays = ERR_STRING;}

        if(!jo.get("noise").isJsonNull()){
            String data = jo.get("noise").getAsString().trim();
            if(!stringErrChk(data)){
                mNoise = data;
            }else{
                mNoise = ERR_STRING;
            }
        }
        else{mNoise = ERR_STRING;}

        if(!jo.get("inte_illu").isJsonNull()){
            String data = jo.get("inte_illu").getAsString().trim();
            if(!stringErrChk(data)){
                mIllu = data;
            }else{
                mIllu = ERR_STRING;
            }
        }
        else{mIllu = ERR_STRING;}

        // The registration date is kept as trimmed text and is not parsed.
        if(!jo.get("reg_date").isJsonNull()){
            String data = jo.get("reg_date").getAsString().trim();
            if(!stringErrChk(data)){
                mDate = data;
            }else{
                mDate = ERR_STRING;
            }
        }
        else{mDate = ERR_STRING;}
    }

    /**
     * Matching is exact on text. "NA" and "na" are caught but "Na" is not, and "-999.00" passes as
     * a value. "" catches whitespace-only input because callers trim first.
     */
    private boolean stringErrChk(String data){
        Set<String> errSet = new HashSet<>();  // 서버에서 이상한 값으로 내려옴
        errSet.add("-999");
        errSet.add("-199.9");
        errSet.add("-999.9");
        errSet.add("-999.0");
        errSet.add("NA");
        errSet.add("na");
        errSet.add("");
        return errSet.contains(data);
    }




    /**
     * The clustering library places the item on the map using this position.
     */
    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * The ClusterItem title and snippet are null; the station name is available from getmTitle.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    /**
     * Builds labelled multi-line text of the date and readings, where unavailable fields appear as
     * "-".
     */
    private String getData(){
        String data =
                String.format("<date = %s>\npm10 = %s\npm25 = %s\ntemp = %s\nhumidity = %s\nrays = %s\nnoise = %s\nillution = %s", mDate, mPm10Value, mPm25Value ,mTemp, mHumi, mRays, mNoise, mIllu);
        return data;
    }

    public LatLng getmPosition() {
        return mPosition;
    }

    public String getmTitle() {
        return mTitle;
    }

    /**
     * Returns -999 when the chosen level key was absent or null.
     */
    public int getmPm10Level() {
        return mPm10Level;
    }

    public String getmPm10Value() {
        return mPm10Value;
    }

    public int getmPm25Level() {
        return mPm25Level;
    }

    public String getmPm25Value() {
        return mPm25Value;
    }

    public String getmTemp() {
        return mTemp;
    }

    public String getmHumi() {
        return mHumi;
    }

    public String getmRays() {
        return mRays;
    }

    public String getmNoise() {
        return mNoise;
    }

    public String getmIllu() {
        return mIllu;
    }

    public String getmDate() {
        return mDate;
    }

    public JsonObject getmJsonObject() {
        return mJsonObject;
    }

    public String getmSnippet() {
        return mSnippet;
    }

    public boolean isFinedust() {
        return mIsFinedust;
    }

    public boolean isWho() {
        return mIsWho;
    }

    /**
     * Holds whatever level a caller last stored, or 0 if none was set.
     */
    public int getShowingIconLevel() {
        return showingIconLevel;
    }

    public void setShowingIconLevel(int showingIconLevel) {
        this.showingIconLevel = showingIconLevel;
    }
}

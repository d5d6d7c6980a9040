/*
 * Shows fine-dust data for one state on a map tab. onCreateView binds the layout, wires the state
 * and city pickers and the two toggles, starts loading the map, and replays a pick of the saved
 * region's state. showView then picks the drawing: OAQ station markers when that toggle is on, or
 * else the state's or one city's dongs colored by grade with the best and worst three listed.
 * mTYPE holds the selection shared by all these paths, and mMap, mClusterManager and mGeoJsonLayer
 * stay null until onMapReady, so drawing before then skips the map.
 */
package kr.co.melsara.home.townfinedust;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.air.UiHelper;
import app.weather.WeatherApi;
import cz.msebera.android.httpclient.Header;
import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.databinding.IncludeLayoutTownfinedustBestworstItemBinding;
import kr.co.melsara.databinding.LayoutTabTownFineDustBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Town fine-dust tab: the state's dong data (TOWNFINEDUSTWIDEDATA, a GeoJSON FeatureCollection) as
 * the best and worst three places of the state or one city with their dongs filled by grade on the
 * map, or Seoul's OAQ stations (TOWNFINEDUSTOAQDATA) as markers on the map (OAQ view).
 */
public class TownFineDustFragment extends Fragment implements OnMapReadyCallback {
    private FragmentActivity mAct;

    UiHelper mFunc;
    SaveData mSaveData;
    LayoutTabTownFineDustBinding mBinding;
    final AsyncHttpClient mHttpClient = new AsyncHttpClient();
    // The OAQ request runs beside the region request: one AsyncHttpClient shares one HttpContext
    // between its requests, so each gets its own client.
    final AsyncHttpClient mOaqHttpClient = new AsyncHttpClient();

    /**
     * State names from resources. A position in this list is the state index used by mTYPE and by
     * the codes table in getTownFinedustRegionValue.
     */
    List<String> stateListShort;
    final TownFinedustType mTYPE = new TownFinedustType();
    Dialog stateDialog;
    private Dialog mCityDialog;

    private GoogleMap mMap;
    private ClusterManager<OaqItem> mClusterManager;
    private GeoJsonLayer mGeoJsonLayer;

    /**
     * Fill and text colors by grade: levels 1 to 4 get their grade color, and 0 or any value
     * outside 0 to 4 gets index 0.
     */
    private final int[] _air4Color = {
            R.color.appBaseText, R.color.textGood, R.color.textNormal, R.color.textBad, R.color.textVeryBad
    };

    /**
     * The current selection; a cityName of "전체", the whole-state entry, means no city is chosen.
     */
    static class TownFinedustType {
        int stateIndex = 0;
        String cityName = "전체";

        void setStateIndex(int stateIndex) {
            this.stateIndex = stateIndex;
        }

        void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAct = getActivity();
        mFunc = new UiHelper(mAct);
        mSaveData = new SaveData(mAct);
        stateListShort = Arrays.asList(getResources().getStringArray(R.array.townfinedust_state_list));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_tab_town_fine_dust, container, false);
        mBinding.setTownFineDust(this);

        initView();
        readData();

        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.rLayoutTownfinedustState.setOnClickListener(v -> {
            stateDialog = showListDialog(R.string.townfinedust_state_title, stateListShort, new StateItemClickListener(this));
        });
        mBinding.rLayoutTownfinedustCity.setOnClickListener(v -> {
            // Built on each tap from the current wide data, and the item handler reads the same
            // list the dialog shows.
            final List<String> cities = getCityList();
            mCityDialog = showListDialog(R.string.townfinedust_city_title, cities, (parent, view, position, id) -> {
                mBinding.tvTownfinedustCity.setText(cities.get(position));
                mTYPE.setCityName(cities.get(position));
                // Position 0 is the whole-state entry, which getCityList always puts first.
                if (position == 0) createGeoJsonState(mTYPE.stateIndex, true);
                else createGeoJsonCity(cities.get(position), true);
                mCityDialog.dismiss();
            });
        });
        // Both toggles ignore the checked argument and read the toggles again in showView; only
        // switching OAQ moves the camera.
        mBinding.tbTownfinedustType.setOnCheckedChangeListener((b, checked) -> showView(false));
        mBinding.tbTownfinedustOaq.setOnCheckedChangeListener((b, checked) -> showView(true));

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map fragment is added in code, and onMapReady arrives later, so mMap stays null
        // until then.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_townfinedust_map, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    // 선택 지역의 시도 데이터를 요청
    private void readData() {
        // The current-location name is used only when current region is on and no region is chosen
        // (code "NA").
        String otherName = mSaveData.getCurRegionOk() && mSaveData.getChoiceRegionCode().equals("NA")
                ? mSaveData.getCurChoiceRegionOtherName() : mSaveData.getChoiceRegionOtherName();
        // indexOf gives -1 for a name not in the list, so an unknown state falls back to index 0.
        int index = Math.max(0, stateListShort.indexOf(mSaveData.getTownFinedustRegionValue(otherName).getStateName()));

        mTYPE.setStateIndex(index);
        mBinding.tvTownfinedustState.setText(stateListShort.get(index));
        mBinding.tvTownfinedustCity.setText(mTYPE.cityName);
        // Replays a pick of that state through the dialog's own handler with a null parent and
        // view, so StateItemClickListener must not use those arguments.
        new StateItemClickListener(this).onItemClick(null, null, index, 0);
    }

    private Dialog showListDialog(int titleRes, List<String> items, AdapterView.OnItemClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.custom_alertdialog_townfinedust_list, null);
        ((TextView) view.findViewById(R.id.tv_townfinedust_alertdialog_list_title)).setText(titleRes);
        ListView listView = view.findViewById(R.id.lv_townfinedust_alertdialog_list);
        listView.setAdapter(new ArrayAdapter<>(mAct, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(listener);
        return new AlertDialog.Builder(mAct).setView(view).show();
    }

    String getTownFinedustRegionValue(String state) {
        // codes[i] belongs to stateListShort.get(i), so both must keep the same order. The chosen
        // code fills the %s; for example, index 1 gives 26.
        String[] codes = {"11", "26", "27", "28", "29", "30", "31", "36", "41", "42", "43", "44", "45", "46", "47", "48", "50"};
        int index = Math.max(0, stateListShort.indexOf(state));
        // WeatherApi.url applies the same server redirection as the app's other requests.
        return WeatherApi.url(String.format("http://iot.dustmap.example/AIR_DONG_DATA_KIOT_%s00000000.json", codes[index]));
    }

    void getTownFinedustOAQData() {
        mOaqHttpClient.get(WeatherApi.url("http://iot.forecast.example/air_pollution_seoul.json"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new String(byte[]) decodes with the platform default charset.
                mSaveData.putTownFinedustOAQData(new String(responseBody));
                mSaveData.putTownFinedustOAQOk(true);
                // The markers are drawn only if the OAQ toggle is still on when the answer comes;
                // otherwise they wait for the next showView.
                if (isOAQChecked()) createOaqState(mTYPE.stateIndex, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The stored data stays, but the false flag makes createOaqState return before
                // drawing.
                mSaveData.putTownFinedustOAQOk(false);
            }
        });
    }

    boolean isOAQChecked() {
        return mBinding.tbTownfinedustOaq.isChecked();
    }

    private void showView(boolean moveCamera) {
        // Nothing is drawn, OAQ included, until the state's wide data has loaded.
        if (!mSaveData.getTownFinedustWideOk()) return;
        if (isOAQChecked()) createOaqState(mTYPE.stateIndex, moveCamera);
        else if (mTYPE.cityName.equals("전체")) createGeoJsonState(mTYPE.stateIndex, moveCamera);
        else createGeoJsonCity(mTYPE.cityName, moveCamera);
    }

    /**
     * Resets cityName so later showView calls stay state-wide; position must be a valid index into
     * stateListShort.
     */
    void createGeoJsonState(int position, boolean moveCamera) {
        mTYPE.setCityName("전체");
        showBestWorst(stateListShort.get(position), null, moveCamera);
    }

    void createGeoJsonCity(String cityName, boolean moveCamera) {
        // The region title joins state and city with a space, so state A and city B give "A B".
        showBestWorst(String.format("%s %s", stateListShort.get(mTYPE.stateIndex), cityName), cityName, moveCamera);
    }

    // 측정소 마커 표시
    void createOaqState(int position, boolean moveCamera) {
        // The panel and dong layer are cleared before the early return, so when the map or the OAQ
        // data isn't ready, no dong polygons remain.
        mBinding.cLayoutTownfinedustBestworst.setVisibility(View.GONE);
        if (mGeoJsonLayer != null) mGeoJsonLayer.removeLayerFromMap();
        if (mClusterManager == null || !mSaveData.getTownFinedustOAQOk()) return;

        List<OaqItem> items = new ArrayList<>();
        // Expects the stored OAQ data to be an object with a data array of station objects.
        for (JsonElement element : mSaveData.getTownFinedustOAQData().getAsJsonObject().getAsJsonArray("data")) {
            items.add(newItem(element.getAsJsonObject()));
        }
        mClusterManager.clearItems();
        mClusterManager.addItems(items);
        mClusterManager.cluster();
        if (moveCamera) moveCamera(items, 11F);
    }

    private void showBestWorst(String regionName, String cityName, boolean moveCamera) {
        mBinding.cLayoutTownfinedustBestworst.setVisibility(View.VISIBLE);
        if (mClusterManager != null) {
            mClusterManager.clearItems();
            mClusterManager.cluster();
        }

        boolean isFinedust = !mBinding.tbTownfinedustType.isChecked();
        JsonArray features = getFeatures(cityName);
        showGeoJsonLayer(features);
        List<OaqItem> items = new ArrayList<>();
        for (JsonElement feature : features) {
            OaqItem item = newItem(feature.getAsJsonObject().getAsJsonObject("properties"));
            // "-" marks a dong with no measurement. Every other value must parse as a double, or
            // the sort throws NumberFormatException.
            if (!getValue(item).equals("-")) items.add(item);
        }
        // 측정값이 낮은 순으로 정렬: 앞의 세 곳이 좋은 곳, 뒤의 세 곳이 나쁜 곳
        items.sort(Comparator.comparingDouble(item -> Double.parseDouble(getValue(item))));

        IncludeLayoutTownfinedustBestworstItemBinding[] best = {mBinding.includeTownfinedustBestworstBestItem1, mBinding.includeTownfinedustBestworstBestItem2, mBinding.includeTownfinedustBestworstBestItem3};
        IncludeLayoutTownfinedustBestworstItemBinding[] worst = {mBinding.includeTownfinedustBestworstWorstItem1, mBinding.includeTownfinedustBestworstWorstItem2, mBinding.includeTownfinedustBestworstWorstItem3};
        // Best counts from the front and worst from the back, so with fewer than six items they
        // overlap: values 10 and 20 give best 10, 20, - and worst 20, 10, -.
        for (int i = 0; i < 3; i++) {
            setBestWorstItem(best[i], i < items.size() ? items.get(i) : null);
            setBestWorstItem(worst[i], i < items.size() ? items.get(items.size() - 1 - i) : null);
        }

        mBinding.tvTownfinedustBestworstTitle.setText(getString(R.string.townfinedust_bestworst_title, getString(isFinedust ? R.string.townfinedust_type_pm10 : R.string.townfinedust_type_pm25)));
        mBinding.tvTownfinedustBestworstRegionName.setText(regionName);
        mBinding.tvTownfinedustBestworstForecastStandard.setText(getString(mSaveData.isForecastStandardTypeWho() ? R.string.forecast_standard_type_who : R.string.forecast_standard_type_me));
        mBinding.tvTownfinedustBestworstUpdatedTime.setText(getString(R.string.townfinedust_updated_time, getUpdatedTime()));

        // The camera centers on the items that have values, at zoom 10 for a whole state and 12
        // for a city.
        if (moveCamera) moveCamera(items, cityName == null ? 10F : 12F);
    }

    // 동 경계를 등급 색으로 채워 지도에 표시: 이전 레이어는 먼저 지움
    private void showGeoJsonLayer(JsonArray features) {
        if (mGeoJsonLayer != null) mGeoJsonLayer.removeLayerFromMap();
        // Without a map the old layer is still removed, so the polygons vanish until the map is
        // ready.
        if (mMap == null) return;

        JsonObject collection = getWideData();
        collection.add("features", features);
        try {
            // The cluster manager's MarkerManager is shared, so the layer does not take the map's marker taps.
            mGeoJsonLayer = new GeoJsonLayer(mMap, new JSONObject(collection.toString()), mClusterManager.getMarkerManager(), null, null, null);
        } catch (JSONException e) {
            // On a JSON error nothing new is drawn, and mGeoJsonLayer still points at the removed
            // layer.
            return;
        }
        // The grade key follows type and standard: PM2.5 with the WHO standard gives pm25_lv_who,
        // and PM10 with the other standard gives pm10_lv.
        String key = (mBinding.tbTownfinedustType.isChecked() ? "pm25_lv" : "pm10_lv") + (mSaveData.isForecastStandardTypeWho() ? "_who" : "");
        for (GeoJsonFeature feature : mGeoJsonLayer.getFeatures()) {
            // Every feature needs this property as an integer string; a missing or non-numeric one
            // makes parseInt throw.
            int level = Integer.parseInt(feature.getProperty(key));
            GeoJsonPolygonStyle style = new GeoJsonPolygonStyle();
            style.setFillColor(getResources().getColor(_air4Color[level < 0 || level > 4 ? 0 : level]));
            feature.setPolygonStyle(style);
        }
        mGeoJsonLayer.addLayerToMap();
    }

    private void setBestWorstItem(IncludeLayoutTownfinedustBestworstItemBinding itemBinding, OaqItem item) {
        // A null item, used for empty slots, shows "-" in the grade-0 color.
        itemBinding.name.setText(item == null ? "-" : item.getmTitle());
        itemBinding.value.setText(item == null ? "-" : String.format("%s%s", getValue(item), getString(R.string.finedust_unit)));
        int level = item == null ? 0 : item.isFinedust() ? item.getmPm10Level() : item.getmPm25Level();
        itemBinding.value.setTextColor(getResources().getColor(_air4Color[level < 0 || level > 4 ? 0 : level]));
    }

    private String getUpdatedTime() {
        // The wide data's date is parsed as year, month, day, hour and minute digits and shown as
        // MM/dd HH:mm; text that doesn't parse is shown as it came.
        String date = getWideData().get("date").getAsString();
        try {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.KOREA).format(new SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private String getValue(OaqItem item) {
        return item.isFinedust() ? item.getmPm10Value() : item.getmPm25Value();
    }

    private JsonObject getWideData() {
        return mSaveData.getTownFinedustWideData().getAsJsonObject();
    }

    // 시도 데이터의 동 목록 (cityName 이 null 이면 시도 전체)
    private JsonArray getFeatures(String cityName) {
        JsonArray features = new JsonArray();
        for (JsonElement element : getWideData().getAsJsonArray("features")) {
            // A null cityName keeps every feature; otherwise only features whose
            // properties.city_name equals it exactly are kept.
            if (cityName == null || cityName.equals(element.getAsJsonObject().getAsJsonObject("properties").get("city_name").getAsString())) {
                features.add(element);
            }
        }
        return features;
    }

    private OaqItem newItem(JsonObject jo) {
        return new OaqItem(jo, !mBinding.tbTownfinedustType.isChecked(), mSaveData.isForecastStandardTypeWho());
    }

    private List<String> getCityList() {
        List<String> cities = new ArrayList<>();
        // The whole-state entry always comes first, followed by each city name once in first-seen
        // order; with no wide data it stands alone.
        cities.add("전체");
        if (!mSaveData.getTownFinedustWideOk()) return cities;
        for (JsonElement element : getWideData().getAsJsonArray("features")) {
            String city = element.getAsJsonObject().getAsJsonObject("properties").get("city_name").getAsString();
            if (!cities.contains(city)) cities.add(city);
        }
        return cities;
    }

    private void moveCamera(List<OaqItem> items, float zoom) {
        if (mMap == null || items.isEmpty()) return;
        // Centers on the plain mean of the items' positions, so latitudes 37.0 and 37.4 give 37.2;
        // an empty list or no map leaves the camera where it is.
        double lat = 0, lng = 0;
        for (OaqItem item : items) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat / items.size(), lng / items.size()), zoom));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        // The renderer gets the starting zoom and the camera moves; camera idle reclusters, and
        // marker taps go to the cluster manager.
        mClusterManager = new ClusterManager<>(mAct, map);
        OaqRenderer renderer = new OaqRenderer(mAct, map, mClusterManager, map.getCameraPosition().zoom);
        mClusterManager.setRenderer(renderer);
        map.setOnCameraIdleListener(mClusterManager);
        map.setOnMarkerClickListener(mClusterManager);
        map.setOnCameraMoveListener(renderer);

        // Draws the current selection, once the wide data has loaded, now that the map exists, and
        // moves the camera to it.
        showView(true);
    }
}

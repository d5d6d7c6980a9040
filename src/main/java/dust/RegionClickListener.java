/*
 * Handles a tap in the region list. It shows progress, maps the tapped region name to the data
 * file for that region and requests it through WeatherApi. The list position is passed on to
 * RegionDataCallback, which dismisses the progress indicator when the request ends.
 */
package dust;

import android.view.View;
import android.widget.AdapterView;

import app.weather.WeatherApi;

public final class RegionClickListener implements AdapterView.OnItemClickListener {
    public final DetailFragment owner;

    public RegionClickListener(final DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {
        DetailFragment fragment = this.owner;
        fragment.uiHelper.showProgress();
        // The tapped position indexes regionNames directly and travels with the request, so
        // RegionSelectTask can read the same name and store the index.
        String region = (String)fragment.regionNames.get(position);
        String url;
        try {
            if (region.equals("세종")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_3600000000.json";
            } else if (region.equals("부산")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_2600000000.json";
            } else if (region.startsWith("경기도")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_4100000000.json";
            } else if (region.equals("인천")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_2800000000.json";
            } else if (region.equals("강원도")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_4200000000.json";
            } else if (region.equals("충청북도")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_4300000000.json";
            } else if (region.equals("충청남도")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_4400000000.json";
            } else if (region.equals("대전")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_3000000000.json";
            } else if (region.equals("대구")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_2700000000.json";
            } else if (region.equals("경상북도")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_4700000000.json";
            } else if (region.equals("경상남도")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_4800000000.json";
            } else if (region.equals("울산")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_3100000000.json";
            } else if (region.equals("전라북도")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_4500000000.json";
            } else if (region.equals("전라남도")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_4600000000.json";
            } else if (region.equals("제주")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_5000000000.json";
            } else if (region.equals("광주")) {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_2900000000.json";
            } else {
                url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_1100000000.json";
            }
        } catch (Exception e) {
            url = "http://iot.dustmap.example/AIR_DONG_DATA_KIOT_1100000000.json";
        }

        WeatherApi.getUrl(url, new RegionDataCallback(fragment, position));
    }
}

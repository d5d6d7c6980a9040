/*
 * Handles the reverse-geocode reply for the configure screen's current-location search, parsing
 * the body with LocationParser into a city id and an area name. A numeric id below 15000 is copied
 * into gpsCode and gpsName and shown. An id of 15000 or more shows a toast and restores the
 * spinner. An unreadable body, a non-200 status, a null parse result, an "NA" id, a non-numeric id
 * or a network failure each fall back to outer.getGpsRegion, the nearest-station lookup, with the
 * same Location.
 */
package kr.co.melsara.widget;

import android.location.Location;
import android.widget.Toast;

import java.io.IOException;

import kr.co.melsara.common.data.Data_CurrentLocationValue;
import parser.LocationParser;

class ForecastAllMelsaraGpsRegionCallback implements okhttp3.Callback {
    public final Widget_4x1_forecastAllConfigure outer;
    /**
     * Kept so the fallback lookup reuses the same coordinates.
     */
    public final Location location;

   @Override
   public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
      final okhttp3.ResponseBody result = response.body();

      String responseData;
      try {
         responseData = result.string();
      } catch (IOException e) {
         // Called on the okhttp thread; getGpsRegion changes no views itself and only passes the
         // coordinates to WeatherApi.getNearestStation.
         outer.getGpsRegion(location);
         return;
      }
      Data_CurrentLocationValue listValue = LocationParser.parseCurrentLocation(responseData);
      if (response.code() == 200 && listValue != null) {
         // "NA" counts as no city found and goes to the fallback before parseInt is reached.
         if (!listValue.getCityId().equals("NA")) {
            try {
               // 지역 코드 15000 이상은 해외 지역
               if (Integer.parseInt(listValue.getCityId()) >= 15000) {
                  outer.runOnUiThread(() -> {
                     Toast.makeText(outer.getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                     outer.viewSpinner();
                  });
               } else {
                  // Unlike the nearest-station path, nothing is written to WidgetData here; the
                  // values stay in the activity fields until save.
                  outer.gpsCode = listValue.getCityId();
                  outer.gpsName = listValue.getEmdName();

                  outer.runOnUiThread(() -> outer.viewGps(outer.gpsName));
               }
            } catch (Exception e) {
               outer.getGpsRegion(location);
            }
         } else {
            outer.getGpsRegion(location);
         }
      } else {
         outer.getGpsRegion(location);
      }
   }

   @Override
   public void onFailure(okhttp3.Call call, IOException e) {
      outer.getGpsRegion(location);
   }

   public ForecastAllMelsaraGpsRegionCallback(Widget_4x1_forecastAllConfigure outer, Location location) {
      this.outer = outer;
      this.location = location;
   }
}

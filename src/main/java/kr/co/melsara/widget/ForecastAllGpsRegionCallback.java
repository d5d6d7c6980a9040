/*
 * Handles the nearest-station lookup reply for the forecast widget's configure screen. A 200 reply
 * is stored through WidgetData.setGPSencrypt, and the region code read back from storage decides
 * the outcome: the screen shows the found location, or it returns to the region spinner. Every
 * other outcome, including a non-200 status, a failed store, an unparsable code, an exception or a
 * network failure, ends in nonGpsRegion. All view changes are posted with runOnUiThread.
 */
package kr.co.melsara.widget;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;

class ForecastAllGpsRegionCallback implements okhttp3.Callback {
    /**
     * Activity whose widget id, gps fields and view methods this callback reads and updates.
     */
    public final Widget_4x1_forecastAllConfigure outer;
    public final Context context;

   @Override
   public void onResponse(okhttp3.Call call, okhttp3.Response response) {
      try {
         final okhttp3.ResponseBody result = response.body();
         String responseData = result.string();
         if (response.code() == 200) {
            // The code is read back from WidgetData, not from the raw body, so the later steps
            // depend on setGPSencrypt having stored it; a false result goes straight to
            // nonGpsRegion.
            if (WidgetData.setGPSencrypt(context, outer.mAppWidgetId, responseData)) {
               // parseInt throws on a non-numeric code, and the catch turns that into
               // nonGpsRegion. A code of 15000 or more shows the toast and goes back to the
               // spinner, leaving gpsCode unchanged.
               try {
                  // 지역 코드 15000 이상은 해외 지역
                  if (Integer.parseInt(WidgetData.getGpsRegion(context, outer.mAppWidgetId)) >= 15000) {
                     outer.runOnUiThread(() -> {
                        Toast.makeText(outer.getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                        outer.viewSpinner();
                     });
                  } else {
                     // clickSaveListener checks gpsCode: while it is null, saving in location mode
                     // only shows a waiting toast.
                     outer.gpsCode = WidgetData.getGpsRegion(context, outer.mAppWidgetId);
                     outer.gpsName = WidgetData.getGpsName(context, outer.mAppWidgetId);

                     outer.runOnUiThread(() -> outer.viewGps(outer.gpsName));
                  }
               } catch (Exception e) {
                  outer.runOnUiThread(() -> outer.nonGpsRegion());
               }
            } else {
               outer.runOnUiThread(() -> outer.nonGpsRegion());
            }
         } else {
            outer.runOnUiThread(() -> outer.nonGpsRegion());
         }
      } catch (Exception e) {

         outer.runOnUiThread(() -> outer.nonGpsRegion());

      }
   }

   @Override
   public void onFailure(okhttp3.Call call, IOException e) {
      outer.runOnUiThread(() -> outer.nonGpsRegion());
   }

   public ForecastAllGpsRegionCallback(Widget_4x1_forecastAllConfigure outer, Context context) {
      this.outer = outer;
      this.context = context;
   }
}

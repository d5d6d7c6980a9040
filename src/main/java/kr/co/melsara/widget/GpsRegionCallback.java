/*
 * Handles the nearest-station lookup, which is the fallback way of finding the widget's current
 * region. On a 200 response, the body is passed to WidgetData.setGPSencrypt, and the stored region
 * code and name are then read back for the same widget id. Every failed outcome ends in the
 * activity's nonGpsRegion, which shows a toast and puts the region spinner back. Each screen
 * change is posted with runOnUiThread on the configure activity.
 */
package kr.co.melsara.widget;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.util.Objects;

class GpsRegionCallback implements okhttp3.Callback {
    public final Widget_2x1_liveAllConfigure widget;
    public final Context context;

    public GpsRegionCallback(Widget_2x1_liveAllConfigure widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            okhttp3.ResponseBody body = Objects.requireNonNull(response.body());

            String results = body.string();

			if (response.code() == 200) {
				// A false result from setGPSencrypt is handled the same way as a non-200 status.
				if (WidgetData.setGPSencrypt(context, widget.mAppWidgetId, results)) {
					try {
						// A stored region that is not an integer falls into the catch below. For
						// example, "15001" takes the overseas branch, while "11000" continues to
						// the code and name reads.
						int regionId = Integer.parseInt(WidgetData.getGpsRegion(context, widget.mAppWidgetId));

						// Region codes from 15000 up are overseas regions
						if (regionId >= 15000) {
							widget.runOnUiThread(this::runForeignRegionToast);
						} else {
							// Both fields are set before runShowGpsName is posted, because that
							// runnable reads gpsName and a later save copies gpsCode into the
							// region number.
							widget.gpsCode = WidgetData.getGpsRegion(context, widget.mAppWidgetId);
							widget.gpsName = WidgetData.getGpsName(context, widget.mAppWidgetId);
							widget.runOnUiThread(this::runShowGpsName);
						}
					} catch (Exception e) {
						widget.runOnUiThread(this::runNonGpsRegionOnMiss);
					}
				} else {
					widget.runOnUiThread(this::runNonGpsRegionOnResponse);
				}
			} else {
				widget.runOnUiThread(this::runNonGpsRegionOnResponse);
			}
        } catch (Exception ignored) {
			// Any exception, including a null body or a failed read, restores the spinner like a
			// bad response does.
			widget.runOnUiThread(this::runNonGpsRegionOnError);
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
		widget.runOnUiThread(this::runNonGpsFailure);
    }
	
	private void runNonGpsFailure() { widget.nonGpsRegion(); }
	private void runForeignRegionToast() {
		Toast.makeText(widget.getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
		widget.viewSpinner();
	}
	private void runShowGpsName() { widget.viewGps(widget.gpsName); }
	private void runNonGpsRegionOnMiss() { widget.nonGpsRegion(); }
	private void runNonGpsRegionOnResponse() { widget.nonGpsRegion(); }
	private void runNonGpsRegionOnError() { widget.nonGpsRegion(); }
}

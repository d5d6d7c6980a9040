/*
 * Handles the answer to a current-location lookup for the 2x1 compare widget's setup screen,
 * called off the UI thread. A 200 answer that WidgetData.setGPSencrypt accepts is read back
 * through WidgetData: a region code of 15000 or more shows a notice and the spinner, and a lower
 * one is stored on the outer screen and shown. Every other outcome calls nonGpsRegion, and each UI
 * step is posted with runOnUiThread.
 */
package kr.co.melsara.widget;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CompareGpsRegionCallback implements Callback {
    public final Widget_2x1_compareConfigure outer;
    public final Context context;

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is read before the status is checked, so a null body throws here and lands
            // in the outer catch.
            String responseStr = Objects.requireNonNull(response.body()).string();
            if (response.code() == 200 && WidgetData.setGPSencrypt(this.context, this.outer.mAppWidgetId, responseStr)) {
                try {
                    // Example: "15001" parses to 15001, which is at least 15000, so the notice
                    // shows; "10101" takes the else branch; a non-numeric code throws and is
                    // caught below.
                    if (Integer.parseInt(WidgetData.getGpsRegion(this.context, this.outer.mAppWidgetId)) >= 15000) {
                        this.outer.runOnUiThread(this::showOverseasNotice);
                    } else {
                        // Both fields are set here, on the callback thread, before runViewGps
                        // reads gpsName on the UI thread.
                        this.outer.gpsCode = WidgetData.getGpsRegion(this.context, this.outer.mAppWidgetId);
                        this.outer.gpsName = WidgetData.getGpsName(this.context, this.outer.mAppWidgetId);
                        this.outer.runOnUiThread(this::runViewGps);
                    }
                } catch (Exception e) {
                    this.outer.runOnUiThread(this::runNonGpsRegionOnParseError);
                }
            } else {
                this.outer.runOnUiThread(this::runNonGpsRegionOnBadResponse);
            }
        } catch (Exception e2) {
            this.outer.runOnUiThread(this::runNonGpsRegionOnError);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.outer.runOnUiThread(this::runNonGpsRegionOnFailure);
    }

    public CompareGpsRegionCallback(Widget_2x1_compareConfigure outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    private void runViewGps() {
        this.outer.viewGps(this.outer.gpsName);
    }

    private void showOverseasNotice() {
        Toast.makeText(this.outer.getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
        this.outer.viewSpinner();
    }

    private void runNonGpsRegionOnParseError() {
        this.outer.nonGpsRegion();
    }

    private void runNonGpsRegionOnBadResponse() {
        this.outer.nonGpsRegion();
    }

    private void runNonGpsRegionOnError() {
        this.outer.nonGpsRegion();
    }

    private void runNonGpsRegionOnFailure() {
        this.outer.nonGpsRegion();
    }
}

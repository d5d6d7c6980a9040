package kr.co.melsara.widget;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Nearest-station callback. The reply is stored per widget by setGPSencrypt, and the region code
 * and name are read back from that stored data.
 */
class Widget_2x1_compareConfigure$3 implements Callback {
    public final Widget_2x1_compareConfigure this$0;
    public final Context val$context;

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String responseStr = Objects.requireNonNull(response.body()).string();
            // A false return from setGPSencrypt is treated like a bad response.
            if (response.code() == 200 && WidgetData.setGPSencrypt(this.val$context, this.this$0.mAppWidgetId, responseStr)) {
                try {
                    // Codes of 15000 or more get the overseas notice. A code that is not an
                    // integer ends in nonGpsRegion.
                    if (Integer.parseInt(WidgetData.getGpsRegion(this.val$context, this.this$0.mAppWidgetId)) >= 15000) {
                        this.this$0.runOnUiThread(this::showOverseasNotice);
                    } else {
                        this.this$0.gpsCode = WidgetData.getGpsRegion(this.val$context, this.this$0.mAppWidgetId);
                        this.this$0.gpsName = WidgetData.getGpsName(this.val$context, this.this$0.mAppWidgetId);
                        this.this$0.runOnUiThread(this::runViewGps);
                    }
                } catch (Exception e) {
                    this.this$0.runOnUiThread(this::runNonGpsRegionOnParseError);
                }
            } else {
                this.this$0.runOnUiThread(this::runNonGpsRegionOnBadResponse);
            }
        } catch (Exception e2) {
            // Every error path ends in nonGpsRegion on the UI thread, which shows the failure
            // toast and unchecks the box.
            this.this$0.runOnUiThread(this::runNonGpsRegionOnError);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.this$0.runOnUiThread(this::runNonGpsRegionOnFailure);
    }

    public Widget_2x1_compareConfigure$3(Widget_2x1_compareConfigure widget_2x1_compareConfigure, Context context) {
        this.this$0 = widget_2x1_compareConfigure;
        this.val$context = context;
    }

    private void runViewGps() {
        this.this$0.viewGps(this.this$0.gpsName);
    }

    private void showOverseasNotice() {
        Toast.makeText(this.this$0.getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", 0).show();
        this.this$0.viewSpinner();
    }

    private void runNonGpsRegionOnParseError() {
        this.this$0.nonGpsRegion();
    }

    private void runNonGpsRegionOnBadResponse() {
        this.this$0.nonGpsRegion();
    }

    private void runNonGpsRegionOnError() {
        this.this$0.nonGpsRegion();
    }

    private void runNonGpsRegionOnFailure() {
        this.this$0.nonGpsRegion();
    }
}

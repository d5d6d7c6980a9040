package kr.co.melsara.widget;

import android.location.Location;
import android.widget.Toast;

import java.io.IOException;
import java.util.Objects;

import kr.co.melsara.common.data.Data_CurrentLocationValue;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import parser.LocationParser;

/**
 * Reverse-geocode callback. It accepts a domestic city id, rejects ids of 15000 or more with the
 * overseas notice, and otherwise falls back to getGpsRegion with the same location.
 */
class Widget_2x1_compareConfigure$2 implements Callback {
    public final Widget_2x1_compareConfigure this$0;
    public final Location val$location;

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String responseStr;
        try {
            responseStr = Objects.requireNonNull(body).string();
        } catch (IOException e) {
            this.this$0.getGpsRegion(this.val$location);
            return;
        }
        Data_CurrentLocationValue result = LocationParser.parse(responseStr);
        // Falls through to the fallback on a non-200 reply, a null result, an "NA" city id, or an
        // id that is not an integer.
        if (response.code() == 200 && result != null && !result.getCityId().equals("NA")) {
            try {
                if (Integer.parseInt(result.getCityId()) >= 15000) {
                    // The notice and viewSpinner touch the UI, so they run on the UI thread.
                    this.this$0.runOnUiThread(this::runOverseasNotice);
                    return;
                } else {
                    this.this$0.gpsCode = result.getCityId();
                    this.this$0.gpsName = result.getEmdName();
                    // viewGps touches views, so it runs on the UI thread.
                    this.this$0.runOnUiThread(this::runViewGps);
                    return;
                }
            } catch (Exception e) {
                // 실패 시 아래의 좌표 기반 조회로 진행
            }
        }
        this.this$0.getGpsRegion(this.val$location);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.this$0.getGpsRegion(this.val$location);
    }

    public Widget_2x1_compareConfigure$2(Widget_2x1_compareConfigure widget_2x1_compareConfigure, Location location) {
        this.this$0 = widget_2x1_compareConfigure;
        this.val$location = location;
    }

    private void runViewGps() {
        this.this$0.viewGps(this.this$0.gpsName);
    }

    private void runOverseasNotice() {
        Toast.makeText(this.this$0.getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", 0).show();
        this.this$0.viewSpinner();
    }
}

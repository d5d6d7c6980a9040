/*
 * Takes the reverse-geocode reply for the current location and either stores the region on the
 * configure activity or falls back to a coordinate lookup. onResponse reads the body, parses it
 * with LocationParser, and accepts it only on HTTP 200 with a non-null result whose city id is not
 * "NA". An accepted id below 15000 is stored as gpsCode and gpsName and shown; a larger id shows a
 * notice and returns the screen to the spinner. A body read error, a parse exception, a rejected
 * result or a network failure calls getGpsRegion with the same location.
 */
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

class CompareMelsaraGpsRegionCallback implements Callback {
    public final Widget_2x1_compareConfigure outer;
    public final Location location;

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String responseStr;
        try {
            responseStr = Objects.requireNonNull(body).string();
        } catch (IOException e) {
            this.outer.getGpsRegion(this.location);
            return;
        }
        Data_CurrentLocationValue result = LocationParser.parse(responseStr);
        if (response.code() == 200 && result != null && !result.getCityId().equals("NA")) {
            try {
                // Example: id "15001" parses to 15001 and gets the notice, while "1100" is stored;
                // a non-numeric id throws NumberFormatException, which is caught and falls through
                // to getGpsRegion.
                if (Integer.parseInt(result.getCityId()) >= 15000) {
                    // The notice and viewSpinner touch the UI, so they run on the UI thread.
                    this.outer.runOnUiThread(this::runOverseasNotice);
                    return;
                } else {
                    // gpsCode is set before the UI update, so the save listener stops refusing to
                    // save in current-location mode once a region resolves.
                    this.outer.gpsCode = result.getCityId();
                    this.outer.gpsName = result.getEmdName();
                    this.outer.runOnUiThread(this::runViewGps);
                    return;
                }
            } catch (Exception e) {
                // 실패 시 아래의 좌표 기반 조회로 진행
            }
        }
        this.outer.getGpsRegion(this.location);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.outer.getGpsRegion(this.location);
    }

    public CompareMelsaraGpsRegionCallback(Widget_2x1_compareConfigure outer, Location location) {
        this.outer = outer;
        this.location = location;
    }

    private void runViewGps() {
        this.outer.viewGps(this.outer.gpsName);
    }

    private void runOverseasNotice() {
        Toast.makeText(this.outer.getApplicationContext(), "해외지역은 현위치 검색을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
        this.outer.viewSpinner();
    }
}

/*
 * Handles the reverse-geocode reply, which is the first attempt at finding the widget's current
 * region. The region is used when all three hold: the status is 200, LocationParser returns a
 * value, and its city id is not "NA". In that case gpsCode comes from getCityId and gpsName from
 * getEmdName. Any other outcome calls the activity's getGpsRegion with the same Location. That
 * covers a body read error, a transport failure or a non-numeric city id, and it starts the
 * nearest-station lookup handled by GpsRegionCallback.
 */
package kr.co.melsara.widget;

import android.location.Location;
import android.widget.Toast;

import java.io.IOException;
import java.util.Objects;

import kr.co.melsara.common.data.Data_CurrentLocationValue;
import parser.LocationParser;

class MelsaraGpsRegionCallback implements okhttp3.Callback {
    public final Widget_2x1_liveAllConfigure widget;
    /**
     * The Location is kept so that every fallback path can repeat the lookup with the same
     * coordinates.
     */
    public final Location location;

    public MelsaraGpsRegionCallback(Widget_2x1_liveAllConfigure widget,
                                     Location location) {
        this.widget = widget;
        this.location = location;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        okhttp3.ResponseBody body = Objects.requireNonNull(response.body());
        String results;
        try {
            results = body.string();
        } catch (IOException e) {
            // If the body cannot be read, nothing is parsed and the nearest-station lookup runs
            // instead.
            widget.getGpsRegion(location);
            return;
        }
        // The body is parsed before the status is checked, but the parsed value is only used when
        // the status is 200.
        Data_CurrentLocationValue parsedValue =
                LocationParser.parseCurrentLocation(results);

        if (response.code() == 200 &&
                parsedValue != null &&
                !parsedValue.getCityId().equals("NA")) {
            try {
                int regionId = Integer.parseInt(parsedValue.getCityId());

                // Region codes from 15000 up are overseas regions
                if (regionId >= 15000) {
                    // Overseas codes only show a toast and revert to the spinner, and no fallback
                    // lookup is made for them.
                    widget.runOnUiThread(this::showForeignRegionError);
                } else {
                    widget.gpsCode = parsedValue.getCityId();
                    widget.gpsName = parsedValue.getEmdName();
                    widget.runOnUiThread(this::showGpsName);
                }
            } catch (Exception ignored) {
                // A city id that is not numeric does not abandon the search; it tries the
                // nearest-station lookup instead.
                widget.getGpsRegion(location);
            }
        } else {
            widget.getGpsRegion(location);
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException exception) {
        widget.getGpsRegion(location);
    }

    private void showForeignRegionError() {
        Toast.makeText(
                widget.getApplicationContext(),
                "해외지역은 현위치 검색을 사용할 수 없습니다.",
                Toast.LENGTH_SHORT
        ).show();
        widget.viewSpinner();
    }

    private void showGpsName() {
        widget.viewGps(widget.gpsName);
    }
}

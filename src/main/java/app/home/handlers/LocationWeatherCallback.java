/*
 * An HTTP callback that resolves a device location into the main screen's location info. A usable
 * response fills the city id, EmdName and a composed address, then continues on the UI thread.
 * Every other outcome hands the original Location to handleLocationFallback.
 */
package app.home.handlers;

import android.location.Location;

import http.Call;
import http.HttpCallback;
import http.Response;

import java.io.IOException;
import java.util.Objects;

import kr.co.melsara.common.data.Data_CurrentLocationValue;
import kr.co.melsara.home.MainActivity;
import parser.LocationParser;

public class LocationWeatherCallback implements HttpCallback {

    public final MainActivity activity;
    public final Location location;

    public LocationWeatherCallback(MainActivity activity, Location location)
    {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is parsed before the status code is checked; a null body makes
            // requireNonNull throw, and the catch turns that into the fallback.
            Data_CurrentLocationValue curLocVal = LocationParser.parseCurrentLocation(
                    Objects.requireNonNull(response.body).string());

            // A city id of "NA" counts as no match and takes the fallback.
            if (response.code == 200 && curLocVal != null && !curLocVal.getCityId().equals("NA")) {

                activity.locationInfo.setCityId(curLocVal.getCityId());
                activity.locationInfo.setEmdName(curLocVal.getEmdName());
                // The address joins SgName, SidoName and ContryName with single spaces, in that
                // order.
                activity.locationInfo.setAddress(String.format("%s %s %s",
                        curLocVal.getSgName(),
                        curLocVal.getSidoName(),
                        curLocVal.getContryName()));
                activity.runOnUiThread(new androidx.activity.d(this, 9));
            } else
                activity.handleLocationFallback(location);
        } catch (Exception e) {
            activity.handleLocationFallback(location);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.handleLocationFallback(location);
    }
}

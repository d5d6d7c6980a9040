/*
 * Reads a device location from the cached last known fixes of the GPS and network providers. It is
 * built directly with a Context rather than bound: onBind returns null and every listener callback
 * is empty. The constructor fills location once, preferring GPS and then network, and
 * getCurrentLocation later overwrites it with whichever cached fix is newer. Updates are
 * registered only for the length of a call and then removed, so the result never comes from a live
 * callback. showLocationDialog is a separate helper that shows a yes/no prompt with
 * caller-supplied listeners.
 */
package app.air;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;

public class LocationService extends Service implements LocationListener {
	/**
	 * Source of the system LocationManager and the owner of any dialog this class builds.
	 */
	public final Context context;

	public boolean gpsEnabled = false;

	/**
	 * Last result shared by the constructor and getCurrentLocation; null when no provider had a
	 * cached fix.
	 */
	public Location location;

	public LocationManager locationManager;

	/**
	 * If neither provider is enabled, nothing is requested and location stays null.
	 */
	public LocationService(Context context) {
		this.context = context;

		try {
			locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


			if (gpsEnabled || networkEnabled) {
				if (gpsEnabled) {
					// Updates are removed again within this call and onLocationChanged does
					// nothing, so the value read below comes only from the provider's cached last
					// fix.
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this);
					if (locationManager != null) {
						location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if (location != null) {
							location.getLatitude();
							location.getLongitude();
						}
						locationManager.removeUpdates(this);
					}
				}

				if (location == null) {
					if (locationManager != null) {
						locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this);
						// On this fallback path the GPS cache is tried again first, and the
						// network cache is read only if GPS still has nothing.
						location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if (location == null) {
							location = locationManager.getLastKnownLocation((LocationManager.NETWORK_PROVIDER));
							if (location != null) {
								location.getLatitude();
								location.getLongitude();
							}
						} else {
							location.getLatitude();
							location.getLongitude();
						}
						locationManager.removeUpdates(this);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removing the listener here as well means none stays registered, whichever branch ran or
		// failed.
		if (locationManager != null)
			locationManager.removeUpdates(this);
	}

	/**
	 * The dialog is shown before it is returned, so callers get an already visible dialog they can
	 * dismiss.
	 */
	public AlertDialog showLocationDialog(DialogInterface.OnClickListener onClickOk, DialogInterface.OnClickListener onClickCancel) {
		return new AlertDialog.Builder(context)
				.setTitle("위치 서비스")
				.setMessage("현위치 날씨를 이용하기 위해서는 위치 서비스를 키셔야 합니다. 설정 페이지로 이동하시겠습니까?")
				.setPositiveButton("예", onClickOk)
				.setNegativeButton("아니오", onClickCancel)
				.show();
	}

	@SuppressLint("MissingPermission")
	public Location getCurrentLocation() {
		try {
			locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this);

			Location currentGPSLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location currentNetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			// A missing fix counts as time 0, so any real fix is newer than a missing one.
			long gpsTime = currentGPSLocation == null ? 0 : currentGPSLocation.getTime();
			long networkTime = currentNetworkLocation == null ? 0 : currentNetworkLocation.getTime();

			// GPS wins only when strictly newer; for example gps 1000 and network 900 give 100 > 0
			// and select GPS, while equal times, including both missing, select the network fix,
			// which may be null.
			if (0 < gpsTime - networkTime) {
				location = currentGPSLocation;
			} else {
				location = currentNetworkLocation;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If an exception interrupted the lookup, the previous value of location is returned.
		locationManager.removeUpdates(this);
		return location;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}

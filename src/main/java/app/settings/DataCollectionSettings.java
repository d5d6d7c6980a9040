/*
 * Decides at construction whether data collection is enabled for one Firebase app. It reads a
 * per-app SharedPreferences file first and the manifest meta-data second, and defaults to true
 * when neither has the key.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import com.google.firebase.events.Publisher;

public class DataCollectionSettings {
    public final Context context;
    public final Publisher callback;
    public final SharedPreferences preferences;

    public boolean dataCollectionEnabled;

    public DataCollectionSettings(Context context, String appId, Publisher callback) {
        Context applicationContext;
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and later the preferences live in device-protected storage, so they can be
            // read before the user first unlocks the device.
            applicationContext = ContextCompat.createDeviceProtectedStorageContext(context);
        } else {
            applicationContext = context;
        }
        this.context = applicationContext;
        // The file name ends with appId, so each app instance keeps its own stored setting.
        this.preferences = applicationContext.getSharedPreferences("com.google.firebase.common.prefs:" + appId, 0);
        this.callback = callback;
        dataCollectionEnabled = true;
        // A saved preference takes precedence over the manifest value.
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            dataCollectionEnabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // If the package lookup throws NameNotFoundException, the exception is swallowed and
            // the default of true stands.
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        Bundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                            dataCollectionEnabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
    }
}

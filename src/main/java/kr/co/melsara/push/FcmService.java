/*
 * Saves each new Firebase messaging token into the app's shared preferences under PUSH_TOKEN, and
 * drops incoming messages.
 */
package kr.co.melsara.push;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmService extends FirebaseMessagingService {

    // Stores the received push token
    @Override
    public void onNewToken(String token) {
        try {
            SharedPreferences prefs = getApplication().getSharedPreferences("SAVEDATAPREF", Activity.MODE_PRIVATE);
            SharedPreferences.Editor edt = prefs.edit();
            edt.putString("PUSH_TOKEN", token);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so this callback does not block on storage.
            edt.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Incoming messages are ignored
    @Override
    public void onMessageReceived(RemoteMessage message) {

    }

}

/*
 * Delivers preload results to an InterstitialManager: a message with what 1 stores its JSONObject
 * as pendingAd, which showInterstitial later consumes, and other codes are ignored.
 */
package ads;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public class AdQueryHandler extends Handler {
    public final InterstitialManager manager;

    public AdQueryHandler(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage (Message msg){
        switch (msg.what) {
            case 1:
                manager.pendingAd = (JSONObject) msg.obj;
                break;
        }
    }
}

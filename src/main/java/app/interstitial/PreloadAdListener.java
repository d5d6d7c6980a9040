/*
 * Forwards AdLoader callbacks to a PreloadAdController: a loaded ad goes to sendLoaded, and a
 * failure, or an exception while handling the loaded ad, moves on with nextAdlib.
 */
package app.interstitial;

import app.ads.AdListener;

import net.Logger;

import org.json.JSONObject;

public class PreloadAdListener implements AdListener {
    public final PreloadAdController owner;

    public PreloadAdListener(PreloadAdController preloadAdInsManager) {
        this.owner = preloadAdInsManager;
    }

    @Override
    public void onAdLoaded(JSONObject jSONObject) {
        try {
            // A null payload throws on toString here and falls through to nextAdlib.
            Logger.getInstance().logInfo(PreloadAdListener.class, "EI-onAdsLoaded:" + jSONObject.toString());
            this.owner.sendLoaded(jSONObject);
        } catch (Exception e2) {
            Logger.getInstance().logException(PreloadAdListener.class, e2);
            this.owner.nextAdlib();
        }
    }

    @Override
    public void onAdFailed(int i2) {
        Logger.getInstance().logInfo(PreloadAdListener.class, "EI-onError:" + i2);
        // Each load failure advances the controller's list; past the last entry it reports
        // what=-1.
        this.owner.nextAdlib();
    }

}

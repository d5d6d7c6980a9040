/*
 * Forwards AdLoader callbacks to an ActivityAdController: a loaded ad goes to launchActivity, and
 * a failure, or an exception while handling the loaded ad, moves on with nextAdlib.
 */
package app.interstitial;

import app.ads.AdListener;

import net.Logger;

import org.json.JSONObject;

public class ActivityAdListener implements AdListener {
    public final ActivityAdController owner;

    public ActivityAdListener(ActivityAdController activityAdController) {
        owner = activityAdController;
    }

    @Override
    public void onAdLoaded(JSONObject jSONObject) {
        try {
            // A null payload throws on toString here and falls through to nextAdlib.
            Logger.getInstance().logInfo(ActivityAdListener.class, "EI-onAdsLoaded:" + jSONObject.toString());
            owner.launchActivity(jSONObject);
        } catch (Exception e) {
            Logger.getInstance().logException(ActivityAdListener.class, e);
            owner.nextAdlib();
        }
    }

    @Override
    public void onAdFailed(int status) {
        Logger.getInstance().logInfo(ActivityAdListener.class, "EI-onError:" + status);
        owner.nextAdlib();
    }

}

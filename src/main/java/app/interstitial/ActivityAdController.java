/*
 * Requests an interstitial ad and, when one arrives, opens AdActivity with its data. requestAd
 * stores the handler and display options, startQuery takes the media key from the rotator and
 * starts at the first adlibList entry, tryAdlib asks AdLoader for that entry, and
 * ActivityAdListener answers with launchActivity or nextAdlib. Results reach the handler as what=1
 * on launch or what=-1 on failure, with "HOUSE" or "ADLIBr" as the object. The loading flag drops
 * overlapping requests until a launch or failure clears it.
 */
package app.interstitial;

import core.BaseController;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Objects;

import ads.AdActivity;
import ads.AdPlatformRotator;

import app.ads.AdLoader;

import net.Logger;

public class ActivityAdController extends BaseController {
    public Context context;

    /**
     * Index into adlibList of the entry being tried; startQuery resets it to 0.
     */
    public int adIndex = 0;

    /**
     * Ad mode codes as strings; buildAdlibList fills it with the single entry "21".
     */
    public ArrayList<String> adlibList = new ArrayList<>();

    public boolean loading = false;

    public boolean isHouse;

    public boolean preload;

    public Handler handler = null;

    public AdLoader adRequester;

    public String mediaKey;

    public AdPlatformRotator adRequest = null;

    public boolean isFull = false;

    public String position = null;

    /**
     * When true, launchActivity leaves out the backSec extra of 1500.
     */
    public boolean noBackDelay = false;

    public int adMode = 0;

    public ActivityAdController(Context context2, AdPlatformRotator adRequest2, boolean isHouse2, boolean preload2) {
        context = context2;
        adRequest = adRequest2;
        isHouse = isHouse2;
        preload = preload2;

        adIndex = 0;
        // The list is built before the loader, and requireNonNull there throws
        // NullPointerException if the rotator is null.
        buildAdlibList();

        adRequester = new AdLoader(context);
        Objects.requireNonNull(adRequest);
        adRequester.adType = 0;
        adRequester.isHouseAd = isHouse;
        adRequester.autoLoad = preload;
        // Loader callbacks come back to this controller through ActivityAdListener.
        adRequester.listener = new ActivityAdListener(this);
    }

    public void launchActivity(Object data) {
        // Cleared first so a destroyed rotator or a failed launch still lets the next requestAd
        // run.
        loading = false;//Close Preload Loading

        // A destroyed rotator ends the call without any handler message.
        if (adRequest.destroyed) return;

        try {
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, 1, isHouse ? "HOUSE" : "ADLIBr"));
            }

            Bundle bundle = new Bundle();
            bundle.putString("type", "interstitial");
            bundle.putBoolean("isFull", isFull);
            if (!noBackDelay) bundle.putInt("backSec", 1500);
            bundle.putInt("adMode", adMode);
            bundle.putString("amc", adRequest.toString());
            bundle.putString("mediaKey", mediaKey);
            bundle.putString("position", position);
            bundle.putBoolean("preload", false);
            bundle.putBoolean("isHouse", isHouse);
            // A null payload throws here; the catch then sends a what=-1 message.
            bundle.putString("data", data.toString());

            Intent intent = new Intent(context, (Class<?>) AdActivity.class);
            intent.putExtras(bundle);

            context.startActivity(intent);
        } catch (Exception e) {
            Logger.getInstance().logException(ActivityAdController.class, e);
            if (handler != null)
                handler.sendMessage(Message.obtain(handler, -1, isHouse ? "HOUSE" : "ADLIBr"));
        }
    }

    public void startQuery() {
        if (adRequest != null)
            mediaKey = adRequest.applicationSignature;

        // Without a media key the query ends at once with a failure message.
        if (mediaKey == null) {
            sendFailure();
            return;
        } else
            adRequester.mediaKey = mediaKey;

        // Rebuilds the list if it was emptied since construction.
        if (adlibList == null || adlibList.size() == 0) {
            buildAdlibList();
        }

        if (adlibList == null || adlibList.size() == 0) {
            sendFailure();
            return;
        } else {
            Logger.getInstance().logDebug(ActivityAdController.class, "------------query (Interstitial Activity) -----------");
        }

        adIndex = 0;
        tryAdlib(adIndex);
    }

    public void tryAdlib(int index) {
        try {
            // A non-numeric entry or a bad index is caught below and ends the query through
            // sendFailure rather than moving to the next entry.
            adMode = Integer.parseInt(adlibList.get(index));
            switch (adMode) {
                case 21:
                    adRequester.loadAd(2, 0, 0);
                    break;
                // Any mode other than 21 ends the whole query rather than trying the next entry.
                default:
                    sendFailure();
            }
        } catch (Exception exp) {
            Logger.getInstance().logException(ActivityAdController.class, exp);
            sendFailure();
        }
    }

    public void nextAdlib() {
        // With the one-entry list, size-1 is 0, so the first failure goes straight to sendFailure.
        if (adIndex < adlibList.size() - 1) {
            adIndex++;
            tryAdlib(adIndex);
        } else {
            sendFailure();
        }
    }

    public void sendFailure() {
        loading = false;
        if (handler != null)
            handler.sendMessage(Message.obtain(handler, -1, isHouse ? "HOUSE" : "ADLIBr"));
    }

    // build AdLib list
    public final void buildAdlibList() {
        adlibList.clear();

        Objects.requireNonNull(adRequest);
        adlibList.add("21");

        if ((adlibList != null) && (adlibList.size() != 0)) {
            Logger.getInstance().logDebug(ActivityAdController.class, "InterstitialRequest adlibAdList:" + adlibList.size());
            for (int i = 0; i < adlibList.size(); i++) {
                Logger.getInstance().logDebug(ActivityAdController.class, "InterstitialRequest adlibAdList[" + i + "]:" + adlibList.get(i));
            }
        }
    }

    public void requestAd(Handler handler2, boolean isFull, boolean noBackDelay2) {
        // A request made while loading is dropped without a message to the new handler.
        if (loading) return;
        loading = true;

        handler = handler2;
        this.isFull = isFull;
        this.noBackDelay = noBackDelay2;

        // Reset on each request, so the launched activity receives a null position.
        position = null;

        startQuery();
    }

}

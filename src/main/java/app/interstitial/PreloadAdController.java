/*
 * Preloads an interstitial ad and hands the result to a handler instead of showing it. tryAdlib
 * asks AdLoader for the current adlibList entry, PreloadAdListener answers with sendLoaded or
 * nextAdlib, and sendLoaded wraps the ad with its mode and time in a what=1 message, while
 * failures send what=-1 with "ADLIBr". The handler, mediaKey and ad size are public fields that no
 * method here assigns, and loading is only ever cleared here.
 */
package app.interstitial;

import core.BaseController;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

import ads.AdPlatformRotator;

import app.ads.AdLoader;

import net.Logger;

public class PreloadAdController extends BaseController {
    public Context context;

    public int adIndex = 0;

    public ArrayList<String> adlibList = new ArrayList<>();

    public boolean loading = false;

    public Handler handler = null;

    public AdLoader adRequester;

    public String mediaKey;

    public AdPlatformRotator adRequest;

    public boolean isFull = false;

    public boolean isHouse = false;

    public boolean preload = false;

    public int adMode = 0;

    /**
     * A width or height of zero or less makes tryAdlib call load() instead of a sized loadAd.
     */
    public int adWidth = -1;

    public int adHeight = -1;

    public PreloadAdController(Context context2, AdPlatformRotator adRequest2, boolean isHouse2, boolean isFull2, boolean preload2) {
        context = context2;
        adRequest = adRequest2;
        isFull = isFull2;
        isHouse = isHouse2;
        preload = preload2;

        adIndex = 0;
        buildAdlibList();

        adRequester = new AdLoader(context);
        adRequester.isHouseAd = isHouse;
        // Full-screen preloads make the loader use its dialog client.
        adRequester.useDialogClient = isFull;
        adRequester.autoLoad = preload;
        // Throws NullPointerException for a null rotator after the loader options above are
        // already set.
        Objects.requireNonNull(adRequest);
        adRequester.adType = 0;
        adRequester.listener = new PreloadAdListener(this);
    }

    public void tryAdlib(int index) {
        try {
            adMode = Integer.parseInt(adlibList.get(index));
            switch (adMode) {
                case 21:
                    // For example, adWidth 320 with adHeight -1 still goes to load(); only 320 by
                    // 480 would call loadAd(2, 320, 480).
                    if (adWidth <= 0 || adHeight <= 0)
                        adRequester.load();
                    else
                        adRequester.loadAd(2,adWidth,adHeight);

                    break;
                // Any mode other than 21 ends the preload rather than trying the next entry.
                default:
                    sendFailure();
            }
        } catch (Exception exp) {
            // A non-numeric entry or a bad index ends the preload through sendFailure, not
            // nextAdlib.
            Logger.getInstance().logException(PreloadAdController.class, exp);

            sendFailure();
        }
    }

    public void nextAdlib() {
        // The list holds one entry, so index 0 equals size-1 and the first failure reports
        // what=-1.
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
            handler.sendMessage(Message.obtain(handler, -1, "ADLIBr"));
    }

    // build AdLib list
    public final void buildAdlibList() {
        adlibList.clear();
        Objects.requireNonNull(adRequest);
        adlibList.add("21");

        if ((adlibList != null) && (adlibList.size() != 0)) {
            Logger.getInstance().logDebug(PreloadAdController.class, "InterstitialPreRequest adlibAdList:" + adlibList.size());
            for (int i = 0; i < adlibList.size(); i++) {
                Logger.getInstance().logDebug(PreloadAdController.class, "InterstitialPreRequest adlibAdList[" + i + "]:" + adlibList.get(i));
            }
        }
    }

    /**
     * Builds a payload such as {"adMode":21,"adData":{...},"adDate":<epoch millis>}; adDate
     * records when the preload finished.
     */
    public void sendLoaded(Object data) {
        loading = false;
        try {
            // With no handler set, the loaded ad is dropped and only loading is cleared.
            if (handler != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("adMode", adMode);
                jSONObject.put("adData", data);
                long longValue = new Date().getTime();
                jSONObject.put("adDate", longValue);
                Message message = Message.obtain(this.handler, 1, jSONObject);
                handler.sendMessage(message);
            }
        } catch (Exception e) {
        }
    }
}

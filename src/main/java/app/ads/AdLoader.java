/*
 * Collects ad request settings in public fields, turns them into a JSON parameter object and
 * passes it to the shared AdManager. Callers construct it with a Context, then set listener,
 * mediaKey and the flags, then call loadAd or load. loadAd reports failure code 0 to the listener
 * when no URL is configured for adType or the configuration is not ready, and code 100 on any
 * exception while preparing the request.
 */
package app.ads;

import android.content.Context;

import net.Logger;

import adconfig.ConfigManager;

import org.json.JSONObject;

public class AdLoader {

    public Context context = null;
    public String mediaKey = null;
    public AdListener listener = null;
    public int adType = 0;
    public boolean isHouseAd = false;

    public boolean useDialogClient = false;
    public boolean autoLoad = false;

/**
 * @fn         public AdLoader(Context context)
 * @brief      Constructor
 * @param      Context context
 * @return     없음
 * @remarks    Context는 필수항목
 */
    public AdLoader(Context context) {
        if (context == null) {
            // A null context leaves every field at its default and does not change the context
            // held by the shared AdManager.
            Logger.getInstance().logDebug(AdLoader.class, "Context cannot be null."); return;
        }

        this.context = context;
        this.mediaKey = null;

        // Stores the context on the AdManager singleton, which later uses it to build the base
        // query; each new AdLoader overwrites the previous one's context.
        AdManager.getInstance().context = context;
    }

/**
 * @fn         public void loadAd(int prod, int width, int height)
 * @brief      광고를 로드한다
 * @param      int prod, int width, int height
 * @return     없음
 * @remarks
 */
    public void loadAd(int prod, int width, int height) {

        if (listener == null) {
            Logger.getInstance().logDebug(AdLoader.class, "You must set ad listener before loading an ad."); return;
        }

        try {

            String url = null;

            // Only adType 0 and 1 select a URL; any other value leaves url null, so the request
            // ends with failure code 0.
            switch (adType) {
                case 0:
                    url = ConfigManager.getInstance().config.adUrl;
                    break;
                case 1:
                    url = ConfigManager.getInstance().config.secondaryAdUrl;
                    break;
            }

            if (url == null || url.equals("")) {
                listener.onAdFailed(0); return;
            }

            JSONObject params = new JSONObject();

            params.put("adListener", listener);
            params.put("url", url);
            params.put("mediaKey", mediaKey);
            params.put("type", 1);
            params.put("prod", prod);

            // Size is sent only when at least one dimension is nonzero; load passes 0 and 0, so
            // its requests carry no size.
            if (width != 0 || height != 0) {
                params.put("width", width); params.put("height", height);
            }

            params.put("isHouseAd", isHouseAd);

            if (useDialogClient) {
                params.put("eClient", "DIA"); params.put("eLoad", "P");
            } else {
                params.put("eClient", "MED");
                if (autoLoad == false) {
                    params.put("eLoad", "");
                } else {
                    params.put("eLoad", "P");
                }
            }

            if (autoLoad) {
                params.put("eAuto", "A");
            } else {
                params.put("eAuto", "");
            }

            Logger.getInstance().logDebug(AdLoader.class, "isInitializedConfig() : " + ConfigManager.getInstance().isConfigInitialized(context, mediaKey));
            // The request is dropped with code 0 unless the configuration reports initialized for
            // this mediaKey and a device id (udid) is present.
            if (!ConfigManager.getInstance().isConfigInitialized(context, mediaKey) || ConfigManager.getInstance().udid == null) {
                listener.onAdFailed(0);
                return;
            }

            AdManager.getInstance().requestAd(params);

        } catch (Exception e){
            listener.onAdFailed(100);
            Logger.getInstance().logException(AdLoader.class, e);
        }
    }

    public void load() {
        loadAd(2, 0, 0);
    }
}

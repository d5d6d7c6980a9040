/*
 * Builds ad request URLs, holds back repeated requests through an in-memory cache of recent
 * outcomes, and turns HTTP results into AdListener callbacks. requestAd reads the parameters
 * AdLoader assembles, appends them to the base query and hashes the full URL into a cache key. It
 * then either answers at once with code 201 or hands the request to HttpTask with a Handler. The
 * Handler parses the reply, calls onAdLoaded or onAdFailed, and stores each empty, error or
 * unparsable outcome through recordResult; requestAd checks those entries on the next identical
 * request.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.Hashtable;

import net.HttpTask;
import net.Logger;

import util.Preconditions;

import adconfig.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    /**
     * Set by the AdLoader constructor and read by requestAd to build the base query.
     */
    public Context context = null;
    public static AdManager instance = null;

    /**
     * Maps the hash of a full request URL to the last recorded empty, connection-error or
     * parse-error outcome for that exact request.
     */
    public Hashtable<String, CacheEntry> cache = new Hashtable<>();

    /**
     * Creates the singleton on the first call; later calls return the same instance and therefore
     * the same cache.
     */
    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * Replaces the entry for key with a fresh one stamped with the current time. intervalSeconds
     * is applied only when positive; otherwise the entry keeps the default of 60, so calls that
     * pass -1 hold back the request for 60 seconds.
     */
    public final void recordResult(String key, int status, int intervalSeconds)
    {
        try {
            if (cache == null) cache = new Hashtable<String, CacheEntry>();

            CacheEntry entry = new CacheEntry();

            entry.status = status;
            entry.timestamp = new Date();
            if (intervalSeconds > 0) entry.intervalSeconds = intervalSeconds;

            // Repeated connection errors advance the retry delay index, wrapping around at the end
            if (status == 300) {
                CacheEntry previousEntry = cache.get(key);
                if (previousEntry != null) {
                    int currentIndex = previousEntry.retryIndex;
                    // Example with three delays: consecutive errors give indices 0, 1 and 2, then
                    // wrap back to 0. The first error for a key that has no entry starts at 0.
                    if (currentIndex < Preconditions.retryDelaysSeconds.length - 1) {
                        entry.retryIndex = currentIndex+1;
                    } else {
                        entry.retryIndex = 0;
                    }
                }
            }
            cache.put(key, entry);
        } catch (Exception e) {
            Logger.getInstance().logException(AdManager.class, e);
        }
    }

    public void requestAd(final JSONObject params) {

        try {

            // The listener is stored inside the JSON object as a plain Java value and is cast back
            // here.
            AdListener listener = (AdListener) params.get("adListener");
            String url = params.getString("url");
            String mediaKey = params.getString("mediaKey");
            int type = params.getInt("type");
            int prod = params.getInt("prod");

            if (url == null) return;
            if (mediaKey == null) return;
            if (listener == null) return;

            final Uri.Builder builder = ConfigManager.getInstance().buildQueryParams(context);

            builder.appendQueryParameter("key", mediaKey);
            builder.appendQueryParameter("type", "" + type);
            builder.appendQueryParameter("prod", "" + prod);

            if (!params.isNull("width")) {
                builder.appendQueryParameter("width", params.getString("width"));
            }

            if (!params.isNull("height")) {
                builder.appendQueryParameter("height", params.getString("height"));
            }

            // House Ad

            if (!params.isNull("isHouseAd")) {
                if (params.getBoolean("isHouseAd")) {
                    builder.appendQueryParameter("house", "Y");
                }
            }

            builder.appendQueryParameter("e_client", params.getString("eClient"));
            builder.appendQueryParameter("e_load", params.getString("eLoad"));
            builder.appendQueryParameter("e_auto", params.getString("eAuto"));

            // The hash covers the base URL and the complete encoded query, so requests that differ
            // in any parameter get separate cache entries.
            final String key = ConfigManager.getInstance().md5(url + "?" + builder.build().getEncodedQuery());

            // A Handler built with the no-argument constructor runs on the Looper of the thread
            // calling requestAd, so that thread must have one.
            final Handler ResponseTag = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    AdListener listener = null;

                    try {
                        listener = (AdListener) params.get("adListener");
                    } catch (JSONException e) {

                    }

                    switch (msg.what) {

                        // connection error
                        case 1:

                            Logger.getInstance().logDebug(getClass(), "HTTP Connection : Error - " + ((msg.obj != null) ? msg.obj.toString() : ""));

                            // The connection-error entry moves to the next delay in
                            // Preconditions.retryDelaysSeconds, so each consecutive failure
                            // changes how long the next attempt is held back.
                            recordResult(key, 300, -1);

                            if (listener != null) {
                                listener.onAdFailed(300);
                            }

                            break;

                        // response received
                        case 2:

                            Logger.getInstance().logDebug(getClass(), "HTTP Connection : Success");

                            String response = (String) msg.obj;

                            try {

                                JSONObject result = new JSONObject(response);

                                JSONObject target = null;

                                // Only result "0" yields a data object. Any other result counts as
                                // empty and is recorded with interval -1, so the 60-second default
                                // applies.
                                if (result.getString("result").equals("0")) {
                                    target = result.getJSONObject("data");
                                }

                                int interval = -1;
                                boolean isEmpty = true;

                                if (target != null) {
                                    // A data object without interval throws here and is handled as
                                    // a parse error with code 400.
                                    interval = target.getInt("interval");
                                    if (!target.isNull("count")) {
                                        if (target.getInt("count") == 1) {

                                            // A missing ad object is swallowed here, so the reply
                                            // falls through to the empty path with code 200 rather
                                            // than 400.
                                            try {
                                                JSONObject adm = target.getJSONObject("ad");
                                                if (!adm.isNull("adm")) {
                                                    if (listener != null) {
                                                        // The whole data object, not just the ad, is handed
                                                        // to the listener. A loaded ad writes no cache
                                                        // entry, so successful requests are never held back.
                                                        listener.onAdLoaded(target);
                                                    }

                                                    isEmpty = false;
                                                }
                                            } catch (Exception e) { }
                                        }
                                    }
                                }

                                if (isEmpty) {
                                    recordResult(key, 200, interval);
                                    if (listener != null) {
                                        listener.onAdFailed(200);
                                    }
                                }

                            } catch (Exception e) {

                                Logger.getInstance().logError(getClass(), "[Receive Data Parsing Error] e:" + e.toString() + ", msg:" + e.getMessage());

                                recordResult(key, 400, -1);

                                if (listener != null) {
                                    listener.onAdFailed(400);
                                }
                            }

                            break;
                    }
                }
            };

            boolean skip = false;

            if (cache.containsKey(key)) {
                CacheEntry cacheEntry = cache.get(key);

                Date oDate = new Date();
                boolean expired = false;

                if (cacheEntry.status == 300) {
                    // Example: an error entry whose retry index points to a 10-second delay
                    // expires once it is more than 10000 ms old; other statuses use
                    // intervalSeconds in the same way.
                    if (cacheEntry.timestamp.getTime() < oDate.getTime() - Preconditions.retryDelaysSeconds[cacheEntry.retryIndex]*1000) {
                        expired = true;
                    }
                } else {
                    if (cacheEntry.timestamp.getTime() < oDate.getTime() - cacheEntry.intervalSeconds*1000) {
                        expired = true;
                    }
                }

                if (expired) {
                    // Error entries stay so that the next error keeps advancing the retry delay
                    if (cacheEntry.status != 300) {
                        cache.remove(key);
                    }
                } else {
                    // This is reported synchronously, before any network work, and leaves the
                    // entry unchanged, so the original timestamp still decides when the entry
                    // expires.
                    listener.onAdFailed(201);
                    skip = true;
                }
            }

            if (skip == false) {

                new HttpTask(ResponseTag).enqueue(url, builder, 1);
            }

        } catch (Exception e) {

            // Any failure while building the request, including a key missing from params, is
            // reported as code 100 if the listener can still be read.
            try {
                AdListener listener = (AdListener) params.get("adListener");
                if (listener != null) {
                    listener.onAdFailed(100);
                }
            } catch (Exception e2) {

            }

            Logger.getInstance().logError(AdManager.class, "[send] e:" + e.toString() + ", msg:" + e.getMessage());
        }
    }
}

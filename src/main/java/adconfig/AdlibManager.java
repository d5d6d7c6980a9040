/*
 * Keeps a single process-wide manager that identifies the device, fetches and caches ad
 * configuration, and opens or tears down ad views. init resolves a device id from memory, a
 * uuid.dat file, preferences or a fresh MD5 of a random UUID, then starts background setup and
 * records the user agent and operator name. requestConfig sends a query built by buildQueryParams,
 * parses the reply with parseConfig into a fresh AdConfig, and stores the raw data, its time and
 * its interval in shared preferences under "name|key" entries. It reports outcomes to a caller's
 * Handler as what codes 1, 2 or 3. reset drops this manager and two other singletons, so the next
 * getInstance starts over.
 */
package adconfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import m9.m_2;

import net.HttpTask;
import net.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdDataStore;
import ads.AdPlatformRotator;
import ads.CacheWarmer;
import ads.InterstitialManager;

import app.ads.AdManager;

import device.UdidManager;

import dialog.DialogStore;

/**
 * Lint's NewApi check is suppressed for the whole class, so no method here is flagged for API
 * level.
 */
@SuppressLint("NewApi")
public class AdlibManager {
    /**
     * SHARED_PREFERENCE NAME
     */
    public static final String SHARED_PREFERENCE_NAME = "com.adlibr";

    /********* preference key**************/
    public static final String SHARED_PREF_CONFIG_DATA = "config_data";
    /**
     * These keys are stored as "constant|config key"; for example SHARED_PREF_CONFIG_DATA_UTIME
     * with key abc becomes config_data_utime|abc.
     */
    public static final String SHARED_PREF_CONFIG_DATA_UTIME = "config_data_utime";
    public static final String SHARED_PREF_CONFIG_DATA_INTERVAL = "config_data_interval";
    public static final String SHARED_PREF_CONFIG_INITIALIZED = "config_initialized";
    /**
     * Unlike the config keys, this one is stored as is, with no "|" suffix.
     */
    public static final String SHARED_PREF_RANDOM_UUID = "randomUUID";
    /******************************/

    public static AdlibManager instance;

    /**
     * Builds the manager lazily; after reset() sets instance to null, the next call returns a
     * brand-new manager whose fields are back to their defaults.
     */
    public static AdlibManager getInstance() {
        if (instance == null) {
            instance = new AdlibManager();
        }
        return instance;
    }
    /**
     * Replaced wholesale by parseConfig; openUrl and requestConfig read common, xadDate and
     * configUrl from whichever object is current.
     */
    public AdConfig config = new AdConfig();

    /**
     * Filled in init from the stored "gaid" string when that string is non-empty, and sent as udid
     * by buildQueryParams; requestConfig sends a fixed value while it is null. It is separate from
     * the UdidManager udid that init resolves.
     */
    public String udid = null;
    /**
     * Set in init from the platform's default WebView user agent and sent as the agent parameter.
     */
    public String userAgent = null;
    /**
     * Filled by init from TelephonyManager and sent as tm.
     */
    public String operatorName = null;
    /**
     * Refreshed by every buildQueryParams call that has a context and sent as cc.
     */
    public String languageCode = null;
    public String packageName = null;
    /**
     * Gates the one-time identifier and background setup in init; only reset, by discarding the
     * instance, brings back a false value.
     */
    public boolean initStarted = false;

    /**
     * Looked up by getHandler; a missing key yields null.
     */
    public HashMap<String, Handler> handlers = new HashMap<String, Handler>();
    /**
     * The first callback given to init. Most of init runs only while this is null, and the
     * end-of-session methods act only for this same object, compared by identity.
     */
    public AdPlatformRotator currentCallback = null;
    /**
     * Set back to true on each init that registers a callback.
     */
    public boolean ready = true;

    /**
     * Any exception from the call is logged through Logger instead of reaching the caller.
     */
    public void cancelImage(ImageView imageView) {
        try {
            y7.d imageLoader = y7.d.b();
            imageLoader.b.a(new d8.b_2(imageView));
        } catch (Exception e) {
            Logger.getInstance().logException(AdlibManager.class, e);
        }
    }

    /**
     * Parameters are appended in a fixed order. udid, agent, cc, bn and tm are skipped while null;
     * ver, ty, mo, br and os are always added. requestConfig appends more parameters to the
     * returned builder before building it.
     */
    public Uri.Builder buildQueryParams(Context context) {
        Uri.Builder builder = new Uri.Builder();
        if (udid != null) {
            builder.appendQueryParameter("udid", udid);
        }
        Objects.requireNonNull(AdDataStore.getInstance());
        builder.appendQueryParameter("ver", "5.1.2");

        if (userAgent != null) {
            builder.appendQueryParameter("agent", userAgent);
        }
        if (context != null) {
            try {
                // languageCode is overwritten on each call with a context, so a locale change
                // shows up in the next request; packageName is read only the first time. Failures
                // here are ignored and keep the earlier values.
                languageCode = context.getResources().getConfiguration().locale.getLanguage();
                if (packageName == null) {
                    packageName = context.getPackageName();
                }
            } catch (Exception e) {
            }
        }
        if (languageCode != null) {
            builder.appendQueryParameter("cc", languageCode);
        }
        builder.appendQueryParameter("ty", "A");
        builder.appendQueryParameter("mo", Build.MODEL);
        builder.appendQueryParameter("br", Build.BRAND);
        builder.appendQueryParameter("os", Build.VERSION.RELEASE);
        if (packageName != null) {
            builder.appendQueryParameter("bn", packageName);
        }
        if (operatorName != null) {
            builder.appendQueryParameter("tm", operatorName);
        }
        return builder;
    }

    /**
     * Hides the view and detaches it from its parent before calling its public no-argument destroy
     * method by reflection. A view without such a method throws NoSuchMethodException, which is
     * swallowed after the view is already gone from the layout. A null view is only logged.
     */
    public void destroyView(View view) {
        Logger.getInstance().logInfo(AdlibManager.class, "destroyView:" + view);

        if (view != null) {
            try {
                view.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                // getMethod finds public methods whether declared or inherited, so any view class
                // that exposes destroy(), WebView among them, is covered.
                Method method = view.getClass().getMethod("destroy");
                method.invoke(view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.625, 10 dp gives
     * 26.25 + 0.5 = 26.75, which is cast to 26.
     */
    public int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * scale + 0.5f);
    }
    /**
     * Resolves to the app's private files directory plus "/com.adlibr"; init builds its "/common"
     * and "/image" folders under this path.
     */
    public String getCachePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/" + SHARED_PREFERENCE_NAME;
    }

    /**
     * Reads the string that saveConfigString stored under "key|key2"; for example key
     * "config_data" with key2 "abc" reads "config_data|abc". A null context or key2, a missing
     * entry or any error gives the empty string.
     */
    public String getConfigString(Context context, String key, String key2) {
        synchronized (this) {
            try {
                if (context == null || key2 == null) {
                    return "";
                }
                SharedPreferences prefs =
                        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
                return prefs.getString(key + "|" + key2, "");
            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
            return "";
        }
    }

    /**
     * Returns the handler registered under key, or null when there is none.
     */
    public Handler getHandler(String key) {
        Handler h = null;

        try {
            if (handlers.containsKey(key)) h = handlers.get(key);
        } catch (Exception e) {
        }
        return h;
    }

    /**
     * The context must be an Activity: any other context fails the cast, which is caught, and 0 is
     * returned.
     */
    public int getScreenHeight(Context context) {
        int heightPixels = 0;
        try {
            DisplayMetrics dm = ((Activity) context).getResources().getDisplayMetrics();
            heightPixels = dm.heightPixels;
        } catch (Exception e) {
        }
        return heightPixels;
    }
    /**
     * As with the height, a non-Activity context or any failure yields 0 instead of an exception.
     */
    public int getScreenWidth(Context context) {
        int widthPixels = 0;
        try {
            DisplayMetrics dm = ((Activity) context).getResources().getDisplayMetrics();
            widthPixels = dm.widthPixels;
        } catch (Exception e) {
        }
        return widthPixels;
    }

    /**
     * Unlike getConfigString, the key is used as is with no "|" suffix; init reads "gaid" and
     * "randomUUID" this way.
     */
    public String getStoredString(Context context, String key) {
        synchronized (this) {
            try {
                if (context == null) {
                    return "";
                }
                SharedPreferences prefs =
                        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
                return prefs.getString(key, "");
            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
            return "";
        }
    }

    /**
     * Reads the long that saveLong stored under "key|key2", such as config_data_utime|abc; null
     * inputs, a missing entry or an error all give 0.
     */
    public long getStoredLong(Context context, String key, String key2) {

        synchronized (this) {
            try {
                if (context == null || key2 == null) {
                    return 0;
                }

                SharedPreferences prefs =
                        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
                return prefs.getLong(key + "|" + key2, 0);

            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
            return 0;
        }
    }

    /**
     * Resolves identifiers and starts background work once, then fills the user agent, the image
     * setup and the operator name. Everything after the gaid step runs only while currentCallback
     * is null, so a second callback is ignored until reset.
     */
    public void init(AdPlatformRotator callback, Context context) {

        // A non-empty stored "gaid" becomes this.udid on every call, even when currentCallback is
        // already set; getStoredString returns "" when the entry is absent.
        String gaid = getStoredString(context, "gaid");
        if (gaid != null && !gaid.equals("")) {
            this.udid = gaid;
        }
        if (currentCallback == null) {
            currentCallback = callback;
            ready = true;
            // Dialog keys from an earlier session are cleared and the list is dropped, so
            // showEndInterstitial finds no "@exit" key until keys is set again.
            DialogStore ds = DialogStore.getInstance();
            if (ds.keys != null) {
                ds.keys.clear();
                ds.keys = null;
            }

            // The flag is checked on getInstance() rather than on this, so it belongs to whichever
            // manager the singleton currently holds.
            if (!getInstance().initStarted) {
                getInstance().initStarted = true;

                UdidManager udidManager = UdidManager.getInstance();
                // A udid read from the shared file is used as is and skips the fallback below
                resolveUdid:
                {
                    // Resolution order: a udid already held by UdidManager wins; then a
                    // 32-character uuid.dat under the common folder; then the stored randomUUID
                    // preference; otherwise a new MD5-derived id. Only the last two paths reach
                    // the file write below.
                    if (udidManager.udid == null) {

                        AdDataStore cfg = AdDataStore.getInstance();
                        Objects.requireNonNull(cfg);
                        String commonDir = null;
                        try {
                            // A failure in createDirectory is swallowed and leaves commonDir null,
                            // which skips both the file read and the write-back, so the id then
                            // comes only from preferences or generation.
                            commonDir = cfg.createDirectory(getInstance().getCachePath(cfg.context) + "/common");
                        } catch (Exception e) {

                        }
                        if (commonDir != null) {
                            String uuidPath = commonDir + "/uuid.dat";
                            try {
                                String uuidValue = AdDataStore.getInstance().readFile(uuidPath);

                                Logger.getInstance().logDebug(null, "opendUdidValue : " + uuidValue);

                                // Only a 32-character value is accepted, the length of the hex MD5
                                // written below; content of any other length falls through, and a
                                // read failure is ignored.
                                if (uuidValue.length() == 32) {
                                    udidManager.udid = uuidValue;
                                    break resolveUdid;
                                }
                            } catch (Exception ex) {
                                //ignore
                            }
                        }
                        // getStoredString returns "" when the entry is missing, so the equality
                        // check below is what detects that no id was saved before.
                        udidManager.udid = getInstance().getStoredString(context, SHARED_PREF_RANDOM_UUID);
                        if (udidManager.udid == null || udidManager.udid.equals("")) {

                            // The new id is the MD5 of a random UUID string, hex-encoded and
                            // upper-cased, so it is 32 characters long and passes the length check
                            // above on later runs.
                            String randomUUID = UUID.randomUUID().toString();

                            MessageDigest md = null;
                            try {
                                md = MessageDigest.getInstance("MD5");
                            } catch (NoSuchAlgorithmException e1) {
                                e1.printStackTrace();
                            }
                            md.update(randomUUID.getBytes(), 0, randomUUID.length());
                            byte[] sbyte = md.digest();
                            String result = new String();
                            for (int i = 0; i < sbyte.length; i++) {
                                int val = (sbyte[i] & 0xff);
                                // Bytes below 0x10 get a leading zero so that each byte yields two
                                // hex digits; for example 0x0A becomes "0" + "a", giving "0a", and
                                // later "0A".
                                if (val <= 0xf) {
                                    result += "0";
                                }
                                result += Integer.toHexString(val);
                            }
                            result = result.toUpperCase();
                            udidManager.udid = result;

                            Logger.getInstance().logDebug(null, "randomUUIDNew : " + randomUUID);
                            Logger.getInstance().logDebug(null, "randomUUIDNew Md5 : " + udidManager.udid);

                            // The id is saved to preferences before the file write, so if the file
                            // cannot be written the next run still finds the same id in
                            // preferences.
                            getInstance().saveString(context, SHARED_PREF_RANDOM_UUID, udidManager.udid);
                        }
                        // Reached by the preference and generated paths: the id is written to
                        // uuid.dat so that later runs find it before consulting preferences.
                        // createNewFile leaves an existing file in place, and the stream then
                        // overwrites its content; any failure is ignored.
                        if (commonDir != null) {

                            String fileName = commonDir + "/uuid.dat";
                            AdDataStore store = AdDataStore.getInstance();
                            String data = udidManager.udid;
                            Objects.requireNonNull(store);
                            try {

                                File newFile = new File(fileName);
                                newFile.createNewFile();
                                FileOutputStream o = new FileOutputStream(newFile);
                                o.write(data.getBytes());
                                o.close();

                            } catch (Exception ex) {
                            }

                        }
                    }
                    Logger.getInstance().logDebug(null, "randomUUID : " + udidManager.udid);
                }
                // This local shadows the field of the same name and is used only for logging; the
                // field keeps the value set from gaid.
                String udid = UdidManager.getInstance().udid;
                Logger.getInstance().logDebug(AdlibManager.class, udid);

                // Started in this order: InitTask, then the CacheWarmer thread, then
                // AdDataStore.initialize, all only on the first init of this manager.
                new InitTask(getInstance(), context).execute();

                AdDataStore cfg = AdDataStore.getInstance();
                Objects.requireNonNull(cfg);
                final CacheWarmer cfgThread = new CacheWarmer(cfg, context);
                Thread thread = new Thread(cfgThread);
                thread.start();

                AdDataStore.getInstance().initialize(context);
            }

            try {
                // Read only while userAgent is null, so later calls keep the first value even when
                // given a different context.
                if (context != null && userAgent == null) {
                    userAgent = WebSettings.getDefaultUserAgent(context);
                }
            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
            try {
                if (context != null) {
                    y7.d instance = y7.d.b();
                    // Runs only while instance.a is null. It uses an "/image" folder under
                    // getCachePath, or the result of m_2.f(context) when that folder cannot be
                    // created or an exception occurs, and passes the built configuration to d.
                    if ((instance.a != null) == false) {
                        File cacheDir;
                        try {
                            String cacheName = "";
                            cacheName = getCachePath(context) + "/image";
                            cacheDir = new File(cacheName);
                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }
                            // mkdirs can fail without throwing, so the folder's existence is
                            // checked again rather than relying on its return value.
                            if (!cacheDir.exists()) {
                                cacheDir = m_2.f(context);
                            }
                        } catch (Exception ex) {
                            cacheDir = m_2.f(context);
                        }

                        y7.c_2.b_2 optionsBuilder = new y7.c_2.b_2();
                        optionsBuilder.h = true;
                        optionsBuilder.i = true;
                        y7.c_2 defaultOptions = optionsBuilder.a();



                        y7.e_2.b_2 builder = new y7.e_2.b_2(context);

                        builder.k = defaultOptions;

                        v7.b_2 diskCache = new v7.b_2(cacheDir);
                        if (builder.h != null) {
                            g5.e_2.k("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
                        }
                        builder.g = diskCache;

                        y7.e_2 configuration = builder.a();

                        y7.d.b().d(configuration);
                    }
                }
            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
            try {
                // A null context or any failure here is caught and leaves operatorName unchanged;
                // the network and SIM country codes are only logged, not kept.
                TelephonyManager telManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                operatorName = telManager.getNetworkOperatorName();
                String countryCode = telManager.getNetworkCountryIso();

                Logger.getInstance().logDebug(AdlibManager.class, "getNETWORKCountryIso:" + countryCode);
                countryCode = telManager.getSimCountryIso();

                Logger.getInstance().logDebug(AdlibManager.class, "getSimCountryIso:" + countryCode);

            } catch (Exception e) {
            }
        }
    }

    /**
     * True only after parseConfig has run with a non-null context and this key, since that is
     * where "config_initialized|key" is set; null inputs or errors give false.
     */
    public boolean isConfigInitialized(Context context, String key) {
        synchronized (this) {

            try {
                boolean result = false;
                if (context != null && key != null) {
                    SharedPreferences prefs =
                            context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
                    result = prefs.getBoolean(SHARED_PREF_CONFIG_INITIALIZED + "|" + key, false);
                }
                return result;
            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
            return false;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a null context or a
     * missing service is caught and logged, and yields false.
     */
    public boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            Logger.getInstance().logException(AdlibManager.class, e);
        }
        return false;
    }

    /**
     * Failures are swallowed without logging, unlike in cancelImage.
     */
    public void loadImage(String url, ImageView imageView, e8.a_2 loadListener) {
        try {
            d8.b_2 viewAware = new d8.b_2(imageView);

            y7.d imageLoader = y7.d.b();
            Objects.requireNonNull(imageLoader);
            imageLoader.c(url, viewAware, null, loadListener, null);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the lowercase hex MD5 of s, using the platform default charset. Adding 0x100 before
     * toString(..., 16) forces three digits, and substring(1) keeps the last two, so byte 0x0A
     * gives "10a" and then "0a". Returns null only when MD5 is unavailable.
     */
    public String md5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only if starting the activity did not throw. While config has no common section
     * and staticKey is non-empty, the cached config_data for that key is parsed first; a malformed
     * cached string is ignored. A null staticKey or context throws inside the try and gives false.
     */
    public boolean openUrl(Context context, String url, String staticKey) {
        boolean result = false;
        try {
            if (config.common == null) {
                String data = "";
                if (!staticKey.equals("")) {
                    data = getConfigString(context, SHARED_PREF_CONFIG_DATA, staticKey);
                }
                if (!data.equals("")) {
                    try {
                        JSONObject json = new JSONObject(data);
                        getInstance().parseConfig(context, json, staticKey, null);
                    } catch (JSONException e) {
                    }
                }
            }

            Uri u = Uri.parse(url);
            Intent i = new Intent();
            {
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer; without it
                // such a start throws, which here would turn into a false return.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(Intent.ACTION_VIEW);
                i.setData(u);
                context.startActivity(i);
            }
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Fills a fresh AdConfig, so any section or field missing from data takes the AdConfig default
     * rather than the previous value; for example, data without "xpreload" puts preloadInterval
     * back to 600. The new object replaces config, and goes to acallback as requestTracker, only
     * if every read succeeds. A type error such as a non-integer "banner_time" is logged and
     * leaves the old config in place.
     */
    public void parseConfig(Context context, JSONObject data, String key, AdPlatformRotator acallback) {
        AdConfig newConfig = new AdConfig();

        try {
            Date date = new Date();
            // updateDate is the parse time in milliseconds since the epoch; requestConfig stores
            // it under config_data_utime|key.
            newConfig.updateDate = date.getTime();
            // isNull is true both for an absent key and for an explicit JSON null, so either one
            // skips the section.
            if (data.isNull("xcommon") == false) {
                newConfig.common = data.getJSONObject("xcommon");
                if (newConfig.common.isNull("config_url") == false) {
                    newConfig.configUrl = newConfig.common.getString("config_url");
                }
                if (newConfig.common.isNull("click_url") == false) {
                    newConfig.clickUrl = newConfig.common.getString("click_url");
                }
                if (newConfig.common.isNull("pkg_url") == false) {
                    newConfig.common.getString("pkg_url");
                }
                if (newConfig.common.isNull("xad_date") == false) {
                    newConfig.xadDate = newConfig.common.getString("xad_date");
                }
            }
            if (data.isNull("xsmart") == false) {
                newConfig.smart = data.getJSONObject("xsmart");
                if (newConfig.smart.isNull("request_url") == false) {
                    newConfig.requestUrl = newConfig.smart.getString("request_url");
                }
                if (newConfig.smart.isNull("demo_url") == false) {
                    newConfig.demoUrl = newConfig.smart.getString("demo_url");
                }
                if (newConfig.smart.isNull("banner_time") == false) {
                    newConfig.bannerTime = newConfig.smart.getInt("banner_time");
                }
                if (newConfig.smart.isNull("half_time") == false) {
                    newConfig.halfTime = newConfig.smart.getInt("half_time");
                }
            }
            if (data.isNull("xpreload") == false) {
                JSONObject preload = data.getJSONObject("xpreload");
                if (preload.isNull("interval") == false) {
                    newConfig.preloadInterval = preload.getInt("interval");
                }
                if (preload.isNull("check") == false) {
                    newConfig.preloadCheck = preload.getInt("check");
                }
                if (preload.isNull("display") == false) {
                    newConfig.preloadDisplay = preload.getInt("display");
                }
            }
            if (data.isNull("xschedule") == false) {
                newConfig.schedule = data.getJSONObject("xschedule");
                if (newConfig.schedule.isNull("inters_use") == false) {
                    newConfig.intersUse = newConfig.schedule.getInt("inters_use");
                }
                if (newConfig.schedule.isNull("banner_use") == false) {
                    newConfig.bannerUse = newConfig.schedule.getInt("banner_use");
                }
                if (newConfig.schedule.isNull("half_use") == false) {
                    newConfig.halfUse = newConfig.schedule.getInt("half_use");
                }
                if (newConfig.schedule.isNull("inters_daily_freq") == false) {
                    // Any string other than exactly "Y", such as "y" or "N", leaves interDailyFreq
                    // false.
                    newConfig.interDailyFreq = newConfig.schedule.getString("inters_daily_freq").equals("Y");
                }
            }

            config = newConfig;
            if (acallback != null) {
                acallback.requestTracker = newConfig;
            }
        } catch (Exception e) {
            Logger.getInstance().logException(AdlibManager.class, e);
        }
        // The initialized flag is written even when parsing failed above, as long as context and
        // key are non-null.
        if (context != null && key != null) {
            try {
                SharedPreferences prefs =
                        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(SHARED_PREF_CONFIG_INITIALIZED + "|" + key, true);
                editor.apply();
            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
        }
    }
    /**
     * Truncates rather than rounds: at density 2.625, 100 px gives 38.09, which is cast to 38.
     */
    public int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        int dp = (int) (px / Float.valueOf(density));
        return dp;
    }
    /**
     * Builds the query from buildQueryParams plus key and the current xadDate, sends it, and
     * reports to mainHandler: what 1 for errors; what 2 with the raw data string on success, when
     * a callback is also given; what 3 for an empty or unparsable reply. When notiHandler is true,
     * those last cases come as what 1 with a text instead, and config.configUrl is ignored.
     */
    public void requestConfig(Context context, String key, AdPlatformRotator callback,
                              Handler mainHandler, final boolean notiHandler) {
        Logger.getInstance().logDebug(AdlibManager.class, "===========requestConfig : " + key + ", udid : "
                + udid + ", isRetry : " + notiHandler + "=============");

        // Nothing is reported for an empty key or a null context; the handler is not notified.
        if (key == null || key.equals("")) {
            return;
        }
        {
            try {
                if (context == null) {
                    return;
                }
                // Copied into final locals so that the anonymous handler below can capture them.
                final Handler schedulerHandler = mainHandler;
                final AdPlatformRotator acallback = callback;
                final Context pContext = context;
                Uri.Builder uriBuilder = getInstance().buildQueryParams(pContext);
                // When no udid is known, a fixed udid value is sent so that the parameter is still
                // present.
                if (udid == null) {
                    uriBuilder.appendQueryParameter("udid", "xxxxxxxxxx");
                }
                uriBuilder.appendQueryParameter("key", key);

                if (config != null) {
                    // The xadDate from the last parsed xcommon section is sent back as date.
                    if (config.xadDate != null) {
                        uriBuilder.appendQueryParameter("date", config.xadDate);
                    }
                }

                // An empty encoded query stops here: what 1 with the message goes to the handler,
                // and no request is sent.
                if (uriBuilder.build().getEncodedQuery() == null
                        || uriBuilder.build().getEncodedQuery().equals("")) {
                    Logger.getInstance().logError(AdlibManager.class, "The config parameter is empty.");
                    if (schedulerHandler != null) {
                        String message = "The config parameter is empty.";
                        schedulerHandler.sendMessage(Message.obtain(schedulerHandler, 1, message));
                    }
                    return;
                }
                final String pKey = key;
                // Bound to the main looper, so the parsing, preference writes and handler messages
                // below run on the main thread.
                Handler be = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message m) {
                        switch (m.what) {
                            // Case 01 is handled as a connection error; the text from m.obj is
                            // forwarded as what 1 only if a scheduler handler was given.
                            case 01:
                                String msg = "";
                                Logger.getInstance()
                                        .logDebug(AdlibManager.class, "HTTP Connection : Error - " + (m.obj != null
                                                ? m.obj.toString() : ""));

                                if (schedulerHandler == null) {
                                    return;
                                }

                                msg = "HTTP Connection : Error - " + (m.obj != null ? m.obj.toString() : "");
                                schedulerHandler.sendMessage(Message.obtain(schedulerHandler, 1, msg));
                                break;
                            case 02:
                                Logger.getInstance().logDebug(AdlibManager.class, "HTTP Connection : Success");
                                try {
                                    // m.obj must be the response body as a String; a non-String or
                                    // invalid JSON lands in the catch below.
                                    JSONObject response = new JSONObject((String) m.obj);

                                    // Success requires "result" to read as "0" and a non-null
                                    // "data" object; a missing "result" throws and is handled by
                                    // the catch.
                                    if (response.getString("result").equals("0")) {
                                        if (response.isNull("data") == false) {
                                            JSONObject data = response.getJSONObject("data");

                                            // Parsed before the interval is read and before
                                            // anything is stored, so the config.updateDate stored
                                            // below is the one just set. If parsing failed, the
                                            // old config's updateDate is stored instead.
                                            AdlibManager.this.parseConfig(pContext, data, pKey, acallback);
                                            // Defaults to 10 * 60 = 600 when "interval" is absent
                                            // or is not an integer.
                                            int interval = 10 * 60;
                                            try {
                                                interval = data.getInt("interval");
                                            } catch (Exception e) {
                                                //ignore..
                                            }

                                            Logger.getInstance().logDebug(AdlibManager.class,
                                                    "adConfig.updateDate : " + config.updateDate);
                                            // The raw data text, its update time and its interval
                                            // are stored under config_data|key,
                                            // config_data_utime|key and config_data_interval|key;
                                            // openUrl can later reparse the first.
                                            AdlibManager.this
                                                    .saveConfigString(pContext, SHARED_PREF_CONFIG_DATA, pKey, response.getString("data"));
                                            AdlibManager.this
                                                    .saveLong(pContext, SHARED_PREF_CONFIG_DATA_UTIME, pKey, config.updateDate);
                                            AdlibManager.this
                                                    .saveLong(pContext, SHARED_PREF_CONFIG_DATA_INTERVAL, pKey, interval);

                                            // Both the callback and the handler must be present
                                            // for the platform change and the what 2 message; with
                                            // either one missing, the config is still parsed and
                                            // stored but nothing is reported.
                                            if (acallback != null && schedulerHandler != null) {
                                                if (!data.isNull("xschedule")) {
                                                    acallback.onPlatformChanged(data.getString("xschedule"));
                                                }
                                                schedulerHandler
                                                        .sendMessage(Message.obtain(schedulerHandler, 2, response.getString("data")));
                                            }
                                        } else {
                                            // A reply without data reports an empty what 3 on a
                                            // normal request, or what 1 with a text when
                                            // notiHandler is set.
                                            if (schedulerHandler != null && notiHandler == false) {
                                                schedulerHandler.sendEmptyMessage(3);
                                            } else if (schedulerHandler != null && notiHandler) {
                                                schedulerHandler
                                                        .sendMessage(Message.obtain(schedulerHandler, 1, "[Receive Data Null]"));
                                            }
                                        }
                                    } else {
                                        // A result other than "0" reports what 1 only when a
                                        // handler was given.
                                        if (schedulerHandler == null) {
                                            return;
                                        }
                                        schedulerHandler.sendMessage(Message.obtain(schedulerHandler, 1, "[Receive Data Error]"));
                                    }
                                } catch (Exception e) {
                                    Logger.getInstance().logError(AdlibManager.class,
                                            "[Receive Data Parsing Error] e:" + e.toString() + ", msg:" + e.getMessage());

                                    // Parse errors follow the same split as a missing data object:
                                    // what 3 unless notiHandler is set.
                                    if (schedulerHandler != null && notiHandler == false) {
                                        schedulerHandler.sendEmptyMessage(3);
                                    } else if (schedulerHandler != null && notiHandler) {
                                        schedulerHandler.sendMessage(Message.obtain(schedulerHandler, 1,
                                                "[Receive Data Parsing Error] e:" + e.toString() + ", msg:" + e.getMessage()));
                                    }
                                }
                                break;
                        }
                    }
                };

                // The last parsed config_url is used unless notiHandler is true or the URL is
                // empty, in which case the built-in endpoint is used; either way the same builder
                // and code 01 go to HttpTask.
                String url = null;
                if (config != null) {
                    url = config.configUrl;
                }
                if (notiHandler) {
                    url = null;
                }
                if (url == null || url.equals("")) {
                    new HttpTask(be).enqueue("https://gw.adserver.example/ad/config/init", uriBuilder, 01);
                } else {
                    new HttpTask(be).enqueue(url, uriBuilder, 01);
                }

            } catch (Exception e) {
                // Any unexpected failure while building or sending the request reports an empty
                // what 1.
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(1);
                }
                Logger.getInstance().logError(AdlibManager.class, "[AdlibAdPlatform] e:" + e.toString() + ", msg:" + e.getMessage());
            }
        }
    }

    /**
     * Writes value under "key|key2"; nothing is written when context or key2 is null. apply()
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    public void saveConfigString(Context context, String key, String key2, String value) {

        if (context != null && key2 != null) {
            try {
                SharedPreferences prefs =
                        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key + "|" + key2, value);
                editor.apply();
            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
        }
    }
    /**
     * Uses the same "key|key2" scheme as saveConfigString; getStoredLong reads the value back.
     */
    public void saveLong(Context context, String key, String key2, long value) {

        if (context != null && key2 != null) {
            try {
                SharedPreferences prefs =
                        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(key + "|" + key2, value);
                editor.apply();
            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
        }
    }
    /**
     * Stores under the plain key, the form that getStoredString reads; init keeps the generated
     * randomUUID here.
     */
    public void saveString(Context context, String key, String value) {
        if (context != null) {
            try {
                SharedPreferences prefs =
                        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();

            } catch (Exception e) {
                Logger.getInstance().logException(AdlibManager.class, e);
            }
        }
    }
    /**
     * Acts only when adPlatform is the same object that init registered and the context is a
     * finishing Activity; adPlatform must then be an InterstitialManager. A failed cast or any
     * other error is swallowed, and the result is only logged.
     */
    public void showEndDialog(AdPlatformRotator adPlatform, Context context) {

        try {

            boolean ret = false;
            if (this.currentCallback != null && this.currentCallback == adPlatform && ((Activity) context).isFinishing()) {
                InterstitialManager interManager = (InterstitialManager) adPlatform;
                ret = interManager.showDialogCampaign(context, "@exit");

                Logger.getInstance().logDebug(AdlibManager.class, "showEndDialog : " + ret);
            }
        } catch (Exception e) {

        }
    }
    public void showEndInterstitial(AdPlatformRotator adPlatform, Context context) {

        try {
            boolean ret = false;
            if (this.currentCallback != null && this.currentCallback == adPlatform && ((Activity) context).isFinishing()) {

                DialogStore ds = DialogStore.getInstance();
                Objects.requireNonNull(ds);
                boolean hasExit = false;
                try {
                    hasExit = ds.keys.contains("@exit");
                } catch (Exception e) {
                }
                if (hasExit) {
                    InterstitialManager interManager = (InterstitialManager) adPlatform;
                    ret = interManager.showInterstitial("@exit");
                    Logger.getInstance().logDebug(AdlibManager.class, "showEndInterstitialAd : " + ret);
                }
                if (ret == false) {
                    reset();
                }
            }

        } catch (Exception e) {

        }
    }
    /**
     * Marks AdDataStore released, empties and drops the DialogStore and AdManager singletons, and
     * finally clears this class's instance, so the next getInstance returns a manager with
     * initStarted false and no callback. Objects that already hold the old manager keep their
     * reference to it.
     */
    public void reset() {
        AdDataStore.getInstance().released = true;

        DialogStore dialogStore = DialogStore.getInstance();
        if (dialogStore.keys != null) {
            dialogStore.keys.clear();
            dialogStore.keys = null;
        }
        DialogStore.instance = null;

        AdManager adManager = AdManager.getInstance();
        if (adManager.entries != null) {
            adManager.entries.clear();
            adManager.entries = null;
        }
        AdManager.instance = null;

        instance = null;
    }
}

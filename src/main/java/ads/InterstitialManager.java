/*
 * Drives interstitial ads for one key. loadConfig applies the saved config and requests a fresh
 * one when it is stale. onPlatformChanged stores the schedule, loads the dialog store and, when
 * needsRefresh is set, rebuilds platformCodes from "isch" and starts showNextInterstitial, which
 * walks those codes through interstitialIndex. The preload timer fills pendingAd through
 * AdQueryHandler, and showInterstitial consumes it by opening AdActivity. State is shared through
 * fields inherited from AdPlatformRotator, such as context, adlibKey, pendingAd, the timers and
 * the rotation entries.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adconfig.AdlibManager;
import adconfig.ConfigHandler;
import adconfig.DialogCallback;
import adconfig.StartDialogTask;
import app.interstitial.ActivityAdController;
import app.interstitial.PreloadAdController;
import dialog.DialogEntry;
import dialog.DialogStore;
import net.Logger;

public class InterstitialManager extends AdPlatformRotator {

    public InterstitialManager() {}

    public InterstitialManager(String adlibKey) {
        // Every stored config lookup in this class is scoped by this key, so it should be set
        // before loadConfig runs.
        this.adlibKey = adlibKey;
    }

    // ─── Config loading ───────────────────────────────────────────────────────

    @Override
    public void onPlatformChanged(String arg) {
        // If the JSON is invalid or lacks "setting" or "dlg", the rest of this block is skipped
        // without an error, but the started reset and the refresh step below still run.
        try {
            JSONObject sch_obj = new JSONObject(arg);
            // The current time in milliseconds is stamped into the schedule before it is stored as
            // "sch".
            sch_obj.put("now", new Date().getTime());
            String day = sch_obj.toString();
            // Validates that the schedule contains a setting array
            new JSONArray(sch_obj.getString("setting"));
            // This line is reached only after "setting" parsed as an array, so a schedule without
            // one never replaces the stored "sch".
            AdlibManager.getInstance().saveConfigString(context, "sch", adlibKey, day);

            try {
                // "isetting" is optional; when it is absent, the previously stored "isch" stays in
                // place.
                String sch_str = sch_obj.getString("isetting");
                AdlibManager.getInstance().saveConfigString(context, "isch", adlibKey, sch_str);
            } catch (Exception e) {}

            try {
                String inters = sch_obj.getString("inters");
                DialogStore.getInstance().load(inters);
            } catch (Exception e) {
                // A schedule without "inters" still reloads the dialog store, with an empty
                // string.
                DialogStore.getInstance().load("");
            }

            String attach = sch_obj.getString("dlg");
            if (!attach.equals("")) {
                AdDataStore.getInstance().dialogUrl = sch_obj.getString("dlg_url");
                String campaign = AdlibManager.getInstance().getConfigString(context, "campaign", adlibKey);
                // The list is loaded when no campaign is stored or the stored one differs. For
                // example, stored "A" with attach "B" starts the loader thread; stored "B" only
                // calls markShown with false.
                if (campaign.equals("") ? true : !attach.equals(campaign)) {
                    AdDataStore store = AdDataStore.getInstance();
                    new Thread(new DialogListLoader(store, adlibKey, attach, store.dialogUrl)).start();
                } else {
                    DialogStore.getInstance().markShown(context, adlibKey, false);
                }
            }
        } catch (Exception e) {}
        // Resetting started makes the next start2 call rebuild the rotation entries from the
        // schedule just saved.
        started = false;

        if (needsRefresh) {
            needsRefresh = false;
            String sch = AdlibManager.getInstance().getConfigString(context, "isch", adlibKey);
            // With no "isch" stored, the flag is set again so a later schedule update retries the
            // refresh.
            if (sch == null || sch.equals("")) {
                needsRefresh = true;
            } else {
                // The list is cleared before parsing, so a malformed array leaves only the codes
                // read before the failing element.
                platformCodes.clear();
                try {
                    JSONArray jsonArray = new JSONArray(sch);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String code = jsonArray.getString(i);
                        platformCodes.add(code);
                    }
                } catch (JSONException e) {}
            }
            // canRotate is passed as the isFullscreen argument.
            showNextInterstitial(canRotate, false);
        }
    }

    public void loadConfig(Context context) {
        AdlibManager mg = AdlibManager.getInstance();
        // Only the instance registered as the manager's current callback gets a DialogCallback
        // and, further down, the start dialog.
        boolean DID = mg.currentCallback != null && mg.currentCallback == this;
        if (DID)
            DialogStore.getInstance().callback = new DialogCallback(mg, this, context);

        // Apply the saved config and request a new one once its interval has passed
        mg = AdlibManager.getInstance();
        String key = adlibKey;
        savedConfig:
        if (key != null) {
            try {
                if (!key.equals("")) {
                    String saved = mg.getConfigString(context, "config_data", key);
                    Logger.getInstance().logDebug(AdlibManager.class, key + " - saved config data : " + saved);
                    if (!saved.equals("")) {
                        try {
                            JSONObject json = new JSONObject(saved);
                            // Applying the config and reading "xschedule" use separate try blocks,
                            // so a failure in one does not skip the other.
                            AdlibManager.getInstance().applyConfig(context, json, key, this);
                        } catch (JSONException e) {}
                        try {
                            JSONObject json = new JSONObject(saved);
                            if (!json.isNull("xschedule"))
                                onPlatformChanged(json.getString("xschedule"));
                        } catch (Exception e) {}
                    }
                    long updated = AdlibManager.getInstance().getStoredLong(context, "config_data_utime", key);
                    long interval = AdlibManager.getInstance().getStoredLong(context, "config_data_interval", key);
                    // The interval is in seconds. Values of zero or less, or above 3600, fall back
                    // to 600.
                    if (interval <= 0 || interval > 3600)
                        interval = 600;
                    if (!saved.equals("") && updated > 0) {
                        // Example: with an interval of 600, an update 300 seconds ago is newer
                        // than now minus 600000 ms, so the request is skipped. Breaking the
                        // labeled block still runs the dialog and timer steps below.
                        if (updated > new Date().getTime() - interval * 1000) {
                            Logger.getInstance().logDebug(AdlibManager.class, "Already you got config information.");
                            break savedConfig;
                        }
                        Logger.getInstance().logDebug(AdlibManager.class, "You need to get config information.");
                    }
                    // A request is made when there is no saved config, no stored update time, or
                    // the saved one is older than the interval.
                    ConfigHandler handler = new ConfigHandler(mg, context, key, this);
                    AdlibManager.getInstance().requestConfig(context, key, this, handler, false);
                }
            } catch (Exception e) {}
        }

        mg = AdlibManager.getInstance();
        try {
            boolean DID2 = mg.currentCallback != null && mg.currentCallback == this;
            // The start dialog is considered only once the manager reports ready and this instance
            // is its callback.
            if (DID2 && mg.ready) {
                if (canDisplayToday()) {
                    DialogStore store = DialogStore.getInstance();
                    boolean show = false;
                    try {
                        show = store.positions.contains("@start");
                    } catch (Exception e) {}
                    if (show) {
                        // The StartDialogTask is posted 500 ms later on the Handler of the calling
                        // thread's looper.
                        Handler handler = new Handler();
                        Runnable r = new StartDialogTask(mg, context, this);
                        handler.postDelayed(r, 500);
                    }
                } else {
                    Logger.getInstance().logInfo(InterstitialManager.class, "DID_ERROR : The first interstitial ad of today was already used.");
                }
            }
        } catch (Exception e) {}

        // The cooldown is converted from seconds to milliseconds. If an interstitial was shown
        // within that window, the preload timer starts.
        if (this.isShownRecently(AdlibManager.getInstance().config.shownCooldownSeconds * 1000)) {
            startTimer();
        }
    }

    // ─── Platform rotation ────────────────────────────────────────────────────

    public void showNextInterstitial(boolean isFullscreen, boolean isPos) {
        int platformCount = platformCodes.size();
        // The method returns when there are no codes or interstitialIndex has passed the end. The
        // index is not reset here, so a finished pass stays finished until the list or index
        // changes elsewhere.
        if (platformCount <= 0) return;
        if (interstitialIndex >= platformCount) return;

        // Clearing the flag stops onPlatformChanged from restarting a rotation that is already
        // running.
        needsRefresh = false;
        String code = platformCodes.get(interstitialIndex);
        Method method = null;

        if (code.equals("7")) {
            // Code "7" runs only with showPercent probability. Example: with a percent of 30, a
            // roll of 31 to 100 skips it, which happens about 70% of the time, and the next code
            // is tried.
            int rand = randomInRange(1, 100);
            int percent = AdlibManager.getInstance().config.showPercent;
            if (rand > percent) {
                interstitialIndex++;
                showNextInterstitial(isFullscreen, isPos);
                return;
            }
        } else if (!code.equals("711")) {
            // Codes other than "7" and "711" are looked up as a class name that must declare
            // loadInterstitial(Context, Handler, String). That method is invoked later with this
            // as the receiver.
            String adlibClass = AdDataStore.getInstance().getPlatformClass(code);
            try {
                Class<?> cls = Class.forName(adlibClass);
                try {
                    method = cls.getMethod("loadInterstitial",
                            new Class[]{Context.class, Handler.class, String.class});
                } catch (NoSuchMethodException e) {
                    Logger.getInstance().logThrowable(InterstitialManager.class, e);
                }
            } catch (ClassNotFoundException e2) {
                Logger.getInstance().logThrowable(InterstitialManager.class, e2);
            }
            // A missing class or method skips the code and moves straight to the next one.
            if (method == null) {
                interstitialIndex++;
                showNextInterstitial(isFullscreen, isPos);
                return;
            }
        }

        // The result handler ignores what 1 and 8527. On -1 it logs the message and tries again;
        // because interstitialIndex is incremented right after the request, that retry uses the
        // next code.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String did = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                    case 8527:
                        break;
                    case -1:
                        Logger.getInstance().logInfo(getClass(),
                                "DID_ERROR : " + did);
                        showNextInterstitial(isFullscreen, isPos);
                        break;
                }
            }
        };

        // Without a context the method returns before the request, and the index is not advanced.
        if (context == null) return;
        try {
            if (code.equals("7")) {
                ActivityAdController controller = new ActivityAdController(context, this, false, false);
                controller.requestAd(handler, isFullscreen, isPos);
            } else if (!code.equals("711")) {
                method.invoke(this, context, handler, adlibKey);
            } else {
                ActivityAdController controller2 = new ActivityAdController(context, this, true, false);
                controller2.requestAd(handler, isFullscreen, isPos);
            }
        } catch (Exception e) {
            String msg = String.valueOf(e);
            Logger.getInstance().logInfo(InterstitialManager.class, "[mIntersTask] nextInterstitial : " + msg);
        }
        // The index moves on even if the request threw, so each code is tried at most once per
        // pass.
        interstitialIndex++;
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    public final boolean isShownRecently(long minIntervalMs) {
        // The result is true only when a show time was stored and less than minIntervalMs has
        // passed since it. Example: a show 30 s ago with a minimum of 60000 gives true. Any
        // exception gives false.
        boolean ret = false;
        try {
            long now = new Date().getTime();
            long date = AdlibManager.getInstance().getStoredLong(context, "showInterstitial_date", adlibKey);
            if (date > 0 && now - date < minIntervalMs)
                ret = true;
        } catch (Exception e) {}
        return ret;
    }

    public boolean showDialogCampaign(Context ctx, String position) {
        boolean ret = false;
        DialogStore store = DialogStore.getInstance();
        // Entries for the position are checked in list order, and the first one that passes every
        // check is shown.
        ArrayList<DialogEntry> dialogList = store.dialogs.get(position);
        if (dialogList != null) {
            for (int i = 0; i < dialogList.size(); i++) {
                boolean conditionOk = false;

                DialogEntry entry = dialogList.get(i);
                String did = entry.id;
                String condition = entry.condition;
                // The first character selects the comparison against dialogCount; any other
                // character leaves the condition false.
                String type = condition.substring(0, 1);

                if (type.equals("x")) {
                    conditionOk = true;

                } else if (type.equals("<")) {
                    int compare = -1;
                    try {
                        // "<" and ">" parse from index 2, so a condition like "<=5" gives 5, while
                        // "=" parses from index 1. A parse failure leaves compare at -1.
                        compare = Integer.parseInt(condition.substring(2));
                    } catch (Exception e) {}
                    if (AdDataStore.getInstance().dialogCount <= compare)
                        conditionOk = true;

                } else if (type.equals(">")) {
                    int compare = -1;
                    try {
                        compare = Integer.parseInt(condition.substring(2));
                    } catch (Exception e) {}
                    if (AdDataStore.getInstance().dialogCount >= compare)
                        conditionOk = true;

                } else if (type.equals("=")) {
                    int compare = -1;
                    try {
                        compare = Integer.parseInt(condition.substring(1));
                    } catch (Exception e) {}
                    if (AdDataStore.getInstance().dialogCount == compare)
                        conditionOk = true;
                }

                if (conditionOk) {
                    // After the condition, an entry must also stay below its maxCount shows, pass
                    // a percent roll of 1 to 100, and be allowed by AdDataStore.
                    if (store.getCount(ctx, did) < entry.maxCount) {
                        int rand = randomInRange(1, 100);
                        if (rand <= entry.percent) {
                            if (AdDataStore.getInstance().isAllowed(entry.id)) {
                                String dialogId = entry.id;
                                Context activityContext = context;
                                if (activityContext != null) {
                                    // Count this display, then open the dialog screen
                                    DialogStore counter = DialogStore.getInstance();
                                    int count = counter.getCount(activityContext, dialogId);
                                    // The stored count is incremented only when getCount does not
                                    // return -1.
                                    if (count != -1)
                                        counter.setCount(activityContext, dialogId, count + 1);
                                    Bundle extras = new Bundle();
                                    extras.putString("type", "dialog");
                                    extras.putString("did", dialogId);
                                    Intent intent = new Intent(activityContext, AdActivity.class);
                                    intent.putExtras(extras);
                                    activityContext.startActivity(intent);
                                }
                                // True is returned once an entry passes all checks, whether or not
                                // a context was there to start the activity.
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /** Once-per-day display limit. */
    public boolean canDisplayToday() {
        boolean canDisplay = true;
        // The check blocks only when the once-per-day limit is on and the stored date equals
        // today's date in yyyyMMdd form. A stored value that is not 8 characters long is ignored.
        if (AdlibManager.getInstance().config.limitOncePerDay) {
            String dateStr = AdlibManager.getInstance().getConfigString(context, "inters_display_date", adlibKey);
            if (dateStr != null && dateStr.length() == 8) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                String today = format.format(new Date());
                if (dateStr.equals(today))
                    canDisplay = false;
            }
        }
        return canDisplay;
    }

    /**
     * Shows the pending preloaded ad as an interstitial at the given position.
     */
    public boolean showInterstitial(String position) {
        long now = new Date().getTime();
        // The show time is saved before any check, so a refused call still counts for
        // isShownRecently.
        AdlibManager.getInstance().saveLong(context, "showInterstitial_date", adlibKey, now);

        boolean isStartOrExit = position.equals("@start") || position.equals("@exit");

        // Only "@start" and "@exit" are subject to the daily limit.
        if (isStartOrExit && !canDisplayToday()) return false;

        boolean canShow = false;
        // Showing needs a context, a network connection and a preloaded pendingAd. Otherwise the
        // call returns false.
        if (context != null && AdlibManager.getInstance().isNetworkConnected(context)) {
            if (pendingAd != null) canShow = true;
        }
        if (!canShow) {
            if (pendingAd == null) {
                if (position.equals("@exit")) { /* no exit action */ }
            }
            return false;
        }

        boolean ret = false;
        int mode = 0;
        String data = null;

        try {
            mode = pendingAd.getInt("adMode");
            // Only adMode 21 carries adData, which is passed as a JSON string; other modes send
            // null data.
            if (mode == 21)
                data = pendingAd.getJSONObject("adData").toString();
        } catch (Exception e) {}

        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The pending ad is cleared before the activity starts, so it is used only once.
                // When the context is not an Activity, pendingAd is kept and false is returned.
                pendingAd = null;
                if (position.equals("@exit")) { /* no exit action */ }

                Bundle extras = new Bundle();
                extras.putString("type", "interstitial");
                extras.putBoolean("isFull", true);
                extras.putString("position", position);
                // The manager's toString value is passed so the screen can refer back to this
                // instance.
                extras.putString("amc", this.toString());
                extras.putBoolean("preload", true);
                extras.putString("mediaKey", adlibKey);
                extras.putInt("adMode", mode);
                extras.putString("data", data);
                Intent intent = new Intent(context, AdActivity.class);
                intent.putExtras(extras);
                activity.startActivity(intent);
                ret = true;
            }
        } catch (Exception e) {}

        return ret;
    }

    /**
     * Periodically preloads an interstitial ad while it is not paused.
     */
    public final void startTimer() {
        // stopTimer always leaves timer2 null, so a new timer is created on every call.
        stopTimer();
        if (timer2 == null) {
            // The start time opens a cooldown window in which the timer keeps preloading even if
            // nothing has been shown yet.
            lastStartTime = new Date().getTime();
            timerTask2 = new TimerTask() {
                @Override
                public void run() {
                    if (context == null) return;
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // Each tick hands its work to the main thread's looper, so the preload logic
                    // runs there and not on the Timer thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            long cooldownMs = AdlibManager.getInstance().config.cooldownSeconds * 1000;
                            long current = new Date().getTime();
                            boolean tooSoon = current < lastStartTime + cooldownMs;
                            // Example: with a 60 s cooldown and the timer started 20 s ago,
                            // tooSoon is true. Later, only a show within the last 60 s keeps the
                            // timer preloading.
                            boolean isRecent = tooSoon ? true : isShownRecently(cooldownMs);
                            Logger.getInstance().logInfo(getClass(),
                                    "[mIntersTask] isPauseInterstitial : " + isPaused + ", isContinued : " + isRecent);
                            if (!isPaused && isRecent) {
                                if (pendingAd != null) {
                                    long adDate = 0;
                                    try { adDate = pendingAd.getLong("adDate"); } catch (Exception e) {}
                                    long adElapsed = new Date().getTime() - adDate;
                                    // A pending ad older than 600 seconds is dropped and replaced;
                                    // a fresher one ends the tick. A missing adDate counts as 0,
                                    // which makes the ad stale.
                                    if (adElapsed > 600 * 1000) {
                                        pendingAd = null;
                                    } else return;
                                }
                                // A successful preload reaches AdQueryHandler with what 1 and
                                // becomes pendingAd.
                                AdQueryHandler adQHandler = new AdQueryHandler(InterstitialManager.this);
                                if (context == null) return;
                                PreloadAdController controller2 = new PreloadAdController(context, InterstitialManager.this, false, false, true);
                                if (!controller2.loading) {
                                    controller2.loading = true;
                                    controller2.handler = adQHandler;
                                    Logger.getInstance().logDebug(PreloadAdController.class, "------------query (Interstitial View) -----------");
                                    if (controller2.adRequest != null)
                                        controller2.mediaKey = controller2.adRequest.adlibKey;
                                    if (controller2.mediaKey != null) {
                                        controller2.adRequester.key = controller2.mediaKey;
                                        // The platform list is built when it is empty. If it is
                                        // still empty, or there is no key, the controller reports
                                        // failure instead of trying index 0.
                                        if (controller2.adlibList == null || controller2.adlibList.size() == 0)
                                            controller2.buildAdlibList();
                                        if (controller2.adlibList == null || controller2.adlibList.size() == 0) {
                                            controller2.sendFailure();
                                        } else {
                                            controller2.adIndex = 0;
                                            controller2.tryAdlib(0);
                                        }
                                    } else {
                                        controller2.sendFailure();
                                    }
                                }
                            }
                        }
                    });
                }
            };
            timer2 = new Timer();
            int delay = AdlibManager.getInstance().config.checkInterval;
            // The first run is immediate, then it repeats every checkInterval seconds. For
            // example, 30 gives a period of 30000 ms.
            timer2.schedule(timerTask2, 0, delay * 1000);
        }
    }

    public void stopTimer() {
        if (timer2 != null) {
            // Cancelling and purging, then clearing both fields, lets startTimer create a fresh
            // timer. Calling this again is harmless.
            timer2.cancel();
            timer2.purge();
            timer2 = null;
        }
        timerTask2 = null;
    }

    public final void stopRefreshTimer() {
        // This follows the same pattern as stopTimer, for the refresh timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        refreshTask = null;
    }

    public final void reset2() {
    }

    public final int randomInRange(int min, int max) {
        Random random = new Random();
        // Both ends are included: for (1, 100), nextInt(100) gives 0 to 99, and adding 1 gives 1
        // to 100.
        return random.nextInt(max - min + 1) + min;
    }

    // ─── Rotation thread ──────────────────────────────────────────────────────

    /**
     * Starts the rotation thread if it is not running yet.
     */
    public void startAdQuery() {
        // Nothing starts without an ad container, or while a rotation thread is already set.
        if (adContainer == null) return;
        if (rotationThread != null) return;
        // Reset the next request time for platforms other than -100, 7 and 711
        try {
            if (!shownPlatformCode.equals("-100") &&
                    !shownPlatformCode.equals("7") &&
                    !shownPlatformCode.equals("711")) {
                nextRequestTime = 0;
            }
        } catch (Exception e) { nextRequestTime = 0; }
        rotationThread = new RotationThread();
        rotationThread.start();
    }

    // Builds the rotation entries from the cached schedule config (sch).
    @Override
    public void start2() {
        // Locking on this keeps concurrent calls from building the rotation entries twice.
        synchronized (this) {
            if (!started) {
                String configJsonStr = AdlibManager.getInstance().getConfigString(context, "sch", adlibKey);
                // With no stored schedule, the method returns with started still false, so a later
                // call tries again.
                if (configJsonStr == null) return;
                try {
                    JSONObject configJson = new JSONObject(configJsonStr);
                    JSONArray settings = configJson.getJSONArray("setting");
                    if (settings != null) {
                        rotationIndex = 0; nextRequestTime = 0; failCount = 0;
                        rotationEntries.clear();
                        // When optimization is "Y", code "7" with 20 seconds is placed first. A
                        // missing "optimization" key throws and returns early.
                        if (configJson.getString("optimization").equals("Y"))
                            rotationEntries.add(new RotationEntry("7", 20));
                        for (int k = 0; k < settings.length(); k++) {
                            JSONObject j = settings.getJSONObject(k);
                            // Each setting adds its aid with its sec value. A bad entry aborts the
                            // method and may leave only the entries added before it, with started
                            // still false.
                            rotationEntries.add(new RotationEntry(
                                    j.get("aid").toString(),
                                    Integer.parseInt(j.get("sec").toString())));
                        }
                    }
                } catch (Exception e) { return; }
                // The container learns the entry count before started is set.
                if (adContainer != null) adContainer.setAdsCount(rotationEntries.size());
                started = true;
            }
        }
    }

}

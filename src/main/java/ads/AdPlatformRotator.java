/*
 * Cycles through a list of ad platforms, showing each for its own number of seconds inside one
 * shared container. A background RotationThread ticks once a second and calls showNextPlatform.
 * When the scheduled time has come and the network is up, that method takes the current
 * RotationEntry, advances the index and posts the entry's code to the handler. On the handler's
 * thread, loadPlatform builds or reuses an AdPlatformView, attaches a fresh PlatformHandler and
 * starts it. PlatformHandler results then update the shown code, the schedule and the static
 * failure counter, and reset tears all of this down again.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import adconfig.AdConfig;
import adconfig.AdlibManager;
import backfill.BackfillPlatformView;
import com.mocoplex.adlib.AdlibAdViewContainer;
import net.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class AdPlatformRotator {
    public Context context;
    /**
     * Rotation order. showNextPlatform reads the entry at rotationIndex and wraps back to 0 after
     * the last one.
     */
    public ArrayList<RotationEntry> rotationEntries;
    public ArrayList<String> platformCodes;
    public int selectedIndex;
    public String adlibKey;
    public JSONObject config;
    /**
     * Counts checks that found no network. RotationThread ends itself once this reaches 3, setting
     * it back to 0 first.
     */
    public int failedAttempts;
    public boolean disabled;
    public boolean destroyed;
    public AdConfig requestTracker;
    public Timer timer;
    public TimerTask timerTask;
    public int refreshMode;
    public int displayMode;
    /**
     * Code whose view was last switched in by a what-0 result in PlatformHandler. stopRotation
     * keeps the schedule only while this is "7" or "711".
     */
    public String shownPlatformCode;
    /**
     * Code most recently started by loadPlatform. PlatformHandler drops what-1 and what-0 results
     * carrying any other code, so results from a superseded load change nothing.
     */
    public String requestedPlatformCode;
    public AdlibAdViewContainer adContainer;
    public ArrayList<AdPlatformView> platformViews;
    /**
     * Caches views only for the special codes that loadPlatform builds directly. Ordinary platform
     * views are found in platformViews by class name instead.
     */
    public Hashtable<String, AdPlatformView> platformViewsByCode;
    /**
     * When nonzero, PlatformHandler uses this many seconds, instead of currentIntervalMs, to
     * schedule the next request after a code "7" success.
     */
    public int displaySeconds;
    public int rotationIndex;
    public boolean canRotate;
    /**
     * Wall-clock time in ms before which showNextPlatform does nothing. A value of 0 means the
     * next call proceeds at once.
     */
    public long nextRequestTime;
    /**
     * Display time in ms of the entry most recently chosen by showNextPlatform.
     */
    public long currentIntervalMs;
    public boolean paused;
    public RotationThread rotationThread;
    public Timer backupTimer;
    public TimerTask backupTimerTask;
    public long lastBackfillTime;
    public boolean started;
    public Handler handler;
    /**
     * When false, rotation stops once the index wraps back to 0, or after the first what-0 result
     * in PlatformHandler.
     */
    public boolean keepRunning;
    /**
     * Static, so consecutive load failures are counted across every rotator instance. loadPlatform
     * and PlatformHandler compare it with rotationEntries.size().
     */
    public static int failCount;

    public AdPlatformRotator() {
        rotationEntries = new ArrayList();
        platformCodes = new ArrayList();
        selectedIndex = -1;
        context = null;
        timer = null;
        timerTask = null;
        refreshMode = 1;
        displayMode = 0;
        shownPlatformCode = "-100";
        requestedPlatformCode = "-100";
        adContainer = null;
        platformViews = new ArrayList();
        platformViewsByCode = new Hashtable();
        displaySeconds = 0;
        rotationIndex = 0;
        canRotate = true;
        nextRequestTime = 0L;
        currentIntervalMs = 0L;
        paused = false;
        config = null;
        backupTimer = null;
        backupTimerTask = null;
        lastBackfillTime = 0L;
        started = false;
        keepRunning = true;
        failedAttempts = 0;
        disabled = false;
        destroyed = false;
        requestTracker = new AdConfig();
        // The no-argument Handler binds to the Looper of the constructing thread, so the rotator
        // must be built on a thread that has one, and loadPlatform and every view start run there.
        // Message.what carries the platform code as an int, so codes must be numeric strings;
        // Integer.toString turns it back into the code.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Exceptions from loadPlatform are swallowed so that one bad platform does not
                // break later messages.
                try {
                    String platformCode = Integer.toString(msg.what);
                    AdPlatformRotator.this.loadPlatform(AdPlatformRotator.this, platformCode);
                } catch (Exception e) {
                }

            }
        };
    }

    /**
     * Ends the ticking thread. Unless the shown code is "7" or "711", it also clears the schedule
     * so that a restarted rotation requests at once. The catch treats a null shownPlatformCode the
     * same way.
     */
    public void stopRotation() {
        try {
            if (!shownPlatformCode.equals("7") && !shownPlatformCode.equals("711"))
                nextRequestTime = 0L;

        } catch (Exception exception) {
            nextRequestTime = 0L;
        }
        if (this.rotationThread != null) {
            // The interrupt wakes the thread from its sleep, and the InterruptedException handlers
            // in RotationThread then end run.
            this.rotationThread.interrupt();
            this.rotationThread = null;
        }
    }

    /**
     * Waits 500 ms, then once a second runs onRotationTick and, if a container is set,
     * showNextPlatform, which decides on its own whether it is time to switch. It ends when
     * interrupted, on any other exception, or after three offline checks. Example: with the
     * network down from t=0 s, the offline retry delay of 5 s puts failures at 0, 5 and 10 s, and
     * the following tick exits.
     */
    public class RotationThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(500L);

                while (!this.isInterrupted()) {
                    try {
                        if (failedAttempts >= 3) {
                            failedAttempts = 0;
                            this.interrupt();
                            break;
                        }
                        AdPlatformRotator.this.onRotationTick();
                        if (adContainer != null) {
                            AdPlatformRotator.this.showNextPlatform();
                        }

                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        this.interrupt();
                        return;
                    }
                }
            } catch (InterruptedException e) {
                this.interrupt();
                return;
            } catch (Exception e) {
                this.interrupt();
            }
        }
    }

    /**
     * Synchronized because both RotationThread and retryNow, which runs on the handler's thread,
     * enter it. Nothing happens until nextRequestTime has passed. After that it checks
     * connectivity, takes the entry at rotationIndex, advances the index and posts the code so
     * that loadPlatform runs on the handler's thread.
     */
    private synchronized void showNextPlatform() {
        long currentTime = (new Date()).getTime();
        if (currentTime >= nextRequestTime) {
            int currentIndex = rotationIndex;
            AdlibManager adlibManager = AdlibManager.getInstance();
            Context context = this.context;
            boolean hasNetwork;
            try {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null active
                // network counts as offline, and any failure here is logged and also treated as
                // offline.
                ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
                hasNetwork = connectivitymanager.getActiveNetworkInfo() != null;
            } catch (Exception exception) {
                Logger.getInstance().logException(adlibManager.getClass(), exception);
                hasNetwork = false;
            }

            // When offline, the attempt counts toward RotationThread's limit of 3 and the check
            // repeats in 5 s.
            if (!hasNetwork) {
                ++failedAttempts;
                nextRequestTime = currentTime + 5000L;
                checkBackfillVisible();
                return;
            }

            // If the list is empty or the index lies past its end, the check repeats in 5 s and
            // the index is left unchanged.
            if (rotationEntries.size() <= currentIndex) {
                nextRequestTime = currentTime + 5000L;
                return;
            }

            if (rotationEntries.size() > currentIndex) {
                RotationEntry rotationentry = rotationEntries.get(currentIndex);
                // Example: with entries ("1",10) and ("7",30) and rotationIndex 1, the interval
                // becomes 30000 ms, the index wraps to 0, code "7" is posted and the next request
                // is due 30 s from now.
                int i = rotationentry.durationSeconds * 1000;
                currentIntervalMs = i;
                int j = currentIndex + 1;
                if (rotationEntries.size() > j)
                    rotationIndex = j;
                else
                    rotationIndex = 0;

                nextRequestTime = currentTime + i;
                String s = rotationentry.platformCode;
                if (context != null)
                    handler.sendEmptyMessage(Integer.parseInt(s));
                // With keepRunning off, a single full pass through the list ends rotation once the
                // index wraps.
                if (!keepRunning && rotationIndex == 0)
                    stopRotation();
            } else {
                rotationIndex = 0;
            }

        }
    }

    /**
     * Forwards pause to every view created so far, whether or not it is currently shown.
     */
    public void pauseAllPlatforms() {
        int count = platformViews.size();
        for (int i = 0; i < count; i++) {
            AdPlatformView view = platformViews.get(i);
            view.pause();
        }

    }

    /**
     * Clearing the schedule makes the following showNextPlatform call load the entry at
     * rotationIndex at once. The failure paths use this to try the next platform without waiting.
     */
    public void retryNow() {
        nextRequestTime = 0L;
        showNextPlatform();
    }

    /**
     * Scans the container's children and returns at the first child tagged "adlibBackfill" or the
     * first visible AdPlatformView. Without a container it returns at once.
     */
    private void checkBackfillVisible() {
        if (adContainer == null) {
            return;
        }
        int childCount = adContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = adContainer.getChildAt(i);
            String tag = (String) child.getTag();
            if (tag != null && tag.equals("adlibBackfill")) {
                return;
            }
            if (child instanceof AdPlatformView && child.getVisibility() == View.VISIBLE) {
                return;
            }
        }
    }

    /**
     * Stops rotation and tears down everything that loadPlatform and PlatformHandler built,
     * returning the state fields to the constructor's starting values so the rotator can be set up
     * again.
     */
    public void reset() {
        if (adContainer != null) {
            stopRotation();
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            if (parent != null) {
                parent.removeView(adContainer);
            }
            AdlibAdViewContainer adcont = adContainer;
            int childCount = adcont.b.size();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    adcont.b.get(i).clearHandler();
                }
            }
            adcont.removeAllViews();
            adcont.b.clear();
            adContainer = null;
        }
        int platformCount = platformViews.size();
        for (int i = 0; i < platformCount; i++) {
            AdPlatformView view = platformViews.get(i);
            // attached is the flag PlatformHandler sets when it adds the view to the container, so
            // only views added that way are detached here.
            if (view.attached) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                view.attached = false;
            }
            // release runs for every view, whether attached or not, before the lists are cleared.
            view.release();
        }
        platformViews.clear();
        platformViewsByCode.clear();
        // These are the constructor's starting values, so the next run neither matches an old code
        // nor waits on an old schedule.
        shownPlatformCode = "-100";
        requestedPlatformCode = "-100";
        rotationIndex = 0;
        nextRequestTime = 0L;
        currentIntervalMs = 0L;
    }

    /**
     * Static, and run on the handler's thread with a code posted by showNextPlatform. Resolves the
     * code to a view class through AdDataStore, builds or reuses the view, wires a new
     * PlatformHandler and starts it. A missing class or view increments failCount. Below the
     * number of entries, retryNow tries the next entry at once; on reaching it, the counter resets
     * and the next request waits 10 s. Example: with 3 entries that all fail, there are three
     * immediate attempts and then a 10 s pause.
     */
    public static void loadPlatform(AdPlatformRotator rotator, String platformCode) {
        Logger.getInstance().logDebug(rotator.getClass(), "loadPlatformCore : " + platformCode + " / " + rotator.rotationIndex);
        String className = AdDataStore.getInstance().getPlatformClassName(platformCode);
        if (className.equals("")) {
            if (++failCount >= rotator.rotationEntries.size()) {
                failCount = 0;
                Date currentDateTime = new Date();
                long currentTimeMs = currentDateTime.getTime();
                rotator.nextRequestTime = currentTimeMs + 10000L;
                rotator.checkBackfillVisible();
                return;
            }
        } else {
            AdPlatformView selectedView = null;
            // For ordinary codes, the first existing view of the named class is reused, so each
            // class keeps one instance across loads. The listed special codes are cached by code
            // instead.
            if (!platformCode.equals("7") && !platformCode.equals("77") && !platformCode.equals("-1") && !platformCode.equals("711")) {
                int count = rotator.platformViews.size();
                for (int i = 0; i < count; i++) {
                    AdPlatformView view = rotator.platformViews.get(i);
                    if (view.getClass().getName().equals(className)) {
                        selectedView = view;
                        break;
                    }
                }
                if (selectedView == null) {
                    try {
                        // The view class needs a public constructor taking a single Context. Any
                        // reflective failure is printed and leaves selectedView null, which then
                        // counts as a load failure below.
                        Class clazz = Class.forName(className);
                        Constructor ctor = clazz.getConstructor(Context.class);
                        selectedView = (AdPlatformView) ctor.newInstance(rotator.context);
                        rotator.platformViews.add(selectedView);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            } else if (!rotator.platformViewsByCode.containsKey(platformCode)) {
                try {
                    // "7" and "711" both get a BackfillPlatformView and differ only in its boolean
                    // argument. "-1" gets a NullAdPlatform, whose start does nothing.
                    if (platformCode.equals("7")) {
                        selectedView = new BackfillPlatformView(rotator.context, rotator, false);
                    }
                    if (platformCode.equals("711")) {
                        selectedView = new BackfillPlatformView(rotator.context, rotator, true);
                    } else if (platformCode.equals("-1")) {
                        selectedView = new NullAdPlatform(rotator, rotator.context);
                    }
                    rotator.platformViewsByCode.put(platformCode, selectedView);
                    rotator.platformViews.add(selectedView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                selectedView = rotator.platformViewsByCode.get(platformCode);
            }

            if (selectedView != null) {
                selectedView.setAdlibKey(rotator.adlibKey);
                String resolvedName = AdDataStore.getInstance().getPlatformName(platformCode);
                selectedView.setPlatformName(resolvedName);
                try {
                    // Each start gets a new PlatformHandler bound to this code and view.
                    // requestedPlatformCode is set before start, so results from this start match
                    // it and results carrying older codes are dropped.
                    PlatformHandler handler = new PlatformHandler(rotator, platformCode, selectedView);
                    selectedView.handler = handler;
                    rotator.requestedPlatformCode = platformCode;
                    selectedView.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (++failCount >= rotator.rotationEntries.size()) {
                failCount = 0;
                Date currentDateTime = new Date();
                long currentTimeMs = currentDateTime.getTime();
                rotator.nextRequestTime = currentTimeMs + 10000L;
                rotator.checkBackfillVisible();
                return;
            }
        }
        rotator.retryNow();
    }

    /**
     * Called once per RotationThread tick, before showNextPlatform, on the rotation thread rather
     * than the handler's thread.
     */
    public abstract void onRotationTick();

    public abstract void onPlatformChanged(String platformCode);

    /**
     * Static entry points that let other classes in the package, such as PlatformHandler, reach
     * the private methods.
     */
    public static void rotate(AdPlatformRotator rotator) {
        rotator.showNextPlatform();
    }

    public static void runBackfillCheck(AdPlatformRotator rotator) {
        rotator.checkBackfillVisible();
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing rotator. durationSeconds is
     * converted to ms in showNextPlatform.
     */
    public class RotationEntry {
        public String platformCode;
        public int durationSeconds;

        public RotationEntry(String platformCode, int displaySeconds) {
            this.platformCode = platformCode;
            this.durationSeconds = displaySeconds;
        }
    }
}

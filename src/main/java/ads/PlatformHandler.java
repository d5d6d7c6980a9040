/*
 * Receives the results of one started platform view on the rotator's behalf, with one handler per
 * start bound to that view and its code. what 1 attaches and shows the view, and what 0 records it
 * as the shown platform and restarts rotation from the first entry. what -1 hides the view, then
 * either tries the next entry at once or, after as many consecutive failures as there are entries,
 * waits 10 s. For what 1 and what 0, results for a code that is no longer requestedPlatformCode
 * are ignored.
 */
package ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mocoplex.adlib.AdlibAdViewContainer;
import net.Logger;

import java.util.Date;

public class PlatformHandler extends Handler {
    public final AdPlatformView platformView;
    public final String platformCode;
    public final AdPlatformRotator owner;

    public PlatformHandler(AdPlatformRotator owner, String platformCode, AdPlatformView selectedView) {
        this.owner = owner;
        this.platformCode = platformCode;
        platformView = selectedView;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.getInstance().logDebug(PlatformHandler.class, "handleMessage : " + owner.rotationIndex + " / " + msg.what);
        switch (msg.what) {
            case 1:
                try {
                    // Skipped when a newer load has superseded this one, or when this code is
                    // already the one shown.
                    if (!platformCode.equals(owner.requestedPlatformCode)) {
                        return;
                    }

                    if (owner.shownPlatformCode.equals(platformCode)) {
                        return;
                    }

                    AdlibAdViewContainer container = owner.adContainer;
                    // The view stays hidden while being added and is added only once, as tracked
                    // by attached. Then the last element of b is brought to the front before the
                    // view is made visible.
                    if (!container.q.equals(platformCode)) {
                        platformView.setVisibility(View.GONE);
                        if (!platformView.attached) {
                            container.addView(platformView);
                            platformView.attached = true;
                        }
                        int size = container.b.size();
                        if (size > 0) {
                            container.bringChildToFront(container.b.get(size - 1));
                        }
                        platformView.setVisibility(View.VISIBLE);
                    }
                    break;
                } catch (Exception e) {
                    return;
                }
            case 0:
                try {
                    if (!platformCode.equals(owner.requestedPlatformCode)) {
                        return;
                    }

                    // A success makes the next rotation begin at the first entry. For code "7",
                    // the next request comes from displaySeconds, or from the entry interval when
                    // that is 0. Example: displaySeconds 20 gives now+20000 ms, and displaySeconds
                    // 0 with currentIntervalMs 30000 gives now+30000 ms.
                    owner.rotationIndex = 0;
                    if (platformCode.equals("7")) {
                        Date currentDate = new Date();
                        long currentTimeMs = currentDate.getTime();
                        int displaySeconds = owner.displaySeconds;
                        long intervalMs = displaySeconds != 0 ? displaySeconds * 1000 : owner.currentIntervalMs;
                        owner.nextRequestTime = currentTimeMs + intervalMs;
                    }

                    // A success ends the run of consecutive failures shared by all rotators.
                    AdPlatformRotator.failCount = 0;

                    // The container is handed the view only when the code changes, so a repeated
                    // success for the shown code does nothing more.
                    if (!owner.shownPlatformCode.equals(platformCode)) {
                        owner.shownPlatformCode = platformCode;
                        owner.adContainer.a(platformView, platformCode);
                    }

                    if (!owner.keepRunning) {
                        owner.stopRotation();
                    }

                    break;
                } catch (Exception e) {
                    return;
                }
            case -1:
                try {
                    AdlibAdViewContainer container = owner.adContainer;
                    // Unless the container's q equals this code, the failing view is hidden and
                    // its handler cleared, so further posts from it go nowhere.
                    if (!container.q.equals(platformCode)) {
                        platformView.setVisibility(View.GONE);
                        platformView.clearHandler();
                    }

                    // Example with 3 entries: the first and second failures retry the next entry
                    // at once. The third resets the count, pushes the next request 10 s out and
                    // runs the backfill check.
                    if (++AdPlatformRotator.failCount >= owner.rotationEntries.size()) {
                        AdPlatformRotator.failCount = 0;
                        Date currentDate = new Date();
                        long currentTimeMs = currentDate.getTime();
                        owner.nextRequestTime = currentTimeMs + 10000L;
                        owner.runBackfillCheck(owner);
                    } else {
                        owner.retryNow();
                    }
                } catch (Exception exception) {
                    // Even when handling fails, rotation still moves on to the next entry.
                    owner.retryNow();
                }
        }

    }
}

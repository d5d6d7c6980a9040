package broadcast;

import kr.co.melsara.menu.broadcast.BroadcastDetailActivity;

/**
 * Starts the clip once the detail screen is up.
 */
public class DelayedStartRunnable implements Runnable {
    public final BroadcastDetailActivity activity;

    public DelayedStartRunnable(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.video.start();
    }
}

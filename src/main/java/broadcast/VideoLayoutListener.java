/*
 * Sizes the detail screen's video view from its first laid-out width, then stops listening.
 */
package broadcast;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.VideoView;

import kr.co.melsara.menu.broadcast.BroadcastDetailActivity;

/**
 * Once the video view is laid out, gives it a 16:9 height for its width.
 */
public class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BroadcastDetailActivity activity;

    public VideoLayoutListener(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        VideoView video = activity.binding.video;
        // The listener is removed first, because setLayoutParams triggers another layout that
        // would call it again.
        video.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = video.getLayoutParams();
        // Multiplying before dividing keeps precision: a width of 1080 gives 9720 / 16 = 607,
        // truncated.
        params.height = video.getWidth() * 9 / 16;
        video.setLayoutParams(params);
    }
}

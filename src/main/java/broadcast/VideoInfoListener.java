/*
 * Toggles the detail screen's progress bar from MediaPlayer info events and keeps no state of its
 * own.
 */
package broadcast;

import android.media.MediaPlayer;

import kr.co.melsara.menu.broadcast.BroadcastDetailActivity;

/**
 * Shows the progress bar while the clip buffers and hides it once frames render.
 */
public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final BroadcastDetailActivity activity;

    public VideoInfoListener(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.binding.progressBar.show();
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            activity.binding.progressBar.hide();
        }
        // Returning false reports each event as unhandled; info codes other than the three checked
        // leave the bar as it is.
        return false;
    }
}

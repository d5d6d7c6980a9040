package app.home.handlers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import kr.co.melsara.home.MainActivity;

/**
 * mode 0 clears Glide's disk cache; any other mode refreshes every page of the pager.
 */
public final class RefreshRunnable implements Runnable {

    public final int mode;
    public final MainActivity activity;

    public RefreshRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch(mode)
        {
            case 0 :
            {
                // Clears Glide's disk cache, which is only allowed off the main thread
                Glide glide = Glide.get(activity);
                // The check runs before the clear, so calling this on the main thread throws and
                // nothing is cleared.
                if (!Util.isOnBackgroundThread()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.clearDiskCache();
                return;
            }
            default :
            {
                // The pager rebuilds every page from the loaded data (TabPagerAdapter.getItemPosition).
                activity.pagerAdapter.notifyDataSetChanged();
                activity.binding.viewPager.invalidate();
                return;
            }
        }
    }
}

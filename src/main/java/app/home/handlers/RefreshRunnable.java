package app.home.handlers;

import android.os.Handler;
import android.os.Looper;

import app.weather2.CurrentWeatherFragment;
import dust.DetailFragment;
import kr.co.melsara.home.MainActivity;
import kr.co.melsara.home.nationalforecast.NationalForecastFragment;
import melsara.dailyforecast.DailyForecastFragment;
import app.air.RegionPrefs;
import threads.ThreadUtil;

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
                com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.b(activity);
                // The check runs before the clear, so calling this on the main thread throws and
                // nothing is cleared.
                if (!ThreadUtil.isOnBackgroundThread()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.b.f.a().clear();
                return;
            }
            default :
            {
                try {
                    // The casts rely on the adapter's fixed page order: current weather, daily
                    // forecast, national forecast, detail.
                    CurrentWeatherFragment currentWeather = (CurrentWeatherFragment) activity.pagerAdapter.getFragment(0);
                    currentWeather.refreshCurrentWeather();
                    currentWeather.refreshHourlyForecast();
                    currentWeather.refreshAirQuality();
                    ((DailyForecastFragment) activity.pagerAdapter.getFragment(1)).refreshForecast();
                    ((NationalForecastFragment) activity.pagerAdapter.getFragment(2)).binding.mapView.invalidate();
                    DetailFragment detail = (DetailFragment) activity.pagerAdapter.getFragment(3);
                    RegionPrefs regionPrefs = detail.regionPrefs;
                    // Detail data is loaded first only when prefs exist and are not yet loaded; a
                    // null regionPrefs skips the load but not the refresh.
                    if (regionPrefs != null && !regionPrefs.isLoaded()) {
                        detail.loadDetail();
                    }
                    detail.refreshDetail();
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.d(detail, 13), 500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when a page refresh failed, so the pager is always redrawn.
                activity.pagerAdapter.a.b();
                activity.binding.pager.invalidate();
                return;
            }
        }
    }
}

/*
 * Builds the home screen's tab pages by position, making a new fragment whenever the pager asks
 * for one. The page count is fixed when the adapter is constructed, and getItemPosition lets the
 * pager drop and rebuild pages.
 */
package kr.co.melsara.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kr.co.melsara.home.currently.CurrentlyTabFragment;
import kr.co.melsara.home.dailyforecast.DailyForecastFragment;
import kr.co.melsara.home.nationalforecast.NationalForecastFragment;
import kr.co.melsara.home.townfinedust.TownFineDustFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private int mPageCount = 0;

    public TabPagerAdapter(FragmentManager fm, int pageCount)
    {
        super(fm);
        mPageCount = pageCount;
    }

    @Override
    public Fragment getItem(int pos) {
        // Positions 0 to 3 map to the four tabs in order; any other position returns null.
        switch (pos) {
            case 0:
                return new CurrentlyTabFragment();
            case 1:
                return new DailyForecastFragment();
            case 2:
                return new NationalForecastFragment();
            case 3:
                return new TownFineDustFragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        // This is the constructor's pageCount, unchecked against the four positions getItem
        // handles.
        return mPageCount;
    }

    // Recreate every page when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

/*
 * A pager adapter over a fixed list of four page objects, each created once with the adapter. Item
 * ids are the pages' hash codes, recorded in itemIds at construction so m can tell whether an id
 * belongs to one of those pages.
 */
package app.home.handlers;

import app.weather2.CurrentWeatherFragment;
import dust.DetailFragment;
import kr.co.melsara.home.nationalforecast.NationalForecastFragment;
import melsara.dailyforecast.DailyForecastFragment;

import androidx.fragment.app.m_2;
import androidx.fragment.app.p_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class MainPagerAdapter extends FragmentStateAdapter {

    public ArrayList<m_2> fragments =
            new ArrayList<>(Arrays.asList(new m_2[]{new CurrentWeatherFragment(),
                    new DailyForecastFragment(),
                    new NationalForecastFragment(),
                    new DetailFragment()}));
    /**
     * Filled once from the first four entries of fragments; replacing an entry there without
     * updating this list leaves d returning an id that m rejects.
     */
    public ArrayList<Long> itemIds = new ArrayList<Long>(
            Arrays.asList(Long.valueOf(fragments.get(0).hashCode())
                    , Long.valueOf(fragments.get(1).hashCode())
                    , Long.valueOf(fragments.get(2).hashCode())
                    , Long.valueOf(fragments.get(3).hashCode())));

    public MainPagerAdapter(p_2 fragmentActivity)
    {
        super(fragmentActivity);
    }

    @Override
    public int c()
    {
        return 4;
    }

    @Override
    public long d(int pos)
    { return fragments.get(pos).hashCode(); }

    @Override
    public boolean m(long itemId)
    {
        return itemIds.contains(Long.valueOf(itemId));
    }

    public m_2 getFragment(int position)
    {
        // A position outside 0..3 returns null instead of throwing.
        try{
            return fragments.get(position);
        }
        catch(Exception e)
        {
            return null;
        }
    }
}

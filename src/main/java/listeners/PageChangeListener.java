/*
 * Watches the help ViewPager and, when its final page is selected, posts the owner's runnable that
 * shows the start button.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

import kr.co.melsara.menu.setting.HelpPageActivity;

/**
 * First-run help: reaching the last page shows the start button.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final HelpPageActivity owner;

    public PageChangeListener(HelpPageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // getCount() - 1 is the last index; with 5 pages, only position 4 matches.
        if (position == owner.binding.vpHelppage.getAdapter().getCount() - 1) {
            owner.handler.post(owner.showStartButtonRunnable);
        }
    }
}

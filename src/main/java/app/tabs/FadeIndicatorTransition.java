/*
 * Moves the tab indicator by fading rather than sliding. For fractions below 0.5 the indicator
 * keeps the start tab's horizontal bounds while its alpha goes from 1 to 0. From 0.5 on it jumps
 * to the end tab's bounds and fades back in. Top and bottom bounds are kept.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import animation.Interpolation;

public class FadeIndicatorTransition extends TabIndicatorInterpolator {

    @Override
    public void b(TabLayout tabs, View startTab, View endTab, float fraction, Drawable indicator) {
        RectF indicatorRect = calculateIndicatorWidthForTab(tabs, fraction < 0.5f ? startTab : endTab);
        float alpha = (fraction < 0.5f)
                ? Interpolation.lerpOverRange(1.0f, 0.f, 0.f, 0.5f, fraction)
                : Interpolation.lerpOverRange(0.f, 1.0f, 0.5f, 1.0f, fraction);
        indicator.setBounds(
                (int) indicatorRect.left,
                indicator.getBounds().top,
                (int) indicatorRect.right,
                indicator.getBounds().bottom);
        // Alpha in the 0 to 1 range is scaled to the 0 to 255 range that setAlpha takes.
        indicator.setAlpha((int) (alpha * 255.0f));
    }
}

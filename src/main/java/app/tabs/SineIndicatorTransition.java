/*
 * Sets the indicator's left and right edges to the start and end tabs' edges, each interpolated
 * with its own eased fraction, while keeping its top and bottom. The direction test decides which
 * edge leads. When moving right, the right edge uses the sine curve; when moving left, the left
 * edge does. Example at fraction 0.5 moving right from left 0 to left 100: the left edge is at
 * about 29 and the right edge has covered about 71 percent of its distance.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import animation.Interpolation;

// The leading edge follows a sine curve and the trailing edge an inverse cosine curve,
// so the indicator stretches towards the target tab before catching up.
public class SineIndicatorTransition  extends TabIndicatorInterpolator {

    @Override
    public void b(TabLayout tabs, View startTab, View endTab, float fraction, Drawable indicator) {
        RectF startIndicator = calculateIndicatorWidthForTab(tabs, startTab);
        RectF endIndicator = calculateIndicatorWidthForTab(tabs, endTab);

        float leftFraction;
        float rightFraction;
        // Tabs with equal left edges take the else branch.
        if (startIndicator.left < endIndicator.left) {
            leftFraction = easeInSine(fraction);
            rightFraction = (float) Math.sin((fraction * Math.PI) / 2.0f);
        } else {
            leftFraction = (float) Math.sin((fraction * Math.PI) / 2.0f);
            rightFraction = easeInSine(fraction);
        }

        indicator.setBounds(
                Interpolation.lerp((int) startIndicator.left, (int) endIndicator.left, leftFraction),
                indicator.getBounds().top,
                Interpolation.lerp((int) startIndicator.right, (int) endIndicator.right, rightFraction),
                indicator.getBounds().bottom);
    }

    /**
     * Computes 1 - cos(fraction·π/2): 0 gives 0, 1 gives 1, and 0.5 gives about 0.293, so motion
     * starts slowly and speeds up.
     */
    public static float easeInSine(float fraction) {
        return (float) (1 - Math.cos((fraction * Math.PI) / 2.0f));
    }
}

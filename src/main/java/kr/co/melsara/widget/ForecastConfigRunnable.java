package kr.co.melsara.widget;

/**
 * Runs one of two handlers for its target. Index 0 reports an overseas region; any other index
 * reports a failed region lookup.
 */
public final class ForecastConfigRunnable
implements Runnable {
    public final int index;
    public final Widget_4x1_forecastAllConfigure$3 target;

    public ForecastConfigRunnable(Widget_4x1_forecastAllConfigure$3 widget_4x1_forecastAllConfigure$3, int n) {
        this.index = n;
        this.target = widget_4x1_forecastAllConfigure$3;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                Widget_4x1_forecastAllConfigure$3.onOverseasRegion(this.target);
                return;
            }
            default: {
                Widget_4x1_forecastAllConfigure$3.onRegionFailure(this.target);
                return;
            }
        }
    }
}

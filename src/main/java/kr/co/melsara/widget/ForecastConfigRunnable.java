/*
 * Defers one of two static handlers of ForecastAllGpsRegionCallback, applied to the stored
 * callback when run: index 0 runs onOverseasRegion, and any other index runs onRegionFailure.
 */
package kr.co.melsara.widget;

public final class ForecastConfigRunnable
implements Runnable {
    public final int index;
    public final ForecastAllGpsRegionCallback target;

    public ForecastConfigRunnable(ForecastAllGpsRegionCallback callback, int n) {
        this.index = n;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                ForecastAllGpsRegionCallback.onOverseasRegion(this.target);
                return;
            }
            default: {
                ForecastAllGpsRegionCallback.onRegionFailure(this.target);
                return;
            }
        }
    }
}

/*
 * Runnable holding a Widget_1x1_liveWeatherConfigure.AnonymousClass3 and an id; run calls
 * showForeignRegionToastOnResponse when id is 0 and reportNonGpsRegion otherwise.
 */
package kr.co.melsara.widget;

public final class LiveWeatherConfigRunnerThree implements Runnable {
    // selects which callback runs
    public final int id;
    /**
     * Passed unchanged as the sole argument to whichever static method the id selects.
     */
    public final Widget_1x1_liveWeatherConfigure.AnonymousClass3 target;

    public LiveWeatherConfigRunnerThree(Widget_1x1_liveWeatherConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_1x1_liveWeatherConfigure.AnonymousClass3.showForeignRegionToastOnResponse(this.target);
                return;
            // Covers all nonzero ids.
            default:
                Widget_1x1_liveWeatherConfigure.AnonymousClass3.reportNonGpsRegion(this.target);
                return;
        }
    }
}

/*
 * Runnable that, when run, passes its Widget_1x1_liveAirConfigure.AnonymousClass3 to
 * onGpsRegionEmpty if id is 0, otherwise to retryNonGpsRegion.
 */
package kr.co.melsara.widget;

public final class LiveAirConfigRunnerTwo implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_1x1_liveAirConfigure.AnonymousClass3 target;

    public LiveAirConfigRunnerTwo(Widget_1x1_liveAirConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only the value 0 is matched explicitly; the default covers every other int, so exactly
        // one of the two methods runs.
        switch (this.id) {
            case 0:
                Widget_1x1_liveAirConfigure.AnonymousClass3.onGpsRegionEmpty(this.target);
                return;
            default:
                Widget_1x1_liveAirConfigure.AnonymousClass3.retryNonGpsRegion(this.target);
                return;
        }
    }
}

/*
 * Runnable that forwards its stored Widget_1x1_liveAirConfigure.AnonymousClass3 to
 * onGpsRegionError when id is 0 and to onGpsRegionFallback in all other cases.
 */
package kr.co.melsara.widget;

public final class LiveAirConfigRunnerThree implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_1x1_liveAirConfigure.AnonymousClass3 target;

    /**
     * Parameter order is (owner, id), the reverse of field order, so callers pass the owner first.
     */
    public LiveAirConfigRunnerThree(Widget_1x1_liveAirConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_1x1_liveAirConfigure.AnonymousClass3.onGpsRegionError(this.target);
                return;
            default:
                Widget_1x1_liveAirConfigure.AnonymousClass3.onGpsRegionFallback(this.target);
                return;
        }
    }
}

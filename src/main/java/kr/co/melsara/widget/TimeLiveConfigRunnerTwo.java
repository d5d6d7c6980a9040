/*
 * Runnable that, according to its fixed id, calls showGpsLocation (id 0) or onGpsRegionFallback
 * (all other ids) on Widget_4x1_timeLiveAllConfigure.AnonymousClass3 with its stored instance.
 */
package kr.co.melsara.widget;

public final class TimeLiveConfigRunnerTwo implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_4x1_timeLiveAllConfigure.AnonymousClass3 target;

    public TimeLiveConfigRunnerTwo(Widget_4x1_timeLiveAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_4x1_timeLiveAllConfigure.AnonymousClass3.showGpsLocation(this.target);
                return;
            // For example id 1 lands here and runs onGpsRegionFallback.
            default:
                Widget_4x1_timeLiveAllConfigure.AnonymousClass3.onGpsRegionFallback(this.target);
                return;
        }
    }
}

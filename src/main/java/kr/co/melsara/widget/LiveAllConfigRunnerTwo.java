/*
 * Runnable that calls runNonGpsRegionOnMiss (id 0) or runNonGpsFailure (other ids) on
 * Widget_2x1_liveAllConfigure.AnonymousClass3 with the instance it holds.
 */
package kr.co.melsara.widget;

public final class LiveAllConfigRunnerTwo implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_2x1_liveAllConfigure.AnonymousClass3 target;

    public LiveAllConfigRunnerTwo(Widget_2x1_liveAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch returns right after its single call, so exactly one method runs per
        // invocation.
        switch (this.id) {
            case 0:
                Widget_2x1_liveAllConfigure.AnonymousClass3.runNonGpsRegionOnMiss(this.target);
                return;
            default:
                Widget_2x1_liveAllConfigure.AnonymousClass3.runNonGpsFailure(this.target);
                return;
        }
    }
}

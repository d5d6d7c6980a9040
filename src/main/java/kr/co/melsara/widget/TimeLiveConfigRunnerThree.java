/*
 * Runnable that hands its Widget_4x1_timeLiveAllConfigure.AnonymousClass3 to onGpsRequestFailed
 * when id is 0 and to onGpsRegionInvalid for any other value.
 */
package kr.co.melsara.widget;

public final class TimeLiveConfigRunnerThree implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_4x1_timeLiveAllConfigure.AnonymousClass3 target;

    public TimeLiveConfigRunnerThree(Widget_4x1_timeLiveAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // One call per run; each branch returns at once.
        switch (this.id) {
            case 0:
                Widget_4x1_timeLiveAllConfigure.AnonymousClass3.onGpsRequestFailed(this.target);
                return;
            // All nonzero ids, positive or negative, take this branch.
            default:
                Widget_4x1_timeLiveAllConfigure.AnonymousClass3.onGpsRegionInvalid(this.target);
                return;
        }
    }
}

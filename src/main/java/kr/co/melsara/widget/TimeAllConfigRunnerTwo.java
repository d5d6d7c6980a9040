/*
 * Runnable that passes its stored Widget_4x2_timeAllConfigure.AnonymousClass3 to
 * rejectNonGpsRegion if id is 0, otherwise to fallbackNonGpsRegion.
 */
package kr.co.melsara.widget;

public final class TimeAllConfigRunnerTwo implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_4x2_timeAllConfigure.AnonymousClass3 target;

    public TimeAllConfigRunnerTwo(Widget_4x2_timeAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_4x2_timeAllConfigure.AnonymousClass3.rejectNonGpsRegion(this.target);
                return;
            // A default rather than case 1, so any id other than 0, for example 2, also calls
            // fallbackNonGpsRegion.
            default:
                Widget_4x2_timeAllConfigure.AnonymousClass3.fallbackNonGpsRegion(this.target);
                return;
        }
    }
}

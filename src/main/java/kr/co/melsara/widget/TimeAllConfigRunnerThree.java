/*
 * Runnable that forwards its Widget_4x2_timeAllConfigure.AnonymousClass3 to
 * showOverseasMessageFromResponse when id is 0 and to handleNonGpsRegion for any other id.
 */
package kr.co.melsara.widget;

public final class TimeAllConfigRunnerThree implements Runnable {
    // selects which callback runs
    public final int id;
    /**
     * Typed as the inner class itself, so run needs no cast and an object of another class cannot
     * be stored.
     */
    public final Widget_4x2_timeAllConfigure.AnonymousClass3 target;

    public TimeAllConfigRunnerThree(Widget_4x2_timeAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_4x2_timeAllConfigure.AnonymousClass3.showOverseasMessageFromResponse(this.target);
                return;
            default:
                Widget_4x2_timeAllConfigure.AnonymousClass3.handleNonGpsRegion(this.target);
                return;
        }
    }
}

/*
 * Runnable that hands its stored Widget_2x1_compareConfigure.AnonymousClass3 to one of two static
 * methods on that class, chosen by the id fixed at construction.
 */
package kr.co.melsara.widget;

public final class CompareConfigRunnerOne implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_2x1_compareConfigure.AnonymousClass3 target;

    public CompareConfigRunnerOne(Widget_2x1_compareConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_2x1_compareConfigure.AnonymousClass3.showGpsName(this.target);
                return;
            // Every id except 0 reaches this branch, so id 1 and id 7 both call
            // handleNonGpsRegion.
            default:
                Widget_2x1_compareConfigure.AnonymousClass3.handleNonGpsRegion(this.target);
                return;
        }
    }
}

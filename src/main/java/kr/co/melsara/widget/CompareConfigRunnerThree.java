/*
 * Runnable that passes its stored Widget_2x1_compareConfigure.AnonymousClass3 to
 * handleNonGpsFailure when id is 0 and to handleNonGpsError otherwise; both fields are final, so
 * the choice never changes after construction.
 */
package kr.co.melsara.widget;

public final class CompareConfigRunnerThree implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_2x1_compareConfigure.AnonymousClass3 target;

    public CompareConfigRunnerThree(Widget_2x1_compareConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_2x1_compareConfigure.AnonymousClass3.handleNonGpsFailure(this.target);
                return;
            // No id value is rejected: anything but 0, including negatives, takes this branch.
            default:
                Widget_2x1_compareConfigure.AnonymousClass3.handleNonGpsError(this.target);
                return;
        }
    }
}

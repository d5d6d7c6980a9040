/*
 * Runnable bound to one Widget_2x1_compareConfigure.AnonymousClass3 instance that, when run, calls
 * showOverseasToast for id 0 or handleNonGpsFallback for any other id.
 */
package kr.co.melsara.widget;

public final class CompareConfigRunnerTwo implements Runnable {
    // selects which callback runs
    public final int id;
    /**
     * The object passed unchanged to whichever static method run selects.
     */
    public final Widget_2x1_compareConfigure.AnonymousClass3 target;

    public CompareConfigRunnerTwo(Widget_2x1_compareConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_2x1_compareConfigure.AnonymousClass3.showOverseasToast(this.target);
                return;
            default:
                Widget_2x1_compareConfigure.AnonymousClass3.handleNonGpsFallback(this.target);
                return;
        }
    }
}

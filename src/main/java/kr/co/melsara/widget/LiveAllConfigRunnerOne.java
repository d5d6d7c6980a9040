/*
 * Runnable bound to a Widget_2x1_liveAllConfigure.AnonymousClass3 that calls runShowGpsName for id
 * 0 and runNonGpsRegionOnError for any other id.
 */
package kr.co.melsara.widget;

public final class LiveAllConfigRunnerOne implements Runnable {
    // selects which callback runs
    public final int id;
    /**
     * Both fields are final, so the pairing of owner and id is fixed once the object is built.
     */
    public final Widget_2x1_liveAllConfigure.AnonymousClass3 target;

    public LiveAllConfigRunnerOne(Widget_2x1_liveAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_2x1_liveAllConfigure.AnonymousClass3.runShowGpsName(this.target);
                return;
            default:
                Widget_2x1_liveAllConfigure.AnonymousClass3.runNonGpsRegionOnError(this.target);
                return;
        }
    }
}

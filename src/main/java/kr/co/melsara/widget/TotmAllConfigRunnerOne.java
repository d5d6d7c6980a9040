/*
 * Runnable that passes its Widget_2x2_totmAllConfigure.AnonymousClass3 to
 * forwardNonGpsRegionAfterSave when id is 0 and to forwardNonGpsRegionOnFailure when it is
 * anything else.
 */
package kr.co.melsara.widget;

public final class TotmAllConfigRunnerOne implements Runnable {
    // selects which callback runs
    public final int id;
    /**
     * Final reference supplied by the constructor and handed on unchanged when run is called.
     */
    public final Widget_2x2_totmAllConfigure.AnonymousClass3 target;

    public TotmAllConfigRunnerOne(Widget_2x2_totmAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_2x2_totmAllConfigure.AnonymousClass3.forwardNonGpsRegionAfterSave(this.target);
                return;
            default:
                Widget_2x2_totmAllConfigure.AnonymousClass3.forwardNonGpsRegionOnFailure(this.target);
                return;
        }
    }
}

/*
 * Runnable that routes its stored Widget_2x2_totmAllConfigure.AnonymousClass3 to
 * forwardOverseasRegionToastSpinner for id 0 and to forwardNonGpsRegionAfterParse otherwise.
 */
package kr.co.melsara.widget;

public final class TotmAllConfigRunnerTwo implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_2x2_totmAllConfigure.AnonymousClass3 target;

    /**
     * Owner comes first in the parameter list; the id decides the call for the life of the object.
     */
    public TotmAllConfigRunnerTwo(Widget_2x2_totmAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_2x2_totmAllConfigure.AnonymousClass3.forwardOverseasRegionToastSpinner(this.target);
                return;
            default:
                Widget_2x2_totmAllConfigure.AnonymousClass3.forwardNonGpsRegionAfterParse(this.target);
                return;
        }
    }
}

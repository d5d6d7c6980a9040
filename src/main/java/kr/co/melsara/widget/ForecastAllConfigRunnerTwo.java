/*
 * Runnable that, depending on its fixed id, hands its
 * Widget_4x1_forecastAllConfigure.AnonymousClass3 to nonGpsRegionOnFailure (id 0) or
 * nonGpsRegionAfterSave (anything else).
 */
package kr.co.melsara.widget;

public final class ForecastAllConfigRunnerTwo implements Runnable {
    // selects which callback runs
    public final int id;
    /**
     * Typed field, so no cast is needed in run; the owner given to the constructor is passed on as
     * the argument.
     */
    public final Widget_4x1_forecastAllConfigure.AnonymousClass3 target;

    public ForecastAllConfigRunnerTwo(Widget_4x1_forecastAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_4x1_forecastAllConfigure.AnonymousClass3.nonGpsRegionOnFailure(this.target);
                return;
            default:
                Widget_4x1_forecastAllConfigure.AnonymousClass3.nonGpsRegionAfterSave(this.target);
                return;
        }
    }
}

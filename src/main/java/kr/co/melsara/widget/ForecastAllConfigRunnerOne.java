/*
 * Runnable that calls showGpsName or, for any id but 0, nonGpsRegionAfterDecrypt on
 * Widget_4x1_forecastAllConfigure.AnonymousClass3, passing the instance it was built with.
 */
package kr.co.melsara.widget;

public final class ForecastAllConfigRunnerOne implements Runnable {
    // selects which callback runs
    public final int id;
    public final Widget_4x1_forecastAllConfigure.AnonymousClass3 target;

    public ForecastAllConfigRunnerOne(Widget_4x1_forecastAllConfigure.AnonymousClass3 owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The switch reads the final id on every run, so running the same instance again repeats
        // the same call.
        switch (this.id) {
            case 0:
                Widget_4x1_forecastAllConfigure.AnonymousClass3.showGpsName(this.target);
                return;
            default:
                Widget_4x1_forecastAllConfigure.AnonymousClass3.nonGpsRegionAfterDecrypt(this.target);
                return;
        }
    }
}

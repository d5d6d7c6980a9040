/*
 * Runnable shared by ten classes: the id chosen at construction picks a static method on one of
 * them, and target is cast to that same class before being passed in. Ids 0 and 1 expect
 * AnonymousClass2 objects of two configuration activities, while 2 through 8 and the default
 * expect widget objects.
 */
package kr.co.melsara.widget;

public final class WidgetTaskRunnerA implements Runnable {
    // selects which callback runs
    public final int id;
    /**
     * Declared as Object because its class depends on id; for example id 5 needs a
     * Widget_2x1_liveAll, and any other class makes the cast in run throw ClassCastException.
     */
    public final Object target;

    public WidgetTaskRunnerA(Object owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                Widget_1x1_liveAirConfigure.AnonymousClass2.showGpsName((Widget_1x1_liveAirConfigure.AnonymousClass2) this.target);
                return;
            case 1:
                Widget_1x1_liveWeatherConfigure.AnonymousClass2.showGpsLabel((Widget_1x1_liveWeatherConfigure.AnonymousClass2) this.target);
                return;
            case 2:
                Widget_1x1_liveAir.notifyUpdateSuccess((Widget_1x1_liveAir) this.target);
                return;
            case 3:
                Widget_1x1_liveWeather.showUpdateFailure((Widget_1x1_liveWeather) this.target);
                return;
            case 4:
                Widget_2x1_compare.showUpdateFailureToast((Widget_2x1_compare) this.target);
                return;
            case 5:
                Widget_2x1_liveAll.showSuccessToast((Widget_2x1_liveAll) this.target);
                return;
            case 6:
                Widget_2x2_totmAll.showSuccessToast((Widget_2x2_totmAll) this.target);
                return;
            case 7:
                Widget_4x1_forecastAll.showUpdateSuccessToast((Widget_4x1_forecastAll) this.target);
                return;
            case 8:
                Widget_4x1_timeLiveAll.showUpdateSuccessToast((Widget_4x1_timeLiveAll) this.target);
                return;
            // Ids 9 and up, as well as negatives, all reach the Widget_4x2_timeAll call.
            default:
                Widget_4x2_timeAll.showSuccessToast((Widget_4x2_timeAll) this.target);
                return;
        }
    }
}

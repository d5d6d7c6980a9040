/*
 * Runnable that, by an id fixed at construction, calls one static method on one of fourteen
 * classes and passes the stored target after casting it to that class. Ids 0 through 6 expect
 * AnonymousClass2 objects of seven configuration activities; 7 through 12 and the default expect
 * widget objects.
 */
package kr.co.melsara.widget;

public final class WidgetTaskRunnerC implements Runnable {
    // selects which callback runs
    public final int id;
    /**
     * Held as Object; id 1, for instance, requires a Widget_2x1_compareConfigure.AnonymousClass2,
     * and a target of any other class throws ClassCastException when run reaches the cast.
     */
    public final Object target;

    public WidgetTaskRunnerC(Object owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only the branch selected by id casts the target, so no other branch's type matters.
        switch (this.id) {
            case 0:
                Widget_1x1_liveWeatherConfigure.AnonymousClass2.showForeignRegionToast((Widget_1x1_liveWeatherConfigure.AnonymousClass2) this.target);
                return;
            case 1:
                Widget_2x1_compareConfigure.AnonymousClass2.runViewGps((Widget_2x1_compareConfigure.AnonymousClass2) this.target);
                return;
            case 2:
                Widget_2x1_liveAllConfigure.AnonymousClass2.showGpsName((Widget_2x1_liveAllConfigure.AnonymousClass2) this.target);
                return;
            case 3:
                Widget_2x2_totmAllConfigure.AnonymousClass2.forwardShowGpsName((Widget_2x2_totmAllConfigure.AnonymousClass2) this.target);
                return;
            case 4:
                Widget_4x1_forecastAllConfigure.AnonymousClass2.showGpsName((Widget_4x1_forecastAllConfigure.AnonymousClass2) this.target);
                return;
            case 5:
                Widget_4x1_timeLiveAllConfigure.AnonymousClass2.showGpsLocation((Widget_4x1_timeLiveAllConfigure.AnonymousClass2) this.target);
                return;
            case 6:
                Widget_4x2_timeAllConfigure.AnonymousClass2.showGpsName((Widget_4x2_timeAllConfigure.AnonymousClass2) this.target);
                return;
            // From id 7 on, targets are widget classes rather than configuration inner classes.
            case 7:
                Widget_1x1_liveWeather.showUpdateSuccess((Widget_1x1_liveWeather) this.target);
                return;
            case 8:
                Widget_2x1_compare.showUpdateSomeFailureToast((Widget_2x1_compare) this.target);
                return;
            case 9:
                Widget_2x1_liveAll.showFailureToast((Widget_2x1_liveAll) this.target);
                return;
            case 10:
                Widget_2x2_totmAll.showFailureToast((Widget_2x2_totmAll) this.target);
                return;
            case 11:
                Widget_4x1_forecastAll.showUpdateFailureToast((Widget_4x1_forecastAll) this.target);
                return;
            case 12:
                Widget_4x1_timeLiveAll.showUpdateFailureToast((Widget_4x1_timeLiveAll) this.target);
                return;
            // Ids from 13 upward and negative ids all end here, at
            // Widget_4x2_timeAll.showFailureToast.
            default:
                Widget_4x2_timeAll.showFailureToast((Widget_4x2_timeAll) this.target);
                return;
        }
    }
}

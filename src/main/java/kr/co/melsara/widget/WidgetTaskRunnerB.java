/*
 * Runnable that dispatches, by a fixed id, to one static method among thirteen classes, casting
 * the stored target to the class of the chosen branch. Ids 0 through 5 expect AnonymousClass2
 * objects of six configuration activities, and 6 upward expect widget objects, with the default
 * covering 12 and every other unlisted id.
 */
package kr.co.melsara.widget;

public final class WidgetTaskRunnerB implements Runnable {
    // selects which callback runs
    public final int id;
    /**
     * Its class must match the branch that id picks, for example a Widget_2x1_compare for id 7; a
     * mismatch is found only when run executes, as ClassCastException.
     */
    public final Object target;

    public WidgetTaskRunnerB(Object owner, int id) {
        this.id = id;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast sits inside each case, so a target only has to fit the one branch its id
        // selects.
        switch (this.id) {
            case 0:
                Widget_1x1_liveAirConfigure.AnonymousClass2.showForeignRegionError((Widget_1x1_liveAirConfigure.AnonymousClass2) this.target);
                return;
            case 1:
                Widget_2x1_liveAllConfigure.AnonymousClass2.showForeignRegionError((Widget_2x1_liveAllConfigure.AnonymousClass2) this.target);
                return;
            case 2:
                Widget_2x2_totmAllConfigure.AnonymousClass2.forwardOverseasRegionToast((Widget_2x2_totmAllConfigure.AnonymousClass2) this.target);
                return;
            case 3:
                Widget_4x1_forecastAllConfigure.AnonymousClass2.showForeignRegionError((Widget_4x1_forecastAllConfigure.AnonymousClass2) this.target);
                return;
            case 4:
                Widget_4x1_timeLiveAllConfigure.AnonymousClass2.showForeignRegionError((Widget_4x1_timeLiveAllConfigure.AnonymousClass2) this.target);
                return;
            case 5:
                Widget_4x2_timeAllConfigure.AnonymousClass2.showOverseasMessage((Widget_4x2_timeAllConfigure.AnonymousClass2) this.target);
                return;
            case 6:
                Widget_1x1_liveAir.notifyUpdateFailure((Widget_1x1_liveAir) this.target);
                return;
            case 7:
                Widget_2x1_compare.showUpdateSuccessToast((Widget_2x1_compare) this.target);
                return;
            case 8:
                Widget_2x1_liveAll.showSomeFailureToast((Widget_2x1_liveAll) this.target);
                return;
            case 9:
                Widget_2x2_totmAll.showSomeFailureToast((Widget_2x2_totmAll) this.target);
                return;
            case 10:
                Widget_4x1_forecastAll.showPartialFailureToast((Widget_4x1_forecastAll) this.target);
                return;
            case 11:
                Widget_4x1_timeLiveAll.showUpdateSomeFailureToast((Widget_4x1_timeLiveAll) this.target);
                return;
            // Reached for id 12 and for any id above 11 or below 0.
            default:
                Widget_4x2_timeAll.showSomeFailureToast((Widget_4x2_timeAll) this.target);
                return;
        }
    }
}

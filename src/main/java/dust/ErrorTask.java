/*
 * Runs one of two error-recovery actions on the detail fragment. Action 0 dismisses the progress
 * indicator and shows the data-error toast. Any other value reloads the town index for the
 * selected area and resets the region label to "전체".
 */
package dust;

import kr.co.melsara.R;

public final class ErrorTask implements Runnable {
    public final int action;
    public final DetailFragment owner;

    public ErrorTask(final DetailFragment owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:  {
                DetailFragment owner = this.owner;
                owner.uiHelper.dismissProgress();
                owner.uiHelper.showToast(owner.getString(R.string.townfinedust_alertdialog_data_error));
                return;
            }
            default: {
                DetailFragment self = this.owner;
                self.loadTownIndex(self.selection.index, true);
                self.views.regionText.setText("전체");
                return;
            }
        }
    }
}

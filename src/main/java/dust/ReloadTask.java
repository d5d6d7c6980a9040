/*
 * Runs one of two reload actions on the detail fragment. Action 0 calls reloadData. Any other
 * value reloads the air index for the selected area and resets the region label to "전체".
 */
package dust;

public final class ReloadTask implements Runnable {
    public final int action;
    public final DetailFragment owner;

    public ReloadTask(final DetailFragment owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:  {
                DetailFragment owner = this.owner;
                owner.reloadData();
                return;
            }
            default: {
                DetailFragment self = this.owner;
                self.loadAirIndex(self.selection.index, true);
                self.views.regionText.setText("전체");
                return;
            }
        }
    }
}

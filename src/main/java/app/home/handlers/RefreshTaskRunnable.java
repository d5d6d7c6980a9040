/*
 * A Runnable that reaches the main activity through a RefreshReceiver and starts a refresh; both
 * the mode 0 branch and the default branch call startRefresh.
 */
package app.home.handlers;

import kr.co.melsara.home.MainActivity.RefreshReceiver;

public final class RefreshTaskRunnable implements Runnable {

    public final int mode;
    public final RefreshReceiver owner;

    public RefreshTaskRunnable(RefreshReceiver owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {

        switch(mode)
        {
            case 0 : owner.activity.startRefresh(); break;
            default : this.owner.activity.startRefresh(); break;
        }
    }
}

/*
 * A Runnable that reaches the main activity through a RefreshReceiver: mode 0 starts an update,
 * and any other mode starts a refresh instead.
 */
package app.home.handlers;

import kr.co.melsara.home.MainActivity.RefreshReceiver;

public final class UpdateTaskRunnable  implements Runnable {

    public final int mode;
    public final RefreshReceiver owner;

    public UpdateTaskRunnable(RefreshReceiver owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {

        switch(mode)
        {
            case 0 : owner.activity.startUpdate(); break;
            default : owner.activity.startRefresh(); break;
        }
    }
}

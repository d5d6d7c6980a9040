/*
 * Callback that receives an event name string together with a Bundle of data.
 */
package app.callback;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String str, Bundle bundle);
}

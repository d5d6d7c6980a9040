/*
 * Base view for one ad platform. loadPlatform sets its key, its name and a PlatformHandler, then
 * calls start, and a subclass reports its outcome by posting messages to that handler.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;

public abstract class AdPlatformView extends LinearLayout {

    public Handler handler;
    public String adlibKey;
    public String platformName;
    public String verticalAlign = "top";
    /**
     * Set by PlatformHandler when it adds the view to the container, and cleared by reset after
     * removal, so the view is added only once.
     */
    public boolean attached = false;

    public AdPlatformView(Context context) {
        super(context, null);
    }

    public abstract void start();

    public void release() {
    }

    public void clearHandler() {
        handler = null;
    }

    /**
     * Posts what 2 to the handler. Before a handler is set, or after clearHandler, it does
     * nothing.
     */
    public void notifyFailure() {
        if (handler != null)
            handler.sendMessage(Message.obtain(handler, 2));
    }

    public void onResume() {
    }

    public void pause() {
    }

    public String getAdlibKey() {
        return adlibKey;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setAdlibKey(String key) {
        adlibKey = key;
    }

    public void setPlatformName(String name) {
        platformName = name;
    }

    /**
     * Only "bottom" and "center" change gravity. Any other value is stored but leaves the gravity
     * as it was.
     */
    public void setVAlign(String align) {
        verticalAlign = align;
        if (verticalAlign.equals("bottom")) {
            setGravity(Gravity.BOTTOM);
        } else if (verticalAlign.equals("center")) {
            setGravity(Gravity.CENTER_VERTICAL);
        }
    }
}

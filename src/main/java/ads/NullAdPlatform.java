/*
 * Platform view for code "-1". Its start does nothing, so it posts no result.
 */
package ads;

import android.content.Context;

public class NullAdPlatform extends AdPlatformView {
    public NullAdPlatform(AdPlatformRotator rotator, Context context)
    {
        super(context);
    }

    @Override
    public void start() {}
}

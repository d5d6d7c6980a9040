/*
 * Boots the app under Robolectric and checks that the application object is KApp and that ViewPump
 * carries a Calligraphy interceptor.
 */
package kr.co.melsara;

import static org.junit.Assert.assertTrue;

import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import kr.co.melsara.common.KApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationInstallsTheAppFont() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KApp);
        // The check passes when the interceptor is at any position in the list.
        assertTrue(ViewPump.get().interceptors().stream().anyMatch(i -> i instanceof CalligraphyInterceptor));
    }
}

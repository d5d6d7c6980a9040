/*
 * Checks that the app's push messaging service keeps each newly issued token in the SAVEDATAPREF
 * preferences under PUSH_TOKEN, and that a later token replaces the earlier one. The test finds
 * the service class by resolving the MESSAGING_EVENT intent against the manifest, creates it, and
 * registers its binder with the shadow application so that a bind reaches it. hand then drives
 * FcmBroadcastProcessor with a NEW_TOKEN intent, as the messaging SDK does, and waits for the
 * processor's task to finish.
 */
package kr.co.melsara.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FcmServiceTest {

    @Test
    public void newTokenIsKeptAndReplaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The messaging SDK binds to the service the manifest declares for MESSAGING_EVENT.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // If the manifest declared no service for this action, resolveService would give null and
        // the next line would fail on info.serviceInfo.
        ResolveInfo info = app.getPackageManager().resolveService(event, 0);
        Class<? extends Service> cls = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        Service service = Robolectric.buildService(cls, event).create().get();
        // Without this registration, the processor's bindService would get no binder, and the
        // token would never reach the service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, cls), service.onBind(event));

        hand(app, "token-1");
        // The preferences file and key are read directly, so renaming either in the app breaks
        // this check.
        assertEquals("token-1", app.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getString("PUSH_TOKEN", null));
        hand(app, "token-2");
        assertEquals("token-2", app.getSharedPreferences("SAVEDATAPREF", Context.MODE_PRIVATE).getString("PUSH_TOKEN", null));
    }

    // As FirebaseMessaging hands over a refreshed token.
    private static void hand(Application app, String token) throws InterruptedException {
        Task<Integer> task = new FcmBroadcastProcessor(app).process(
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds at
        // least, until the task completes.
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Task.getResult throws if the task is still incomplete when the loop gives up, so a hang
        // shows up as an exception here.
        assertEquals(Integer.valueOf(-1), task.getResult());
    }
}

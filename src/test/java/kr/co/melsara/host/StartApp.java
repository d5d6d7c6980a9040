/*
 * Runs as a JUnit test under Robolectric with native graphics, so real views can be drawn into
 * bitmaps. start seeds a returning user's saved data, permissions and GPS fix before the first
 * activity is built, so that activity's startup sees them. It then follows the chain of activities
 * each screen starts, from the launch intent, for up to eight screens. Each screen goes to print,
 * which walks the decor view with collect and writes a PNG only when the view has a size.
 */
package kr.co.melsara.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import kr.co.melsara.common.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app on its host as Android would. The application class
 * comes from the manifest, then the launcher activity starts, then each screen it opens; every
 * screen reached is printed as the visible text of its views and saved as target/screen-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is started before any activity, so the first screen's network calls reach it;
        // start's return value is only printed.
        System.out.println("== stand-in server at " + standin.StandInServer.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName() + " created");
        userSetUp(app);
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, which
        // ends the run below.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            System.out.println("== the manifest declares no launcher activity yet");
            return;
        }
        // The cap of eight stops a chain of screens that keeps starting another. The loop ends
        // early once a screen starts nothing.
        for (int n = 1; intent != null && n <= 8; n++) {
            // asSubclass throws ClassCastException if the intent names a class that is not an
            // Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // 50 rounds of 100 ms looper time plus a 20 ms real sleep give 5 s of posted work and
            // 1 s of wall time for loads to land before printing.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            print(n, activity);
            // Only one started intent per screen is followed; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * A returning user: help pages seen, one saved region, GPS on near a stand-in region; location
     * allowed, or denied with -Dstart.location=denied.
     */
    static void userSetUp(Application app) {
        SaveData saveData = new SaveData(app);
        saveData.putIsFirst(false);
        // The entry takes the form code#name#other names, the same form the region tests read back
        // from SaveData.
        saveData.addRegionList("10101#청운효자동#종로구 서울특별시 대한민국");
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Any other value of start.location, or none at all, grants the permissions.
        if ("denied".equals(System.getProperty("start.location"))) {
            shadowOf(app).denyPermissions(location);
            System.out.println("== saved region 청운효자동, location denied");
        } else {
            shadowOf(app).grantPermissions(location);
            System.out.println("== saved region 청운효자동, location allowed at 37.4954,127.0333");
        }
        // GPS is enabled and given a fix even when permission is denied, so the two runs differ
        // only in permission.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.4954);
        fix.setLongitude(127.0333);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation makes this fix the last known GPS location and delivers it to
        // registered listeners.
        shadowOf(lm).simulateLocation(fix);
    }

    static void print(int n, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.print(text);
        // A decor view with no size was never laid out. createBitmap rejects a zero width or
        // height, so only the text is printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory. FileOutputStream throws if
            // the target directory does not exist.
            File file = new File("target/screen-" + n + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (" + file + ")");
        }
    }

    /** The text of every shown TextView under a view, one line each. */
    public static void collect(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                // Line breaks inside one text become spaces, so each view stays on one indented
                // output line.
                out.append("   ").append(t.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited depth first, in child order, which fixes the printed order.
                collect(group.getChildAt(i), out);
            }
        }
    }
}

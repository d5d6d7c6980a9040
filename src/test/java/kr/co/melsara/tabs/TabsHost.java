package kr.co.melsara.tabs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kr.co.melsara.IntroActivity;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.home.MainActivity;
import standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app's start for one saved region, then opens the main screen on a tab. */
final class TabsHost {
    static final String SEOUL = "10101#청운효자동#종로구 서울특별시 대한민국";
    static final String CHUNCHEON = "13001#효자1동#춘천시 강원도 대한민국";
    static final String NEW_YORK = "15001#뉴욕#뉴욕 뉴욕주 미국";

    /** The start screen with the region saved and no location permission; returns the main screen's intent. */
    static Intent start(String region) throws Exception {
        // The app reads the servers' times in the phone's zone, a Korean phone's.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SaveData saveData = new SaveData(app);
        saveData.putIsFirst(false);
        // A list already on the current region data: the start's one-time move keeps Korean entries only.
        saveData.putNewRegionData2004(true);
        saveData.addRegionList(region);
        Activity intro = Robolectric.buildActivity(IntroActivity.class, new Intent(app, IntroActivity.class)).setup().get();
        for (int i = 0; i < 300; i++) {
            idle();
            Intent next = shadowOf(intro).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError("the start opened no screen");
    }

    /** The main screen opened on the given tab (0 current, 1 daily, 2 national). */
    static View show(Intent main, int tab) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.binding.viewPager.setCurrentItem(tab);
        for (int i = 0; i < 10; i++) idle();
        return activity.getWindow().getDecorView();
    }

    static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

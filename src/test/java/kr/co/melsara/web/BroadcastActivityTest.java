/*
 * Tests the broadcast list screen and its detail screen under Robolectric, with StandInServer
 * started once for the class. openList builds BroadcastActivity and pumps the main looper until
 * its adapter holds rows, so every test begins from the filled five-item list. The tests then read
 * rows through adapter.getView, follow a tap into BroadcastDetailActivity and its share menu, and
 * hand the list's callback a reply that does not parse. Texts are compared through shown, because
 * the views show spaces differently.
 */
package kr.co.melsara.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.melsara.R;
import kr.co.melsara.menu.broadcast.BroadcastActivity;
import kr.co.melsara.menu.broadcast.BroadcastDetailActivity;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import broadcast.BroadcastListCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BroadcastActivityTest {

    /**
     * Runs once before any test in the class, so the server is already answering when the first
     * activity is built and starts loading its list.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Returns once the adapter has any rows, or after the retry limit runs out; in that case the
     * count assertions of the caller fail.
     */
    private static BroadcastActivity openList() throws InterruptedException {
        BroadcastActivity activity = Robolectric.buildActivity(BroadcastActivity.class).setup().get();
        // Up to 300 rounds of a 10 ms sleep and a main-looper idle, so the wait lasts at least
        // about three seconds. The sleep gives the network thread time to deliver, and idle runs
        // whatever it posted to the UI thread.
        for (int i = 0; i < 300 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(View row, int id) {
        return shown((TextView) row.findViewById(id));
    }

    // CharacterWrapTextView shows spaces as no-break spaces.
    private static String shown(TextView view) {
        // Turning U+00A0 back into an ordinary space lets the assertions use plain Korean
        // sentences with normal spaces.
        return view.getText().toString().replace('\u00A0', ' ');
    }

    @Test
    public void listShowsTheItemsInOrder() throws Exception {
        BroadcastActivity activity = openList();
        ListView list = activity.binding.listview;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            // Passing null as the convert view asks the adapter to inflate a fresh row for each
            // position, so no row's text leaks into another.
            View row = activity.adapter.getView(i, null, list);
            titles.add(text(row, R.id.tv_title));
        }
        assertEquals(Arrays.asList("출근길 영하권 추위, 따뜻하게 입으세요", "주말까지 건조한 날씨 이어져",
                "겨울철 실내 습도 관리 요령", "수도권 오후부터 미세먼지 나쁨", "이번 주 날씨 한눈에 보기"), titles);
        View first = activity.adapter.getView(0, null, list);
        assertEquals("생활날씨", text(first, R.id.tv_type));
        assertEquals("12.17", text(first, R.id.tv_date));
        // The first item shows its type label, but the second item's type layout is hidden, so
        // rows differ in whether they carry a type.
        assertEquals(View.GONE, activity.adapter.getView(1, null, list).findViewById(R.id.lLayout_type).getVisibility());
    }

    @Test
    public void tappedItemShowsItsDetailAndSharesItsLink() throws Exception {
        BroadcastActivity list = openList();
        // performItemClick runs the list's item click listener for position 0, as a tap would. The
        // shadow records the intent it starts instead of opening a screen.
        list.binding.listview.performItemClick(list.adapter.getView(0, null, list.binding.listview), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("http://video.forecast-site.example/mobile_mov/src/mobile.w.20261217.1.mp4", open.getStringExtra("URL"));

        // Building the detail screen from the captured intent passes it exactly the extras the
        // list put in, including the URL checked above.
        BroadcastDetailActivity detail = Robolectric.buildActivity(BroadcastDetailActivity.class, open).setup().get();
        assertEquals("출근길 영하권 추위, 따뜻하게 입으세요", shown(detail.binding.tvTitle));
        assertEquals("[생활날씨] 12.17", shown(detail.binding.tvTypeDate));
        assertTrue(shown(detail.binding.tvContent).startsWith("아침 기온이 영하로"));

        shadowOf(detail).clickMenuItem(R.id.action_share);
        // The share action starts a chooser, and the real ACTION_SEND intent sits inside it under
        // EXTRA_INTENT, so it is unwrapped first.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("vod_view_sns.php?img=bc.w.20261217.1.png"));
    }

    @Test
    public void anAnswerThatDoesNotParseLeavesTheListAsItWas() throws Exception {
        BroadcastActivity activity = openList();
        // The URL only satisfies Response.Builder, which needs a request; the callback is given a
        // null call.
        Request request = new Request.Builder().url("http://127.0.0.1/").build();
        // Feeds the callback a 200 reply whose body is HTML instead of list data, without going
        // through the network.
        new BroadcastListCallback(activity).onResponse(null, new Response.Builder().request(request)
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("<html>busy</html>", MediaType.get("text/html"))).build());
        // Runs anything the callback posted to the main thread, so the count check sees the list
        // after the callback has fully acted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.adapter.getCount());
    }
}

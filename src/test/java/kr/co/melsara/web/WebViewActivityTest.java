/*
 * Opens WebViewActivity with the TYPE extra 0 and then 7, and checks the page each one loads and
 * its toolbar title. It then uses the more menu of the radar screen to copy its URL to the
 * clipboard and to share it. open builds the activity with only the TYPE extra set. more taps the
 * ib_more button and returns the dialog that was shown last, and the copy and share rows are
 * clicked in that dialog.
 */
package kr.co.melsara.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import kr.co.melsara.R;
import kr.co.melsara.menu.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(int type) {
        Intent intent = new Intent().putExtra("TYPE", type);
        // setup runs the activity through create, start and resume, so the URL is already loaded
        // when open returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static Dialog more(WebViewActivity activity) {
        activity.findViewById(R.id.ib_more).performClick();
        // getLatestDialog gives the most recently shown dialog. The test calls more before each
        // action, so the share click goes to a newly shown menu.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachTypeLoadsItsPageAndTheMoreMenuCopiesAndSharesIt() {
        WebViewActivity air = open(0);
        // getLastLoadedUrl reports the URL passed to loadUrl. Robolectric fetches no page, so only
        // the requested address is checked.
        assertEquals("http://app.forecast-site.example/AirPollution/AirTukbo/index.html",
                shadowOf(air.webViewBinding.webView).getLastLoadedUrl());
        assertEquals("미세먼지 특보", air.webViewBinding.toolbarLayout.toolbarTitle.getText().toString());

        WebViewActivity radar = open(7);
        assertEquals("http://m.forecast-site.example/view_app/radar.php",
                shadowOf(radar.webViewBinding.webView).getLastLoadedUrl());
        assertEquals("레이더", radar.webViewBinding.toolbarLayout.toolbarTitle.getText().toString());

        more(radar).findViewById(R.id.lLayout_webview_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) radar.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the same URL that was loaded, not a title or a page link.
        assertEquals("http://m.forecast-site.example/view_app/radar.php",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        more(radar).findViewById(R.id.lLayout_webview_share).performClick();
        // As in sharing from the broadcast detail, the send intent is wrapped in a chooser and is
        // unwrapped through EXTRA_INTENT.
        Intent send = shadowOf(radar).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://m.forecast-site.example/view_app/radar.php", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

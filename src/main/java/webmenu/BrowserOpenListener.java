/*
 * Opens the web view's current address in an outside app through an ACTION_VIEW intent, then
 * closes the more dialog.
 */
package webmenu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kr.co.melsara.menu.WebViewActivity;

/**
 * The "more" dialog's browser row: opens the page in the browser.
 */
public class BrowserOpenListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public BrowserOpenListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // currentUrl is read at click time, so the page being shown is the one opened.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentUrl)));
        activity.moreDialog.dismiss();
    }
}

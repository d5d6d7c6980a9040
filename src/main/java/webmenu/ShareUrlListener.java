/*
 * Shares the current page as plain text, with the title as the subject and the address as the
 * body, then closes the more dialog.
 */
package webmenu;

import android.content.Intent;
import android.view.View;

import kr.co.melsara.menu.WebViewActivity;

/**
 * The "more" dialog's share row: sends the page title and address as text.
 */
public class ShareUrlListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public ShareUrlListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.pageTitle);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.currentUrl);
        // createChooser makes the system show the list of target apps every time, under the title
        // 공유하기, instead of reusing a default app.
        activity.startActivity(Intent.createChooser(sharingIntent, "공유하기"));
        activity.moreDialog.dismiss();
    }
}

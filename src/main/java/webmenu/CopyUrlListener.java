/*
 * Copies the current page address to the clipboard, shows a short confirmation toast and closes
 * the more dialog.
 */
package webmenu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import kr.co.melsara.menu.WebViewActivity;

/**
 * The "more" dialog's copy row: puts the page address on the clipboard.
 */
public class CopyUrlListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public CopyUrlListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is pageTitle and its text is currentUrl, both read when the row is
        // tapped.
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.pageTitle, activity.currentUrl));
        Toast.makeText(activity, "주소가 복사되었습니다.", Toast.LENGTH_SHORT).show();
        activity.moreDialog.dismiss();
    }
}

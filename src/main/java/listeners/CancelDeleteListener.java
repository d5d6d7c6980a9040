package listeners;

import android.content.DialogInterface;

/**
 * "아니오" of the delete confirmation: the dialog just closes.
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public static final CancelDeleteListener INSTANCE = new CancelDeleteListener();

    public void onClick(DialogInterface dialog, int which) {
    }
}

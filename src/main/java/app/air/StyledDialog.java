package app.air;

import android.app.Dialog;
import android.content.Context;

import kr.co.melsara.R;

/**
 * A Dialog that always uses the R.style.NewDialog theme.
 */
public class StyledDialog extends Dialog {
	public StyledDialog(Context context) {
		super(context, R.style.NewDialog);
	}
}

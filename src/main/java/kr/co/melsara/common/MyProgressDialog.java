/*
 * Dialog that only applies the NewDialog theme style to every instance.
 */
package kr.co.melsara.common;

import android.app.Dialog;
import android.content.Context;

import kr.co.melsara.R;

public class MyProgressDialog extends Dialog {
	public MyProgressDialog(Context context) {
		super(context, R.style.NewDialog);
	}
}

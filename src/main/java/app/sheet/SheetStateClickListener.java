package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import j0.ItemClickListener;

/**
 * On every item click, passes the fixed state to behavior.B and reports the click as handled by
 * returning true.
 */
public class SheetStateClickListener implements ItemClickListener {
	public final BottomSheetBehavior behavior;
	public final int state;
	
	public SheetStateClickListener(BottomSheetBehavior behavior, int state) {
		this.behavior = behavior;
		this.state = state;
	}
	
	@Override
	public boolean onItemClick(View view, ItemClickListener.ItemCompat item) {
		behavior.B(state);
		return true;
	}
}

/*
 * Pairs a BottomSheetBehavior with an expanded flag as an ActivityBinding.Listener; both are fixed
 * at construction.
 */
package app.sheet;

import a5.ActivityBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateListener implements ActivityBinding.Listener {
	public final BottomSheetBehavior behavior;
	public final boolean expanded;
	
	public SheetStateListener(BottomSheetBehavior behavior, boolean expanded) {
		this.behavior = behavior;
		this.expanded = expanded;
	}
}

package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * On every item click, passes the fixed state to behavior.setState and reports the click as
 * handled by returning true.
 */
public class SheetStateClickListener implements AccessibilityViewCommand {
	public final BottomSheetBehavior behavior;
	public final int state;
	
	public SheetStateClickListener(BottomSheetBehavior behavior, int state) {
		this.behavior = behavior;
		this.state = state;
	}
	
	@Override
	public boolean perform(View view, AccessibilityViewCommand.CommandArguments item) {
		behavior.setState(state);
		return true;
	}
}

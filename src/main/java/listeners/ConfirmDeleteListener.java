/*
 * Handles the confirm button of the region-delete dialog. It removes the target from the owner's
 * region prefs, makes the first remaining region the current choice, redraws the owner and
 * notifies its listener.
 */
package listeners;

import android.content.DialogInterface;

import kr.co.melsara.home.sub.RegionSettingView;

/**
 * "네" of the delete confirmation: removes the chosen region and makes the first left the choice.
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final RegionSettingView owner;
    public final String target;

    public ConfirmDeleteListener(RegionSettingView owner, String target) {
        this.owner = owner;
        this.target = target;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.regionPrefs.delRegionList(target);
        // The first stored region is split on '#' into code, name and other name, and fields 0 to
        // 2 become the new choice.
        String[] first = owner.regionPrefs.getRegionFirst().split("#");
        owner.regionPrefs.putChoiceRegionCode(first[0]);
        owner.regionPrefs.putChoiceRegionName(first[1]);
        owner.regionPrefs.putChoiceRegionOtherName(first[2]);
        if (!owner.regionPrefs.getRegionList().contains(",")) {
            owner.editMode = false;
        }
        owner.reload();
        owner.listener.onRegionChanged();
    }
}

/*
 * Handles taps on the panel's base layout by leaving edit mode and calling the owner's
 * onCurrentSelected.
 */
package kr.co.melsara.home.sub;

import android.view.View;

public class CurrentRegionClickListener implements View.OnClickListener {
    public CurrentRegionClickListener(RegionSettingView instance) {owner = instance;}
    public final RegionSettingView owner;
    public void onClick(View v) {
        owner.editMode = false;
        owner.listener.onCurrentSelected();
    }
}

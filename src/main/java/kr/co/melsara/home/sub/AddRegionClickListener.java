/*
 * Handles taps on the add button: leaves edit mode, then calls the owner's onAddRequested while
 * regionCount is below maxRegions, otherwise shows a short toast.
 */
package kr.co.melsara.home.sub;

import android.view.View;
import android.widget.Toast;

public class AddRegionClickListener implements View.OnClickListener {
    public AddRegionClickListener(RegionSettingView instance) {
        owner = instance;
    }

    public final RegionSettingView owner;

    public void onClick(View v) {
        owner.editMode = false;
        if (owner.regionCount < owner.maxRegions) {
            owner.listener.onAddRequested();
        } else {
            Toast.makeText(owner.context, "최대 5개 지역까지 설정 가능합니다.", Toast.LENGTH_SHORT).show();
        }
    }
}

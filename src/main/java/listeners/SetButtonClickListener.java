package listeners;

import android.view.View;

import kr.co.melsara.home.sub.RegionSettingView;

/**
 * The region bar's set button: switches the delete mode of the rows.
 */
public class SetButtonClickListener implements View.OnClickListener {
    public final RegionSettingView owner;

    public SetButtonClickListener(RegionSettingView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.editMode = !owner.editMode;
        owner.reload();
    }
}

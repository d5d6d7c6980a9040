/*
 * Opens HelpPageActivity from the settings activity when its view is clicked, with no visible
 * transition.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import kr.co.melsara.R;
import kr.co.melsara.menu.setting.HelpPageActivity;
import kr.co.melsara.menu.setting.SettingActivity;

/**
 * A row of the settings screen: opens HelpPageActivity.
 */
public class HelpClickListener implements View.OnClickListener {
    public final SettingActivity owner;

    public HelpClickListener(SettingActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.startActivity(new Intent(owner, HelpPageActivity.class));
        // This runs right after startActivity, so the switch uses none_animation for both the
        // entering and leaving screens.
        owner.overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
    }
}

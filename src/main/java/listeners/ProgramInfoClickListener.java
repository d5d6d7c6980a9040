/*
 * Opens SettingProgramInfoActivity from the settings activity when its view is clicked, with no
 * visible transition.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import kr.co.melsara.R;
import kr.co.melsara.menu.setting.SettingProgramInfoActivity;
import kr.co.melsara.menu.setting.SettingActivity;

/**
 * A row of the settings screen: opens SettingProgramInfoActivity.
 */
public class ProgramInfoClickListener implements View.OnClickListener {
    public final SettingActivity owner;

    public ProgramInfoClickListener(SettingActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.startActivity(new Intent(owner, SettingProgramInfoActivity.class));
        // This runs right after startActivity, so none_animation is used for both the entering and
        // leaving screens instead of the default slide.
        owner.overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
    }
}

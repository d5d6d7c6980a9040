/*
 * Opens SettingSpecialWeatherActivity from the settings activity when its view is clicked, with no
 * visible transition.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import kr.co.melsara.R;
import kr.co.melsara.menu.setting.SettingSpecialWeatherActivity;
import kr.co.melsara.menu.setting.SettingActivity;

/**
 * A row of the settings screen: opens SettingSpecialWeatherActivity.
 */
public class SpecialWeatherClickListener implements View.OnClickListener {
    public final SettingActivity owner;

    public SpecialWeatherClickListener(SettingActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.startActivity(new Intent(owner, SettingSpecialWeatherActivity.class));
        // This runs right after startActivity, so none_animation is used for both the entering and
        // leaving screens instead of the system default.
        owner.overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
    }
}

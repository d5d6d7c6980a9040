package dust;

import android.content.Intent;
import android.widget.CompoundButton;

import kr.co.melsara.menu.setting.SettingActivity;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;

    public SettingSwitchListener(Object target, int kind) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // target must be a SettingActivity, or this throws ClassCastException.
        SettingActivity activity = (SettingActivity) this.target;
        // isChecked is compared with the starting sound state before it is saved. No change gives
        // result 0. Only vibrate changed gives -1 with DATA_TYPE 2. Sound or weather alert changed
        // gives -1 with DATA_TYPE 1.
        if (activity.initialSound == isChecked && activity.initialWeatherAlert == activity.settings.getForecastWeatherType()) {
            if (activity.initialVibrate == activity.settings.getForecastStandardType()) {
                activity.setResult(0);
            } else {
                activity.setResult(-1, (new Intent()).putExtra("DATA_TYPE", 2));
            }
        } else {
            activity.setResult(-1, (new Intent()).putExtra("DATA_TYPE", 1));
        }

        activity.settings.putCurRegionOk(isChecked);
    }
}

package dust;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import kr.co.melsara.menu.setting.SettingActivity;

public final class CurrentWeatherSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;

    public CurrentWeatherSwitchListener(Object target, int kind) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // target must be a SettingActivity, or this throws ClassCastException.
        SettingActivity activity = (SettingActivity) this.target;
        // isChecked is compared with the starting current-region state before it is saved. No change
        // gives RESULT_CANCELED. Only the forecast standard changed gives RESULT_OK with DATA_TYPE 2.
        // The current region or the forecast weather type changed gives RESULT_OK with DATA_TYPE 1.
        if (activity.initialCurRegionOk == isChecked && activity.initialForecastWeatherType == activity.settings.getForecastWeatherType()) {
            if (activity.initialForecastStandardType == activity.settings.getForecastStandardType()) {
                activity.setResult(Activity.RESULT_CANCELED);
            } else {
                activity.setResult(Activity.RESULT_OK, (new Intent()).putExtra("DATA_TYPE", 2));
            }
        } else {
            activity.setResult(Activity.RESULT_OK, (new Intent()).putExtra("DATA_TYPE", 1));
        }

        activity.settings.putCurRegionOk(isChecked);
    }
}

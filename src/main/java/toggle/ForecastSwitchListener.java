package toggle;

import android.content.Intent;
import android.widget.CompoundButton;

import kr.co.melsara.menu.setting.SettingActivity;

/**
 * The forecast-standard toggle of the settings screen: saves FORECASTSTANDARDTYPE and sets the
 * result as the other toggles do (DATA_TYPE 2 when only the standard differs from the start).
 */
public final class ForecastSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public ForecastSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (activity.initialForecastWeatherType == activity.settings.getForecastWeatherType() && activity.initialCurRegionOk == activity.settings.getCurRegionOk()) {
            if (activity.initialForecastStandardType == isChecked) {
                activity.setResult(SettingActivity.RESULT_CANCELED);
            } else {
                activity.setResult(SettingActivity.RESULT_OK, new Intent().putExtra("DATA_TYPE", 2));
            }
        } else {
            activity.setResult(SettingActivity.RESULT_OK, new Intent().putExtra("DATA_TYPE", 1));
        }
        activity.settings.putForecastStandardType(isChecked);
    }
}

/*
 * Tests SettingActivity's toggles, the program-info screen and SettingGetTextActivity. Each toggle
 * flips one SaveData flag and sets the activity result with an int DATA_TYPE extra. The second
 * test follows the intent program info starts for the licence and checks the text it shows. It
 * then builds SettingGetTextActivity with no intent to check the not-found message.
 */
package kr.co.melsara.regset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import kr.co.melsara.BuildConfig;
import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.menu.setting.SettingActivity;
import kr.co.melsara.menu.setting.SettingGetTextActivity;
import kr.co.melsara.menu.setting.SettingProgramInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void eachToggleSavesItsKeyAndReturnsTheDataType() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SaveData save = new SaveData(a);
        boolean standard = save.getForecastStandardType();
        // forecastTypeToggle flips getForecastStandardType and reports DATA_TYPE 2.
        a.binding.forecastTypeToggle.performClick();
        assertEquals(!standard, save.getForecastStandardType());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("DATA_TYPE", 0));

        // A second click restores the value, and the result becomes RESULT_CANCELED.
        a.binding.forecastTypeToggle.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        boolean weather = save.getForecastWeatherType();
        // forecastStandardToggle flips getForecastWeatherType and reports DATA_TYPE 1.
        a.binding.forecastStandardToggle.performClick();
        assertEquals(!weather, save.getForecastWeatherType());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("DATA_TYPE", 0));

        boolean current = save.getCurRegionOk();
        // currentWeatherToggle flips getCurRegionOk and also reports DATA_TYPE 1.
        a.binding.currentWeatherToggle.performClick();
        assertEquals(!current, save.getCurRegionOk());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("DATA_TYPE", 0));
    }

    @Test
    public void programInfoShowsTheVersionAndOpensTheLicenceText() {
        SettingProgramInfoActivity info = Robolectric.buildActivity(SettingProgramInfoActivity.class).setup().get();
        assertEquals("V" + BuildConfig.VERSION_NAME, info.binding.titleText.getText().toString());

        info.findViewById(R.id.rLayout_license).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(SettingGetTextActivity.class.getName(), next.getComponent().getClassName());
        SettingGetTextActivity text = Robolectric.buildActivity(SettingGetTextActivity.class, next).setup().get();
        // Idling runs any posted work before the title and content are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(info.getString(R.string.setting_program_info_license), text.binding.toolbarLayout.toolbarTitle.getText().toString());
        // tvContent holds no-break spaces (U+00A0) where the text has spaces, so they are mapped
        // back before matching its start.
        assertTrue(text.binding.tvContent.getText().toString().replace('\u00A0', ' ').startsWith("오픈소스 라이선스"));

        // Built without an intent, the screen finds no text to load and shows the not-found
        // message, compared after trimming.
        SettingGetTextActivity missing = Robolectric.buildActivity(SettingGetTextActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("요청한 파일을 찾을 수 없습니다.", missing.binding.tvContent.getText().toString().replace('\u00A0', ' ').trim());
    }
}

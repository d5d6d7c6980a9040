/*
 * Settings screen with three toggles whose stored values live in SaveData. onCreate snapshots the
 * three stored values, then sets each toggle from storage before attaching its listener, so the
 * initial setChecked calls reach no listener. The listener defined here, used by
 * forecastStandardToggle, compares the new state with the snapshot and sets the activity result
 * for the caller. finish resets the chosen region code when the current-region flag was turned on.
 */
package kr.co.melsara.menu.setting;

import dust.CurrentWeatherSwitchListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;

import listeners.HelpClickListener;
import listeners.SpecialWeatherClickListener;
import listeners.ProgramInfoClickListener;

import app.air.BaseActivity;
import app.air.UiHelper;
import app.binding.SettingBinding;

import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;

import toggle.ForecastSwitchListener;

public class SettingActivity extends BaseActivity{
    public SettingBinding binding;
    /**
     * Snapshots taken in onCreate; the listener and finish compare live SaveData values against
     * them to tell whether anything changed.
     */
    public boolean initialForecastWeatherType = false;
    public boolean initialCurRegionOk = false;
    public boolean initialForecastStandardType = false;

    public SaveData settings;
    // 톨글 스위치 On/Off 전환시 수행하는 기능 정의하는 객체 리스너
    public CompoundButton.OnCheckedChangeListener settingChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // b is compared directly because the new value is saved only after the result is set.
            // No difference from the snapshot gives RESULT_CANCELED; otherwise DATA_TYPE is 1 when
            // the weather type or current-region flag changed, and 2 when only the standard type
            // did. Example: snapshot weather type false, others unchanged, b true gives RESULT_OK
            // with DATA_TYPE 1.
            if(initialForecastWeatherType == b && initialCurRegionOk == settings.getCurRegionOk() && initialForecastStandardType == settings.getForecastStandardType())
                setResult(RESULT_CANCELED);     // 초기값과 달라진 것이 없으면 RESULT_CANCELED로 설정
            else
                setResult(RESULT_OK, new Intent().putExtra("DATA_TYPE", (initialForecastWeatherType != b || initialCurRegionOk != settings.getCurRegionOk())? 1: 2));

            // 설정내용을 변경 시 앱 설정 파일을 업데이트 한다.
            settings.putForecastWeatherType(b);
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding 초기화
        binding = androidx.databinding.DataBindingUtil.setContentView(this,R.layout.layout_setting);
        binding.setActivity(this);
        // 앱 설정에 대한 객체 생성
        settings = new SaveData(this);

        // 툴바를 기본 Action bar 처럼 사용
        setSupportActionBar(binding.toolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.img_toolbar_back);

        binding.toolbar.toolbarTitle.setText(getString(R.string.menu_setting));
        UiHelper.makeStatusBarTransparent(this);

        // Taken before the toggles are set and listeners attached, so they hold the values as they
        // were on entry.
        initialForecastWeatherType = settings.getForecastWeatherType();
        initialCurRegionOk = settings.getCurRegionOk();
        initialForecastStandardType = settings.getForecastStandardType();

        // 각 항목 클릭 리스너 등록
        binding.helpLayout.setOnClickListener(new HelpClickListener(this));
        binding.infoLayout.setOnClickListener(new ProgramInfoClickListener(this));
        binding.specialWeatherLayout.setOnClickListener(new SpecialWeatherClickListener(this));

        // Each toggle is checked before its listener is attached, so this initial state neither
        // sets a result nor writes back.
        binding.forecastStandardToggle.setChecked(settings.getForecastWeatherType());
        binding.forecastStandardToggle.setOnCheckedChangeListener(settingChangeListener);
        binding.currentWeatherToggle.setChecked(settings.getCurRegionOk());
        binding.currentWeatherToggle.setOnCheckedChangeListener(new CurrentWeatherSwitchListener(this, 0));
        binding.forecastTypeToggle.setChecked(settings.getForecastStandardType());
        binding.forecastTypeToggle.setOnCheckedChangeListener(new ForecastSwitchListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Only a false-to-true change of the current-region flag sets the chosen region to "NA";
        // turning it off, or leaving it unchanged, keeps the stored code.
        if(initialCurRegionOk != settings.getCurRegionOk() && settings.getCurRegionOk())
            settings.putChoiceRegionCode("NA");
        // 액티비티가 종료될때 화면효과 설정하기
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 액션바 각 항목에 대한 클릭 이벤트
        if(item.getItemId() == android.R.id.home) {
            // 이전 액티비티로 돌아가기
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}

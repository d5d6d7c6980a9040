/*
 * Special-weather alert settings screen with four switches, a region list and a save item in the
 * toolbar. All four switches share regionCheckedListener, which shows the region block while any
 * switch is on. It shows the special-weather push list only while that switch is on. onCreate
 * labels the region buttons from a string array by looking up bt_region1, bt_region2 and so on by
 * name. onPrepareOptionsMenu wires the save item's text view to a toast.
 */
package kr.co.melsara.menu.setting;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import app.air.BaseActivity;
import app.air.UiHelper;
import kr.co.melsara.R;
import kr.co.melsara.databinding.LayoutSettingSpecialWeatherBinding;

public class SettingSpecialWeatherActivity extends BaseActivity {
    public TextView saveTextView;
    public LayoutSettingSpecialWeatherBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding 초기화
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.layout_setting_special_weather);
        binding.setSettingSpecialWeather(this);

        setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.img_toolbar_back);
        binding.toolbarLayout.toolbarTitle.setText(getString(R.string.setting_screen_set_special_weather));

        UiHelper.makeStatusBarTransparent(this);
        
        // 이벤트 등록
        binding.swSpecialWeather.setOnCheckedChangeListener(regionCheckedListener);
        binding.swBreakingWeather.setOnCheckedChangeListener(regionCheckedListener);
        binding.swSpecialAir.setOnCheckedChangeListener(regionCheckedListener);
        binding.swForecastAir.setOnCheckedChangeListener(regionCheckedListener);
        
        // 지역 이름 배열 순서대로 bt_regionN 버튼에 표시한다.
        String[] regionName = getResources().getStringArray(R.array.setting_special_weather_region_names);
        int count = 0;
        if(regionName != null) {
            Button button;
            for(String name: regionName) {
                // Resolves the id named bt_region plus count+1 at run time, so the layout needs
                // one such button for every array entry, in the same order.
                button = findViewById(getResources().getIdentifier(String.format("bt_region%d",count+1),"id",getPackageName()));
                // Indices 0, 7 and 10, that is bt_region1, bt_region8 and bt_region11, get the
                // blue-grey rounded background with white text.
                if(count == 0 || count == 7 || count == 10) {
                    button.setBackgroundResource(R.drawable.bg_blue_grey_rounded);
                    button.setTextColor(getResources().getColor(R.color.baseWhite));
                }
                button.setText(regionName[count++]);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 액티비티가 종료될때 화면효과 설정하기
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true makes the inflated save item appear in the toolbar.
        getMenuInflater().inflate(R.menu.menusave, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 액션바 홈버튼 클릭 이벤트
        if(item.getItemId() == android.R.id.home) {
            // 이전 액티비티로 돌아가기
            onBackPressed();
        }
        // 이벤트 전달하기
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item is a custom action view whose tv_save child gets the click handler, and
        // the handler is set again each time the menu is prepared.
        FrameLayout saveLayout = (FrameLayout)(menu.findItem(R.id.save).getActionView());
        saveTextView = saveLayout.findViewById(R.id.tv_save);
        saveLayout = saveLayout.findViewById(R.id.fLayout_save);
        if(saveTextView != null) {
            saveTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SettingSpecialWeatherActivity.this, "save", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public CompoundButton.OnCheckedChangeListener regionCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Re-reads all four switches instead of using b, so the region block follows their
            // combined state no matter which switch changed.
            if(binding.swSpecialWeather.isChecked() == false && binding.swBreakingWeather.isChecked() == false &&
                    binding.swSpecialAir.isChecked() == false && binding.swForecastAir.isChecked() == false)
                binding.lLayoutRegion.setVisibility(View.GONE);
            else
                binding.lLayoutRegion.setVisibility(View.VISIBLE);
            int viewId = compoundButton.getId();
            // Only sw_special_weather has a sub-list; the other three switches affect the region
            // block alone.
            switch(viewId) {
                case R.id.sw_special_weather:
                    if(b) {
                        binding.lLayoutSpecialWeatherPushList.setVisibility(View.VISIBLE);
                    }
                    else {
                        binding.lLayoutSpecialWeatherPushList.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

        }
    };
}

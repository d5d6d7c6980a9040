/*
 * Program info screen that shows the app version and opens one of two detail pages from
 * clickedView. The license row starts SettingGetTextActivity with a title and an asset path. The
 * personal-terms row starts WebViewActivity with a type, a name and a URL.
 */
package kr.co.melsara.menu.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.air.BaseActivity;
import app.air.UiHelper;
import app.binding.SettingProgramInfoBinding;
import kr.co.melsara.R;
import kr.co.melsara.menu.WebViewActivity;

public class SettingProgramInfoActivity extends BaseActivity {
    public SettingProgramInfoBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding 초기화
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.layout_setting_program_info);
        binding.setActivity(this);

        setSupportActionBar(binding.toolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.img_toolbar_back);
        binding.toolbar.toolbarTitle.setText(getString(R.string.setting_screen_program_info));

        UiHelper.makeStatusBarTransparent(this);

        // Stays null if the package lookup fails, and String.format then prints it as "Vnull"; a
        // versionName of 1.2.0 shows as V1.2.0.
        String version = null;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            // 버전을 얻지 못하면 null 그대로 표시한다.
        }
        binding.titleText.setText(String.format("V%s", version));
    }

    /**
     * Each case puts its fixed extras on the intent and leaves its last extra in key and value,
     * which the shared code after the switch adds before starting the activity.
     */
    public void clickedView(View view) {
        String key = "";
        String value = "";
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rLayout_license:
                intent = new Intent(this, SettingGetTextActivity.class);
                key = "title";
                value = getString(R.string.setting_program_info_license);
                intent.putExtra(key, value);
                key = "filePath";
                // Asset path that SettingGetTextActivity reads through its filePath extra.
                value = "txt/OpenSourceLicense.txt";
                break;
            case R.id.rLayout_terms_personal:
                intent = new Intent(this, WebViewActivity.class);
                // Extras for WebViewActivity: TYPE 9, NAME holding the row label, and URL, which
                // is added after the switch.
                intent.putExtra("TYPE", (int) 9);
                value = getString(R.string.setting_program_info_terms_personal);
                intent.putExtra("NAME", value);

                key = "URL";
                value = "https://policy.example/privacy/";
                break;
        }

        // A view id that matches neither case leaves value empty, so the click starts nothing.
        if(value.length() > 0) {
            if(intent == null)
                return;
            intent.putExtra(key, value);
            startActivity(intent);
            // Opens the detail page without a transition animation.
            overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 액티비티가 종료될때 화면효과 설정하기
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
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
}

/*
 * Displays the contents of an asset text file under a toolbar titled from the intent. The
 * "filePath" and "title" extras are read in onCreate, and the file is loaded in a runnable posted
 * to the handler, which runs after onCreate returns. Back and the toolbar home button both close
 * the screen with a fade.
 */
package kr.co.melsara.menu.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.air.BaseActivity;
import app.air.UiHelper;
import kr.co.melsara.R;
import kr.co.melsara.databinding.LayoutGetTextBinding;

public class SettingGetTextActivity extends BaseActivity {
    public LayoutGetTextBinding binding;
    public Handler handler = new Handler();
    public String filePath = null;
    public String title = "";

    // 안드로이드 하드웨어 백버튼 클릭시에 호출
    @Override
    public void onBackPressed(){
        // 액티비티 종료하고 이전 액티비티로 돌아가기
        getOnBackPressedDispatcher().onBackPressed();
        // Applied after the back dispatch so the fade pair is the closing transition.
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding 초기화
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.layout_get_text);
        binding.setSettingGetText(this);

        UiHelper.makeStatusBarTransparent(this);

        Intent intent = getIntent();
        if(intent != null) {
            filePath = intent.getStringExtra("filePath");
            title = intent.getStringExtra("title");
        }

        setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.img_toolbar_back);
        binding.toolbarLayout.toolbarTitle.setText(title);

        // Posted rather than run inline, so the file read happens on a later pass of the main
        // looper once the layout is set up.
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView text = binding.tvContent;
                String json = "";
                Context context = SettingGetTextActivity.this.getApplicationContext();
                // With no "filePath" extra, the string resource is used as the asset path instead.
                String temp = (filePath == null)? getString(R.string.setting_program_info_license_not_found_file): filePath;
                try {
                    InputStream is = context.getAssets().open(temp);
                    // Reads as many bytes as available() reports in a single read call, then
                    // decodes them with the platform default charset.
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    json = new String(buffer);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // If the asset could not be opened or read, json is still the empty string, so the
                // view shows nothing.
                text.setText(json);
            }
        });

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

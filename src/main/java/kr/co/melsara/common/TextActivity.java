/*
 * Shows a page of text under a toolbar with a back button. onCreate reads the "string" and "title"
 * intent extras, sets the toolbar title and then fills the content view, turning each "##" into a
 * line break.
 */
package kr.co.melsara.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.air.BaseActivity;
import app.air.UiHelper;

import kr.co.melsara.R;
import kr.co.melsara.databinding.LayoutTextBinding;

/**
 * 텍스트 표시하는 액티비티
 */
public class TextActivity extends BaseActivity {

    public LayoutTextBinding binding;
    /**
     * Created without a Looper argument while the activity is constructed, so it posts to the
     * thread that creates the activity.
     */
    public Handler handler = new Handler();
    public String text = null;
    public String title = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the fade pair when leaving, including when the toolbar home button routes here.
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.layout_text);
        binding.setText(this);
        final Intent intent = getIntent();
        if (intent != null) {
            text = intent.getStringExtra("string");
            title = intent.getStringExtra("title");
        }

        setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.img_toolbar_back);

        binding.toolbarLayout.toolbarTitle.setText(title);

        UiHelper.makeStatusBarTransparent(this);

        // Sets the content after onCreate has returned rather than inline, so text must be
        // non-null by the time this runs. Example: "A##B" is shown as A and B on two lines.
        handler.post(new Runnable() {
            @Override
            public void run() {
                binding.tvContent.setText(text.replace("##", "\n"));
            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }

        // Super still runs after the home case, so the returned value comes from BaseActivity's
        // chain.
        return super.onOptionsItemSelected(item);
    }


}

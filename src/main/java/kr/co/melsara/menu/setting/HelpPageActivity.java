/*
 * Shows the help screens as four swipeable images in a ViewPager and runs in one of two modes
 * chosen by the boolean "FIRST" intent extra. In first-run mode the toolbar is hidden, back
 * presses are dropped and a PageChangeListener is attached to the pager. In that mode, running
 * showStartButtonRunnable reveals the start button, which opens RegionSettingAddActivity with
 * request code 2222. When that returns RESULT_OK, onActivityResult stores false under "FIST" in
 * SAVEDATAPREF, starts IntroActivity and finishes. Otherwise the screen gets a back-arrow toolbar
 * and behaves as an ordinary page.
 */
package kr.co.melsara.menu.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.air.BaseActivity;
import app.air.UiHelper;
import listeners.PageChangeListener;
import kr.co.melsara.IntroActivity;
import kr.co.melsara.R;
import kr.co.melsara.databinding.LayoutHelppageBinding;
import kr.co.melsara.home.sub.RegionSettingAddActivity;

public class HelpPageActivity extends BaseActivity {
    public LayoutHelppageBinding binding;
    /**
     * Set once in onCreate from the "FIRST" extra; it also decides whether onBackPressed does
     * anything.
     */
    public boolean isFirstRun = false;     // 최초 앱 실행 여부 판단
    public Handler handler = new Handler();
    // 이미지를 보여주는 ViewPager의 어댑터
    public class ImagePagerAdapter extends PagerAdapter{
        /**
         * Page order follows this array, and getCount is its length, so adding an id adds a page.
         */
        public final int[] imageResIds = {
                R.drawable.img_help_01,
                R.drawable.img_help_02,
                R.drawable.img_help_03,
                R.drawable.img_help_04
        };
        public Context context;
        public ImagePagerAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageResIds[position]);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
    /**
     * When run, reveals cLayoutHelppage and only then wires the confirm button, so the button does
     * nothing before this runs. It passes FIRST=true on to the region screen, and 2222 is the
     * request code that onActivityResult checks for.
     */
    public Runnable showStartButtonRunnable = new Runnable() {
        @Override
        public void run() {
            binding.cLayoutHelppage.setVisibility(View.VISIBLE);
            binding.fLayoutHelppageConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HelpPageActivity.this, RegionSettingAddActivity.class);
                    intent.putExtra("FIRST", true);
                    startActivityForResult(intent, 2222);
                    overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the region screen, leaves the help
        // pages open so the start button can be pressed again.
        if(resultCode == RESULT_OK) {
            if (requestCode == 2222) {
                SharedPreferences settings = getSharedPreferences("SAVEDATAPREF", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("FIST", false);
                editor.apply();

                startActivity(new Intent(this, IntroActivity.class));

                finish();
            }
        }
    }

    @Override
    public void onBackPressed(){
        // In first-run mode back presses are dropped; otherwise they go to the dispatcher's
        // default handling.
        if(!isFirstRun)
            getOnBackPressedDispatcher().onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding 초기화
        binding = androidx.databinding.DataBindingUtil.setContentView(this,R.layout.layout_helppage);
        binding.setHelp(this);
        Intent intent = getIntent();
        // Must run before the toolbar and listener choices below, which both branch on isFirstRun.
        if(intent != null)
            isFirstRun = intent.getBooleanExtra("FIRST",false);
        if(isFirstRun)
            binding.toolbarLayout.toolbar.setVisibility(View.GONE);
        else {
            // 툴바를 기본 Action bar 처럼 사용
            setSupportActionBar(binding.toolbarLayout.toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.img_toolbar_back);
            binding.toolbarLayout.toolbarTitle.setText(getString(R.string.setting_screen_help));
        }
        UiHelper.makeStatusBarTransparent(this);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this);
        binding.vpHelppage.setAdapter(adapter);
        if(isFirstRun) {
            // 페이지 변경 리스너 등록
            ViewPager viewPager = binding.vpHelppage;
            PageChangeListener listener = new PageChangeListener(this);
            // The page listener is attached only in first-run mode.
            viewPager.addOnPageChangeListener(listener);
        }

    }


    @Override
    public void finish() {
        // Placed after super.finish so the fade pair becomes the closing transition, including
        // when onActivityResult finishes after the first-run flow.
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

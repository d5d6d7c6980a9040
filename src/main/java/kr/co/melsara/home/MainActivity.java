/*
 * Runs the main screen: a tab pager, a side drawer of menu entries and a region bar under the
 * toolbar title. Menu entries start the settings, broadcast or web screens, region changes restart
 * loading through IntroActivity, and a "kr.co.melsara.refresh" broadcast redraws the screen. The
 * receiver is registered in onCreate and unregistered in onDestroy, and results from the region
 * and settings screens come back through the two launchers.
 */
package kr.co.melsara.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;

import app.air.BaseActivity;
import app.home.handlers.ActivityResultHandler;
import app.home.handlers.DismissClickListener;
import app.home.handlers.OnRetryClickListener;
import app.home.handlers.OpenMarketClickListener;
import app.home.handlers.RefreshRunnable;
import app.home.handlers.RefreshTaskRunnable;
import kr.co.melsara.IntroActivity;
import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.databinding.LayoutMainBinding;
import kr.co.melsara.home.sub.RegionSettingAddActivity;
import kr.co.melsara.home.sub.RegionSettingView;
import kr.co.melsara.menu.WebViewActivity;
import kr.co.melsara.menu.broadcast.BroadcastActivity;
import kr.co.melsara.menu.setting.SettingActivity;

public class MainActivity extends BaseActivity {

    /** Receives "kr.co.melsara.refresh" and refreshes the main screen on the UI thread. */
    public class RefreshReceiver extends BroadcastReceiver {
        /**
         * Holds the enclosing activity, so each receiver belongs to the one MainActivity that
         * created it.
         */
        public MainActivity activity = MainActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            // runOnUiThread runs the task at once when already on the UI thread, and otherwise
            // posts it.
            activity.runOnUiThread(new RefreshTaskRunnable(this, 0));
        }
    }

    public LayoutMainBinding binding;
    public TabPagerAdapter pagerAdapter;
    public SaveData saveData;
    public String appPackageName;
    public RefreshReceiver refreshReceiver = new RefreshReceiver();
    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and field
     * initializers satisfy that. One handler class serves both launchers, told apart by 0 and 1.
     */
    public ActivityResultLauncher<Intent> regionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
    public ActivityResultLauncher<Intent> settingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));

    /**
     * Callbacks from the region bar: picking the current location hides the bar, a region change
     * reloads everything, and adding a region opens RegionSettingAddActivity through
     * regionLauncher so its result comes back.
     */
    public RegionSettingView.RegionChangeListener regionChangeListener = new RegionSettingView.RegionChangeListener() {
        @Override
        public void onCurrentSelected() {
            binding.rsvMainRegion.setVisibility(View.GONE);
        }

        @Override
        public void onRegionChanged() {
            reloadData();
        }

        @Override
        public void onAddRequested() {
            regionLauncher.launch(new Intent(MainActivity.this, RegionSettingAddActivity.class));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.layout_main);
        // Exposes this activity to the layout's binding expressions under the home variable.
        binding.setHome(this);
        saveData = new SaveData(this);
        appPackageName = getPackageName();

        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // When the choice code is "NA", the current-location region's name is shown instead of the
        // chosen region's.
        binding.toolbarLayout.toolbarTitle.setText(saveData.getChoiceRegionCode().equals("NA") ? saveData.getCurChoiceRegionName() : saveData.getChoiceRegionName());
        binding.toolbarLayout.rLayoutToolbarTitle.setOnClickListener(v -> {
            if (binding.rsvMainRegion.getVisibility() == View.VISIBLE) {
                binding.rsvMainRegion.setVisibility(View.GONE);
            } else {
                // Reloaded before it is shown, so the bar lists the regions as they are saved now.
                binding.rsvMainRegion.reload();
                binding.rsvMainRegion.setVisibility(View.VISIBLE);
            }
        });
        binding.ibSmallLogo.setOnClickListener(v -> binding.menu.openDrawer(GravityCompat.START));

        binding.rsvMainRegion.setClickedListener(regionChangeListener);
        binding.rsvMainRegion.setVisibility(View.GONE);

        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        // The page count equals the number of titles, and tabs are added in title order, so tab i
        // maps to page i.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles.length);
        binding.viewPager.setAdapter(pagerAdapter);
        for (String title : titles) {
            binding.tablayout.addTab(binding.tablayout.newTab().setText(title));
        }
        // Only tab selection moves the pager; nothing moves the tabs when the page changes.
        binding.tablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager));

        registerReceiver(refreshReceiver, new IntentFilter("kr.co.melsara.refresh"));

        // When the current weather didn't load, the user may retry or dismiss.
        if (!saveData.getCurrentWeatherOk()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.main_data_failure)
                    .setPositiveButton(R.string.main_retry, new OnRetryClickListener(this))
                    .setNegativeButton(R.string.main_cancel, DismissClickListener.INSTANCE)
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that isn't registered
        // throws IllegalArgumentException.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen once the drawer is closed.
        if (binding.menu.isDrawerOpen(GravityCompat.START)) {
            binding.menu.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void clickedMenu(View view) {
        binding.menu.closeDrawer(GravityCompat.START);
        int id = view.getId();
        // Settings goes through settingLauncher so its result reaches the handler, while
        // broadcasts start plainly. Every other id opens WebViewActivity with TYPE 0 to 4, 7 or 8,
        // and an id not listed opens it with no TYPE extra.
        if (id == R.id.lLayout_menu_setting) {
            settingLauncher.launch(new Intent(this, SettingActivity.class));
        } else if (id == R.id.lLayout_menu_broadcast_weather) {
            startActivity(new Intent(this, BroadcastActivity.class));
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            if (id == R.id.lLayout_menu_breaking_air) {
                intent.putExtra("TYPE", 0);
            } else if (id == R.id.lLayout_menu_info_air) {
                intent.putExtra("TYPE", 1);
            } else if (id == R.id.lLayout_menu_breaking_weather) {
                intent.putExtra("TYPE", 2);
            } else if (id == R.id.lLayout_menu_news_weather) {
                intent.putExtra("TYPE", 3);
            } else if (id == R.id.lLayout_menu_special_weather) {
                intent.putExtra("TYPE", 4);
            } else if (id == R.id.lLayout_menu_raidar) {
                intent.putExtra("TYPE", 7);
            } else if (id == R.id.lLayout_menu_prediction_picture) {
                intent.putExtra("TYPE", 8);
            }
            startActivity(intent);
        }
        overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
    }

    /** The region bar shows the saved list and the choice as they are now. */
    public void applyChanges() {
        binding.rsvMainRegion.reload();
    }

    /** Requests the chosen region's data again through the start screen, which reopens this one. */
    public void reloadData() {
        // finish runs after the intro screen starts, so this instance is replaced rather than left
        // below it; RELOAD is passed as true.
        startActivity(new Intent(this, IntroActivity.class).putExtra("RELOAD", true));
        overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
        finish();
    }

    /** Redraws the tabs from the data already loaded. */
    public void reloadAlternateData() {
        // Goes through runOnUiThread, so callers on background threads may use it.
        runOnUiThread(new RefreshRunnable(this, 1));
    }

    public void startRefresh() {
        reloadData();
    }

    public void startUpdate() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.main_update_message)
                .setPositiveButton(R.string.main_update, new OpenMarketClickListener(this))
                .setNegativeButton(R.string.main_cancel, DismissClickListener.INSTANCE)
                .show();
    }
}

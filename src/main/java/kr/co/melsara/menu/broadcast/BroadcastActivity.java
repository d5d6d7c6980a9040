/*
 * Lists broadcast weather clips and opens the chosen one in BroadcastDetailActivity. onCreate
 * wires an initially empty adapter and shows a progress indicator. It then requests the list
 * through WeatherApi.getUrl with a BroadcastListCallback that receives this activity. Running
 * refreshRunnable hands broadcastList to the adapter and redraws the list. Item clicks split the
 * bracketed part off the title and derive a video address before starting the detail screen.
 */
package kr.co.melsara.menu.broadcast;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import kr.co.melsara.R;
import kr.co.melsara.databinding.LayoutBroadcastBinding;

import app.air.BaseActivity;
import app.air.UiHelper;
import app.weather.WeatherApi;

import broadcast.BroadcastListCallback;

public class BroadcastActivity extends BaseActivity
{
  public LayoutBroadcastBinding binding;

  public Handler handler = new Handler();
  public UiHelper activityUtil = new UiHelper(this);
  public BroadcastLifestyle broadcastList = new BroadcastLifestyle();

  /**
   * Replaces the adapter's data with broadcastList and redraws. It touches the adapter, so it must
   * run on the main thread.
   */
  public Runnable refreshRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      adapter.data = broadcastList;
      adapter.notifyDataSetChanged();
    }
  };
  public BroadcastAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.layout_broadcast);
    binding.setBroadcast(this);

    adapter = new BroadcastAdapter();
    binding.listview.setAdapter(adapter);

    binding.listview.setOnItemClickListener(itemClickListener);

    setSupportActionBar(binding.toolbarLayout.toolbar);

    ActionBar toolbarActionBar = getSupportActionBar();
    toolbarActionBar.setDisplayShowTitleEnabled(false);
    toolbarActionBar.setDisplayHomeAsUpEnabled(true);
    toolbarActionBar.setDisplayShowHomeEnabled(true);
    toolbarActionBar.setHomeButtonEnabled(true);
    toolbarActionBar.setHomeAsUpIndicator(R.drawable.img_toolbar_back);

    binding.toolbarLayout.toolbarTitle.setText(getString(R.string.menu_broadcast_weather));

    UiHelper.makeStatusBarTransparent(this);

    // The progress indicator is shown before the request; the list arrives through the callback,
    // not as a return value here.
    activityUtil.showProgress();
    WeatherApi.getUrl("http://img.forecast-site.example/mobile_img/mobileList.rnew.php", new BroadcastListCallback(this));
  }

  @Override
  public void finish()
  {
    super.finish();

    overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      this.onBackPressed();
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Reads the clicked item by list position, so broadcastList must hold the same rows the adapter
   * shows.
   */
  public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
  {
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
    {
      final BroadcastLifestyle.LifestyleItem item = broadcastList.getItem(pos);
      final Intent intent = new Intent(BroadcastActivity.this, BroadcastDetailActivity.class);

      String tag = item.title;
      String temp = "";
      int iPos1 = 0;
      int iPos2 = 0;
      int iIndex = 0;
      int jIndex = 0;
      boolean bSuccess = false;
      String content = "";
      String title = "";

      String videoUrl = "";

      // Bracket parsing runs only when the title has both brackets. Otherwise the whole title is
      // used and DATE stays empty.
      if (tag.contains("[") && tag.contains("]"))
      {
        bSuccess = true;
      }

      if (bSuccess)
      {
        iIndex = UiHelper.countChar(tag, '[');
        jIndex = UiHelper.countChar(tag, ']');

        if (iIndex > 1)
        {
          temp = "";
          for(int i = 0; i < iIndex; i++)
          {
            temp = String.format("%s[", temp);
          }

          // Runs of brackets collapse to one, so the first "[" and first "]" below delimit the
          // bracketed text.
          tag = tag.replaceAll("\\[+", "[");
        }

        if (jIndex > 1)
        {
          temp = "";
          for(int i = 0; i < jIndex; i++)
          {
            temp = String.format("%s]", temp);
          }

          tag = tag.replaceAll("\\]+", "]");
        }

        iPos1 = tag.indexOf("[");
        iPos2 = tag.indexOf("]");

        // Example: type "News" with title "[[05.12]] Rain" collapses to "[05.12] Rain", giving
        // DATE "[News] 05.12" and TITLE "Rain".
        content = String.format("[%s] %s", item.type, tag.substring(iPos1 + 1, iPos2).trim());
        title = tag.substring(iPos2 + 1).trim();
      }
      else
      {
        title = item.title;
      }

      intent.putExtra("TYPE", item.type);
      intent.putExtra("DATE", content);
      intent.putExtra("TITLE", title);
      intent.putExtra("CONTENT", item.content);

      // A video address is built only when mediaPath has exactly four dots. The text between the
      // first and last dot is wrapped with a fixed prefix and ".mp4", so "a.b.c.d.jpg" contributes
      // "b.c.d". Any other path sends an empty URL.
      if (UiHelper.countChar(item.mediaPath, '.') == 4)
      {
        int start = item.mediaPath.indexOf(".");
        int end = item.mediaPath.lastIndexOf(".");

        videoUrl = String.format("%s%s%s", "http://video.forecast-site.example/mobile_mov/src/mobile.", item.mediaPath.substring(start + 1, end), ".mp4");
      }

      intent.putExtra("URL", videoUrl);
      // The raw mediaPath is passed along and is used to build the share link on the detail
      // screen.
      intent.putExtra("SHARE", item.mediaPath);
      startActivity(intent);
    }
  };
}

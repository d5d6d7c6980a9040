/*
 * Plays one broadcast clip and shows its type, date, title and text, all read from the extras
 * BroadcastActivity sends. The VideoView gets a layout listener and an info listener that receive
 * this activity. Playback is handed to a DelayedStartRunnable posted 100 ms later. The share
 * action sends a plain-text summary with a link built from the media path. onPause records whether
 * the clip was playing and where, and onResume seeks back and restarts only in that case.
 */
package kr.co.melsara.menu.broadcast;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import kr.co.melsara.R;
import kr.co.melsara.databinding.LayoutBroadcastDetailBinding;

import app.air.BaseActivity;
import app.air.UiHelper;

import broadcast.DelayedStartRunnable;
import broadcast.VideoInfoListener;
import broadcast.VideoLayoutListener;

public class BroadcastDetailActivity extends BaseActivity
{
  public LayoutBroadcastDetailBinding binding;

  /**
   * These keep their empty defaults only when there is no intent; an absent extra sets null
   * instead.
   */
  public String type = "";
  public String title = "";
  public String date = "";
  public String content = "";
  public String videoUrl = "";
  public String shareUrl = "";
  public Handler handler = new Handler();

  public boolean wasPlaying = false;
  public int savedPosition = 0;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.layout_broadcast_detail);
    binding.setBroadcastDetail(this);

    Intent intent = getIntent();
    if (intent != null)
    {
      type = intent.getStringExtra("TYPE");
      title = intent.getStringExtra("TITLE");
      date = intent.getStringExtra("DATE");
      content = intent.getStringExtra("CONTENT");
      videoUrl = intent.getStringExtra("URL");
      shareUrl = intent.getStringExtra("SHARE");
    }

    binding.tvTypeDate.setText(date);
    binding.tvTitle.setText(title);
    binding.tvContent.setText(content);
    binding.video.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this));
    binding.video.setVideoURI(Uri.parse(videoUrl));
    binding.video.setOnInfoListener(new VideoInfoListener(this));
    binding.video.requestFocus();
    // Posted on the main-thread handler with a 100 ms delay, after the video URI and listeners
    // above are set.
    handler.postDelayed(new DelayedStartRunnable(this), 100L);

    setSupportActionBar(binding.toolbarLayout.toolbar);

    ActionBar toolbarActionBar = getSupportActionBar();
    toolbarActionBar.setDisplayShowTitleEnabled(false);
    toolbarActionBar.setDisplayHomeAsUpEnabled(true);
    toolbarActionBar.setDisplayShowHomeEnabled(true);
    toolbarActionBar.setHomeButtonEnabled(true);
    toolbarActionBar.setHomeAsUpIndicator(R.drawable.img_toolbar_back);

    // The toolbar title shows the clip's type rather than a fixed string.
    binding.toolbarLayout.toolbarTitle.setText(type);

    UiHelper.makeStatusBarTransparent(this);
  }

  @Override
  public void finish()
  {
    super.finish();

    overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.share, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case android.R.id.home:
        this.onBackPressed();
        break;

      case R.id.action_share:
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // Builds "[app name] title", then the date line, then the share link, each on its own
        // line. shareUrl is appended after the link's img parameter.
        String shareBody = String.format("[%s] %s\n%s\n%s",
                                         getString(R.string.app_name),
                                         title,
                                         date,
                                         "http://m.forecast-site.example/view_vod/vod_view_sns.php?img=" + shareUrl);

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharingIntent, "공유하기"));
        break;
    }

    // Both handled cases still fall through to the superclass.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause()
  {
    super.onPause();

    // wasPlaying is recorded on every pause. The position is saved and the video paused only when
    // it was playing.
    wasPlaying = binding.video.isPlaying();
    if (wasPlaying)
    {
      savedPosition = binding.video.getCurrentPosition();
      binding.video.pause();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();

    // Restores only what onPause saved; for example, a clip paused at 42000 ms seeks to 42000 and
    // restarts. Clearing the flag afterward keeps a later resume from seeking again.
    if (wasPlaying)
    {
      binding.video.seekTo(savedPosition);
      binding.video.start();
      wasPlaying = false;
      savedPosition = 0;
    }
  }
}

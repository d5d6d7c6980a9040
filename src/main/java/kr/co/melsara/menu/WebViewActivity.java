/*
 * Shows one web page inside an embedded WebView with a toolbar. onCreate reads the int "TYPE"
 * extra to pick a fixed address and a title resource, or for type 9 takes both from the "URL" and
 * "NAME" extras, then configures the WebView and loads the address. Toolbar buttons reach
 * clickedWebButton. It drives the WebView's history, reload and scroll, or opens a "more" dialog
 * whose three row listeners each receive this activity. currentUrl, pageTitle and moreDialog are
 * public fields set here that other code can read.
 */
package kr.co.melsara.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import webmenu.BrowserOpenListener;
import webmenu.CopyUrlListener;
import webmenu.ShareUrlListener;

import app.air.BaseActivity;
import app.air.UiHelper;

import kr.co.melsara.R;
import kr.co.melsara.databinding.LayoutWebviewBinding;

public class WebViewActivity extends BaseActivity
{
  /**
   * Loads every requested link back into the same WebView; the page start and finish hooks do
   * nothing.
   */
  public class WebViewPageClient extends WebViewClient
  {
    @Override
    public void onPageFinished(WebView webView, String url)
    {
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap faviconIcon)
    {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url)
    {
      // Loading the URL here and returning true tells the WebView that the host handled the
      // request, so links stay inside this view.
      webView.loadUrl(url);

      return true;
    }
  }

  /**
   * Both hold empty strings until onCreate picks them from the intent; for type 9 either one
   * becomes null if its extra is missing.
   */
  public String currentUrl = "";
  public String pageTitle = "";

  public LayoutWebviewBinding webViewBinding;
  /**
   * Holds the last "more" dialog shown. It stays null until ib_more is first tapped, and each tap
   * builds and stores a new dialog.
   */
  public AlertDialog moreDialog = null;

  /**
   * Dispatches on the clicked view's id, and ids without a case do nothing. Every branch except
   * ib_more uses webViewBinding, so this must only run after onCreate has set it.
   */
  public void clickedWebButton(View view)
  {
    switch (view.getId())
    {
      // The "more" dialog is built around a custom view. Each of its three rows gets a listener
      // that holds this activity.
      case R.id.ib_more:
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the dialog supplies its own container once setView
        // attaches the view.
        View moreView = layoutInflater.inflate(R.layout.custom_alertdialog_webview_more, null);

        LinearLayout browser = (LinearLayout) moreView.findViewById(R.id.lLayout_webview_browser);
        LinearLayout copy = (LinearLayout) moreView.findViewById(R.id.lLayout_webview_copy);
        LinearLayout share = (LinearLayout) moreView.findViewById(R.id.lLayout_webview_share);

        browser.setOnClickListener(new BrowserOpenListener(this));
        copy.setOnClickListener(new CopyUrlListener(this));
        share.setOnClickListener(new ShareUrlListener(this));

        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(moreView).create();

        // Stored before show, so the field already points at the dialog by the time it is visible.
        moreDialog = alertDialog;

        alertDialog.show();

        break;

      case R.id.ib_previous:
        webViewBinding.webView.goBack();
        break;

      case R.id.ib_next:
        webViewBinding.webView.goForward();
        break;

      case R.id.ib_reload:
        webViewBinding.webView.reload();
        break;

      case R.id.ib_top:
        // Scrolls the content to its top-left corner; the back and forward history is unchanged.
        webViewBinding.webView.scrollTo(0, 0);
        break;

      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The binding must exist before the toolbar and WebView calls below. setWeb(this) lets the
    // layout's binding expressions reach this activity.
    webViewBinding = DataBindingUtil.setContentView(this, R.layout.layout_webview);
    webViewBinding.setWeb(this);

    setSupportActionBar(webViewBinding.toolbarLayout.toolbar);

    // The toolbar was installed on the line above, so this action bar comes from it. Its own title
    // is hidden because the custom toolbarTitle view shows pageTitle instead.
    ActionBar toolbarActionBar = getSupportActionBar();
    toolbarActionBar.setDisplayShowTitleEnabled(false);
    toolbarActionBar.setDisplayHomeAsUpEnabled(true);
    toolbarActionBar.setDisplayShowHomeEnabled(true);
    toolbarActionBar.setHomeButtonEnabled(true);
    toolbarActionBar.setHomeAsUpIndicator(R.drawable.img_toolbar_back);

    UiHelper.makeStatusBarTransparent(this);

    final Intent intent = this.getIntent();
    if (intent == null)
    {
      // With no intent nothing is loaded, and finish still plays the fade transition from the
      // override below.
      this.finish();
    }
    else
    {
      // intent data get
      int pageInfo = intent.getIntExtra("TYPE", 5);
      // A missing "TYPE" yields 5, which has no case and so falls to default, the homepage. For
      // example, TYPE 3 loads the news page titled menu_news_weather, and TYPE 9 copies NAME and
      // URL straight from the caller.
      switch (pageInfo)
      {
        case 0:
          currentUrl = "http://app.forecast-site.example/AirPollution/AirTukbo/index.html";
          pageTitle = getString(R.string.menu_breaking_air);
          break;

        case 1:
          currentUrl = "http://app.forecast-site.example/AirPollution/AirInfo/index.html";
          pageTitle = getString(R.string.menu_info_air);
          break;

        case 2:
          currentUrl = "http://app.forecast-site.example/LifeStyle/WeatherNews/index.html";
          pageTitle = getString(R.string.menu_breaking_weather);
          break;

        case 3:
          currentUrl = "http://m.forecast-site.example/view_app/news.php";
          pageTitle = getString(R.string.menu_news_weather);
          break;

        case 4:
          currentUrl = "http://m.forecast-site.example/view_app/tukbo.php";
          pageTitle = getString(R.string.menu_special_weather);
          break;

        case 6:
          currentUrl = "http://www.forecast-site.example";
          pageTitle = getString(R.string.setting_program_info_terms_personal);
          break;

        case 7:
          currentUrl = "http://m.forecast-site.example/view_app/radar.php";
          pageTitle = getString(R.string.nationalForecast_content_radar_name);
          break;

        case 8:
          currentUrl = "http://m.forecast-site.example/view_app/dustforecast_pm10.php";
          pageTitle = getString(R.string.nationalForecast_content_fineDust_radar_name);
          break;

        case 9:
          pageTitle = intent.getStringExtra("NAME");
          currentUrl = intent.getStringExtra("URL");
          break;

        default:
          currentUrl = "http://www.forecast-site.example";
          pageTitle = getString(R.string.melsara_homepage);
          break;
      }

      // webView setting
      webViewBinding.webView.getSettings().setBuiltInZoomControls(true);
      webViewBinding.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
      webViewBinding.webView.getSettings().setJavaScriptEnabled(true);
      webViewBinding.webView.setWebViewClient(new WebViewPageClient());

      // Every load fetches from the network and ignores cached copies, so reload requests the page
      // again.
      webViewBinding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      // Together with the wide view port, pages are laid out at their own viewport width and then
      // zoomed out to fit the screen.
      webViewBinding.webView.getSettings().setLoadWithOverviewMode(true);
      webViewBinding.webView.getSettings().setUseWideViewPort(true);

      // pages opened by URL keep the user agent untouched
      if (pageInfo != 9)
      {
        String agentKitkat = System.getProperty("http.agent");
        String agentDonut = webViewBinding.webView.getSettings().getUserAgentString();

        webViewBinding.webView.getSettings().setUserAgentString(agentDonut);
      }

      // The title is set before loading starts, so it is visible while the page loads.
      webViewBinding.toolbarLayout.toolbarTitle.setText(pageTitle);
      webViewBinding.webView.loadUrl(currentUrl);
    }
  }

  /**
   * The fade transition runs after every finish, whether it comes from back, the up arrow or a
   * missing intent.
   */
  @Override
  public void finish()
  {
    super.finish();

    overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The up arrow is handled as a back press; the return value still comes from the superclass.
    if (item.getItemId() == android.R.id.home)
    {
      this.onBackPressed();
    }

    return super.onOptionsItemSelected(item);
  }
}

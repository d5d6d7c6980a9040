/*
 * A FrameLayout that renders one ad. setAd parses a JSONObject into AdData and adds either a web
 * view (type 0, HTML) or a clickable image view, then a centered spinner on top. setFullScreen
 * measures the screen and calls updateSize, which fits the content to a 320 by 480 dp ratio and
 * stores the pixel size that both view builders use. Clicks in either view open the target through
 * AdManager.openUrl and then notify the optional click listener. Detaching from the window calls
 * release.
 */
package app.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import adconfig.AdManager;

import j8.AdImageView;
import j8.AdWebView;

import net.Logger;

import org.json.JSONObject;

import t7.AdData;

public class BannerView extends FrameLayout {
    public String slotId;
    public View.OnClickListener adClickListener = null;
    public ProgressBar progressBar = null;
    /**
     * Content size in dp: setFullScreen seeds it from the usable screen area, and updateSize fits
     * it to the 2:3 box.
     */
    public int contentWidth;
    public int contentHeight;
    public AdWebView webView = null;
    public AdImageView imageView = null;
    public String url = null;
    public int screenWidth;
    public int screenHeight;
    public int orientation;
    /**
     * Reference ad size in dp; in most modes updateSize scales the content box to this 2:3
     * width-to-height ratio.
     */
    public int maxWidth = 320;
    public int maxHeight = 480;
    /**
     * Pixel size from dpToPx in updateSize, used by both ad views unless displayMode is 6; both
     * stay 0 until updateSize runs, so views built by setAd before setFullScreen are 0 by 0.
     */
    public int widthPx;
    public int heightPx;
    /**
     * Screen pixels minus a margin that steps up with screen size; set by readScreenSize.
     */
    public int maxContentWidth;
    public int maxContentHeight;
    /**
     * 6 makes the ad views fill this layout and 3 changes how updateSize fits the box;
     * setFullScreen resets it to 0.
     */
    public int displayMode = 0;
    public ViewGroup parentView = null;
    public AdData adData;
    public Context context;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    /**
     * Picks which dimension drives the landscape fit in updateSize.
     */
    public boolean expandToFit = false;

    /**
     * Configuration orientation captured by readScreenSize; 0 until that runs.
     */
    public int getOrientation() {
        return orientation;
    }

    public BannerView(Context context, String slotId) {
        super(context);
        this.context = context;
        this.slotId = slotId;
    }

    public void setAdClickListener(View.OnClickListener listener) {
        adClickListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {

        // release runs before super, so the ad views are torn down before the framework finishes
        // detaching.
        release();

        super.onDetachedFromWindow();
    }

    /**
     * Sends every navigation inside the banner to AdManager.openUrl instead of loading it in
     * place, and hides the spinner when a page finishes.
     */
    public class AdWebViewClient extends WebViewClient {

        public AdWebViewClient() {

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            Logger.getInstance().logInfo(AdWebViewClient.class, "[shouldOverrideUrlLoading] url:" + url);

            try {
                if (view != null) {
                    view.stopLoading();
                }

                AdManager.getInstance().openUrl(context, url, slotId);

                if (adClickListener != null) {
                    // The listener receives the BannerView, not the WebView that was clicked.
                    adClickListener.onClick(BannerView.this);
                }
            } catch (Exception e) {
                Logger.getInstance().logInfo(AdWebViewClient.class, "[shouldOverrideUrlLoading] failed to open url:" + url + " error:" + e);
            }

            // Returns true even when opening failed, so the web view never navigates away from the
            // ad.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            Logger.getInstance().logDebug(AdWebViewClient.class, "[onPageFinished] url:" + url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each existing ad view is stopped and destroyed, then its field is nulled so a repeated call
     * skips it; exceptions there are swallowed. The spinner's destroyView call sits outside the
     * try block, so it runs even after a failure.
     */
    public void release() {
        try {
            if (webView != null) {
                webView.stopLoading();
                AdManager.getInstance().destroyView(webView);

                webView = null;
            }
            if (imageView != null) {
                AdManager.getInstance().cancelImage(imageView);
                AdManager.getInstance().destroyView(imageView);
                imageView = null;
            }
        } catch (Exception e) {

        }
        AdManager.getInstance().destroyView(progressBar);
    }

    /**
     * Builds the HTML ad view: black, centered and without scrollbars, sized widthPx by heightPx
     * unless displayMode is 6.
     */
    private AdWebView getWebView() {
        AdWebView webView = new AdWebView(getContext());
        FrameLayout.LayoutParams params = null;
        if (displayMode == 6)
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        else
            params = new FrameLayout.LayoutParams(widthPx, heightPx);

        params.gravity = Gravity.CENTER;
        webView.setLayoutParams(params);
        webView.setBackgroundColor(Color.BLACK);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Together these lay the page out at its viewport width and then zoom out to fit the view.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Without this, onCreateWindow below is not called for window.open or target=_blank links.
        webView.getSettings().setSupportMultipleWindows(true);
        // setMixedContentMode exists only from API 21; 0 is
        // WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
        if (Build.VERSION.SDK_INT >= 21)
            webView.getSettings().setMixedContentMode(0);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        webView.setWebViewClient(new AdWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                // The popup is a WebView that is never added to the layout; it only catches the
                // popup's navigation and forwards it to openUrl.
                WebView newWebView = new WebView(getContext());
                newWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {

                        Logger.getInstance().logDebug(getClass(), "shouldOverrideUrlLoading - url:" + url);

                        try {

                            if (view != null) {
                                view.stopLoading();
                            }

                            AdManager.getInstance().openUrl(context, url, slotId);
                            if (adClickListener != null) {
                                adClickListener.onClick(BannerView.this);
                            }
                        } catch (Exception e) {
                            Logger.getInstance().logInfo(getClass(), "shouldOverrideUrlLoading - failed to open url:" + url + " error:" + e);
                        }
                        return true;
                    }

                });
                // The requesting WebView supplies a WebViewTransport in resultMsg.obj; setting the
                // new view and then sending the message completes window creation.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Reaching 100 is a second signal, alongside onPageFinished, for hiding the
                // spinner.
                if (progress == 100) {

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                }
                super.onProgressChanged(view, progress);
            }

        });

        return webView;
    }


    private AdImageView getImageView() {
        AdImageView imageView = new AdImageView(getContext(), adData);
        FrameLayout.LayoutParams params = null;
        if (displayMode == 6)
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        else
            params = new FrameLayout.LayoutParams(widthPx, heightPx);

        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        // A non-null backgroundColor replaces the black default. Color.parseColor throws on a
        // string it can't parse, and setAd then returns false before any view is added.
        if (adData.backgroundColor != null) {
            imageView.setBackgroundColor(Color.parseColor(adData.backgroundColor));
        }
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Taps do nothing when the click URL is null or empty.
                if (adData.clickUrl != null && !adData.clickUrl.equals("")) {
                    AdManager.getInstance().openUrl(context, adData.clickUrl, slotId);
                    if (adClickListener != null) {
                        adClickListener.onClick(BannerView.this);
                    }
                }
            }
        });
        return imageView;
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The cast truncates the float: 101 dp at density 1.5 is 151.5 px and becomes 151.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * Starts the content box at the usable screen area converted to dp, then lets updateSize fit
     * the 2:3 ratio inside it.
     */
    public void setFullScreen(boolean isFullScreen) {
        expandToFit = isFullScreen;
        displayMode = 0;
        readScreenSize();
        contentWidth = AdManager.getInstance().pxToDp(context, maxContentWidth);
        contentHeight = AdManager.getInstance().pxToDp(context, maxContentHeight);
        updateSize();
    }

    /**
     * Any exception makes it return false, including a ClassCastException when obj is not a
     * JSONObject.
     */
    public boolean setAd(Object obj) {
        try {
            adData = new AdData((JSONObject) obj);

            View baseView = null;

            // type 0 is an HTML ad shown in a web view, anything else an image
            if (adData.type == 0) {
                url = adData.url;
                // The view is also kept in its field so release can find it later.
                baseView = webView = getWebView();
            } else {
                baseView = imageView = getImageView();
            }
            addView(baseView);


            // The spinner is added after the ad view, so it draws on top. It starts INVISIBLE, and
            // the load callbacks only set it to GONE.
            progressBar = new ProgressBar(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(params);
            progressBar.setVisibility(View.INVISIBLE);
            addView(progressBar);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void readScreenSize() {
        screenWidth = AdManager.getInstance().getScreenWidth(context);
        screenHeight = AdManager.getInstance().getScreenHeight(context);
        orientation = context.getResources().getConfiguration().orientation;
        // A 1080 px width keeps 1000, a 720 px width keeps 670 and a 480 px width keeps 455.
        // Heights lose 100, 70 or 40 in the same way, so 1920 keeps 1820.
        maxContentWidth = screenWidth - (screenWidth >= 1000 ? 80 : screenWidth >= 700 ? 50 : 25);
        maxContentHeight = screenHeight - (screenHeight >= 1000 ? 100 : screenHeight >= 700 ? 70 : 40);
    }

    public void updateSize() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Fits the box inside both dimensions: 400 by 450 dp would need a height of 600, which
            // is too tall, so the width becomes 450/480*320 = 300.
            if (displayMode == 3) {
                // The float cast prevents integer division, which would round the scale factor to
                // a whole number.
                int newHeight = (int) (((float) contentWidth / maxWidth) * maxHeight);
                if (newHeight > contentHeight) {
                    contentWidth = (int) (((float) contentHeight / maxHeight) * maxWidth);
                    if (contentWidth > maxWidth) {
                        contentWidth = maxWidth;
                    }
                } else {
                    contentHeight = newHeight;
                }
            } else {
                // Width drives height: a width of 300 dp gives 450. A width of 360 would give 540,
                // past 480, so the box snaps to 320 by 480.
                contentHeight = (int) (((float) contentWidth / maxWidth) * maxHeight);
                if (contentHeight > maxHeight) {
                    contentHeight = maxHeight;
                    contentWidth = maxWidth;
                }
            }
        } else {
            // In mode 3 landscape the box is kept as it is. Otherwise, without expandToFit, the
            // height drives the width: a height of 340 dp gives 340/480*320 = 226.
            if (displayMode != 3) {
                if (!expandToFit) {
                    contentWidth = (int) (((float) contentHeight / maxHeight) * maxWidth);
                    if (contentWidth > maxWidth) {
                        contentWidth = maxWidth;
                    }
                } else {
                    contentHeight = (int) (((float) contentWidth / maxWidth) * maxHeight);
                    if (contentHeight > maxHeight) {
                        contentHeight = maxHeight;
                        contentWidth = maxWidth;
                    }
                }
            }
        }

        widthPx = dpToPx(contentWidth);
        heightPx = dpToPx(contentHeight);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This only delegates, so a rotation doesn't re-read the screen; sizes change only when
        // setFullScreen runs again.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}

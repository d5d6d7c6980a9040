/*
 * Shows an ad full screen, with its kind taken from intent extras. An "interstitial" is built into
 * a BannerView from JSON data; any other type is shown as an AdView sized from the screen over a
 * dimmed window. onCreate builds the view, adds a close button for interstitials, and reports to a
 * callback handler found by the "amc" extra; each failure path finishes and sends 8527. The back
 * key and the close button run fadeOutAndFinish, back only once canClose is set. onResume arms the
 * expiry timer and the back-key delay, and onPause cancels the timer and reports 8527 when
 * finishing.
 */
package ads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import h8.AdView;
import j8.AdImageView;
import adconfig.AdlibManager;
import app.banner.BannerImageLoadListener;
import app.banner.BannerView;
import net.Logger;

public class AdActivity extends Activity {
	/**
	 * "interstitial" selects the BannerView path; any other value selects the AdView path.
	 */
	public String type = null;
	public String did = null;
	public ImageView closeButton;
	public AdView bannerView;
	/**
	 * Set false on each resume and true backSeconds later, used as the postDelayed delay; the back
	 * key closes the activity only while it is true.
	 */
	public boolean canClose = false;
	/**
	 * Set by a click on the interstitial or by ActionHandler opening a link; with no expTime, a
	 * clicked interstitial finishes on its next resume.
	 */
	public boolean clicked = false;
	/**
	 * Expiry timer armed in onResume and removed in onPause, so it only fires while the activity
	 * is in the foreground.
	 */
	public Handler closeHandler;
	public Runnable closeTask;
	public int backSeconds = 0;
	public BannerView interstitialView = null;
	public Handler callbackHandler = null;
	public boolean preload = false;
	public String mediaKey = null;
	public int adMode = 0;
	/**
	 * Sent as msg.obj with every callback message; "HOUSE" when the isHouse extra is true.
	 */
	public String adType = "ADLIBr";
	public boolean isExit = false;
	/**
	 * expTime is a lifetime in ms; expireAt is the wall-clock deadline fixed once in onCreate, so
	 * time spent paused still counts toward it.
	 */
	public long expTime = 0;
	public long expireAt = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		type = getIntent().getStringExtra("type");
		did = getIntent().getStringExtra("did");
		boolean isHouse = getIntent().getBooleanExtra("isHouse", false);
		adType = isHouse ? "HOUSE" : "ADLIBr";
		
		// requestWindowFeature must run before any content view is set, so it comes before any
		// view is built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A missing type becomes "dialog" when a did is given; with neither there is nothing to
		// show, so the activity finishes at once.
		if (type == null) {
			if (did != null) {
				type = "dialog";
			} else {
				finish();
				if (callbackHandler != null) {
					Message m = Message.obtain(callbackHandler, 8527, adType);
					callbackHandler.sendMessage(m);
				}
				return;
			}
		}

		if (type.equals("interstitial")) {
			preload = getIntent().getBooleanExtra("preload", false);
			adMode = getIntent().getIntExtra("adMode", 0);
			String adData = getIntent().getStringExtra("data");
			mediaKey = getIntent().getStringExtra("mediaKey");
			String amc = getIntent().getStringExtra("amc");
			String position = getIntent().getStringExtra("position");
			expTime = getIntent().getLongExtra("expTime", 0);

			// @start and @exit record today's date as yyyyMMdd under inters_display_date for the
			// mediaKey and get no callback handler; other positions look one up by amc.
			if (position != null && (position.equals("@start") || position.equals("@exit"))) {
				if (position.equals("@exit")) {
					isExit = true;
				}

				if (mediaKey != null) {
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
					AdlibManager.getInstance().saveConfigString(this, "inters_display_date", mediaKey, df.format(new java.util.Date()));
				}
			} else {
				if (amc != null) {
					if (preload) {
						callbackHandler = AdlibManager.getInstance().getHandler(amc + "_preload");
					} else {
						callbackHandler = AdlibManager.getInstance().getHandler(amc);
					}
				}
			}
			
			boolean result = false;

			if (adData != null) {
				try {
					JSONObject data = null;

					// Only adMode 21 creates interstitialView; for other modes setAd is called on
					// null, the catch leaves result false, and the activity finishes further down.
					if (adMode == 21) {
						// Portrait is requested on every API level except Android O (API 26).
						if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
							this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}

						interstitialView = new BannerView(this, mediaKey);
						data = new JSONObject(adData);
					}
					result = interstitialView.setAd(data);
				} catch (Exception e) {
				}
			}
			
			if (result) {
				if (adMode == 21 && interstitialView != null) {
					interstitialView.setFullScreen(true);
					// Re-applies sizing for the displayMode that setAd left on the view. Mode 0
					// reapplies the view's own fullScreen flag, modes 2 to 5 compute widthDp and
					// heightDp, and 6 fills the parent. Any other value keeps the
					// setFullScreen(true) result.
					int displayMode = interstitialView.displayMode;
					switch (displayMode) {
						case 0 : {
							interstitialView.setFullScreen(interstitialView.fullScreen);
							break;
						}
						case 2 : {
							int fixedWidth = interstitialView.fixedWidth;
							int fixedHeight = interstitialView.fixedHeight;
							interstitialView.displayMode = 2;
							interstitialView.fixedWidth = fixedWidth;
							interstitialView.fixedHeight = fixedHeight;
							int widthPx = AdlibManager.getInstance().dpToPx(interstitialView.context, fixedWidth);
							int heightPx = AdlibManager.getInstance().dpToPx(interstitialView.context, fixedHeight);
							interstitialView.updateScreenSize();
							// The fixed size is clamped to the usable area; e.g. a fixedWidth
							// whose pixels exceed maxWidth takes widthDp from maxWidth instead.
							interstitialView.widthDp = widthPx > interstitialView.maxWidth
									? AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxWidth)
									: AdlibManager.getInstance().pxToDp(interstitialView.context, widthPx);
							interstitialView.heightDp = heightPx > interstitialView.maxHeight
									? AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxHeight)
									: AdlibManager.getInstance().pxToDp(interstitialView.context, heightPx);
							interstitialView.applySize();
							break;
						}
						case 3 : {
							int marginX = interstitialView.marginX;
							int marginY = interstitialView.marginY;
							interstitialView.displayMode = 3;
							interstitialView.marginX = marginX;
							interstitialView.marginY = marginY;
							interstitialView.updateScreenSize();
							// width is capped at 400dp
							if (interstitialView.orientation == 1
									? AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxWidth) > 400
									: AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxWidth) > 400) {
								interstitialView.fixedWidth = 400;
							} else {
								interstitialView.fixedWidth = AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxWidth);
							}
							// Width is the smaller of 400dp and the max width in dp, less marginX;
							// height is the max height in dp less marginY. E.g. a max width of
							// 300dp with marginX 20 gives about 280dp.
							int widthPx = AdlibManager.getInstance().dpToPx(interstitialView.context, interstitialView.fixedWidth);
							interstitialView.widthDp = AdlibManager.getInstance().pxToDp(interstitialView.context, widthPx) - marginX;
							interstitialView.heightDp = AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxHeight) - marginY;
							interstitialView.applySize();
							break;
						}
						case 4 : {
							ViewGroup parent = interstitialView.parentView;
							interstitialView.displayMode = 4;
							interstitialView.parentView = parent;
							// Uses the parent view's current pixel size, clamped to maxWidth and
							// maxHeight, as the ad size.
							int width = parent.getWidth();
							int height = parent.getHeight();
							interstitialView.updateScreenSize();
							interstitialView.widthDp = width > interstitialView.maxWidth
									? AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxWidth)
									: AdlibManager.getInstance().pxToDp(interstitialView.context, width);
							interstitialView.heightDp = height > interstitialView.maxHeight
									? AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxHeight)
									: AdlibManager.getInstance().pxToDp(interstitialView.context, height);
							interstitialView.applySize();
							break;
						}
						case 5 : {
							interstitialView.fullScreen = false;
							interstitialView.displayMode = 5;
							// Takes the whole screen and computes the pixel view size directly
							// from the dp size instead of calling applySize.
							interstitialView.screenWidth = AdlibManager.getInstance().getScreenWidth(interstitialView.context);
							interstitialView.screenHeight = AdlibManager.getInstance().getScreenHeight(interstitialView.context);
							interstitialView.orientation = interstitialView.context.getResources().getConfiguration().orientation;
							interstitialView.maxWidth = interstitialView.screenWidth;
							interstitialView.maxHeight = interstitialView.screenHeight;
							interstitialView.widthDp = AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxWidth);
							interstitialView.heightDp = AdlibManager.getInstance().pxToDp(interstitialView.context, interstitialView.maxHeight);
							interstitialView.viewWidth = interstitialView.toPixels(interstitialView.widthDp);
							interstitialView.viewHeight = interstitialView.toPixels(interstitialView.heightDp);
							break;
						}
						case 6 : {
							interstitialView.fullScreen = interstitialView.fullScreen;
							// Fills the parent through MATCH_PARENT, so the content views below
							// keep their own layout params.
							interstitialView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							interstitialView.displayMode = 6;
							break;
						}
					}

					// Every mode but 6 centres the WebView at viewWidth by viewHeight; the
					// progress bar is shown and the ad's HTML is loaded with an empty base URL.
					WebView webView = interstitialView.webView;
					if (webView != null) {
						if (interstitialView.displayMode != 6) {
							FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
							layoutParams.width = interstitialView.viewWidth;
							layoutParams.height = interstitialView.viewHeight;
							layoutParams.gravity = Gravity.CENTER;
							interstitialView.webView.setLayoutParams(layoutParams);
						}
						ProgressBar progressBar = interstitialView.progressBar;
						if (progressBar != null) {
							progressBar.setVisibility(View.VISIBLE);
						}
						interstitialView.webView.loadDataWithBaseURL("", interstitialView.html, "text/html", "utf-8", null);
					}

					// Image ads get the same sizing; the listener receives the load result, and no
					// load starts when imageView.adData is null.
					AdImageView imageView = interstitialView.imageView;
					if (imageView != null) {
						if (interstitialView.displayMode != 6) {
							FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
							layoutParams.width = interstitialView.viewWidth;
							layoutParams.height = interstitialView.viewHeight;
							layoutParams.gravity = Gravity.CENTER;
							interstitialView.imageView.setLayoutParams(layoutParams);
						}
						ProgressBar progressBar = interstitialView.progressBar;
						if (progressBar != null) {
							progressBar.setVisibility(View.VISIBLE);
						}
						BannerImageLoadListener loadListener = new BannerImageLoadListener(interstitialView);
						if (imageView.adData != null) {
							AdlibManager.getInstance().loadImage(imageView.adData.imageUrl, imageView, loadListener);
						}
					}

					// Marks the ad clicked, so a later resume finishes it when no expTime is set,
					// and reports message 2 to the callback.
					interstitialView.setAdClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clicked = true;
							if (callbackHandler != null) {
								Message m = Message.obtain(callbackHandler, 2, adType);
								callbackHandler.sendMessage(m);
							}
						}
					});
					// Dims the content behind this window at 0.85.
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
					params.dimAmount = 0.85f;
					getWindow().setAttributes(params);
				}

				backSeconds = getIntent().getIntExtra("backSec", 0);
			} else { // fail
				if (interstitialView != null) {
					interstitialView.release();
					interstitialView = null;
				}
			}
		} else {
			// Non-interstitial ads dim the background at 0.7 instead.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			params.dimAmount = 0.7f;
			getWindow().setAttributes(params);
		}

		if (!type.equals("interstitial")) {
			// Pixel thresholds choose margins, which are then subtracted as dp. E.g. a 1080x1920px
			// screen at density 3 gives 360-80=280dp wide and 640-100=540dp high.
			int sw = AdlibManager.getInstance().getScreenWidth(this);
			int sh = AdlibManager.getInstance().getScreenHeight(this);

			int margin = 25;
			if (sw >= 1000) {
				margin = 80;
			} else if (sw >= 700) {
				margin = 50;
			}

			int marginH = 40;
			if (sh >= 1000) {
				marginH = 100;
			} else if (sh >= 700) {
				marginH = 70;
			}

			sw = toDp(sw);
			sh = toDp(sh);

			sw -= margin;
			sh -= marginH;

			// An AdView is made only when AdDataStore holds an ad for did; otherwise bannerView
			// stays null and the activity finishes below.
			if (AdDataStore.getInstance().hasAd(did)) {
				bannerView = new AdView(this, type, did, sw, sh);
			}
		}

		// Only the AdView receives this handler; interstitial clicks go through
		// setAdClickListener.
		ActionHandler actionHandler = new ActionHandler(this);

		if (type.equals("interstitial")) {
			if (interstitialView != null) {
				closeButton = new ImageView(this);

				// A 32dp button at the top right with 20dp margins, added over the interstitial's
				// children.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AdlibManager.getInstance().dpToPx(this, 32), AdlibManager.getInstance().dpToPx(this, 32));
				params.gravity = Gravity.RIGHT;
				params.topMargin = AdlibManager.getInstance().dpToPx(this, 20);
				params.rightMargin = AdlibManager.getInstance().dpToPx(this, 20);
				closeButton.setLayoutParams(params);
				// A failure here is only logged, so the button is still added.
				try {
					y7.d.b().c("assets://adlib/adlib_btn_close.png", new d8.b_2(closeButton), null, null, null);
				} catch (Exception e) {
					Logger.getInstance().logException(AdlibManager.class, e);
				}
				// Any touch on the button starts fadeOutAndFinish without checking canClose,
				// unlike the back key. Setting a click listener also makes the view clickable.
				closeButton.setOnTouchListener(new TouchCloseListener(this));
				closeButton.setOnClickListener(new NoOpClickListener(this));
				interstitialView.addView(closeButton);

				setContentView(interstitialView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				// Fades in from half opacity over 100 ms when the view is first drawn.
				AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1.0f);
				fadeIn.setDuration(100);

				AnimationSet animation = new AnimationSet(false);
				animation.addAnimation(fadeIn);
				interstitialView.setAnimation(animation);
			} else { // fail
				finish();
				if (callbackHandler != null) {
					Message m = Message.obtain(callbackHandler, 8527, adType);
					callbackHandler.sendMessage(m);
				}
			}
		} else {
			if (bannerView != null) {
				bannerView.setHandler(actionHandler);

				setContentView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else { // fail
				finish();
				if (callbackHandler != null) {
					Message m = Message.obtain(callbackHandler, 8527, adType);
					callbackHandler.sendMessage(m);
				}
			}
		}

		// Sent for every interstitial with a callback handler when onCreate ends, including after
		// a failure path above has already finished and sent 8527.
		if (type.equals("interstitial") && (callbackHandler != null)) {
			Message m = Message.obtain(callbackHandler, 8528, adType);
			callbackHandler.sendMessage(m);
		}

		// E.g. expTime 30000 at time T gives expireAt T+30000; onResume finishes the activity once
		// that moment has passed.
		if (type.equals("interstitial") && (expTime > 0)) {
			java.util.Date today = new java.util.Date();
			expireAt = today.getTime() + expTime;
		}
	}

	/**
	 * Truncates toward zero: 1080px at density 2.75 gives 392dp rather than 392.7.
	 */
	public final int toDp(int pixel) {
		float px = pixel;
		float density = Float.valueOf(getResources().getDisplayMetrics().density);
		return (int) (px / density);
	}
	
	/**
	 * Hides the ad view with a 200 ms fade and finishes after the same 200 ms, so the animation
	 * can play. Non-interstitial types need a non-null bannerView. The new Handler binds to the
	 * calling thread's Looper.
	 */
	public void fadeOutAndFinish() {
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(200);
		
		if (type.equals("interstitial")) {
			if (interstitialView != null) {
				interstitialView.setAnimation(fadeOut);
				interstitialView.setVisibility(View.GONE);
			}
		} else {
			bannerView.setAnimation(fadeOut);
			bannerView.setVisibility(View.GONE);
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 200);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Each cleanup step has its own catch, so an AdView.destroy failure does not skip the reset
	 * for exit ads, and super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {
		try {
			if (bannerView != null) {
				bannerView.destroy();
			}
		} catch (Exception e) {}

		try {
			if (this.isExit) {
				AdlibManager.getInstance().reset();
			}
		} catch (Exception e) {}
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed either way: it is ignored before canClose and fades out afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (canClose) {
				fadeOutAndFinish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		// Removing the expiry task means a paused activity does not finish on its own; onResume
		// recomputes the remaining time and re-arms it.
		if (type.equals("interstitial")) {
			try {
				if (closeHandler != null) {
					closeHandler.removeCallbacks(closeTask);
				}
			} catch (Exception ee) {}
		}
		
		// Only a finishing interstitial reports 8527 here; a pause that just hides it sends
		// nothing.
		if (this.isFinishing()) {
			if (type.equals("interstitial")) {
				try {
					if (callbackHandler != null) {
						Message m = Message.obtain(callbackHandler, 8527, adType);
						callbackHandler.sendMessage(m);
					}
				} catch (Exception ee) {}
			}
		}
		
		super.onPause();
	}

	@Override
	public void onResume() {
		try {
			// Each resume restarts the back-key lock, so canClose turns true backSeconds after the
			// latest resume.
			canClose = false;

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					canClose = true;
				}
			}, backSeconds);
		} catch (Exception ee) {}
		
		super.onResume();

		if (type.equals("interstitial")) {
			// With expTime, the time left until expireAt decides: e.g. 5000 ms left arms closeTask
			// for 5000 ms, while a passed deadline finishes at once. Without expTime, returning
			// after a click finishes the ad.
			if (expTime > 0) {
				java.util.Date today = new java.util.Date();
				long current = today.getTime();
				long due = expireAt - current;

				if (due > 0) {
					closeTask = new Runnable() {
						@Override
						public void run() {
							// This Handler belongs to the UI thread, so runOnUiThread runs finish
							// directly.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							});
						}
					};
					
					closeHandler = new Handler();
					closeHandler.postDelayed(closeTask, due);
				} else {
					finish();
				}
			} else { 
				if (clicked) {
					finish();
				}
			}
		}
	}
}

/*
 * Image-loading callback for a BannerView. When a load completes it hides the banner's progress
 * spinner, and when a load fails it logs the URI and the reason at debug level. It ignores start
 * and cancel events.
 */
package app.banner;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.w0_2;

import e8.ImageLoadingListener;

import net.Logger;

import z7.FailReason;

public class AdImageLoadListener implements ImageLoadingListener {
	public final BannerView bannerView;

	@Override
	public void onLoadingStarted(String imgUrl, View object) {
		
	}
	
	@Override
	public void onLoadingFailed(String imagUri, View view, FailReason failReason) {
		Logger.getInstance().logDebug(AdImageLoadListener.class,
															"onLoadingFailed - imagUri : " + imagUri + ", " + "failReason : " + w0_2.B(failReason.type));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imagUri, View view, Bitmap loadedImage) {
		// progressBar is null until BannerView.setAd creates it, so this check skips hiding when
		// no ad has been set yet.
		if(bannerView.progressBar != null) {
			bannerView.progressBar.setVisibility(View.GONE);
		}
	}
	
	public AdImageLoadListener(BannerView bannerView) {
		this.bannerView = bannerView;
	}
}

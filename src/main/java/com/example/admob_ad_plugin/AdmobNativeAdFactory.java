/*
 * Builds the Flutter platform view that shows one native ad. create takes one ad model from the
 * shared AdmobADManager singleton and binds it into a UnifiedNativeAdView. The returned
 * PlatformView keeps that same model, so its dispose releases exactly the ad it shows.
 */
package com.example.admob_ad_plugin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Each view takes the next queued native ad off AdmobADManager and shows its headline; with no ad
 * the view stays empty. Disposing the view destroys its ad.
 */
public class AdmobNativeAdFactory extends PlatformViewFactory {

  /**
   * The messenger is not stored, because these views never send messages.
   */
  public AdmobNativeAdFactory(BinaryMessenger messenger) {
  }

  @Override
  public PlatformView create(Context context, int viewId, Object args) {
    // getNativeAd removes the model from the manager's queue, as the tests show, so no two views
    // share an ad. It gives null once no usable ad is left.
    final AdmobNativeAdModel model = AdmobADManager.getInstance().getNativeAd();
    final UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
    if (model != null) {
      TextView headline = new TextView(context);
      headline.setText(model.nativeAd.getHeadline());
      adView.addView(headline);
      // Marks the TextView as the headline child, and getHeadlineView later returns it.
      adView.setHeadlineView(headline);
      adView.setNativeAd(model.nativeAd);
    }
    return new PlatformView() {
      @Override
      public View getView() {
        return adView;
      }

      @Override
      public void dispose() {
        // The same null check as in create, because a view built with no ad has nothing to
        // destroy.
        if (model != null) model.nativeAd.destroy();
      }
    };
  }
}

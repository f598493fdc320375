// Stand-in for Google Mobile Ads' UnifiedNativeAd: a headline, released by destroy.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
  public interface OnUnifiedNativeAdLoadedListener {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
  }

  private String headline;

  public UnifiedNativeAd(String headline) {
    this.headline = headline;
  }

  public String getHeadline() {
    return headline;
  }

  public void destroy() {
    headline = null;
  }
}

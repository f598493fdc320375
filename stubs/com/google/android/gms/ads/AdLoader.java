// Stand-in for Google Mobile Ads' AdLoader: each loadAd hands one UnifiedNativeAd to its listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
  private static int adsLoaded;
  private final Builder builder;
  private boolean loading;

  private AdLoader(Builder builder) {
    this.builder = builder;
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * Nothing is fetched, unlike the real loader. Each success yields a new ad headed "Native ad n",
   * with n counted across all loaders.
   */
  public void loadAd(AdRequest request) {
    loading = true;
    request.load(builder.adUnitId, () -> {
      loading = false;
      builder.nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Native ad " + ++adsLoaded));
    }, errorCode -> {
      loading = false;
      if (builder.adListener != null) builder.adListener.onAdFailedToLoad(errorCode);
    });
  }

  public static class Builder {
    private final String adUnitId;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private AdListener adListener;

    public Builder(Context context, String adUnitId) {
      this.adUnitId = adUnitId;
    }

    public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
      nativeAdListener = listener;
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      adListener = listener;
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}

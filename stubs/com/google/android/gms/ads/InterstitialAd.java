// Stand-in for Google Mobile Ads' InterstitialAd: show uses the loaded ad up, then reports it closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
  private String adUnitId;
  private AdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    request.load(adUnitId, () -> {
      loaded = true;
      if (listener != null) listener.onAdLoaded();
    }, errorCode -> {
      if (listener != null) listener.onAdFailedToLoad(errorCode);
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Nothing is displayed, unlike the real show. onAdClosed just follows on the next main-looper
   * idle.
   */
  public void show() {
    if (!loaded) return;
    loaded = false;
    AdRequest.later(() -> {
      if (listener != null) listener.onAdClosed();
    });
  }
}

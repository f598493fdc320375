// Stand-in for Google Mobile Ads' RewardedAd: show uses the loaded ad up, reports the reward, then
// closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
  private final String adUnitId;
  private boolean loaded;

  public RewardedAd(Context context, String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
    request.load(adUnitId, () -> {
      loaded = true;
      callback.onRewardedAdLoaded();
    }, callback::onRewardedAdFailedToLoad);
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Shows nothing. The reward and then the close always come on the next main-looper idle.
   */
  public void show(Activity activity, RewardedAdCallback callback) {
    if (!loaded) return;
    loaded = false;
    AdRequest.later(() -> {
      callback.onUserEarnedReward(new RewardItem() { });
      callback.onRewardedAdClosed();
    });
  }
}

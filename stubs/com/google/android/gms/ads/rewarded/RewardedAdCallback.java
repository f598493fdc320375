// Stand-in for Google Mobile Ads' RewardedAdCallback.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the real onRewardedAdOpened.
 */
public abstract class RewardedAdCallback {
  public abstract void onUserEarnedReward(RewardItem reward);

  public void onRewardedAdClosed() {
  }

  public void onRewardedAdFailedToShow(int errorCode) {
  }
}

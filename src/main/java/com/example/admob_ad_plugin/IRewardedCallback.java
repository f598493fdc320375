/*
 * Called by the manager once the user earns a rewarded-ad reward.
 */
package com.example.admob_ad_plugin;

public interface IRewardedCallback {
 public void onRewarded();
}

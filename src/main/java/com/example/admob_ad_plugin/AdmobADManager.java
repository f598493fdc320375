/*
 * Keeps one process-wide set of AdMob ad unit ids and the current activity, and keeps one
 * interstitial, one rewarded ad and a queue of native ads preloaded. setupWithAppId stores the
 * ids, starts the SDK and starts every load. The readiness checks start a new load when a slot is
 * empty, and closing or a failure clears or reloads the slot. Native ads are queued with their
 * load time and taken oldest first by getNativeAd, which destroys any that are an hour old or
 * older. No load starts until setupWithAppId has stored a non-empty id.
 */
package com.example.admob_ad_plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class AdmobADManager {

  public static final String ChannelName = "admob_ad_plugin";
  public static final String NativeViewID = ChannelName+"/nativeAd";

  private static final String TAG = "AdmobADManager";
  private static AdmobADManager instance;

  private AdmobADManager(){

  }

  /**
   * Synchronized so that concurrent first calls still create just one instance.
   */
  public synchronized static AdmobADManager getInstance(){
    if (instance==null){
      instance=new AdmobADManager();
      // The queue is created here, so isNativeLoaded and getNativeAd work on an empty list even
      // before setupWithAppId runs.
      instance.nativeList=new ArrayList<>();
    }
    return instance;
  }

  //service params properties
  private String appId;
  private String interId;
  private String rewardId;
  private String nativeId;

  /**
   * Package-private so that AdmobAdPlugin.updateContext can replace it when the activity changes;
   * it is null while detached.
   */
  Activity mActivity;

  private InterstitialAd mInterstitialAd;
  private RewardedAd rewardedAd;
  private AdLoader nativeLoader;
  private ArrayList<AdmobNativeAdModel> nativeList;

  //初始化
  public void setupWithAppId(Context context,Activity activity,String appId,String interId,String rewardId,String nativeId){
    // Calling setup again replaces the ids and activity and restarts the interstitial and rewarded
    // loads; the native load is skipped if one is still running.
    this.mActivity=activity;
    this.appId=appId;
    this.interId=interId;
    this.rewardId=rewardId;
    this.nativeId=nativeId;

    // Completion is only logged; the loads below start at once without waiting for it.
    MobileAds.initialize(this.mActivity, new OnInitializationCompleteListener() {
      public void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.d(TAG, "Admob onInitializationComplete");
      }
    });

    loadInter();
    loadReward();
    loadNativeIfNeed();

  }

  //Interstitial Ad
  private void loadInter(){
    // A null or empty id turns interstitials off, so isInterReady then always answers false.
    if (this.interId==null || this.interId.isEmpty()) return;
    // Removing the old ad's listener keeps its onAdClosed from starting another reload after it is
    // replaced.
    clearInter();
    mInterstitialAd = new InterstitialAd(this.mActivity);
    mInterstitialAd.setAdUnitId(this.interId);
    mInterstitialAd.loadAd(new AdRequest.Builder().build());
    mInterstitialAd.setAdListener(new AdListener(){
      public void onAdLoaded () {
        Log.d(TAG, "onAdLoaded: Inter");
      }
      public void onAdFailedToLoad (int errorCode) {
        Log.d(TAG, "onAdFailedToLoad: Inter "+errorCode);
        // Nulling the slot means there is no automatic retry; the next isInterReady call starts a
        // fresh load.
        clearInter();
      }
      public void onAdClosed () {
        // Reloading on close puts a new ad in the slot for the next show.
        loadInter();
      }
    });
  }
  /**
   * Returns false while the slot is empty and starts a load as a side effect; the boxed Boolean
   * goes straight back over the method channel.
   */
  public Boolean isInterReady(){
    Boolean isReady=false;
    if (mInterstitialAd==null){
      loadInter();
    }else {
      isReady=mInterstitialAd.isLoaded();
    }
    return isReady;
  }
  /**
   * Because readiness is checked first, a call with an empty slot only starts a load and logs.
   */
  public void showInter(){
    if(isInterReady())
      mInterstitialAd.show();
    else
      Log.d(TAG, "The interstitial wasn't loaded yet.");
  }
  private void clearInter(){
    if (mInterstitialAd!=null){
      mInterstitialAd.setAdListener(null);
      mInterstitialAd=null;
    }
  }

  //Reward Ad
  private void loadReward(){
    Log.d(TAG, "loadReward...");
    if (this.rewardId==null || this.rewardId.isEmpty()) return;
    clearReward();
    // Each load builds a new RewardedAd with whatever activity is current at that moment.
    rewardedAd = new RewardedAd(mActivity, this.rewardId);
    AdRequest adRequest = new AdRequest.Builder().build();
    rewardedAd.loadAd(adRequest, new RewardedAdLoadCallback() {
      public void onRewardedAdLoaded() {
        // Ad successfully loaded.
        Log.d(TAG, "onRewardedAdLoaded");
      }
      public void onRewardedAdFailedToLoad(int errorCode) {
        // Ad failed to load.
        Log.d(TAG, "onRewardedAdFailedToLoad: "+errorCode);
        clearReward();
      }
    });
  }

  private void clearReward(){
    if (rewardedAd!=null){
      rewardedAd=null;
    }
  }

  /**
   * Works the same way as isInterReady: an empty slot returns false and starts a load.
   */
  public Boolean isRewardReady(){
    Boolean isReady=false;
    if (rewardedAd==null) loadReward();
    else isReady=rewardedAd.isLoaded();
    return isReady;
  }
  /**
   * The callback runs only on onUserEarnedReward, so closing the ad early reports nothing.
   */
  public void showReward(IRewardedCallback rewardCallback){
    if (isRewardReady()){
      rewardedAd.show(mActivity, new RewardedAdCallback() {
        @Override
        public void onUserEarnedReward(RewardItem reward) {
          // User earned reward.
          if (rewardCallback!=null){
            rewardCallback.onRewarded();
          }
        }

        // Reloads after every close, whether or not a reward was earned.
        @Override
        public void onRewardedAdClosed() {
          // Ad closed.
          loadReward();
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
          // Ad failed to display
          Log.d(TAG, "onRewardedAdFailedToShow: "+errorCode);
          // Clearing after a failed show makes the next readiness check load again.
          clearReward();
        }
      });
    }
    else{
      Log.d(TAG, "showReward: NOT READY");
    }
  }

  //Native Ad
  public Boolean isNativeLoaded(){
    // With 0, 1 or 2 ads queued, a refill is requested. For example, 2 queued returns true and
    // requests a load, which is skipped if one is running; 3 or more requests nothing.
    int count=nativeList.size();
    Boolean isReady=count>0;
    if (count<=2){
      loadNativeIfNeed();
    }
    return isReady;
  }
  private void clearNative(){
    if (nativeLoader!=null){
      nativeLoader=null;
    }
  }
  private void loadNativeIfNeed(){
    if (this.nativeId==null || this.nativeId.isEmpty()) return;
    // Only one native load runs at a time; each ad it delivers is appended to the queue.
    if (nativeLoader!=null && nativeLoader.isLoading()) return;
    clearNative();
    AdLoader.Builder builder = new AdLoader.Builder(mActivity, nativeId);
    nativeLoader=builder.forUnifiedNativeAd(
      new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
          // Queue the ad under a fresh key.
          String key= UUID.randomUUID().toString();
          // The model stamps the current time, which getNativeAd later compares against the
          // one-hour limit.
          AdmobNativeAdModel model=new AdmobNativeAdModel(key,unifiedNativeAd);
          nativeList.add(model);
          Log.d(TAG, "one UnifiedNativeAdLoaded");
        }
      })
      .withAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
          Log.d(TAG, "onAdFailedToLoad: native "+errorCode);
          // Dropping the loader lets the next call start a new load instead of waiting on
          // isLoading.
          clearNative();
        }
      })
      .build();
      nativeLoader.loadAd(new AdRequest.Builder().build());
  }

  /**
   * Returns null when the queue is empty or when every queued ad has expired.
   */
  public AdmobNativeAdModel getNativeAd(){
    if (isNativeLoaded()){
      int count=nativeList.size();
      if (count==0) return null;
      AdmobNativeAdModel result=null;
      boolean isRecycle=true;
      // Discard ads that are an hour old or older.
      while (isRecycle==true && nativeList.size()!=0) {
        result=nativeList.get(0);
        nativeList.remove(0);
        Date now=new Date();
        // An ad queued 3,600,000 ms ago gives dif equal to 1000*60*60 and is discarded. The abs
        // also treats a clock moved backward by an hour as expired.
        long dif=Math.abs(result.adViewDate.getTime()-now.getTime());
        if (dif>=1000*60*60){
          // Destroying releases the SDK's resources for the ad before the reference is dropped.
          result.nativeAd.destroy();
          result.nativeAd=null;
          result=null;
          isRecycle=true;
        }else {
          isRecycle=false;
        }
      }
      // Refills the queue after an ad has been taken out.
      loadNativeIfNeed();
      return result;
    }else{
      return null;
    }
  }
}

/*
 * Pairs a loaded native ad with a random key and its creation time, used for hourly expiry.
 */
package com.example.admob_ad_plugin;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Date;

public class AdmobNativeAdModel {
    UnifiedNativeAd nativeAd;
    Date adViewDate;
    String nativeAdKey;

    public AdmobNativeAdModel(String key, UnifiedNativeAd ad){
        nativeAdKey=key;
        nativeAd=ad;
        adViewDate=new Date();
    }
}

// Stand-in for Google Mobile Ads' UnifiedNativeAdView: the layout that one native ad is shown in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class UnifiedNativeAdView extends FrameLayout {
  private View headlineView;

  public UnifiedNativeAdView(Context context) {
    super(context);
  }

  public View getHeadlineView() {
    return headlineView;
  }

  public void setHeadlineView(View view) {
    headlineView = view;
  }

  /**
   * Does nothing, unlike the real view, which registers the ad for impressions and clicks.
   */
  public void setNativeAd(UnifiedNativeAd ad) {
  }
}

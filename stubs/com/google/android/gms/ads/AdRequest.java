// Stand-in for Google Mobile Ads' AdRequest. Its own load ends later on the main looper and fails a
// unit id unlike ca-app-pub-…/… with error code 1 (invalid request).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public class AdRequest {
  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }

  public static void later(Runnable callback) {
    new Handler(Looper.getMainLooper()).post(callback);
  }

  /**
   * The real AdRequest has no load method. Here it fakes the request's outcome.
   */
  public void load(String adUnitId, Runnable loaded, IntConsumer failed) {
    later(() -> {
      if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) loaded.run();
      else failed.accept(1);
    });
  }
}

/*
 * Walks the app's channels in order: UM init, feedback, ad setup, each ad method, then a native
 * view. It prints every reply. A Dart-side handler on admob_ad_plugin prints the calls the plugin
 * makes toward Dart, such as isRewarded after a reward. Every send idles the main looper
 * afterwards, so ad loads, closes and rewards finish before the next call, and their effects show
 * in the next reply.
 */
package com.gallenor.GooExplore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity under Robolectric, its host, and does the Dart side's part, printing
 * each reply and what followed. It asserts nothing and is left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  private BinaryMessenger dart;

  @Test
  public void run() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    dart = activity.getFlutterView().getDartMessenger();
    // Without this handler, calls the plugin sends toward Dart would find no handler and go
    // unseen.
    new MethodChannel(dart, "admob_ad_plugin").setMethodCallHandler((call, result) ->
        System.out.println("  Dart received " + call.method));

    send("com.flutterNovel.UM", "initUM", Map.of("UMKey", "5f1a2b3c4d5e6f7a8b9c0d1e", "channel", "start"));
    send("com.flutterNovel.feedback", "showFeedback", Map.of("uid", "42", "nickname", "goo reader",
        "feedbackUrl", "https://f.example/form", "avatar", "https://f.example/a.png"));
    // Robolectric only records the started intent, so FeedbackActivity is built from it by hand.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    WebView webView = (WebView) shadowOf(feedback).getContentView();
    System.out.println("  started " + intent.getComponent().getShortClassName() + ", its WebView loaded "
        + shadowOf(webView).getLastLoadedUrl());

    send("admob_ad_plugin", "setup", Map.of("appId", "ca-app-pub-1111~2222", "interId", "ca-app-pub-1111/3333",
        "rewardId", "ca-app-pub-1111/4444", "nativeId", "ca-app-pub-1111/5555"));
    // The order matters. After setup's idle the interstitial is ready, showInter uses it up, and
    // the idle after showReward prints the Dart-received isRewarded line. isNativeLoaded then
    // reports the queued native ad.
    for (String method : List.of("isInterReady", "showInter", "isRewardReady", "showReward", "isNativeLoaded")) {
      send("admob_ad_plugin", method, null);
    }
    // Relies on the native ad loaded during the earlier idles. An empty queue would leave the view
    // without a headline view.
    UnifiedNativeAdView view = (UnifiedNativeAdView) activity.registrarFor("start").platformViewRegistry()
        .createView("admob_ad_plugin/nativeAd", activity, 0, null).getView();
    System.out.println("admob_ad_plugin/nativeAd view shows " + ((TextView) view.getHeadlineView()).getText());
  }

  private void send(String channel, String method, Object arguments) {
    Object reply = Dart.call(dart, channel, method, arguments);
    // String replies are quoted so an empty or blank string still shows.
    System.out.println(channel + " " + method + " -> " + (reply instanceof String ? "\"" + reply + "\"" : reply));
    shadowOf(Looper.getMainLooper()).idle();
  }
}

/*
 * Robolectric tests of MainActivity's channels as seen from Dart. On start it must register the ad
 * plugin, it must answer initUM on the UM channel, and showFeedback must start a FeedbackActivity
 * whose WebView URL carries the user's details. Each test builds a fresh activity in start and
 * talks through its FlutterView's Dart-side messenger. Unknown methods must come back as
 * notImplemented.
 */
package com.gallenor.GooExplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.umeng.commonsdk.UMConfigure;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private MainActivity activity;
  private BinaryMessenger dart;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    dart = activity.getFlutterView().getDartMessenger();
  }

  @Test
  public void startRegistersThePluginAndInitializesMoPub() {
    // A Boolean reply proves the plugin's handler answered, because an unregistered channel would
    // give NOT_IMPLEMENTED instead.
    assertTrue(Dart.call(dart, "admob_ad_plugin", "isInterReady", null) instanceof Boolean);
    assertSame(Dart.NOT_IMPLEMENTED, Dart.call(dart, "admob_ad_plugin", "unknown", null));
    assertNotNull(activity.registrarFor("test").platformViewRegistry()
        .createView("admob_ad_plugin/nativeAd", activity, 0, null));
    // The log text is compared exactly as MainActivity writes it, and it must be the first entry
    // under that tag.
    assertEquals("MobPub :onInitializationFinished", ShadowLog.getLogsForTag("goo_flutter").get(0).msg);
  }

  @Test
  public void initUMAnswersTheFirstTestDeviceInfo() {
    Object reply = Dart.call(dart, "com.flutterNovel.UM", "initUM", Map.of("UMKey", "5f1a2b3c4d5e6f7a8b9c0d1e", "channel", "test"));
    assertEquals(UMConfigure.getTestDeviceInfo(activity)[0], reply);
    assertSame(Dart.NOT_IMPLEMENTED, Dart.call(dart, "com.flutterNovel.UM", "unknown", null));
  }

  @Test
  public void showFeedbackOpensTheFeedbackPageForTheUser() {
    assertEquals(true, Dart.call(dart, "com.flutterNovel.feedback", "showFeedback", Map.of("uid", "42",
        "nickname", "goo reader", "feedbackUrl", "https://f.example/form", "avatar", "https://f.example/a.png")));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("goo reader", intent.getStringExtra("nickname"));
    // Keys appear in the order uid, nickname, avatar. The space becomes %20, and the avatar URL's
    // colon and slashes are escaped.
    assertEquals("https://f.example/form?uid=42&nickname=goo%20reader&avatar=https%3A%2F%2Ff.example%2Fa.png",
        loadedUrl(intent));

    Dart.call(dart, "com.flutterNovel.feedback", "showFeedback", Map.of("uid", "42", "nickname", "goo",
        "feedbackUrl", "https://f.example/form"));
    intent = shadowOf(activity).getNextStartedActivity();
    // A missing avatar argument still arrives as an extra, but with value null, and
    // FeedbackActivity leaves it out of the URL.
    assertTrue(intent.hasExtra("avatar"));
    assertNull(intent.getStringExtra("avatar"));
    assertEquals("https://f.example/form?uid=42&nickname=goo", loadedUrl(intent));
  }

  /**
   * Launches FeedbackActivity with the given intent and returns what its WebView content view last
   * loaded.
   */
  private static String loadedUrl(Intent intent) {
    FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    WebView webView = (WebView) shadowOf(feedback).getContentView();
    return shadowOf(webView).getLastLoadedUrl();
  }
}

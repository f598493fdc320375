/*
 * Robolectric tests that drive the ad plugin from the Dart end of a FlutterView's channels. Each
 * test sends setup with the unit ids it wants on, then idles the main looper so that posted ad
 * loads, closes and rewards finish. It then checks readiness replies, calls sent toward Dart, and
 * the native ad queue. An id not shaped like ca-app-pub-digits/digits makes a load fail with error
 * code 1.
 */
package com.example.admob_ad_plugin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.gallenor.GooExplore.Dart;
import com.gallenor.GooExplore.MainActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.FlutterView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdPluginTest {
  /**
   * Has the ca-app-pub-digits/digits shape that loads accept.
   */
  private static final String UNIT_ID = "ca-app-pub-1111/3333";

  private MainActivity activity;
  private BinaryMessenger dart;
  private List<AdmobNativeAdModel> queue;

  @Before
  @SuppressWarnings("unchecked")
  public void start() throws Exception {
    // Clearing the singleton field first makes getInstance build a fresh manager, so no queue or
    // activity carries over from an earlier test.
    Field instance = AdmobADManager.class.getDeclaredField("instance");
    Field nativeList = AdmobADManager.class.getDeclaredField("nativeList");
    instance.setAccessible(true);
    nativeList.setAccessible(true);
    instance.set(null, null);
    // This is the manager's own list, not a copy, so tests can read, reorder or shrink the real
    // queue.
    queue = (List<AdmobNativeAdModel>) nativeList.get(AdmobADManager.getInstance());
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Calls sent through this messenger reach the handlers that MainActivity's plugin registered
    // on the platform side.
    dart = activity.getFlutterView().getDartMessenger();
  }

  @Test
  public void interstitialIsReadyOnceLoadedAndReloadsAfterClosing() {
    setup(UNIT_ID, null, null);
    // False here, because the load started by setup only completes when the looper is idled.
    assertEquals(false, call("isInterReady"));
    idle();
    assertEquals(true, call("isInterReady"));
    assertEquals(true, call("showInter"));
    assertEquals(false, call("isInterReady"));
    // One idle runs the posted onAdClosed and also the reload it starts, because idle keeps
    // running tasks that are posted while it works.
    idle();
    assertEquals(true, call("isInterReady"));
  }

  @Test
  public void showRewardSendsIsRewardedAndReloadsAfterClosing() {
    List<String> received = new ArrayList<>();
    // Registered on Dart's end, this handler records every method the plugin invokes toward Dart.
    new MethodChannel(dart, AdmobADManager.ChannelName).setMethodCallHandler((call, result) -> received.add(call.method));
    setup(null, UNIT_ID, null);
    idle();
    assertEquals(true, call("showReward"));
    // Showing uses the ad up at once, before the posted reward and close have run.
    assertEquals(false, call("isRewardReady"));
    idle();
    // The single idle delivered the reward and the close. The plugin sent isRewarded exactly once
    // and also started a reload.
    assertEquals(List.of("isRewarded"), received);
    assertEquals(true, call("isRewardReady"));
  }

  @Test
  public void nativeViewShowsTheOldestQueuedAd() {
    setup(null, null, UNIT_ID);
    idle();
    assertEquals(true, call("isNativeLoaded"));
    AdmobNativeAdModel oldest = queue.get(0);
    String headline = oldest.nativeAd.getHeadline();
    // Asks the registry for a view the way the engine would when Dart embeds one.
    PlatformView view = activity.registrarFor("test").platformViewRegistry()
        .createView(AdmobADManager.NativeViewID, activity, 0, null);
    assertEquals(headline, ((TextView) ((UnifiedNativeAdView) view.getView()).getHeadlineView()).getText().toString());
    assertFalse(queue.contains(oldest));
    view.dispose();
    // A null headline is how the destroyed ad shows that dispose ran.
    assertNull(oldest.nativeAd.getHeadline());
  }

  @Test
  public void embeddingPathSetsUpAdsForTheAttachedActivity() {
    // Uses the embedding path: the plugin is attached to an engine binding whose messenger is a
    // plain FlutterView, then to an activity. dart is switched to that view so setup reaches this
    // plugin's handler.
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    FlutterView messenger = new FlutterView(host);
    PlatformViewRegistry registry = new PlatformViewRegistry();
    AdmobAdPlugin plugin = new AdmobAdPlugin();
    plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(host.getApplicationContext(), messenger, registry));
    plugin.onAttachedToActivity(() -> host);
    dart = messenger.getDartMessenger();
    setup(UNIT_ID, null, null);
    assertSame(host, AdmobADManager.getInstance().mActivity);
    idle();
    assertEquals(true, call("isInterReady"));
    assertNotNull(registry.createView(AdmobADManager.NativeViewID, host, 0, null));
    // The rotated activity is never set up, because only its identity is checked.
    Activity rotated = Robolectric.buildActivity(Activity.class).get();
    plugin.onDetachedFromActivityForConfigChanges();
    plugin.onReattachedToActivityForConfigChanges(() -> rotated);
    assertSame(rotated, AdmobADManager.getInstance().mActivity);
  }

  @Test
  public void nullOrEmptyUnitIdTurnsItsFormatOff() {
    // Both an empty id and a null id leave their format off: here the ids for interstitial and
    // native are "" and the reward id is null.
    setup("", null, "");
    idle();
    assertEquals(false, call("isInterReady"));
    assertEquals(false, call("isRewardReady"));
    assertEquals(false, call("isNativeLoaded"));
    // Nothing is pending on the looper, so no ad request was ever posted.
    assertFalse(loadStarted());
  }

  @Test
  public void failedLoadClearsTheAdSoTheNextReadyCallReloads() {
    setup("not-a-unit-id", "not-a-unit-id", null);
    idle();
    // The failed load left no ad, so this readiness check posts a new load, which loadStarted
    // confirms.
    assertEquals(false, call("isInterReady"));
    assertTrue(loadStarted());
    idle();
    assertEquals(false, call("isRewardReady"));
    assertTrue(loadStarted());
  }

  @Test
  public void nativeQueueRefillsToThreeWithOneRequestAtATime() {
    setup(null, null, UNIT_ID);
    idle();
    call("isNativeLoaded");
    idle();
    call("isNativeLoaded");
    idle();
    assertEquals(true, call("isNativeLoaded"));
    assertFalse(loadStarted());
    queue.remove(0);
    call("isNativeLoaded");
    assertTrue(loadStarted());
    call("isNativeLoaded");
    idle();
    assertEquals(3, queue.size());
  }

  @Test
  public void getNativeAdDestroysAdsAnHourOld() {
    setup(null, null, UNIT_ID);
    idle();
    call("isNativeLoaded");
    idle();
    // The queue now holds two ads.
    AdmobNativeAdModel expired = queue.get(0);
    AdmobNativeAdModel fresh = queue.get(1);
    UnifiedNativeAd expiredAd = expired.nativeAd;
    // Exactly one hour old already counts as expired.
    expired.adViewDate = new Date(System.currentTimeMillis() - 60 * 60 * 1000);
    // getNativeAd destroys the expired oldest ad, skips past it and returns the next one.
    assertSame(fresh, AdmobADManager.getInstance().getNativeAd());
    assertNull(expiredAd.getHeadline());

    idle();
    // After idle the queue has a new ad. Dating it to the epoch makes it expired too, so no usable
    // ad remains and the call gives null.
    queue.get(0).adViewDate = new Date(0);
    assertNull(AdmobADManager.getInstance().getNativeAd());
  }

  /**
   * A null id is still put into the map, since HashMap allows null values. Setup must reply true.
   */
  private void setup(String interId, String rewardId, String nativeId) {
    Map<String, String> arguments = new HashMap<>();
    arguments.put("appId", "ca-app-pub-1111~2222");
    arguments.put("interId", interId);
    arguments.put("rewardId", rewardId);
    arguments.put("nativeId", nativeId);
    assertEquals(true, Dart.call(dart, AdmobADManager.ChannelName, "setup", arguments));
  }

  private Object call(String method) {
    return Dart.call(dart, AdmobADManager.ChannelName, method, null);
  }

  /**
   * Runs every task due on the main looper, including tasks that those tasks post.
   */
  private static void idle() {
    shadowOf(getMainLooper()).idle();
  }

  /**
   * A pending looper task here means an ad request posted its outcome, so this detects a started
   * load.
   */
  private static boolean loadStarted() {
    return !shadowOf(getMainLooper()).isIdle();
  }
}

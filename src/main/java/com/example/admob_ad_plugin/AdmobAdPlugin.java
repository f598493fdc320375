/*
 * Connects a Flutter method channel to the AdmobADManager singleton and registers the native ad
 * view factory, both under the manager's names. Activity attach and detach events are passed into
 * the manager, so later loads and shows use the current activity. Channel calls are answered with
 * the manager's results, and an earned reward is sent back to Dart as a separate call on the same
 * channel.
 */
package com.example.admob_ad_plugin;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class AdmobAdPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  private FlutterPlugin.FlutterPluginBinding mPluginBinding;
  private Context mApplicationContext;
  private Activity mActivity;
  private MethodChannel mChannel;

  /**
   * Registration path for the older embedding, where the activity is available at once.
   */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    final PlatformViewRegistry platformViewRegistry = registrar.platformViewRegistry();
    final BinaryMessenger messenger = registrar.messenger();
    final Context context = registrar.context();
    final Activity activity = registrar.activity();

    AdmobAdPlugin instance = new AdmobAdPlugin();
    instance.init(platformViewRegistry, messenger, context, activity);
  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    mPluginBinding = flutterPluginBinding;
    final PlatformViewRegistry platformViewRegistry = mPluginBinding.getPlatformViewRegistry();
    BinaryMessenger binaryMessenger = mPluginBinding.getBinaryMessenger();
    Context context = mPluginBinding.getApplicationContext();
    // In the newer embedding the activity arrives later through onAttachedToActivity, so it is
    // null here.
    init(platformViewRegistry, binaryMessenger, context, null);
  }

  void init(PlatformViewRegistry platformViewRegistry, BinaryMessenger messenger, Context context, Activity activity) {
    mApplicationContext=context;
    mActivity=activity;
    final MethodChannel channel = new MethodChannel(messenger, AdmobADManager.ChannelName);
    channel.setMethodCallHandler(this);
    mChannel = channel;

    platformViewRegistry.registerViewFactory(AdmobADManager.NativeViewID, new AdmobNativeAdFactory(messenger));
  }

  /**
   * Writes the manager's activity field directly, so ads loaded or shown later use whichever
   * activity is current, or null while detached.
   */
  void updateContext(Context context,Activity activity){
    mApplicationContext=context;
    mActivity  =activity;
    AdmobADManager.getInstance().mActivity=activity;
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    mPluginBinding = null;
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    // The application context is read again from the binding on every activity change.
    updateContext(mPluginBinding.getApplicationContext(), binding.getActivity());
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    updateContext(mPluginBinding.getApplicationContext(), null);
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    updateContext(mPluginBinding.getApplicationContext(), binding.getActivity());
  }

  @Override
  public void onDetachedFromActivity() {
    updateContext(mPluginBinding.getApplicationContext(), null);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // Method names are matched exactly; any other name gets notImplemented.
    if (call.method.equals("setup")) {
      String appId = call.argument("appId");
      String interId = call.argument("interId");
      String rewardId = call.argument("rewardId");
      String nativeId = call.argument("nativeId");
      // The manager starts with the current activity; later updateContext calls replace it.
      AdmobADManager.getInstance().setupWithAppId(mApplicationContext,mActivity,appId,interId,rewardId,nativeId);
      // Replies true at once; SDK setup and ad loads finish asynchronously.
      result.success(true);
    } else if (call.method.equals("isInterReady")) {
      result.success(AdmobADManager.getInstance().isInterReady());
    } else if (call.method.equals("showInter")) {
      AdmobADManager.getInstance().showInter();
      // True only means the request was handled, not that an ad was displayed.
      result.success(true);
    } else if (call.method.equals("isRewardReady")) {
      result.success(AdmobADManager.getInstance().isRewardReady());
    } else if (call.method.equals("showReward")) {
      IRewardedCallback rewardedCallback=new IRewardedCallback() {
        @Override
        public void onRewarded() {
          // The reward arrives after result was already answered, so it is pushed to Dart as a
          // separate "isRewarded" call.
          mChannel.invokeMethod("isRewarded",null);
        }
      };
      AdmobADManager.getInstance().showReward(rewardedCallback);
      result.success(true);
    } else if (call.method.equals("isNativeLoaded")) {
      // Besides answering, this may start a native refill inside the manager.
      result.success(AdmobADManager.getInstance().isNativeLoaded());
    } else {
      result.notImplemented();
    }
  }
}

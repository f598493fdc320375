/*
 * Hosts the Flutter UI and links two Dart method channels to native code: one starts the Umeng
 * analytics SDK and replies with a test device identifier, the other opens FeedbackActivity with
 * user details. onCreate registers plugins, sets mContext, installs both channel handlers, then
 * starts MoPub; onResume and onPause report session state to Umeng.
 */
package com.gallenor.GooExplore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {
  private static final String CHANNEL_UM = "com.flutterNovel.UM";
  private static final String CHANNEL_FEEDBACK = "com.flutterNovel.feedback";

  private MainActivity mActivity;
  private Context mContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Plugins are registered before the custom channels are created on the same Flutter view.
    GeneratedPluginRegistrant.registerWith(this);
    // The application context is kept so the handlers do not depend on this activity's context.
    mContext = this.getApplicationContext();
    mActivity = this;
    setupUM();
    setupFeedback();
    MoPub.initializeSdk(this, new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID").build(), () -> Log.i("goo_flutter", "MobPub :onInitializationFinished"));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Pairs with the onPause call below so Umeng can measure each foreground session.
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  private void setupUM() {
    new MethodChannel(getFlutterView(), CHANNEL_UM)
      .setMethodCallHandler(new MethodChannel.MethodCallHandler() {
        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
          if (call.method.equals("initUM")) {
            String UMKey = call.argument("UMKey");
            String channel = call.argument("channel");
            String deviceInfo = null;
            // Only the first element is used; a null or empty array leaves deviceInfo null.
            String[] testDeviceInfo = UMConfigure.getTestDeviceInfo(mContext);
            if (testDeviceInfo != null && testDeviceInfo.length > 0) {
              deviceInfo = testDeviceInfo[0];
            }
            UMConfigure.init(mContext, UMKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            // An "unknown" reading is reported to Dart as null, the same as no reading.
            if ("unknown".equals(deviceInfo)) {
              deviceInfo = null;
            }
            result.success(deviceInfo);
          } else {
            result.notImplemented();
          }
        }
      });
  }

  private void setupFeedback() {
    new MethodChannel(getFlutterView(), CHANNEL_FEEDBACK)
      .setMethodCallHandler(new MethodChannel.MethodCallHandler() {
        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
          if (call.method.equals("showFeedback")) {
            String uid = call.argument("uid");
            String nickname = call.argument("nickname");
            String feedbackUrl = call.argument("feedbackUrl");
            String avatar = call.argument("avatar");
            // The reply is true as soon as the activity is started, not when feedback is sent.
            showFeedback(uid, nickname, feedbackUrl, avatar);
            result.success(true);
          } else {
            result.notImplemented();
          }
        }
      });
  }


  private void showFeedback(String uid, String nickname, String feedbackUrl, String avatar) {
    // Any argument Dart omitted becomes a null extra.
    Intent intent = new Intent(mContext, FeedbackActivity.class);
    intent.putExtra("uid", uid);
    intent.putExtra("nickname", nickname);
    intent.putExtra("feedbackUrl", feedbackUrl);
    intent.putExtra("avatar", avatar);
    startActivity(intent);
  }
}

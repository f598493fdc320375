/*
 * Sends one method call from Dart's end of a channel and returns its reply. This works because the
 * messenger answers before invokeMethod returns, so reply[0] is already set.
 */
package com.gallenor.GooExplore;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side's part for the start and the tests: sends one method call and answers its reply.
 */
public final class Dart {
  /**
   * A marker that tests compare by identity, so a real string result never matches it.
   */
  public static final Object NOT_IMPLEMENTED = "notImplemented";

  public static Object call(BinaryMessenger dart, String channel, String method, Object arguments) {
    // A one-element array lets the anonymous Result write the reply. It stays null if no reply
    // ever arrives.
    Object[] reply = {null};
    new MethodChannel(dart, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
      public void success(Object result) {
        reply[0] = result;
      }

      public void notImplemented() {
        reply[0] = NOT_IMPLEMENTED;
      }
    });
    return reply[0];
  }
}

// Stand-in for Flutter's FlutterView: no rendering, no Dart. It joins the platform's channels to
// Dart's end, getDartMessenger().
package io.flutter.view;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class FlutterView extends View implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
  private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
  private final BinaryMessenger dartMessenger = new BinaryMessenger() {
    public void send(String channel, Object message, BinaryReply callback) {
      deliver(platformHandlers, channel, message, callback);
    }

    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
      dartHandlers.put(channel, handler);
    }
  };

  public FlutterView(Context context) {
    super(context);
  }

  public BinaryMessenger getDartMessenger() {
    return dartMessenger;
  }

  @Override
  public void send(String channel, Object message, BinaryReply callback) {
    deliver(dartHandlers, channel, message, callback);
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    platformHandlers.put(channel, handler);
  }

  /**
   * Handles and answers within the send call, on the caller's thread, whereas the real engine
   * answers asynchronously. Dart.call depends on this to read its reply at once.
   */
  private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel, Object message, BinaryReply callback) {
    BinaryReply reply = callback == null ? r -> { } : callback;
    BinaryMessageHandler handler = handlers.get(channel);
    if (handler == null) reply.reply(null);
    else handler.onMessage(message, reply);
  }
}

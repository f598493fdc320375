// Stand-in for Flutter's BinaryMessenger: messages are passed as objects, without codecs.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  interface BinaryMessageHandler {
    void onMessage(Object message, BinaryReply reply);
  }

  interface BinaryReply {
    void reply(Object reply);
  }

  void send(String channel, Object message, BinaryReply callback);

  void setMessageHandler(String channel, BinaryMessageHandler handler);
}

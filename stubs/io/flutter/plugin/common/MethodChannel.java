// Stand-in for Flutter's MethodChannel, without codecs: a call goes as a MethodCall, a success as a
// one-element array, notImplemented as a null reply.
package io.flutter.plugin.common;

public class MethodChannel {
  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  /**
   * The real Result also has error(code, message, details). Here a handler can only succeed or
   * report notImplemented.
   */
  public interface Result {
    void success(Object result);

    void notImplemented();
  }

  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setMessageHandler(name, (message, reply) ->
        handler.onMethodCall((MethodCall) message, new Result() {
          public void success(Object result) {
            reply.reply(new Object[] {result});
          }

          public void notImplemented() {
            reply.reply(null);
          }
        }));
  }

  public void invokeMethod(String method, Object arguments) {
    invokeMethod(method, arguments, null);
  }

  public void invokeMethod(String method, Object arguments, Result callback) {
    messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
      if (reply == null) callback.notImplemented();
      else callback.success(((Object[]) reply)[0]);
    });
  }
}

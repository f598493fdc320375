// Stand-in for Flutter's PlatformViewFactory, without a codec for the creation arguments.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
  public abstract PlatformView create(Context context, int viewId, Object args);
}

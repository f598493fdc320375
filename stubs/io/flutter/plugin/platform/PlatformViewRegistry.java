// Stand-in for Flutter's PlatformViewRegistry; createView does the engine's part when Dart asks
// for a view.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
  private final Map<String, PlatformViewFactory> factories = new HashMap<>();

  public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
    return factories.putIfAbsent(viewTypeId, factory) == null;
  }

  public PlatformView createView(String viewTypeId, Context context, int viewId, Object args) {
    return factories.get(viewTypeId).create(context, viewId, args);
  }
}

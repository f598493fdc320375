// Stand-in for Flutter's PluginRegistry of the v1 embedding.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {
  Registrar registrarFor(String pluginKey);

  /**
   * The real Registrar has more methods, such as textures().
   */
  interface Registrar {
    Activity activity();

    Context context();

    BinaryMessenger messenger();

    PlatformViewRegistry platformViewRegistry();
  }
}

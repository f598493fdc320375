// Stand-in for Flutter's FlutterActivity of the v1 embedding: it shows a FlutterView and
// hands plugins a Registrar onto it.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.FlutterView;

/**
 * Shows a FlutterView on create; registrarFor ignores pluginKey and returns a new Registrar each
 * call, where Flutter throws on a reused key.
 */
public class FlutterActivity extends Activity implements PluginRegistry {
  private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
  private FlutterView flutterView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterView = new FlutterView(this);
    setContentView(flutterView);
  }

  public FlutterView getFlutterView() {
    return flutterView;
  }

  @Override
  public Registrar registrarFor(String pluginKey) {
    return new Registrar() {
      public Activity activity() {
        return FlutterActivity.this;
      }

      public Context context() {
        return getApplicationContext();
      }

      public BinaryMessenger messenger() {
        return flutterView;
      }

      public PlatformViewRegistry platformViewRegistry() {
        return platformViewRegistry;
      }
    };
  }
}

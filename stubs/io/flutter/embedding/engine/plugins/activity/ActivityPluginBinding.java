// Stand-in for Flutter's ActivityPluginBinding of the v2 embedding.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
  /**
   * The real binding offers much more than getActivity.
   */
  Activity getActivity();
}

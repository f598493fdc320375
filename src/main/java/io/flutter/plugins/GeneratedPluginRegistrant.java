/*
 * Hands AdmobAdPlugin, the only plugin, a registrar from the host's registry, keyed by its full
 * class name.
 */
package io.flutter.plugins;

import com.example.admob_ad_plugin.AdmobAdPlugin;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the app's Flutter plugins, as the Flutter tool generates it.
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(PluginRegistry registry) {
    AdmobAdPlugin.registerWith(registry.registrarFor("com.example.admob_ad_plugin.AdmobAdPlugin"));
  }
}

/*
 * Opens a full-screen WebView on a feedback URL built from the launching intent's extras.
 */
package com.gallenor.GooExplore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the feedback page at the "feedbackUrl" extra, with uid, nickname and avatar added as query
 * parameters; a null one is left out.
 */
public class FeedbackActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    String feedbackUrl = intent.getStringExtra("feedbackUrl");
    // Without a URL the activity closes at once. The return stops Uri.parse from being reached
    // with null.
    if (feedbackUrl == null) {
      finish();
      return;
    }
    Uri.Builder url = Uri.parse(feedbackUrl).buildUpon();
    // The fixed key order sets the query order, and appendQueryParameter encodes each value. For
    // example, "goo reader" becomes goo%20reader.
    for (String key : new String[] {"uid", "nickname", "avatar"}) {
      String value = intent.getStringExtra(key);
      if (value != null) url.appendQueryParameter(key, value);
    }
    WebView webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    setContentView(webView);
    webView.loadUrl(url.build().toString());
  }
}

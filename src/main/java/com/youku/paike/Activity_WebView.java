/*
 * Opens the page given by the "url" extra in a WebView that has back, forward and refresh buttons.
 * onCreate adds a client-type parameter and, if there is one, the user id to the URL, enables
 * JavaScript and zoom, exposes a JavaScript bridge, installs the page client and starts loading.
 * updateNavButtons sets the buttons to match the WebView's history and the `loading` flag. The
 * back key steps back through page history before it closes the screen.
 */
package com.youku.paike;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.paike.x86.R;

public class Activity_WebView extends Activity {

  String url = "";
  NoZoomControllWebView webView;
  boolean loading = false;
  TextView titleView;
  ProgressBar progressBar;
  Handler handler = new Handler();
  private ImageView backButton, nextButton;
  ImageView refreshButton;

  /**
   * One listener instance serves all three navigation buttons.
   */
  View.OnClickListener navClickListener = new WebNavClickListener(this);

  /**
   * Reads webView state, so it may only run after webView is assigned; onCreate calls it after
   * that point.
   */
  final void updateNavButtons() {
    backButton.setEnabled(webView.canGoBack());
    nextButton.setEnabled(webView.canGoForward());

    // While loading is true, the refresh button shows the stop icon instead.
    if (loading) {
      refreshButton.setImageResource(R.drawable.webview_stop);
    } else {
      refreshButton.setImageResource(R.drawable.webview_refresh);
    }
  }

  @Override
  public void onBackPressed() {
    if (this.webView.canGoBack()) {
      this.webView.goBack();
    } else {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview_general);
    titleView = (TextView) findViewById(R.id.title);

    progressBar = (ProgressBar) findViewById(R.id.progressbar);
    backButton = (ImageView) findViewById(R.id.button_back);
    nextButton = (ImageView) findViewById(R.id.button_next);
    refreshButton = (ImageView) findViewById(R.id.button_refresh);

    backButton.setOnClickListener(navClickListener);
    nextButton.setOnClickListener(navClickListener);
    refreshButton.setOnClickListener(navClickListener);

    // Without extras, url stays "" and the screen finishes below.
    if (getIntent().getExtras() != null) {
      url = getIntent().getExtras().getString("url");
      if (url == null)
        url = "";
    }

    // finish() does not return from onCreate, so the WebView setup below still runs.
    if (url.equals("")) {
      finish();
      Youku.showTips(getString(R.string.url_empty));
    } else {
      // Uses "&" if the URL already has a query: "/page" becomes "/page?client_type=android", and
      // "/page?x=1" becomes "/page?x=1&client_type=android".
      url = url + (url.contains("?") ? "&" : "?") + "client_type=android";
      // uid is added only for a non-empty user id, always with "&", because the line above has
      // already added a "?".
      url += TextUtils.isEmpty(AppConfig.getUserId()) ? "" : "&uid=" + AppConfig.getUserId();
    }

    webView = (NoZoomControllWebView) findViewById(R.id.webView);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    // Passing true also clears the cache's files on disk.
    webView.clearCache(true);
    // Scripts in the loaded page can call the bridge's exposed methods through the name
    // paikeJavascriptInterface.
    webView.addJavascriptInterface(new WebJsBridge(this),
        "paikeJavascriptInterface");

    webView.setWebViewClient(new ActivityWebViewClient(this));
    updateNavButtons();

    webView.loadUrl(url);
    webView.requestFocus();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The WebView is destroyed only if it was assigned.
    if (webView != null)
      webView.destroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }

}

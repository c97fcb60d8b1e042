package com.youku.paike;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that zooms by pinch but never shows the zoom buttons.
 */
public class NoZoomControllWebView extends WebView {

	public NoZoomControllWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setDisplayZoomControls(false);
	}
}

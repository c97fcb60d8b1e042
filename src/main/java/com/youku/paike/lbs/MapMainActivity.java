/*
 * Shows a full-screen map. It reads latitude and longitude from the launching intent and loads a
 * web map query for that point into a WebView with JavaScript and zoom enabled. MapWebChromeClient
 * and MapWebViewClient handle page events.
 */
package com.youku.paike.lbs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.youku.paike.x86.R;

public class MapMainActivity extends Activity {	
	private WebView webView;
	ProgressBar progressBar;
	private String latitude="";
	private String longitude="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.map_main);
		  
		  // Extras must be present, as MapHomeActivity supplies both keys. Otherwise getString
		  // throws a NullPointerException.
		  Bundle extras = getIntent().getExtras();
		  latitude = extras.getString("latitude");
		  longitude = extras.getString("longitude");
		  
		  webView = (WebView)findViewById(R.id.map_main_webview);
		  progressBar = (ProgressBar) findViewById(R.id.progressBarMapMain);
		  progressBar.setVisibility(View.VISIBLE);
		  
		  WebSettings webSettings = webView.getSettings();  
		  webSettings.setJavaScriptEnabled(true);
		  webSettings.setBuiltInZoomControls(true);  
		  webSettings.setSupportZoom(true); 


		  webView.setWebChromeClient(new MapWebChromeClient(MapMainActivity.this));  
		  webView.setWebViewClient(new MapWebViewClient(MapMainActivity.this));  
		  // The coordinates go into the query exactly as received, with no formatting.
		  webView.loadUrl("http://maps.google.com/maps?q="+latitude+","+longitude+"&zoom=8");
		  
	}
}

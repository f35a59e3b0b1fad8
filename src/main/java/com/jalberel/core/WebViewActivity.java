/*
 * Shows an HTML string or a URL full-screen in a WebView, reading the content from the starting
 * intent's extras.
 */
package com.jalberel.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.ziplinegames.moai.Moai;

public class WebViewActivity extends Activity {

	private final String logTag = "PZWebViewActivity";
	private WebView webView;
	
	public static final String INTENT_DATA = "INTENT_DATA";
	public static final String INTENT_URI = "INTENT_URI";
	
	/**
	 * Starts from Moai's activity and sets only INTENT_DATA, so pages opened this way are rendered
	 * from the string and never loaded by URI.
	 */
	public static void openWebView(String data) {
		Intent intent = new Intent(Moai.getActivity(), WebViewActivity.class);
		intent.putExtra(INTENT_DATA, data);
		Moai.getActivity().startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		webView = new WebView(this);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		setContentView(webView);
		
		String data = getIntent().getStringExtra(INTENT_DATA);
		String uri = getIntent().getStringExtra(INTENT_URI);
		
		// Inline data wins when both extras are present; with neither, the activity closes at
		// once.
		if (data != null) {
			webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		}
		else if (uri != null) {
			webView.loadUrl(uri);
		}
		else {
			Log.e(logTag, "Error. Cannot open webview, no data nor URI");
			this.finish();
		}
	}
}

/*
 * Shows a community promotion page in a WebView that allows JavaScript, zoom and windows opened by
 * script.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnedor.base.BaseActivity;

public class AdvertiseActivity extends BaseActivity {

	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertise);
		setTitleInfo("社区推广");
		setHeaderView(View.VISIBLE, View.GONE);
		webview = (WebView) findViewById(R.id.wv_shequ);
		setWebStyle("http://203.0.113.10/ylw/APP_shequ_advertise.do");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebStyle(String url) {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持Javascript
		webSettings.setSupportZoom(true);// 支持扩大比例
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条覆盖在内容外侧
		// Focus is requested so the page can take key and text input.
		webview.requestFocus();
		// 允许Javascript自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.loadUrl(url);
		// Installing a WebChromeClient, even one that overrides nothing, lets the page's
		// JavaScript dialogs show.
		webview.setWebChromeClient(new WebChromeClient() {
		});
		// SINGLE_COLUMN reflows the page content to fit the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			Log.e(url, "出现");
			return true;
		}
	}

}

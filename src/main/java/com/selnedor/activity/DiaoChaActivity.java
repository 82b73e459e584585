/*
 * Loads a fixed survey page in a WebView with JavaScript and zoom turned on. MyWebViewClient loads
 * each navigated URL into the same view instead of handing it to a browser. Page time is recorded
 * with paired MobclickAgent calls in onResume and onPause.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

/**
 * 社区调查：网页问卷，页内链接和表单提交留在本页面
 */
public class DiaoChaActivity extends BaseActivity {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diao_cha);
		setTitleInfo("社区调查");
		setHeaderView(View.VISIBLE, View.GONE);
		webview = (WebView) findViewById(R.id.wv_diaocha);
		setWebStyle("http://203.0.113.10/ylw/APP_shequ_diaocha.do");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebStyle(String url) {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持Javascript
		webSettings.setSupportZoom(true);// 支持扩大比例
		// Scrollbars overlay the content at the view's edge instead of taking layout width.
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条覆盖在内容外侧
		webview.requestFocus();
		webview.loadUrl(url);
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new WebChromeClient());
		// SINGLE_COLUMN lays page content out in one column fitted to the view's width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("社区调查页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("社区调查页面");
		MobclickAgent.onPause(this);
	}
}

/*
 * Shows one activity's detail page in a WebView. onCreate reads the long extra "id", binds the
 * view, and then setWebStyle configures the WebView and loads a fixed server page with that id as
 * its query parameter. onResume and onPause report the start and end of this named page to the
 * analytics agent.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

public class HuodongActivity extends BaseActivity{
	
	private long id;
	private WebView webview;
	private final String pagename="活动页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
		setTitleInfo("活动详情");
		setHeaderView(View.VISIBLE, View.GONE);
		
		// A missing extra yields 0, and that 0 still goes into the page request as the id.
		id=getIntent().getLongExtra("id", 0);
		
		intiview();
		setWebStyle("http://203.0.113.10/ylw/APP_activity_detail.do?id="+id);
	}
	
	private void intiview(){
		webview=(WebView) findViewById(R.id.wv_huodong);
	}
	
	private void setWebStyle(String url) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); 
		webview.requestFocus();
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许JavaScript自动打开窗口
		webview.loadUrl(url);
		
		webview.setWebChromeClient(new WebChromeClient());
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pagename);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename);
		MobclickAgent.onPause(this);
	}

	/**
	 * Keeps tapped links inside the given WebView: it loads them there itself and returns true,
	 * which tells the WebView the load is already handled.
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);// 载入网页
			Log.e(url, "出现");
			return true;
		}

	}
}

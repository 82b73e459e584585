/*
 * Shows a product's description by loading a server page into a WebView, built from the goods id
 * and flag in the arguments. Links followed on that page load in the same WebView. onResume and
 * onPause mark the page's start and end for analytics.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * 商品
 * </p>
 * 
 */
public class Fragment_goods_intro extends Fragment {
	public static final String TITLE = "title";
	private String mTitle = "Defaut Value";
	private ListView mListView;
	private WebView webview;
	private long goodsId;
	private int flag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_intro, container, false);
		webview = (WebView) view.findViewById(R.id.wv_goods_intro);
		goodsId = getArguments().getLong("goodsId");
		flag = getArguments().getInt("flag");
		// For example, goodsId 42 and flag 1 give a URL ending in ?id=42&type=1.
		setWebStyle("http://203.0.113.10/ylw/APP_goods_detail.do?id=" + goodsId+"&type="+flag);
		
		
		return view;
	}

	private void setWebStyle(String url) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.loadUrl(url);
		// Set after loadUrl, but it still governs the links followed from that page.
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageStart("商品介绍页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageEnd("商品介绍页面");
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

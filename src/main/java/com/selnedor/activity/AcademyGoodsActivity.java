/*
 * Shows one academy course from the Academy object that the launching Intent carries under "data".
 * That object fills the name, price, language and description text and a one-image slideshow, and
 * its id goes into the detail page URL loaded in a WebView. The buy button sends users who are not
 * logged in to the login screen and otherwise forwards the same Academy to CommitAcademyActivity.
 * onResume and onPause report the page to the analytics agent in matching start and end pairs.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.slideshow.SlideShowView;

import dyy.volley.entity.Academy;

public class AcademyGoodsActivity extends BaseActivity {
	private TextView goodsintro, price, lan, tv_goods_info;
	private ToggleButton collect;
	private Button go_buy;
	private SlideShowView sshow;// 图片滚动界面
	private WebView webview;
	private Academy data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_academy_goods);
		// The Intent must carry a Serializable Academy under "data"; intiview and the URL below
		// both read it, so it has to be set first.
		data = (Academy) getIntent().getSerializableExtra("data");
		setTitleInfo("课程详情");
		setHeaderView(View.VISIBLE, View.GONE);
		// Views are bound before setWebStyle because that method uses the webview field found
		// here.
		intiview();
		setWebStyle("http://203.0.113.10/ylw/APP_academy_detail.do?id=" + data.getId());
	}

	private void intiview() {
		webview = (WebView) findViewById(R.id.aca_webview);

		// 轮播窗口
		sshow = (SlideShowView) findViewById(R.id.acaslideshowView);
		goodsintro = (TextView) findViewById(R.id.acatv_goods_intro);
		price = (TextView) findViewById(R.id.acatv_goods_price);
		lan = (TextView) findViewById(R.id.acatv_goods_lan);
		tv_goods_info = (TextView) findViewById(R.id.acatv_goods_info);
		collect = (ToggleButton) findViewById(R.id.acatoggleButton1);
		go_buy = (Button) findViewById(R.id.acaljgm);
		goodsintro.setText(data.getName());
		price.setText("\u00a5" + data.getPrice());
		lan.setText("语言：" + data.getLanguage());
		tv_goods_info.setText(data.getDescription());
		// The slideshow takes an array; here it has a single entry built from the course's image
		// file name.
		String[] url = { "http://203.0.113.10/ylw/upload/goods/" + data.getImage() };
		sshow.seturl(url);
		go_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login state is the flag kept in the Application object through putLog, and it is
				// checked at click time, not when the screen opens.
				if (!getapp().isEnter()) {
					jump(LoginActivity.class);

				} else {
					Intent intent = new Intent();
					Bundle mb = new Bundle();
					mb.putSerializable("data", data);
					intent.putExtras(mb);
					intent.setClass(AcademyGoodsActivity.this,
							CommitAcademyActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebStyle(String url) {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 如果访问的页面中有Javascript，则webview必须设置支持Javascript
		// WebView加载web资源
		webview.loadUrl(url);
		// Links clicked inside the page go through MyWebViewClient, so they load in this WebView
		// instead of an outside browser.
		webview.setWebViewClient(new MyWebViewClient());
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("学院课程详情页面"); //统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("学院课程详情页面"); //保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);
			Log.e(url, "出现");
			// Returning true tells the WebView the navigation was handled, since view.loadUrl
			// above already started it.
			return true;
		}
	}
}

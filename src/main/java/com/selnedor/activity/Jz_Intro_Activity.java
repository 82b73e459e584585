/*
 * Shows an article page in a WebView, or the passed-in link for a video, and keeps a toggle in
 * step with whether the logged-in user has collected the article. onCreate reads the extras, picks
 * the title from type, loads the page and, when logged in, asks the server for the collection
 * state. Every network reply stores its body in a field, sets retFlag and passes the code with
 * that flag to DataProcess; dataright then acts on the flag. collectid ties the calls together:
 * the check or an add sets it, and a delete sends it.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.AppCollecArticle;
import dyy.volley.entity.AppCollectionRet;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

public class Jz_Intro_Activity extends BaseActivity {
	private long id;
	private int type;
	private String image;
	private String link;
	private String name;
	private String description;
	private WebView webview;
	/**
	 * The collection category of articles, sent with both the collection check and Api.addcollect.
	 */
	private int typeincollection = 2;
	/**
	 * These flags tell dataright which reply arrived; each is stored in retFlag before DataProcess
	 * is called.
	 */
	private static final int checkcollection = 2;
	private static final int addcollection = 3;
	private static final int collecnot = 4;
	private AppCollecArticle data;
	private AppCollectionRet collectionret;
	private retinfo retInfo;
	/**
	 * Server id of this user's collection record. It stays 0 until a check finds a record or an
	 * add returns one, so an uncheck before that sends "0".
	 */
	private long collectid;
	/** 正在显示查询到的收藏状态，此时切换不发请求 */
	private boolean showstate = false;
	private int retFlag = 0;
	private ToggleButton toggleButtonarticle;
	private Boolean isshipin = false;
	private final String pagename="文章页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jz__intro_);
		setTitleInfo("");
		setHeaderView(View.VISIBLE, View.GONE);

		id = getIntent().getLongExtra("id", 0);
		type = getIntent().getIntExtra("type", 0);
		name = getIntent().getStringExtra("name");
		image = getIntent().getStringExtra("image");
		description = getIntent().getStringExtra("description");
		link = getIntent().getStringExtra("link");
		isshipin = getIntent().getBooleanExtra("isshipin", false);

		// Types 1 to 7 each map to a column title. Any other value, including the default 0 for a
		// missing extra, keeps the title empty.
		switch (type) {
		case 1:
			setTitleInfo("味道");
			break;

		case 2:
			setTitleInfo("观点");
			break;
		case 3:
			setTitleInfo("视听");
			break;
		case 4:
			setTitleInfo("图说");
			break;
		case 5:
			setTitleInfo("行走");
			break;
		case 6:
			setTitleInfo("厨舍");
			break;
		case 7:
			setTitleInfo("姿势");
			break;

		default:
			setTitleInfo("");
			break;
		}

		webview = (WebView) findViewById(R.id.wv_jz_intro);
		toggleButtonarticle = (ToggleButton) findViewById(R.id.toggleButtonarticle);

		Log.v("dyy", type + " aaaaaaa");

		// A video opens its link extra directly; other articles load the server detail page with
		// type and id as query parameters.
		if (isshipin) {
			setWebStyle(link);
		} else {
			
			setWebStyle("http://203.0.113.10/ylw/APP_article_detail.do?type="
					+ type + "&id=" + id);
		}

		// Only a logged-in user's collection state is fetched; without login no check request is
		// sent and collectid stays 0.
		if (getapp().isEnter()) {
			Api.checkarticlecollection(this, typeincollection + "", id + "",
					type + "", new ResponseListener<AppCollecArticle>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();

						}

						@Override
						public void onResponse(AppCollecArticle response) {
							retFlag = checkcollection;
							data = response;
							DataProcess(response.getCode(), retFlag);
						}
					});
		}

		// The check reply sets the toggle with showstate on, so the listener sends nothing then.
		toggleButtonarticle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (showstate)
							return;
						if (getapp().isEnter()) {
							// Checked adds a collection with the article's name, image and
							// description; unchecked deletes the record named by collectid.
							if (isChecked) {
								Api.addcollect(
										Jz_Intro_Activity.this,
										typeincollection + "",
										id + "",
										type + "",
										name,
										image,
										description,
										new ResponseListener<AppCollectionRet>() {

											@Override
											public void onErrorResponse(
													VolleyError error) {
												Sayerror();
											}

											@Override
											public void onResponse(
													AppCollectionRet response) {
												collectionret = response;
												retFlag = addcollection;
												DataProcess(
														response.getCode(),
														retFlag);

											}
										});
							} else {
								Api.delcollect(Jz_Intro_Activity.this,
										collectid + "",
										new ResponseListener<retinfo>() {

											@Override
											public void onErrorResponse(
													VolleyError error) {
												Sayerror();
											}

											@Override
											public void onResponse(
													retinfo response) {
												retInfo = response;
												retFlag = collecnot;
												DataProcess(response.getCode(),
														retFlag);
											}
										});
							}

						} else {
							// Not logged in: the toggle goes back, and no request is sent.
							buttonView.setChecked(!isChecked);
							ShowSureDlg("您还没登陆");
						}

					}
				});
	}

	private void setWebStyle(String url) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);// 启用插件
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		webview.requestFocus();
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许JavaScript自动打开窗口
		webview.loadUrl(url);
		webview.setWebChromeClient(new WebChromeClient());
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		

	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case checkcollection:
			showstate = true;
			// A non-null data body means the article is already collected, so its id is kept for a
			// later delete and the toggle is checked.
			if ((data.getData() != null)) {
				collectid = data.getData().getId();
				toggleButtonarticle.setChecked(true);
			} else {
				toggleButtonarticle.setChecked(false);
			}
			showstate = false;
			break;
		case addcollection:
			// The add reply's data is the new record id, kept so that unchecking can delete it.
			collectid = collectionret.getData();
			ShowSureDlg("操作成功");
			break;
		case collecnot:
			ShowSureDlg("操作成功");
			break;
		default:
			break;
		}
	}

	@Override
	public void datawrong() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports this named page to the analytics agent while it is visible, paired with
		// onPageEnd in onPause.
		MobclickAgent.onPageStart(pagename);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename);
		MobclickAgent.onPause(this);
	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);// 载入网页
			Log.e(url, "出现");
			return true;
		}

	}
}

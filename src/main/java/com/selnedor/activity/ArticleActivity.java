/*
 * Shows a list of articles for one category, chosen by the launching intent's "type" and "id"
 * extras, and opens a detail screen when an entry is tapped. onCreate reads the extras and builds
 * the list view with its click handler. intidata then sets the title and sends the Api request
 * that matches the type. Each response is stored in the shared articles field, and its code is
 * handed to DataProcess along with a flag. dataright binds the article list to the ListView, or
 * shows a dialog when the list is empty, while datawrong reports the response's info text. Page
 * timing goes to the analytics agent in onResume and onPause.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;

import dyy.volley.api.Api;
import dyy.volley.entity.Article;
import dyy.volley.entity.Articles;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

public class ArticleActivity extends BaseActivity {
	private ListView lv;
	/**
	 * Category id from the "id" extra, or -1 when the extra is absent; it is sent to the Api as
	 * its decimal string.
	 */
	private long id;
	/**
	 * type selects the request in intidata; retFlag records which response branch arrived.
	 */
	private int type,retFlag;
	/**
	 * Last response received. It stays null until a response arrives, and dataright, datawrong and
	 * item clicks all read it.
	 */
	private Articles articles;
	/**
	 * True only when id is 9 and type is 3; in that case clicks also pass the video flag and the
	 * link.
	 */
	private Boolean shipinflag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		setTitleInfo("");
		setHeaderView(View.VISIBLE, View.GONE);
			id=getIntent().getLongExtra("id", -1);
			type=getIntent().getIntExtra("type", 0);	
			// For example, id 9 with type 3 gives shipinflag true, and id 9 with type 4 gives
			// false.
			if(id==9&&type==3){
				shipinflag=true;
			}else{
				shipinflag=false;
			}
		// The list view and its listener are set up before any request is sent, so lv is non-null
		// when a response is bound to it.
		intiview();
		intidata();
	}
	private void intidata() {
		// Each case sets the header title and issues one request with id as a string. Type 0 (the
		// missing-extra default) or any value outside 1–9 falls to default, so no request is made
		// and articles stays null.
		switch (type) {
		case 1:
			setTitleInfo("味道");
			Api.getwdarticle(this, id + "", new ResponseListener<Articles>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
				@Override
				public void onResponse(Articles response) {
					// The flag recorded here is passed together with the response code to
					// DataProcess.
					retFlag=1;
					articles = response;
					DataProcess(response.getCode(), retFlag);
				}});
			break;
		case 2:
			setTitleInfo("观点");
			Api.getgdarticle(this, id + "", new ResponseListener<Articles>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
				@Override
				public void onResponse(Articles response) {
					retFlag=2;
					articles = response;
					DataProcess(response.getCode(), retFlag);

				}});
			break;
		case 3: 
			setTitleInfo("视听");
			Log.v("dyy",id + "!!!!!!");
			Api.getstarticle(this, id + "", new ResponseListener<Articles>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
				@Override
				public void onResponse(Articles response) {
					retFlag=3;
					articles = response;
					DataProcess(response.getCode(), retFlag);

				}});
			break;	
		case 4: 
			setTitleInfo("图说");
			Log.v("dyy",id + "!!!!!!");
			Api.gettsarticle(this, id + "", new ResponseListener<Articles>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
				@Override
				public void onResponse(Articles response) {
					retFlag=4;
					articles = response;
					DataProcess(response.getCode(), retFlag);

				}});
			break;	
		case 5:
			setTitleInfo("行走");
			Api.getxzarticle(this, id + "", new ResponseListener<Articles>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
				@Override
				public void onResponse(Articles response) {
					// Types 5, 6 and 7 record flag 1, the same flag as type 1, so dataright
					// handles them in its case 1.
					retFlag=1;
					articles = response;
					DataProcess(response.getCode(), retFlag);
				}});
			break;
		case 6:
			setTitleInfo("厨舍");
			Api.getcsarticle(this, id + "", new ResponseListener<Articles>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
				@Override
				public void onResponse(Articles response) {
					retFlag=1;
					articles = response;
					DataProcess(response.getCode(), retFlag);

				}});			
			break;
		case 7:
			setTitleInfo("姿势");
			Api.getzsarticle(this, id + "", new ResponseListener<Articles>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
				@Override
				public void onResponse(Articles response) {
					retFlag=1;
					articles = response;
					DataProcess(response.getCode(), retFlag);

				}});
			break;
		case 8:
			setTitleInfo("佳酿");
			Api.getjnwzlist(this, id + "", new ResponseListener<Articles>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
				@Override
				public void onResponse(Articles response) {
					retFlag=8;
					articles = response;
					DataProcess(response.getCode(), retFlag);

				}});
			break;	
		case 9: 
			// Type 9 sets no title here, so the header keeps whatever onCreate set.
			Api.getmzwzlist(this, id + "", new ResponseListener<Articles>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}
				@Override
				public void onResponse(Articles response) {
					retFlag=9;
					articles = response;
					DataProcess(response.getCode(), retFlag);

				}});
			break;	
		default:
			break;
		}
	}

	@Override
	public void dataright(int retFlag) {
		// Every case applies the same check. An empty data list shows a dialog; otherwise the list
		// is bound to lv. Flags outside 1–9 do nothing.
		switch (retFlag) {
		case 1:
			if (articles.getData().size() == 0) {
				ShowSureDlg("暂未添加文章");
			} else {
				BindArticleitem(lv, articles.getData());
			}
			break;
		case 2://观点
			if (articles.getData().size() == 0) {
				ShowSureDlg("暂未添加文章");
			} else {
				BindArticleitem(lv, articles.getData());
			}
			break;
		case 3://视听
			if (articles.getData().size() == 0) {
				ShowSureDlg("暂未添加文章");
			} else {
				BindArticleitem(lv, articles.getData());
			}
			break;
		case 4://图说
			if (articles.getData().size() == 0) {
				ShowSureDlg("暂未添加文章");
			} else {
				BindArticleitem(lv, articles.getData());
			}
			break;
		case 5:
			if (articles.getData().size() == 0) {
				ShowSureDlg("暂未添加文章");
			} else {
				BindArticleitem(lv, articles.getData());
			}			break;
		case 6:
			if (articles.getData().size() == 0) {
				ShowSureDlg("暂未添加文章");
			} else {
				BindArticleitem(lv, articles.getData());
			}			break;
		case 7:
			if (articles.getData().size() == 0) {
				ShowSureDlg("暂未添加文章");
			} else {
				BindArticleitem(lv, articles.getData());
			}			break;
		case 8://佳酿
			if (articles.getData().size() == 0) {
				ShowSureDlg("暂未添加文章");
			} else {
				BindArticleitem(lv, articles.getData());
			}			break;
		case 9:
			if (articles.getData().size() == 0) {
				ShowSureDlg("暂未添加文章");
			} else {
				BindArticleitem(lv, articles.getData());
			}			break;	
		default:
			break;
		}
	}

	@Override
	public void datawrong() {
		// Shows the info text carried by the stored response.
		Sayerror(articles.getInfo());
	}

	/**
	 * 初始化界面
	 */

	private void intiview() {
		lv = (ListView) findViewById(R.id.lv_article);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both branches copy the tapped article's id, name, image and description, plus
				// the current type. The video branch also adds isshipin true and the link.
				// position indexes articles.getData(), the same list given to the adapter.
				if(shipinflag){
					Intent is=new Intent();
					is.putExtra("id", articles.getData().get(position).getId());
					is.putExtra("type", type);
					is.putExtra("name", articles.getData().get(position).getName());
					is.putExtra("image", articles.getData().get(position).getImage());
					is.putExtra("description", articles.getData().get(position).getDescription());
					is.putExtra("isshipin", true);
					is.putExtra("link", articles.getData().get(position).getLink());
					Log.v("dyy", "shipinle!!!!");
					is.setClass(ArticleActivity.this,Jz_Intro_Activity.class);
					startActivity(is);
				}else{
					Intent intent=new Intent();
					Log.v("dyy", "mei!!shipinle!!!!");
					Log.v("dyy", "mei!!shipinle!!!!"+type);
					intent.putExtra("id", articles.getData().get(position).getId());
					intent.putExtra("type", type);
					intent.putExtra("name", articles.getData().get(position).getName());
					intent.putExtra("image", articles.getData().get(position).getImage());
					intent.putExtra("description", articles.getData().get(position).getDescription());
					intent.setClass(ArticleActivity.this,Jz_Intro_Activity.class);
					startActivity(intent);
				}
				
			}
		});
	}

	/**
	 * Builds an adapter whose convert fills each row's title, description, publish-time text and
	 * image, then installs it on gv and returns it. The image URL is a fixed upload path prefix
	 * followed by the article's image field.
	 */
	public CommonAdapternnc<Article> BindArticleitem(ListView gv,
			ArrayList<Article> list) {
		CommonAdapternnc<Article> result = new CommonAdapternnc<Article>(this,
				list, R.layout.item_article) {
			@Override
			public void convert(ViewHolder helper, Article item) {
				helper.setText(R.id.tv_wz_title, item.getName());
				helper.setText(R.id.tv_wz_advertisement, item.getDescription());
				helper.setText(R.id.tv_wz_date, item.getStrpubtime());
				helper.setImageByUrl(R.id.iv_wz_img, "http://203.0.113.10/ylw/upload/article/"+item.getImage());
			}
		};
		gv.setAdapter(result);
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start is logged before the session resume. onPause ends the page before pausing,
		// which keeps the two calls paired.
		MobclickAgent.onPageStart("文章列表页面"); 
		MobclickAgent.onResume(this);
	}
	// 页面onPause
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("文章列表页面"); 
		MobclickAgent.onPause(this);
	}


}

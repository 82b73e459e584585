/*
 * Shows the user's favourites in three radio tabs (articles, posts, goods) over one ListView. One
 * Api.getmycollection request fills all three lists. dataright records which lists are non-empty,
 * then checks the article tab so the tab listener binds it. The tab listener also records which
 * kind of row is on screen. The click handler uses that record to open goods in GoodsActivity or
 * articles in Jz_Intro_Activity, or to fetch a post by id and open it in ForumReviewActivity. A
 * shared retFlag tells the list response from the post response.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.AppMyCollection;
import dyy.volley.entity.CertainCard;
import dyy.volley.entity.Collection;
import dyy.volley.network.Constant;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

/**
 * 我的收藏=》产品，文章，帖子
 */
public class MyFavActivity extends BaseActivity {
	private int retFlag = 0;
	private View fav_nodata;
	private RadioGroup collect_catogry;
	private RadioButton see_wenzhang;

	private AppMyCollection mycollection;
	private ArrayList<Collection> goods;
	private ArrayList<Collection> article;
	private ArrayList<Collection> card;
	/**
	 * These say whether the goods, article and card lists hold entries. All start false, so any
	 * tab picked before the response arrives shows the no-data view.
	 */
	private Boolean wz = false;
	private Boolean tz = false;
	private Boolean sp = false;

	/**
	 * Once a tab has been checked, exactly one of these is true, since each case sets all three.
	 * Before that all three are false and a click opens nothing.
	 */
	private Boolean iswz = false;// 是不是文章
	private Boolean istz = false;// 是不是帖子
	private Boolean issp = false;// 是不是商品

	private ListView mycollect_listview;
	private CertainCard certaincard;
	/*
	 * 网络处理标识码
	 */
	private static final int GETMYCOLLECT = 1;
	private static final int GETjumpCARD = 2;
	private final String pagename = "我的收藏页面";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fav);
		this.setTitleInfo("我的收藏");
		this.setHeaderView(View.VISIBLE, View.GONE);
		initview();
	}

	private void initview() {
		mycollect_listview = (ListView) findViewById(R.id.mycollect_listview);
		fav_nodata = findViewById(R.id.fav_nodata);
		collect_catogry = (RadioGroup) findViewById(R.id.collect_catogry);
		see_wenzhang = (RadioButton) findViewById(R.id.see_wenzhang);// 默认文章被选中
		collect_catogry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The rows of the other tab go, so an empty tab has none to tap.
				mycollect_listview.setAdapter(null);
				switch (checkedId) {

				case R.id.see_wenzhang:
					iswz = true;
					istz = false;
					issp = false;
					// With articles present, the adapter is bound and the no-data view hidden.
					// Otherwise the list stays empty from the setAdapter(null) above.
					if (wz) {
						BindcollectArticleitem(mycollect_listview, article);
						fav_nodata.setVisibility(View.GONE);
					} else {
						fav_nodata.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.see_tiezi:
					iswz = false;
					istz = true;
					issp = false;
					if (tz) {
						Bindcollectcarditem(mycollect_listview, card);
						fav_nodata.setVisibility(View.GONE);
					} else {
						fav_nodata.setVisibility(View.VISIBLE);
					}

					break;
				case R.id.see_shangpin:
					iswz = false;
					istz = false;
					issp = true;
					if (sp) {
						Bindcollectgoodsitem(mycollect_listview, goods);
						fav_nodata.setVisibility(View.GONE);
					} else {
						fav_nodata.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			}
		});

		mycollect_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// These are three separate ifs, but at most one flag is set, so only one branch
				// runs per click.
				if (issp) {
					Intent i = new Intent();
					// GoodsActivity receives the fixed goods flag and the collection id of the
					// tapped product.
					i.putExtra("Flag", Constant.FLAG_GOODS);
					i.putExtra("id", goods.get(position).getCollectionId());
					i.setClass(MyFavActivity.this, GoodsActivity.class);
					startActivity(i);
				}
				if (istz) {
					// Posts need their full card, so it is fetched by collection id, and the jump
					// waits for dataright under GETjumpCARD.
					Api.getcertaincard(MyFavActivity.this,
							card.get(position).getCollectionId() + "", new ResponseListener<CertainCard>() {

								@Override
								public void onResponse(CertainCard response) {
									certaincard = response;
									// Set before DataProcess so that dataright takes the jump
									// branch for this response.
									retFlag = GETjumpCARD;
									DataProcess(response.getCode(), retFlag);
								}

								@Override
								public void onErrorResponse(VolleyError error) {
									Sayerror();

								}
							});

				}
				if (iswz) {
					Intent intent = new Intent();
					intent.putExtra("id", article.get(position).getCollectionId());
					// The article screen gets its id, type, name, image and description straight
					// from the collection entry, with no further request.
					intent.putExtra("type", article.get(position).getArticleGoodType());
					intent.putExtra("name", article.get(position).getName());
					intent.putExtra("image", article.get(position).getImage());
					intent.putExtra("description", article.get(position).getDescription());
					intent.setClass(MyFavActivity.this, Jz_Intro_Activity.class);
					startActivity(intent);
				}
			}
		});
		// Runs after both listeners are attached, so the check in dataright reaches the tab
		// listener.
		initDatas();
	}

	private void initDatas() {
		Api.getmycollection(this, new ResponseListener<AppMyCollection>() {
			@Override
			public void onResponse(AppMyCollection response) {
				mycollection = response;
				retFlag = GETMYCOLLECT;
				DataProcess(response.getCode(), retFlag);
			}

			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}
		});
	}

	public void dataright(int retFlag) {
		switch (retFlag) {
		case GETMYCOLLECT:
			goods = mycollection.getData().getGoods();
			article = mycollection.getData().getArticle();
			card = mycollection.getData().getCard();
			if (goods.isEmpty()) {
				sp = false;
			} else {
				sp = true;
			}
			if (article.isEmpty()) {
				wz = false;
			} else {
				wz = true;
			}
			if (card.isEmpty()) {
				tz = false;
			} else {
				tz = true;
			}
			// Called after the three flags are set, so the tab listener sees them when it binds
			// the article list.
			collect_catogry.check(R.id.see_wenzhang);
			break;
		case GETjumpCARD:
			jumptiezidetail(ForumReviewActivity.class, certaincard.getData().getCard());
			break;
		default:
			break;
		}
	}

	public void datawrong() {
		// The same fixed message appears for the list request and the post request alike, whatever
		// retFlag holds.
		ShowSureDlg("获取收藏失败");
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pagename);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename);
		MobclickAgent.onPause(this);
	}
}

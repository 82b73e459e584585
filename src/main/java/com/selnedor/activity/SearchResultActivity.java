/*
 * Shows search results that arrive in the intent instead of being fetched. Type 1 binds a goods
 * list from the "goods" extra, and type 2 binds an article list from the "article" extra. Tapping
 * a goods row opens the goods screen with its id. Tapping an article opens the intro screen with
 * the article's id, type, name, image and description.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;

import dyy.volley.entity.AppGoods;
import dyy.volley.entity.Article;
import dyy.volley.network.Constant;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity {
	private ListView lv;
	/**
	 * Set to this instance in onCreate, so other code can reach the activity through it.
	 */
	public static SearchResultActivity shutdown = null;
	private ArrayList<AppGoods> goods = new ArrayList<AppGoods>();
	private ArrayList<Article> data ;
	/**
	 * Stays 0 when the "type" extra is missing; in that case nothing is bound and taps do nothing.
	 */
	private int  type=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		setTitleInfo("搜索结果");
		setHeaderView(View.VISIBLE, View.GONE);
		shutdown = this;
		lv = (ListView) findViewById(R.id.lv_search);
		type=getIntent().getIntExtra("type", 0);
		if(type==1){
			goods=(ArrayList<AppGoods>) getIntent().getSerializableExtra("goods");
			Log.v("dyy",goods.size()+"");
		    Bindgoodsnormalitem(lv, goods);
		}
		if(type==2){
			data=(ArrayList<Article>) getIntent().getSerializableExtra("article");
			BindArticleitem(lv, data);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (type == 1) {
					Intent i = new Intent();
					i.putExtra("Flag", Constant.FLAG_GOODS);
					// position matches the list index because the adapter was built from this same
					// goods list.
					i.putExtra("id", goods.get(position).getId());
					i.setClass(SearchResultActivity.this, GoodsActivity.class);
					startActivity(i);
				} else if (type == 2) {
					Intent intent = new Intent();
					intent.putExtra("id", data.get(position).getId());
					intent.putExtra("type", data.get(position).getType());
					Log.v("dyy",data.get(position).getType()+"");
					intent.putExtra("name", data.get(position).getName());
					intent.putExtra("image", data.get(position).getImage());
					intent.putExtra("description", data.get(position).getDescription());
					intent.setClass(SearchResultActivity.this,
							Jz_Intro_Activity.class);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Wraps the list in an adapter that fills each item_article row with the title, the
	 * description, the publish time and an image. It sets the adapter on the list view and returns
	 * it.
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
				// The image URL is the fixed article upload path followed by the image file name.
				helper.setImageByUrl(R.id.iv_wz_img, "http://203.0.113.10/ylw/upload/article/"
						+ item.getImage());
			}
		};
		gv.setAdapter(result);
		return result;
	}
}

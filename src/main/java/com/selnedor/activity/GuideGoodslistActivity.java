/*
 * Lists the items of one guide entry and opens each item's detail page. onCreate reads an id and a
 * type from the Intent. Type 8 requests the list through Api.getjnwzlist and type 9 through
 * Api.getmzwzlist. The response is stored in data, retFlag records the type, and the code goes to
 * the inherited DataProcess. The dataright override binds data's list to the ListView. A row tap
 * sends that row's AppGoods to GuideGoodsActivity with type 1 when this screen is type 8, and type
 * 2 otherwise.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.AppGoods;
import dyy.volley.entity.Articles;
import dyy.volley.entity.GuideGoodData;
import dyy.volley.network.ResponseListener;

import java.util.List;

public class GuideGoodslistActivity extends BaseActivity {
	private int retFlag;
	private long id;
	private ListView lv;
	private int type;

	private GuideGoodData data;
	
	private List<AppGoods> goods;
	private Articles articles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_goodslist);
		// -1 is the fallback when no id extra is present, and it is still sent as the request id.
		id = getIntent().getLongExtra("id", -1);
		type=getIntent().getIntExtra("type", 0);
		// Type 8 is titled 佳酿; every other type, including 9, gets 名庄.
		if(type==8){setTitleInfo("佳酿");}
		else {setTitleInfo("名庄");}
		setHeaderView(View.VISIBLE, View.GONE);
		intiview();

		intidata();

	}

	private void intidata() {
		// Only types 8 and 9 send a request; any other type leaves the list unbound.
		switch (type) {

		case 8:
			Api.getjnwzlist(this, id + "", new ResponseListener<GuideGoodData>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}

				@Override
				public void onResponse(GuideGoodData response) {
					// retFlag records which request answered before DataProcess receives the code.
					retFlag=8;
					data = response;
					
					DataProcess(response.getCode(), retFlag);
				}

			});
			break;
		case 9:
			Api.getmzwzlist(this, id + "", new ResponseListener<GuideGoodData>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}

				@Override
				public void onResponse(GuideGoodData response) {
					retFlag=9;
					data = response;

					DataProcess(response.getCode(), retFlag);
				}

			});
			break;

		}
	}

	private void intiview() {
		lv = (ListView) findViewById(R.id.listview_guidegoodslist);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Maps this screen's type onto GuideGoodsActivity's type: 8 becomes 1
				// (goods-detail page), and everything else becomes 2 (estate-detail page).
				if (type== 8) {
					Intent i = new Intent();Bundle b=new Bundle();b.putSerializable("goods", data.getData().get(position));
					i.putExtra("type", 1);i.putExtras(b);
					i.setClass(GuideGoodslistActivity.this, GuideGoodsActivity.class);
					startActivity(i);
				} else {

					Intent i = new Intent();Bundle b=new Bundle();b.putSerializable("goods", data.getData().get(position));
					i.putExtra("type", 2);i.putExtras(b);
					i.setClass(GuideGoodslistActivity.this, GuideGoodsActivity.class);
              	   startActivity(i);
					
				}

			}

		});

	}

	@Override
	public void dataright(int retFlag) {
		// Binds the stored response's list; the click handler indexes this same list by row
		// position.
		Bindguidegoodslistitem(lv, data.getData());
	}

	
}

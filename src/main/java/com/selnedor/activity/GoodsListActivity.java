/*
 * Lists the goods of one category and lets the user re-sort them in place. onCreate reads a title
 * and a numeric type from the launching Intent. A nonzero type triggers Api.getnormalgoods, whose
 * response is stored in data and whose code goes to the inherited DataProcess. The dataright
 * override keeps the goods list and binds it to the ListView, which produces mAdapter. The two
 * sort tabs do nothing until that adapter exists; after that they reorder goods and push it back
 * through SetData, and tapping a row opens GoodsActivity for that row's goods id.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.CommonAdapternnc;

import dyy.volley.api.Api;
import dyy.volley.entity.AppGoods;
import dyy.volley.entity.AppGoodsLists;
import dyy.volley.network.Constant;
import dyy.volley.network.ResponseListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Tag passed to DataProcess; it stays 0 because this screen issues only one kind of request.
	 */
	private int retFlag=0;
	private String title;
	private ListView mListView;
	private CommonAdapternnc<AppGoods> mAdapter;
	private TextView id_xiaoliang;
	private TextView id_zonghe;
	private int type;
	
	
	private AppGoodsLists data;
	private List<AppGoods> goods;
	private Boolean zonghe=true;
	private Boolean xiaoliang=false;
	
	private final String pagename="商品列表页面";
	/**
	 * Static handle to the most recently created instance, assigned in onCreate, so code outside
	 * this class can reach the activity without holding a reference.
	 */
	public static GoodsListActivity shutdown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		
		title=getIntent().getStringExtra("title");
		type=getIntent().getIntExtra("type", 0);
		setTitleInfo(title);setHeaderView(View.VISIBLE, View.GONE);
		
		shutdown=this;

		intiview();
		// With the default type of 0 (no extra supplied), nothing is fetched, the list stays empty
		// and both sort tabs stay inert.
		if(type!=0)
		{
			initdata();
		}
		
		
	}

	private void initdata() {
		
		Api.getnormalgoods(this,type+"", new ResponseListener<AppGoodsLists>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(AppGoodsLists response) {
				data=response;
				// data must be assigned before DataProcess runs, since both dataright and
				// datawrong read it.
				DataProcess(response.getCode(), retFlag);
			}
			
		});
		
	}

	private void intiview() {
		
		mListView=(ListView) findViewById(R.id.listview_goodslist);
		id_zonghe=(TextView) findViewById(R.id.id_zonghe);
		id_xiaoliang=(TextView) findViewById(R.id.id_xiaoliang);
		id_zonghe.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// 商品未取到时无可排序
				if (mAdapter == null)
					return;
				// Highlights this tab and clears the other, so the backgrounds show which order is
				// active.
				id_zonghe.setBackgroundResource(R.drawable.bgcolor);
				id_xiaoliang.setBackgroundResource(R.drawable.white);
				// 综合排序：评分 × 折扣，从高到低
				Collections.sort(goods, new Comparator<AppGoods>() { 
		            // Sorts descending by grade times current price over original price. For
		            // example, grade 5 at 80 of 100 scores 5*80/100 = 4, the same as grade 4 at 90
		            // of 90. Those two compare as 0, and because Collections.sort is stable they
		            // keep their previous relative order.
		            public int compare(AppGoods arg0, AppGoods arg1) { 
		                if((arg0.getGrade()*arg0.getCurrentPrice()/arg0.getOriginalPrice())<(arg1.getGrade()*arg1.getCurrentPrice()/arg1.getOriginalPrice()))
		                {
		                	Log.v("dyy", "paixu");
		                	return 1;
		                }
		                // Reached only when arg0 does not score lower: -1 puts the higher score
		                // first, and 0 marks a tie.
		                return arg0.getGrade()*arg0.getCurrentPrice()/arg0.getOriginalPrice()>(arg1.getGrade()*arg1.getCurrentPrice()/arg1.getOriginalPrice())?-1:0; 
		            } 
		        }); 
		        // goods is the list kept in dataright, sorted in place and then handed back so the
		        // adapter redraws.
		        mAdapter.SetData(goods);
			}
			
		});
		id_xiaoliang.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (mAdapter == null)
					return;
				id_xiaoliang.setBackgroundResource(R.drawable.bgcolor);
		        id_zonghe.setBackgroundResource(R.drawable.white);
		        
		       
				Collections.sort(goods, new Comparator<AppGoods>() { 
		            public int compare(AppGoods arg0, AppGoods arg1) { 
		                // Descending by sale count: an item with 30 sales against one with 12 gets
		                // -1 and is listed first, while equal counts return 0 and keep their
		                // order.
		                return arg0.getSaleCount()<arg1.getSaleCount()?1:(arg0.getSaleCount()>arg1.getSaleCount()?-1:0); 
		            } 
		        }); 
		        mAdapter.SetData(goods);

			}
			
		});
		
		mListView.setOnItemClickListener(this);
		
	}

	@Override
	public void dataright(int retFlag) {
		// Keeps the list reference that both sort tabs later reorder.
		goods=data.getData().getGoods();
		// Assigning mAdapter here is what enables the sort tabs, whose click handlers return early
		// while it is null.
		mAdapter=Bindgoodsnormalitem(mListView, data.getData().getGoods());
	}

	@Override
	public void datawrong() {
		
		// Shows the info message carried by the failed response in a confirm dialog.
		ShowSureDlg(data.getInfo());
		
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i=new Intent();i.putExtra("Flag", Constant.FLAG_GOODS);
		// The id is looked up in data's goods list at the clicked row position.
		i.putExtra("id",data.getData().getGoods().get(position).getId());
		i.setClass(this, GoodsActivity.class);
		
		
		startActivity(i);
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
		 MobclickAgent.onPageStart(pagename); //统计页面
		 MobclickAgent.onResume(this);          //统计时长
		 }
		 @Override
		 public void onPause() {
		 super.onPause();
		 // Ends the same page name started in onResume, so every analytics page start has a
		 // matching end.
		 MobclickAgent.onPageEnd(pagename);
		 MobclickAgent.onPause(this);
		 }

}

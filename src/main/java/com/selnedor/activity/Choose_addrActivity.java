/*
 * Lets the user pick a saved delivery address and hands it back to the screen that opened this
 * one. Each onResume calls init, which requests the address list and sets the row click handler.
 * The response is stored and its code passed to the inherited DataProcess; the dataright and
 * datawrong overrides then either bind the list or show the server's info text.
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

import dyy.volley.api.Api;
import dyy.volley.entity.AppCustomerLocationList;
import dyy.volley.network.ResponseListener;

public class Choose_addrActivity extends BaseActivity {
	private ListView lv;
	private AppCustomerLocationList customerlocationlist;
	/**
	 * Always 0 here, since this screen makes only one kind of request.
	 */
	private int retFlag=0;//定义返回标志
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_addr);
		setTitleInfo("收货地址选择");
		setHeaderView(View.VISIBLE, View.GONE);
		setaddview(0);
	}
	private void init(){
		lv=(ListView)findViewById(R.id.lv_chooseaddr);
		// init runs on every resume, so coming back to this screen fetches the addresses again and
		// replaces the click listener.
		Api.getuseraddr(Choose_addrActivity.this, new ResponseListener<AppCustomerLocationList>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(AppCustomerLocationList response) {
				// Stored before DataProcess so that dataright and datawrong can read it.
				customerlocationlist=response;
				DataProcess(customerlocationlist.getCode(), retFlag);
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The values come from the clicked row's TextViews, not from the list data, so the
				// result holds exactly what that row shows.
				TextView name=(TextView)view.findViewById(R.id.id_chooseaddrname);
				TextView tel=(TextView)view.findViewById(R.id.id_chooseaddrtel);
				TextView addr=(TextView)view.findViewById(R.id.id_chooseaddraddr);
				Intent intent=new Intent();
				intent.putExtra("name", name.getText().toString());
				intent.putExtra("tel", tel.getText().toString());
				intent.putExtra("addr", addr.getText().toString());
				Log.v("dyy", "=="+name.getText().toString());
				// The caller gets RESULT_OK with the extras "name", "tel" and "addr", and the
				// screen closes.
				Choose_addrActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
			
		});
	}
	@Override
	public void dataright(int retFlag) {
		Bindaddritem(lv, customerlocationlist.getData().getCustomerlocationlist());
	}

	@Override
	public void datawrong() {
		ShowSureDlg(customerlocationlist.getInfo());
	}
	@Override
	public void onResume() {
        super.onResume();
        init();
        MobclickAgent.onPageStart("选择地址页面"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
		@Override
		public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("选择地址页面"); 
		MobclickAgent.onPause(this);
		}
}

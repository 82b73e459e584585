/*
 * Lists the user's delivery addresses and reloads them from Api.getuseraddr each time the activity
 * resumes. It also reports page start and end to the Umeng analytics agent. The response goes to
 * customerlocationlist and its code to the inherited DataProcess. dataright binds the nested
 * address list to the ListView, and datawrong shows the response's info text in a dialog.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.AppCustomerLocationList;
import dyy.volley.network.ResponseListener;

public class MyAddrActivity extends BaseActivity {
	private ListView lv;
	private int retFlag = 0;
	private AppCustomerLocationList customerlocationlist;
	private final String pagename = "我的地址页面";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_addr);
		this.setTitleInfo("收货地址");
		this.setHeaderView(View.VISIBLE, View.GONE);
		setaddview(0);
	}

	/**
	 * Called from onResume rather than onCreate, so coming back from another screen fetches the
	 * addresses again and the list shows any change made there.
	 */
	private void init() {
		lv = (ListView) findViewById(R.id.lv_myaddr);
		Api.getuseraddr(this, new ResponseListener<AppCustomerLocationList>() {

			@Override
			public void onResponse(AppCustomerLocationList response) {
				customerlocationlist = response;
				DataProcess(response.getCode(), retFlag);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();

			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
			}
		});
	}

	public void dataright(int retFlag) {
		Bindaddritem(lv, customerlocationlist.getData().getCustomerlocationlist());
	}
	public void datawrong() {
		ShowSureDlg(customerlocationlist.getInfo());
	}

	public void onResume() {
		super.onResume();
		init();
		// onPageStart here pairs with onPageEnd in onPause, both keyed by the same page name.
		MobclickAgent.onPageStart(pagename);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename);
		MobclickAgent.onPause(this);
	}

}

/*
 * Fetches the user's messages once, in onCreate. BaseActivity's DataProcess routes the reply code
 * either to dataright, which binds the list through Bindmsgitem, or to datawrong, which shows the
 * server's info.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.AppMsgData;
import dyy.volley.network.ResponseListener;

/**
 * 我的消息：系统消息列表
 */
public class MyMessageActivity extends BaseActivity {
	private ListView message_listview;
	/**
	 * Last reply, kept so dataright and datawrong can read it after DataProcess.
	 */
	private AppMsgData data;
	/**
	 * Stays 0; it is only passed through DataProcess.
	 */
	private int retFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		setTitleInfo("我的消息");
		setHeaderView(View.VISIBLE, View.GONE);
		message_listview = (ListView) findViewById(R.id.message_listview);
		initdata();
	}

	private void initdata() {
		Api.getmymsg(this, new ResponseListener<AppMsgData>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure shows the generic error, and nothing is bound to the list.
				Sayerror();
			}

			@Override
			public void onResponse(AppMsgData response) {
				data = response;
				DataProcess(response.getCode(), retFlag);
			}
		});
	}

	@Override
	public void dataright(int retFlag) {
		// Binds only the reply's data part; the list is filled only after a success code.
		Bindmsgitem(message_listview, data.getData());
	}

	@Override
	public void datawrong() {
		ShowSureDlg(data.getInfo());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的消息页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的消息页面");
		MobclickAgent.onPause(this);
	}
}

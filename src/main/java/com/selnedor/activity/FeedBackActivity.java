/*
 * Checks the title and then the content with Tools.checkcontent before sending both with
 * Api.feedback. The reply is stored in data before DataProcess routes its code. dataright toasts
 * the server's info and closes the screen, datawrong shows the info in a dialog, and a network
 * failure shows the generic error.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.tools.Tools;

import dyy.volley.api.Api;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

/**
 * 意见反馈：标题和内容提交到服务器
 */
public class FeedBackActivity extends BaseActivity {
	private EditText mailsubj, mailcontent;
	private Button confirm;
	/**
	 * Last reply, kept so that dataright and datawrong can read its info after DataProcess.
	 */
	private retinfo data;
	/**
	 * Stays 0; it is only passed through DataProcess.
	 */
	private int retFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		setTitleInfo("意见反馈");
		setHeaderView(View.VISIBLE, View.GONE);
		mailsubj = (EditText) findViewById(R.id.mailsubj);
		mailcontent = (EditText) findViewById(R.id.mailcontent);
		confirm = (Button) findViewById(R.id.btn_sendmailcomit);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	private void commit() {
		String title = mailsubj.getText().toString();
		String content = mailcontent.getText().toString();
		// The title is checked first, so when both are empty only the title message shows.
		if (!Tools.checkcontent(title)) {
			ShowSureDlg("标题不能为空");
			return;
		} else if (!Tools.checkcontent(content)) {
			ShowSureDlg("内容不能为空");
			return;
		}
		Api.feedback(this, title, content, new ResponseListener<retinfo>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(retinfo response) {
				data = response;
				DataProcess(data.getCode(), retFlag);
			}
		});
	}

	@Override
	public void dataright(int retFlag) {
		// The screen closes on success, so a further submission needs the screen opened again.
		SayShort(data.getInfo());
		finish();
	}

	@Override
	public void datawrong() {
		ShowSureDlg(data.getInfo());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("意见反馈页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("意见反馈页面");
		MobclickAgent.onPause(this);
	}
}

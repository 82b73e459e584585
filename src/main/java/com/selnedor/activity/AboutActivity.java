/*
 * Shows a static about page. onCreate sets the layout, title and header, and onResume and onPause
 * wrap each visible period in matching MobclickAgent page start and end calls, so the two must
 * stay paired.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

/**
 * 关于我们：静态页面
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleInfo("关于我们");
		setHeaderView(View.VISIBLE, View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关于我们页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于我们页面");
		MobclickAgent.onPause(this);
	}
}

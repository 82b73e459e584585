/*
 * Only sets the layout, title and header in onCreate, and pairs MobclickAgent page start and end
 * calls in onResume and onPause; this class registers no click handler of its own.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

/**
 * 客服中心：拨打客服电话（callkefu）或进入意见反馈（gotofankui），两者都由布局的 onClick 调用。
 */
public class CustomerServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		setTitleInfo("客服中心");
		setHeaderView(View.VISIBLE, View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("客服中心页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("客服中心页面");
		MobclickAgent.onPause(this);
	}
}

/*
 * Collects a consignee name, phone and address for a new delivery address. tijiao checks the
 * fields in order, stops at the first problem with a dialog, and then sends them through
 * Api.addaddr. The reply is stored and its code is passed with retFlag to the inherited
 * DataProcess. The overridden dataright and datawrong read that stored reply, and dataright hands
 * the three entered values back to the caller as the activity result and closes the screen.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.tools.Tools;

import dyy.volley.api.Api;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

public class AddaddrActivity extends BaseActivity {
	/**
	 * Never changed here, so it is always 0 when passed to DataProcess.
	 */
	private int retFlag=0;
	private Button confirm;
	private TextView name,tel,addr;
	/**
	 * The last server reply, set in onResponse before DataProcess so dataright and datawrong can
	 * read its info text.
	 */
	private retinfo data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddr);
		setTitleInfo("新增");
		setHeaderView(View.VISIBLE, View.VISIBLE);
		name=(TextView)findViewById(R.id.consigneeEt);
		tel = (TextView) findViewById(R.id.telEt);
		addr = (TextView) findViewById(R.id.detailAddrEt);
		confirm = (Button) findViewById(R.id.btn_addaddrcomit);
		
	}
	@Override
	public void tijiao(View v) {
		if(!Tools.checkcontent(name.getText().toString()))
		{
			ShowSureDlg("姓名不能为空");
			return;
		}
		else if (!Tools.checkcontent(tel.getText().toString())) 
		{
			ShowSureDlg("电话不能为空");
			return;
		}
		else  if(!Tools.checkcontent(addr.getText().toString()))
		{
			ShowSureDlg("地址不能为空");
			return;
		}
		else if(!Tools.isTel(tel.getText().toString()))
		{
			ShowSureDlg("请输入正确的手机号");
			return;
		}
		Api.addaddr(this, name.getText().toString(), tel.getText().toString(), addr.getText().toString(), new ResponseListener<retinfo>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure leaves data unchanged and only shows the generic error.
				Sayerror();
			}

			@Override
			public void onResponse(retinfo response) {
				
				data = response;
				DataProcess(data.getCode(), retFlag);
			}});
			
	}

	@Override
	public void dataright(int retFlag) {
		SayShort(data.getInfo());
		Intent intent=new Intent();
		intent.putExtra("name", name.getText().toString());
		intent.putExtra("tel", tel.getText().toString());
		intent.putExtra("addr", addr.getText().toString());
		Log.v("dyy", "=="+name.getText().toString());
		// The result uses the text still in the fields, not values from the server reply;
		// RESULT_OK tells the caller to read the name, tel and addr extras.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void datawrong() {
		ShowSureDlg(data.getInfo());
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("添加地址页面"); //统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加地址页面"); //保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}

}

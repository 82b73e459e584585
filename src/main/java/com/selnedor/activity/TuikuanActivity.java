/*
 * Collects a refund request for one order. The order number comes from the "ordernumber" extra,
 * and the user types the refund method, account and reason. Submitting requires all three fields
 * to be non-empty, then sends them with the order number. On a success code a confirmation dialog
 * shows and the screen closes three seconds later.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.baseinfo;
import dyy.volley.network.ResponseListener;

public class TuikuanActivity extends BaseActivity {
	private EditText tuikuanway;
	private EditText tuikuanaccount;
	private EditText tuikuanreason;
	private Button committuikuan;
	private String ordernumber;
	private String way;
	private String account;
	private String reason;
	private baseinfo info;
	/**
	 * Never changed from 0; with a single request, dataright does not need to tell responses
	 * apart.
	 */
	private int retFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuikuan);
		setTitleInfo("申请退款");
		setHeaderView(View.VISIBLE, View.GONE);
		ordernumber = getIntent().getStringExtra("ordernumber");
		initview();
	}

	private void initview() {
		tuikuanway = (EditText) findViewById(R.id.tuikuanway);
		tuikuanaccount = (EditText) findViewById(R.id.tuikuanaccount);
		tuikuanreason = (EditText) findViewById(R.id.tuikuanreason);
		committuikuan = (Button) findViewById(R.id.committuikuan);
		committuikuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	protected void commit() {
		way = tuikuanway.getText().toString();
		account = tuikuanaccount.getText().toString();
		reason = tuikuanreason.getText().toString();
		// Only empty text is rejected, so a field holding just spaces passes.
		if (way.isEmpty() || account.isEmpty() || reason.isEmpty()) {
			SayShort("请填写内容");
		} else {
			// The API takes reason before way and account, which is not the order the fields are
			// read in.
			Api.shenqingtuikuan(this, ordernumber, reason, way, account,
					new ResponseListener<baseinfo>() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();
						}

						@Override
						public void onResponse(baseinfo response) {
							info = response;
							DataProcess(response.getCode(), retFlag);
						}
					});
		}
	}

	@Override
	public void dataright(int retFlag) {
		ShowSureDlg("退款申请提交成功，客服将会尽快联系您");
		// The 3000 ms delay leaves the dialog visible for a moment before the screen closes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 3000);
	}
}

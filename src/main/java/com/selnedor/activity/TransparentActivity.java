/*
 * Routes a request without showing a screen of its own, then finishes once it has handed off. The
 * int extra "flag" picks the target. Flags 1 and 3 open goods or event details directly with the
 * long "id" extra. Flag 2 first fetches that post by id and opens its review screen from
 * dataright, and flag 101 just closes.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.CertainCard;
import dyy.volley.network.Constant;
import dyy.volley.network.ResponseListener;

public class TransparentActivity extends BaseActivity {
	private static final int getjumpgoods = 1;
	private static final int getjumpcard = 3;
	private int flag;
	private long skipId;
	private String link;
	private CertainCard data;
	private int retFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transparent);
		flag = getIntent().getIntExtra("flag", 0);
		
		switch (flag) {
		case 1:
			skipId = getIntent().getLongExtra("id", 0);
			Intent i = new Intent();
			i.putExtra("Flag", Constant.FLAG_GOODS);
			i.putExtra("id", skipId);
			i.setClass(TransparentActivity.this, GoodsActivity.class);
			startActivity(i);
			TransparentActivity.this.finish();
			break;
		case 2:
			skipId = getIntent().getLongExtra("id", 0);
			// The id is sent as a string. A network error closes the activity silently, while an
			// error code goes through datawrong, which shows a message first.
			Api.getcertaincard(this, skipId + "",
					new ResponseListener<CertainCard>() {
						@Override
						public void onErrorResponse(VolleyError error) {
							finish();
						}

						@Override
						public void onResponse(CertainCard response) {
							retFlag = getjumpcard;
							data = response;
							DataProcess(response.getCode(), retFlag);

						}
					});
			break;
		case 3:
			skipId = getIntent().getLongExtra("id", 0);
			Intent intent = new Intent();
			intent.putExtra("id", skipId);
			intent.setClass(TransparentActivity.this, HuodongActivity.class);
			startActivity(intent);
			TransparentActivity.this.finish();
			break;
		case 101:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case getjumpcard:
			// Finishing after the jump keeps this empty screen out of the back stack.
			jumptiezidetail(ForumReviewActivity.class, data.getData().getCard());
			this.finish();
			break;
		}
	}

	@Override
	public void datawrong() {
		Sayerror();
		finish();
	}

}

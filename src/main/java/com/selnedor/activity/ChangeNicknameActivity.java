/*
 * Lets the user replace the nickname on the cached user. The field starts with the current
 * nickname, and a clear button follows whether the field has text. tijiao sends the input through
 * Api.changeNickname only when Tools.isnickname accepts it. The response is kept in bsinfo before
 * its code reaches DataProcess. dataright and datawrong then show bsinfo's info text, and only
 * dataright writes the nickname back before delayfinish.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.tools.Tools;

import dyy.volley.api.Api;
import dyy.volley.entity.baseinfo;
import dyy.volley.network.ResponseListener;

public class ChangeNicknameActivity extends BaseActivity {

	private EditText tvNickName;

	private Button btnDeleteText;
	private int retFlag;
	/**
	 * Non-final static tag, copied into retFlag before DataProcess.
	 */
	private static int CHANGE_NICKNAME = 1;
	private baseinfo bsinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_nickname);
		setTitleInfo("昵称");
		setHeaderView(View.VISIBLE, View.VISIBLE);
		intiview();
	}

	private void intiview() {
		tvNickName = (EditText) findViewById(R.id.tvNickName);

		btnDeleteText = (Button) findViewById(R.id.btnDeleteText);
		tvNickName.setText(getapp().getuser().getNickName());

		// The watcher is added after the prefill, so the initial button visibility comes from the
		// layout.
		tvNickName.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					btnDeleteText.setVisibility(View.VISIBLE);
				} else {
					btnDeleteText.setVisibility(View.GONE);
				}
			}
		});
		btnDeleteText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tvNickName.setText("");
			}

		});
	}

	@Override
	public void tijiao(View v) {
		// Tools.isnickname is the only check; unlike the email screen, an unchanged nickname is
		// still sent.
		if (!Tools.isnickname(tvNickName.getText().toString())) {
			ShowSureDlg("昵称要大于三个字符，只能字母数字下划线哦～");
		} else {
			Api.changeNickname(this, tvNickName.getText().toString(),
					new ResponseListener<baseinfo>() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();
						}

						@Override
						public void onResponse(baseinfo response) {
							// Stored first, because dataright and datawrong both read its info
							// text.
							bsinfo = response;
							retFlag = CHANGE_NICKNAME;
							DataProcess(response.getCode(), retFlag);
						}
					});
		}

	}

	@Override
	public void dataright(int RetFlag) {
		ShowSureDlg(bsinfo.getInfo() + "即将返回");
		getapp().getuser().setNickName(tvNickName.getText().toString());
		delayfinish();
	}

	@Override
	public void datawrong() {
		ShowSureDlg(bsinfo.getInfo());
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("修改昵称页面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("修改昵称页面");
		MobclickAgent.onPause(this);

	}
}

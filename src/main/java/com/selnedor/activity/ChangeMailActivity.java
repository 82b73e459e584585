/*
 * Lets the user replace the email on the cached user. The field starts with the current email, and
 * a clear button follows whether the field has text. tijiao validates the input before calling
 * Api.changeMail. The response is kept in bsinfo and its code is handed to DataProcess. dataright
 * and datawrong then read bsinfo, so it must be set before that call. Only dataright writes the
 * new email to the cached user, then calls delayfinish.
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

public class ChangeMailActivity extends BaseActivity {

	private EditText tvMail;
	private Button btnDeleteText;
	private int retFlag;
	/**
	 * Tag passed to DataProcess; dataright here ignores its argument.
	 */
	private static final int CHANGE_MAIL = 1;
	private baseinfo bsinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_mail);
		setTitleInfo("邮箱");
		setHeaderView(View.VISIBLE, View.VISIBLE);
		intiview();
	}

	private void intiview() {
		tvMail = (EditText) findViewById(R.id.tvMail);
		btnDeleteText = (Button) findViewById(R.id.btnDeleteText);

		tvMail.setText(getapp().getuser().getEmail());

		// The watcher is added after the prefill, so the initial button visibility comes from the
		// layout. Later typing and the clear button's setText("") both trigger it.
		tvMail.addTextChangedListener(new TextWatcher() {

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
				tvMail.setText("");
			}

		});
	}

	@Override
	public void tijiao(View v) {
		// The checks run in order: first the format via Tools.isEmail, then equality with the
		// current email, which is skipped when no email is stored. Only input that passes both is
		// sent.
		if (!Tools.isEmail(tvMail.getText().toString())) {
			ShowSureDlg("邮箱格式错误");
		} else if (getapp().getuser().getEmail() != null
				&& (getapp().getuser().getEmail()).equals(tvMail.getText()
						.toString())) {
			ShowSureDlg("不能和原来邮箱相同");
		} else {
			Api.changeMail(this, tvMail.getText().toString(),
					new ResponseListener<baseinfo>() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();
						}

						@Override
						public void onResponse(baseinfo response) {
							bsinfo = response;

							DataProcess(response.getCode(), CHANGE_MAIL);
						}
					});
		}

	}

	@Override
	public void dataright(int RetFlag) {
		ShowSureDlg(bsinfo.getInfo() + "即将返回");
		// The field still holds the submitted text, so the cache gets the value the server
		// accepted.
		getapp().getuser().setEmail(tvMail.getText().toString());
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
		MobclickAgent.onPageStart("修改邮箱页面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("修改邮箱页面");
		MobclickAgent.onPause(this);

	}
}

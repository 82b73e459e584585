/*
 * Resets a password by phone number in two requests. getcheck validates the number and asks the
 * server for a verification code. On success dataright stores the code the server returned, sets
 * flag and starts a background countdown that drives handlerTimer to relabel and later re-enable
 * the code button. ontelpsw validates every field, compares the typed code with the stored one and
 * then sends the new password. Both requests share retInfo and retFlag, which tell dataright and
 * datawrong which step answered.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnedor.base.BaseActivity;
import com.selnedor.tools.Tools;

import dyy.volley.api.Api;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {

	private Button getcode;
	private Button confirmpsw;
	private EditText cpsw_tel;
	private EditText editcodepswtel;
	private EditText editNewPassword_tel;
	private EditText editConfirmNewPassword_tel;
	private String tel;
	private String newpsw;
	private String newpswcon;
	private String code;
	private String stringcode;
	/**
	 * Becomes true together with stringcode once a code request succeeds, and is never reset here.
	 */
	private Boolean flag = false;
	private retinfo retInfo;
	private int retFlag = 0;
	private static final int YZM = 1;
	private static final int XG = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_psw);
		setTitleInfo("忘记密码");
		setHeaderView(View.VISIBLE, View.GONE);
		intiview();
	}

	private void intiview() {
		cpsw_tel = (EditText) findViewById(R.id.cpsw_tel);
		editcodepswtel = (EditText) findViewById(R.id.editcodepswtel);
		editNewPassword_tel = (EditText) findViewById(R.id.editNewPassword_tel);
		editConfirmNewPassword_tel = (EditText) findViewById(R.id.editConfirmNewPassword_tel);
		getcode = (Button) findViewById(R.id.get_codepsw);
		confirmpsw = (Button) findViewById(R.id.pswtelconfirm);
		getcode.setOnClickListener(this);
		confirmpsw.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_codepsw:
			getcheck();

			break;
		case R.id.pswtelconfirm:
			ontelpsw();
			break;
		default:
			break;
		}
	}

	private void ontelpsw() {
		tel = cpsw_tel.getText().toString();
		newpsw = editNewPassword_tel.getText().toString();
		newpswcon = editConfirmNewPassword_tel.getText().toString();
		code = editcodepswtel.getText().toString();
		// The checks run in order and only the first failure shows a dialog; the single |
		// evaluates both isEmpty calls and gives the same result as ||.
		if (tel.isEmpty()) {
			ShowSureDlg("手机号码为空");
		} else if (!Tools.isTel(tel)) {
			ShowSureDlg("手机号码不正确");

		} else if (newpsw.isEmpty() | newpswcon.isEmpty()) {
			ShowSureDlg("密码不能为空");
		} else if (!newpsw.equals(newpswcon)) {

			ShowSureDlg("新密码不一致");
		} else if (code.isEmpty()) {
			ShowSureDlg("验证码不能为空");
		} else if (!code.equals(stringcode)) {
			ShowSureDlg("验证码验证错误");

		} else if (flag) {
			Api.modifyPasswordbytel(this, tel, newpswcon, new ResponseListener<retinfo>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}

				@Override
				public void onResponse(retinfo response) {
					retFlag = XG;
					retInfo = response;
					DataProcess(response.getCode(),retFlag);
				}
			});
		}
	}

	private void getcheck() {
		tel = cpsw_tel.getText().toString();
		if (tel.isEmpty()) {
			ShowSureDlg("手机号码为空");
		} else if (!Tools.isTel(tel)) {
			ShowSureDlg("手机号码不正确");

		} else {
			// The button stays disabled while the request is in flight; the error path, datawrong
			// or the end of the countdown enables it again.
			getcode.setEnabled(false);
			getcode.setText("发送中");
			Api.getcode(this, tel, new ResponseListener<retinfo>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
					getcode.setEnabled(true);
					getcode.setText("点击重发");
				}

				@Override
				public void onResponse(retinfo response) {
					retFlag = YZM;
					retInfo = response;
					DataProcess(response.getCode(),retFlag);
				}
			});

		}

	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case YZM:
			flag = true;
			// the server sends the verification code back in the info field
			stringcode = retInfo.getInfo();
			Toast.makeText(this, "验证码已经发送", Toast.LENGTH_SHORT).show();
			getcode.setText("发送成功");
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Sends 61 messages one second apart, with arg1 running from 60 down to 0: the
					// label reads 60s after the first second, and the button comes back about 61
					// seconds after success.
					for (int i = 60; i >= 0; i--) {
						try {
							Thread.sleep(1000);
							Message msg = new Message();
							msg.what = 1;
							msg.arg1 = i;

							handlerTimer.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}).start();
			break;
		case XG:
			ShowSureDlg(retInfo.getInfo());
			// The dialog shows the server's reply before the inherited delayfinish closes the
			// screen.
			delayfinish();
			break;
		default:
			break;
		}
	}

	@Override
	public void datawrong() {
		ShowSureDlg(retInfo.getInfo());
		// Only the code step touches the button; a failed password change leaves it as it is.
		if (retFlag == YZM) {
			getcode.setEnabled(true);
			getcode.setText("点击重发");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Built with the no-argument constructor on the thread that creates the activity, so messages
	 * posted by the countdown thread are handled on that thread, where they may update views.
	 */
	Handler handlerTimer = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An arg1 of 0 marks the end of the countdown.
			if (msg.arg1 != 0) {
				getcode.setText(msg.arg1 + "s");
			} else {
				getcode.setEnabled(true);
				getcode.setText("点击重发");
			}
		}
	};
}

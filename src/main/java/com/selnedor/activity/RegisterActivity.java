/*
 * Registers an account from a phone number, an SMS code, a password and a nickname. getcheck
 * validates the phone number and requests a code. On success, dataright(YZM) keeps the returned
 * code and starts a 60-second countdown that posts to handlerTimer. onregsiter validates every
 * field locally and compares the typed code with the kept one. It calls register only after a code
 * has been received. dataright(ZC) then stores the new customer, marks the app as logged in,
 * writes the credentials and closes the screen. retFlag records which request answered, so
 * dataright and datawrong can branch on it.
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
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.tools.Tools;

import dyy.volley.api.Api;
import dyy.volley.entity.Customerinfo;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText reg_tel, reg_code, reg_psw, reg_nickName, reg_psdagain;
	private Button reg, getcode;
	/**
	 * Becomes true only after a code request succeeds; until then the register request is never
	 * sent.
	 */
	private Boolean flag = false;
	private String code, psw, phonenum, nickName, pswagain;
	/**
	 * Info text returned by a successful code request; the code the user types must equal it
	 * exactly.
	 */
	private String stringcode;
	private retinfo retInfo;
	private String yanzhengma = "";
	private int retFlag = 0;
	/**
	 * YZM tags the code request and ZC tags the register request in retFlag.
	 */
	private static final int YZM = 1;
	private static final int ZC = 2;
	private final String pagename = "注册页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleInfo("注册");
		setHeaderView(View.VISIBLE, View.GONE);
		initView();
	}

	private void initView() {
		reg_tel = (EditText) findViewById(R.id.reg_tel);
		reg_code = (EditText) findViewById(R.id.reg_code);
		reg_psw = (EditText) findViewById(R.id.reg_psd);
		reg_nickName=(EditText) findViewById(R.id.reg_Nickname);
		reg_psdagain=(EditText) findViewById(R.id.reg_psdagain);
		getcode = (Button) findViewById(R.id.checkcode_but);
		reg = (Button) findViewById(R.id.reg_but);
		getcode.setOnClickListener(this);
		reg.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkcode_but:
			getcheck();
			break;
		case R.id.reg_but:
			onregsiter();
			break;
		}

	}

	private void getcheck() {
		phonenum = reg_tel.getText().toString();
		if (phonenum.isEmpty()) {
			SayShort("手机号码为空");
		} else if (!Tools.isTel(phonenum)) {
			SayShort("请输入正确的手机号码");
		} else {
			// The button is disabled while the request is pending. It is re-enabled on a network
			// error, on a failure code, or when the countdown ends.
			getcode.setEnabled(false);
			getcode.setText("发送中");
			L(phonenum);
			Api.getcode(this, phonenum, new ResponseListener<retinfo>() {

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
					DataProcess(response.getCode(), retFlag);
				}
			});

		}
	}

	private void onregsiter() {
		code = reg_code.getText().toString();
		psw = reg_psw.getText().toString();
		phonenum = reg_tel.getText().toString();
		nickName=reg_nickName.getText().toString();
		pswagain=reg_psdagain.getText().toString();
		// The checks run in order and only the first failure is reported; for example, an empty
		// code is reported even if the two passwords also differ.
		if (code.isEmpty()) {
			SayShort("验证码不能为空");
		} else if (psw.isEmpty()) {
			SayShort("密码不能为空");
		}else if(!Tools.ispsw(psw)){
			SayShort("密码只能是字母数字下划线，长度在6-18之间");
		}else if(!Tools.isnickname(nickName)){
			SayShort("昵称只能字母数字中文下划线，并且长度在3-12之间");
		}else if(!code.equals(stringcode)){
			SayShort("验证码验证错误");
		} else if(!psw.equals(pswagain)){
			SayShort("密码不一致");
		}else if(flag==true){
			Api.register(this, phonenum, psw, nickName, new ResponseListener<retinfo>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}

				@Override
				public void onResponse(retinfo response) {
					retInfo = response;
					retFlag = ZC;
					DataProcess(response.getCode(), retFlag);
				}
			});
		}
	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case YZM:
			flag = true;
			stringcode=retInfo.getInfo();
			Toast.makeText(this, "验证码已经发送", Toast.LENGTH_SHORT)
					.show();
			getcode.setText("发送成功");
			// Count down once per second before the code can be requested again
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 60; i >= 0; i--) {
						try {
							Thread.sleep(1000);
							// Built on the worker thread and sent to handlerTimer, so the button
							// text is changed on the thread that owns the Handler.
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
		case ZC:
			Customerinfo cs = new Customerinfo();
			cs.setAccountId(phonenum);
			cs.setNickName(nickName);
			cs.setPhone(phonenum);
			// The saved password is the md5 hash of the typed one, and the token is the info text
			// from the register response.
			cs.setPassword(Api.md5(psw));
			cs.setToken(retInfo.getInfo());
			getApplicationContext().putuser(cs);
			getApplicationContext().putLog(true);
			writeuserinfo(phonenum, cs.getPassword());
			ShowSureDlg("注册成功");
			delayfinish();
			break;
		}
	}

	@Override
	public void datawrong() {
		// Shows the server's info text; the code button is restored only when the failed request
		// was the code request.
		ShowSureDlg(retInfo.getInfo());
		if (retFlag == YZM) {
			getcode.setEnabled(true);
			getcode.setText("点击重发");
		}
	}

	Handler handlerTimer = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// A nonzero count shows the remaining seconds, such as "42s"; 0 ends the countdown and
			// allows a resend.
			if (msg.arg1 != 0) {
				getcode.setText(msg.arg1 + "s");
			} else {
				getcode.setEnabled(true);
				getcode.setText("点击重发");
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking for this screen starts here and ends in onPause, using the same page name.
		MobclickAgent.onPageStart(pagename);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename);
		MobclickAgent.onPause(this);
	}
}

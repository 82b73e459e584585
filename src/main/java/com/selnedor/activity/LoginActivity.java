/*
 * Logs the user in with phone number and password. On success it stores the user in the app, saves
 * the credentials and connects to the RongIM chat server before closing. onClick routes the login
 * button to onlogin and the register button to RegisterActivity. Only a reply with code 1 counts
 * as success; chatserverconnect then runs with the token of the user just stored, so it must
 * follow putuser. onResume closes the screen at once when the app already reports a logged-in
 * user.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.Customer;
import dyy.volley.network.ResponseListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText log_tel, log_psw;
	private String psw, phonenum;
	private Button login, register;
	private TextView forgetpsw;
	private final String pagename="登陆页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitleInfo("登陆");
		setHeaderView(View.VISIBLE, View.GONE);
		intiviews();
	}

	private void intiviews() {
		log_tel = (EditText) findViewById(R.id.login_tel);
		log_psw = (EditText) findViewById(R.id.login_psd);
		forgetpsw = (TextView) findViewById(R.id.tvForgetPassword);
		login = (Button) findViewById(R.id.log_but);
		register = (Button) findViewById(R.id.toreg_but);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.log_but:
			onlogin();
			break;
		case R.id.toreg_but:
			jump(RegisterActivity.class);
			break;

		default:
			break;
		}
	}

	private void onlogin() {
		psw = log_psw.getText().toString();
		phonenum = log_tel.getText().toString();

		// The password is checked before the phone field, so with both empty only the password
		// message shows. No request is sent until both fields are filled.
		if (psw.isEmpty()) {
			SayShort("密码不能为空");
		} else if (phonenum.isEmpty()) {
			SayShort("昵称不能为空");
		} else {
			Api.login(this, phonenum, psw, new ResponseListener<Customer>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.v("dyy", "======onErrorResponse=====" + error);
					Sayerror();
				}

				@Override
				public void onResponse(Customer response) {
					Log.v("dyy", "======onResponse=====" + response.getCode());
					if (response.getCode() == 1) {
						SayShort("登陆成功！");
						getApplicationContext().putuser(response.getData());
						getApplicationContext().putLog(true);
						// The phone number is saved together with the value Api.md5 returns for
						// the password, not the plain text.
						writeuserinfo(phonenum, Api.md5(psw));
						chatserverconnect();
						
					} else {
						Sayerror(response.getInfo());
					}
				}
			});
		}
	}
	
	private void chatserverconnect() {
		RongIM.connect(getapp().getuser().getToken(),
				new RongIMClient.ConnectCallback() {
					@Override
					public void onSuccess(String token) {
						// 此处处理连接成功。
						RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
							@Override
							public UserInfo getUserInfo(String userId) {
							return new UserInfo(getapp()
									.getuser().getId() + "", getapp()
									.getuser().getNickName(),
									Uri.parse("http://203.0.113.10/ylw/upload/customer/"
											+ getapp().getuser().getImage() + ""));
							}
						}, true);
						RongIM.getInstance().setMessageAttachedUserInfo(true);

						// One second after a successful connect, the login screen finishes.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent();
								intent.setClass(LoginActivity.this, MainActivity.class);
								LoginActivity.this.finish();

							}
						}, 1000);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}

					@Override
					public void onTokenIncorrect() {

					}
				});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// After a successful login this screen finishes on its next resume, and opening it while
		// already logged in closes it straight away.
		if(getapp().isEnter()){
			finish();
		}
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

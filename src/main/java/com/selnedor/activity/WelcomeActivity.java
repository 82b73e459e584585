/*
 * Splash screen that sets up analytics, tries a silent login with saved credentials, and opens the
 * main screen after four seconds. A login is attempted only when the "userInfo" preferences hold a
 * non-empty "tel", sent with the saved "psw". On a success code the customer and logged-in state
 * go into the application, and RongIM connects with the user's token. The login runs alongside the
 * fixed delay, so the main screen opens whether or not it has answered.
 */
package com.selnedor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.Customer;
import dyy.volley.network.ResponseListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class WelcomeActivity extends BaseActivity {
	private final String pagename = "欢迎页";
	private Customer customer;
	private int retFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		MobclickAgent.setDebugMode(true);
		// 关闭Activity自带的页面统计，由各页面自行调用页面统计
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setSessionContinueMillis(3000);
		MobclickAgent.updateOnlineConfig(this);
		SharedPreferences sp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// The empty default means a device with no saved phone skips the login request.
		String log_tel = sp.getString("tel", "");
		String log_psw = sp.getString("psw", "");
		if (log_tel != null && log_tel.length() != 0) {
			Api.loginsession(this, log_tel, log_psw, new ResponseListener<Customer>() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}

				@Override
				public void onResponse(Customer response) {
					customer = response;
					DataProcess(customer.getCode(), retFlag);
				}
			});

		}
		// The jump happens after 4000 ms regardless of how the login ends.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				jump(MainActivity.class);
				finish();
			}
		}, 4000);
	}

	@Override
	public void dataright(int retFlag) {
		// The user must be stored before chatserverconnect, which reads the token from it.
		getApplicationContext().putuser(customer.getData());
		getApplicationContext().putLog(true);
		chatserverconnect();
	}

	private void chatserverconnect() {
		RongIM.connect(getapp().getuser().getToken(), new RongIMClient.ConnectCallback() {

			// Token and connection errors are ignored, so startup continues without chat.
			@Override
			public void onTokenIncorrect() {
			}

			@Override
			public void onSuccess(String userId) {
				RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
					@Override
					public UserInfo getUserInfo(String userId) {
						// Returns the logged-in user's id, nickname and image address whatever
						// userId is requested.
						return new UserInfo(getapp().getuser().getId()
								+ "", getapp().getuser().getNickName(),
								Uri.parse("http://203.0.113.10/ylw/upload/customer/"
										+ getapp().getuser().getImage()));
					}
				}, true);
				RongIM.getInstance().setMessageAttachedUserInfo(true);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	@Override
	public void datawrong() {
		super.datawrong();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is paired across resume and pause because automatic activity tracking is
		// turned off in onCreate.
		MobclickAgent.onPageStart(pagename); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename);
		MobclickAgent.onPause(this);
	}
}

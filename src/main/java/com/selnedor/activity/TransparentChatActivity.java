/*
 * Opens a chat screen and closes itself at once. With flag 101 it needs the "userid" and
 * "nickname" extras and starts a private chat with that user; any other flag opens the
 * conversation list. chatserverconnect first connects with the stored user token and registers the
 * user info provider, then opens the same screens. On a token or connection error it only
 * finishes.
 */
package com.selnedor.activity;

import android.net.Uri;
import android.os.Bundle;

import com.selnedor.base.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

public class TransparentChatActivity extends BaseActivity {
	private int flag;
	private long userid;
	private String nickname;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transparent_chat);
		// Read up front because chatserverconnect connects with it.
		token = getapp().getuser().getToken();
		RongIM.setOnReceivePushMessageListener(new RongIMClient.OnReceivePushMessageListener() {

			@Override
			public boolean onReceivePushMessage(PushNotificationMessage message) {
				return false;
			}
		});
		flag = this.getIntent().getIntExtra("flag", 0);
		if (flag == 101) {
			userid = this.getIntent().getLongExtra("userid", 0);
			nickname = this.getIntent().getStringExtra("nickname");
			// userid is 0 when the extra is absent, so either a missing id or a missing nickname
			// ends the activity with a message.
			if (userid == 0 || nickname == null) {
				Sayerror("用户信息错误");
				this.finish();
				return;
			}
		}
		if (flag == 101) {
			RongIM.getInstance().startPrivateChat(this, userid + "", nickname);
		} else {
			RongIM.getInstance().startConversationList(this);
		}
		// Finishing right after starting the chat means that going back does not land on this
		// empty screen.
		this.finish();
	}

	private void chatserverconnect() {
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			@Override
			public void onTokenIncorrect() {
				TransparentChatActivity.this.finish();
			}

			@Override
			public void onSuccess(String userId) {
				RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
					@Override
					public UserInfo getUserInfo(String userId) {
						// Builds the info from the logged-in user's id, nickname and image name
						// appended to the upload folder address, whatever userId is requested.
						return new UserInfo(getapp().getuser().getId()
								+ "", getapp().getuser().getNickName(),
								Uri.parse("http://203.0.113.10/ylw/upload/customer/"
										+ getapp().getuser().getImage()));
					}
				}, true);
				RongIM.getInstance().setMessageAttachedUserInfo(true);
				if (flag == 101) {
					RongIM.getInstance().startPrivateChat(
							TransparentChatActivity.this, userid + "",
							nickname);
				} else {
					RongIM.getInstance().startConversationList(
							TransparentChatActivity.this);
				}
				TransparentChatActivity.this.finish();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				TransparentChatActivity.this.finish();
			}
		});
	}
}

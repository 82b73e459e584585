// Stand-in for RongCloud IMKit's RongIM, not the real thing: there is no chat server. connect
// answers on the main thread: onSuccess with the user id for a non-empty token (the id is read from
// a token of the form tk<userId>-..., as the server stand-in issues them; any other token stands
// for the id itself), onTokenIncorrect otherwise. The chat screens are not started; the last
// request and the user info provider are recorded in static fields.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	private static RongIM sInstance = new RongIM();

	/** What the app asked for last: "private" or "list", or null. */
	public static String lastCall;
	/** Target id and title of the last startPrivateChat. */
	public static String lastTargetId;
	public static String lastTitle;
	/** The provider the app set last. */
	public static UserInfoProvider userInfoProvider;

	public static void init(Context context) {
	}

	public static RongIM getInstance() {
		return sInstance;
	}

	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token == null || token.length() == 0) {
					callback.onTokenIncorrect();
				} else {
					callback.onSuccess(token.matches("tk\\d+-.*")
							? token.substring(2, token.indexOf('-')) : token);
				}
			}
		});
	}

	/**
	 * The isCacheUserInfo flag is ignored here; IMKit uses it to decide whether user info is
	 * cached.
	 */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
	}

	public void resetInputExtensionProvider(Conversation.ConversationType type,
			InputProvider.ExtendProvider[] providers) {
	}

	public void setMessageAttachedUserInfo(boolean state) {
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		lastCall = "private";
		lastTargetId = targetUserId;
		lastTitle = title;
	}

	public void startConversationList(Context context) {
		lastCall = "list";
	}
}

// Stand-in for RongCloud IMLib's RongIMClient, not the real thing: only the nested callback and
// error types the app names.
package io.rong.imlib;

import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

	/**
	 * Holds no codes, unlike IMLib's.
	 */
	public enum ErrorCode {
	}

	public abstract static class ConnectCallback {

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	public interface OnReceivePushMessageListener {
		boolean onReceivePushMessage(PushNotificationMessage message);
	}
}

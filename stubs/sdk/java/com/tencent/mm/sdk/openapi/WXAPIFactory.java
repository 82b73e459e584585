// Stand-in for the WeChat SDK's WXAPIFactory, not the real thing: the API it hands out talks to
// no WeChat app; registerApp only remembers the id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	/** Id given to the last registerApp call, or null. */
	public static String registeredAppId;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}
		};
	}
}

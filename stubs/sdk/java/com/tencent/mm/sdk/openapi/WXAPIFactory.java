// Stand-in for the WeChat SDK's WXAPIFactory, not the real thing: the API it hands out talks to
// no WeChat app; registerApp does nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				// Always true here for any id, unlike the WeChat SDK, whose registerApp reports
				// whether registering succeeded.
				return true;
			}
		};
	}
}

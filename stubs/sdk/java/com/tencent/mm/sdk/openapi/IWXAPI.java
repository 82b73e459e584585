// Stand-in for the WeChat SDK's IWXAPI, not the real thing: only the member the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);
}

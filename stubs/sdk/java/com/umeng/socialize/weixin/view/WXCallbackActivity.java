// Stand-in for Umeng social's WeChat callback screen, not the real thing: a plain Activity that
// closes at once, since no WeChat app ever calls back here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}

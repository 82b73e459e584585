// Stand-in for the app's WeChat Pay screen (PayActivity, built on the WeChat SDK), not the real
// thing: no payment can be made here. Like the Alipay stand-in, it shows the order number and
// total it is handed and answers every pay request with "unpaid".
package com.selnedor.activity;

import com.alipay.sdk.pay.demo.PayDemoActivity;

public class PayActivity extends PayDemoActivity {

	@Override
	protected String payName() {
		return "微信支付";
	}
}

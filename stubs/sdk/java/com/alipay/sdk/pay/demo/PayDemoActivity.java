// Stand-in for the Alipay SDK's pay screen (com.alipay.sdk.pay.demo.PayDemoActivity), not the
// real thing: no payment can be made here. It shows the order number and total it is handed
// (extras "orderNumber", "totalPrice") and answers every pay request with "unpaid": nothing
// marks an order paid.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayDemoActivity extends Activity {

	private TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String orderNumber = getIntent().getStringExtra("orderNumber");
		Object totalPrice = getIntent().getExtras().get("totalPrice");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(this);
		title.setText(payName());
		TextView number = new TextView(this);
		number.setText("订单号：" + orderNumber);
		TextView total = new TextView(this);
		total.setText("金额：￥" + totalPrice);
		Button pay = new Button(this);
		pay.setText("确认支付");
		result = new TextView(this);

		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				result.setText("支付未完成");
				setResult(RESULT_CANCELED);
			}
		});

		root.addView(title);
		root.addView(number);
		root.addView(total);
		root.addView(pay);
		root.addView(result);
		setContentView(root);
	}

	protected String payName() {
		return "支付宝支付";
	}
}

/*
 * Builds an order from parallel intent lists: items, counts, goods flags and, for cart orders,
 * cart ids, all sharing one index. Once an address comes back from Choose_addrActivity and a pay
 * method is checked, commit sends the order, and DataProcess routes the reply code to dataright or
 * datawrong. dataright first deletes the cart entries when the goods came from the cart, counting
 * down the outstanding requests. Only after that does it call gotopay, which needs the parsed
 * orderret.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.tools.Jsontools;
import com.selnedor.ui.ListViewForScrollView;

import dyy.volley.api.Api;
import dyy.volley.entity.AppOrderReturnData;
import dyy.volley.entity.Cart;
import dyy.volley.entity.retinfo;
import dyy.volley.network.Constant;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Order confirmation for goods from the goods page (flag 1) or the cart (flag 2). The user picks a
 * delivery address and a pay method, the order is committed, then the matching pay screen opens.
 */
public class ConfirmOrdersActivity extends BaseActivity {
	private static final int CHOOSE_ADDR = 1;
	private ListViewForScrollView lv;
	private View addrnone, addrhas;
	private TextView name, tel, addr, numprice, totalprice;
	private EditText remark;
	private RadioGroup rg;
	private Button confirm;
	private int flag;// 1 来自商品页，2 来自购物车
	private List<Cart> data;
	/**
	 * Quantity per item, same index as data.
	 */
	private ArrayList<Integer> num;
	/**
	 * Per-item flag sent with the order as goodflag, same index as data.
	 */
	private ArrayList<Integer> goodsflag;
	/**
	 * Cart entry ids removed after a cart order succeeds; only read when flag is FROMCART.
	 */
	private ArrayList<String> goodscartid;
	private String addrname, addrtel, addrdetail;// 收货人、电话、地址
	/**
	 * Set on the first pay-method check; commit refuses to send until then.
	 */
	private Boolean choosepay = false;
	/**
	 * 1 opens PayDemoActivity (Alipay), 2 opens PayActivity (WeChat).
	 */
	private int payflag = 0;
	/**
	 * Stays 0; it is only passed through DataProcess to dataright.
	 */
	private int retFlag = 0;
	private int delcount;// 还没返回的购物车删除请求数
	/**
	 * Parsed commit reply; gotopay and datawrong read it, so both must run only after onResponse
	 * has set it.
	 */
	private AppOrderReturnData orderret;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_orders);
		flag = getIntent().getIntExtra("flag", 0);
		num = getIntent().getIntegerArrayListExtra("num");
		goodsflag = getIntent().getIntegerArrayListExtra("goodsflag");
		goodscartid = getIntent().getStringArrayListExtra("goodscartid");
		data = (List<Cart>) getIntent().getSerializableExtra("data");
		// 调用方不设置Cart的数量，数量在num里，按下标对应
		for (int i = 0; i < data.size(); i++) {
			// Index i of data must match index i of num, so both lists need the same length.
			data.get(i).setGoodsCount(num.get(i));
		}
		setTitleInfo("确认订单");
		setHeaderView(View.VISIBLE, View.GONE);
		initview();
	}

	private void initview() {
		lv = (ListViewForScrollView) findViewById(R.id.id_confirmorder_lv);
		addrnone = findViewById(R.id.cod_addr_none_lin);
		addrhas = findViewById(R.id.cod_addr_has_lin);
		name = (TextView) findViewById(R.id.rec_name);
		tel = (TextView) findViewById(R.id.cod_tel);
		addr = (TextView) findViewById(R.id.cod_detail_addr);
		numprice = (TextView) findViewById(R.id.textGoodNumPrice);
		totalprice = (TextView) findViewById(R.id.cod_orders_amount_price);
		remark = (EditText) findViewById(R.id.orderremark);
		rg = (RadioGroup) findViewById(R.id.cod_pay_group);
		confirm = (Button) findViewById(R.id.commit_order);
		View.OnClickListener chooseaddr = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpforresult(Choose_addrActivity.class, CHOOSE_ADDR);
			}
		};
		addrnone.setOnClickListener(chooseaddr);
		addrhas.setOnClickListener(chooseaddr);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				choosepay = true;
				switch (checkedId) {
				case R.id.cod_pay_zfb:
					payflag = 1;
					break;
				case R.id.cod_pay_wx:
					payflag = 2;
					break;
				}
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});

		// Sums from the same lists. Items at 12.5 x 2 and 30 x 1 give count 3 and total 55.0; the
		// float is shown as Java prints it, without rounding.
		int count = 0;
		float total = 0;
		for (int i = 0; i < data.size(); i++) {
			count += num.get(i);
			total += data.get(i).getPrice() * num.get(i);
		}
		numprice.setText("共" + count + "件商品，总计：¥" + total);
		totalprice.setText("￥" + total);
		Bindordercommititem(lv, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful address pick fills the fields and swaps the empty-address panel for
		// the filled one. A cancelled pick leaves both unchanged.
		if (requestCode == CHOOSE_ADDR && resultCode == RESULT_OK) {
			addrname = intent.getStringExtra("name");
			addrtel = intent.getStringExtra("tel");
			addrdetail = intent.getStringExtra("addr");
			name.setText(addrname);
			tel.setText(addrtel);
			addr.setText(addrdetail);
			addrnone.setVisibility(View.GONE);
			addrhas.setVisibility(View.VISIBLE);
		}
	}

	private void commit() {
		// addrname stays null until an address is returned, so it gates commit before the pay
		// check.
		if (addrname == null) {
			ShowSureDlg("请先选择收货地址");
			return;
		} else if (choosepay == false) {
			ShowSureDlg("请先选择付款方式");
			return;
		}
		// Each field goes to the server as a string list, one entry per item in data order.
		List<String> goodsCount = new ArrayList<String>();
		List<String> goodid = new ArrayList<String>();
		List<String> goodflag = new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {
			goodsCount.add(num.get(i) + "");
			goodid.add(data.get(i).getGoodId() + "");
			goodflag.add(goodsflag.get(i) + "");
		}
		Api.commitorder(this, goodsCount, goodid, goodflag, addrdetail, addrtel, addrname,
				remark.getText().toString(), new ResponseListener<String>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Sayerror();
					}

					@Override
					public void onResponse(String response) {
						// 提交订单返回的是字符串，这里解析
						orderret = new Jsontools<AppOrderReturnData>().Stringtojson(response,
								AppOrderReturnData.class);
						DataProcess(orderret.getCode(), retFlag);
					}
				});
	}

	@Override
	public void dataright(int retFlag) {
		// 来自购物车的商品下单后从购物车删除，删完再去支付
		if (flag == Constant.FROMCART) {
			// The counter is set to the full number before any request is sent, so each reply
			// decrements against the whole batch.
			delcount = goodscartid.size();
			for (int i = 0; i < goodscartid.size(); i++) {
				Api.delcartgoods(this, goodscartid.get(i), new ResponseListener<retinfo>() {

					// A failed deletion also counts down, so it does not hold back payment.
					@Override
					public void onErrorResponse(VolleyError error) {
						cartdeleted();
					}

					@Override
					public void onResponse(retinfo response) {
						cartdeleted();
					}
				});
			}
		} else {
			gotopay();
		}
	}

	/**
	 * Runs once per finished deletion, and the reply that brings the count to 0 opens payment;
	 * with 3 ids, that happens on the third reply.
	 */
	private void cartdeleted() {
		delcount--;
		if (delcount == 0) {
			gotopay();
		}
	}

	/**
	 * Opens the pay screen for the committed order. This screen closes, so the order cannot be
	 * committed twice; an unpaid order can be paid later from my orders.
	 */
	private void gotopay() {
		Intent i = new Intent();
		i.putExtra("orderNumber", orderret.getData().getOrderNumber());
		i.putExtra("totalPrice", orderret.getData().getTotalPrice());
		i.putExtra("notifyurlflag", "goods");
		// Only payflag 1 opens PayDemoActivity; any other value opens PayActivity.
		if (payflag == 1) {
			i.setClass(this, PayDemoActivity.class);
		} else {
			i.setClass(this, PayActivity.class);
		}
		startActivity(i);
		finish();
	}

	@Override
	public void datawrong() {
		// Shows the server's info text from the parsed commit reply.
		ShowSureDlg(orderret.getInfo());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("确认订单页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("确认订单页面");
		MobclickAgent.onPause(this);
	}
}

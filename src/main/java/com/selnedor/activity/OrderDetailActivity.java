/*
 * Shows one order passed in as a serialized MyOrders extra: the buyer, address, state, totals and
 * remark, plus a list of its goods. The views are looked up and filled in initView, and initdata
 * picks which action buttons show from the order state; onResume runs both, and so do the two
 * places that change the state locally. Pay, cancel, review and refund clicks go to dialogs or
 * other activities. A successful cancel sets the state to 2, and a RESULT_OK from the review
 * screen sets it to 6; the screen is then redrawn from that new state.
 */
package com.selnedor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;
import com.selnedor.ui.ListViewForScrollView;

import dyy.volley.api.Api;
import dyy.volley.entity.AppGoodsOrder;
import dyy.volley.entity.CustomerOrder;
import dyy.volley.entity.MyOrders;
import dyy.volley.entity.retinfo;
import dyy.volley.network.Constant;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Taken from the intent's MyOrders in onCreate. Every later method reads this object and
	 * changes its state in place.
	 */
	private CustomerOrder customerorder;

	private MyOrders data;
	private TextView order_name;
	private TextView order_tel;
	private TextView ordercod_detail_addr;
	private TextView textOrderState;
	private TextView CreateOrderTime;
	private TextView textOrderNum;
	private TextView textGoodsCount;
	private TextView textOrderTotalPrize;
	private TextView textTotalPrize;
	private TextView textsqtk;
	private TextView myorderremark;
	private ListViewForScrollView oderdetail_goods;
	private Button btn_order_goto_pay;
	private Button btn_order_cancel;
	private Button btn_order_delete;
	private Button btn_order_review;
	private ImageView orderimgAddr;

	private View layoutLogisticsAndReview;
	private View layoutPayOrCancel;
	private String ordernumber;

	/**
	 * The same goods list the MyOrders holds. It is bound to the list view and sent whole to the
	 * review screen.
	 */
	private ArrayList<AppGoodsOrder> ordergoodslist;
	/**
	 * Never reassigned here, so every request passes 0 to DataProcess.
	 */
	private int retFlag = 0;
	/**
	 * Holds the latest server reply; dataright and datawrong show its info text.
	 */
	private retinfo retInfo;
	private final String pagename = "我的订单详情页面";

	/**
	 * Only reads the extras here. Views are not bound until onResume, which runs after onCreate.
	 * The "data" extra must be present, or reading its order and goods fails at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		setTitleInfo("订单详情");
		setHeaderView(View.VISIBLE, View.GONE);
		data = (MyOrders) getIntent().getSerializableExtra("data");
		customerorder = data.getCustomerOrder();
		ordergoodslist = data.getOrdergoodslist();
	}

	/**
	 * Can be called many times; each call looks up the views again, sets the same listeners and
	 * rewrites every text from customerorder. That is how a state change made in place becomes
	 * visible. Goods count shows as "共" + num + "种", so 3 gives "共3种". The price shows twice: with
	 * "￥" in front (25.5 gives "￥25.5") and as a bare number.
	 */
	private void initView() {
		order_name = (TextView) findViewById(R.id.order_name);
		order_tel = (TextView) findViewById(R.id.order_tel);
		ordercod_detail_addr = (TextView) findViewById(R.id.ordercod_detail_addr);
		textOrderState = (TextView) findViewById(R.id.textOrderState);
		CreateOrderTime = (TextView) findViewById(R.id.CreateOrderTime);
		textOrderNum = (TextView) findViewById(R.id.textOrderNum);
		textGoodsCount = (TextView) findViewById(R.id.textGoodsCount);
		textOrderTotalPrize = (TextView) findViewById(R.id.textOrderTotalPrize);
		textTotalPrize = (TextView) findViewById(R.id.textTotalPrize);
		textsqtk = (TextView) findViewById(R.id.textsqtk);
		myorderremark = (TextView) findViewById(R.id.myorderremark);
		oderdetail_goods = (ListViewForScrollView) findViewById(R.id.oderdetail_goods);
		btn_order_goto_pay = (Button) findViewById(R.id.btn_order_goto_pay);
		btn_order_cancel = (Button) findViewById(R.id.btn_order_cancel);
		btn_order_delete = (Button) findViewById(R.id.btn_order_delete);
		btn_order_review = (Button) findViewById(R.id.btn_order_review);
		btn_order_goto_pay.setOnClickListener(this);
		btn_order_cancel.setOnClickListener(this);
		btn_order_delete.setOnClickListener(this);
		btn_order_review.setOnClickListener(this);
		textsqtk.setOnClickListener(this);
		order_name.setText(customerorder.getName());
		order_tel.setText(customerorder.getPhone());
		ordercod_detail_addr.setText(customerorder.getLocation());
		textOrderState.setText(customerorder.getstrstate());
		CreateOrderTime.setText(customerorder.getOrderTime());
		textOrderNum.setText(customerorder.getOrderNumber());
		textGoodsCount.setText("共" + data.getnum() + "种");
		textOrderTotalPrize.setText("￥" + customerorder.getTotalPrice());
		textTotalPrize.setText(customerorder.getTotalPrice() + "");
		myorderremark.setText(customerorder.getRemark());

		// Reads the item from data's list at the clicked position. That is the same list the
		// adapter shows, so the positions match.
		oderdetail_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An item whose flag is not FLAG_GOODS only gets a notice dialog. Any other item
				// opens GoodsActivity with that flag and the item's goods id.
				if (data.getOrdergoodslist().get(position).getFlag() != Constant.FLAG_GOODS)
					ShowSureDlg("该商品已下架！");
				else {
					Intent i = new Intent();
					i.putExtra("Flag", Constant.FLAG_GOODS);
					i.putExtra("id", data.getOrdergoodslist().get(position)
							.getGoodId());
					i.setClass(OrderDetailActivity.this, GoodsActivity.class);
					startActivity(i);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only four ids are handled here; any other click falls through the switch.
		switch (v.getId()) {
		case R.id.textsqtk:
			Intent i = new Intent();
			i.putExtra("ordernumber", customerorder.getOrderNumber());
			i.setClass(OrderDetailActivity.this, TuikuanActivity.class);
			startActivity(i);
			break;
		case R.id.btn_order_goto_pay:
			zhifudialog(customerorder);
			break;
		case R.id.btn_order_cancel:
			showquxiaodialog(customerorder.getOrderNumber());
			break;
		// Request code 100. onActivityResult does not check the code, only resultCode.
		case R.id.btn_order_review:
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("data", ordergoodslist);
			intent.putExtras(mBundle);
			intent.setClass(this, OrderPostreviewActivity.class);
			startActivityForResult(intent, 100);
			break;
		}
	}

	/**
	 * Binds the goods list, then sets five controls from the state. State 1 shows pay and cancel,
	 * 3 shows only the textsqtk link, and 5 shows only review. States 2, 4, 6, 7 and 8 hide all
	 * five. Any other value matches no case and leaves the current visibility as it is.
	 */
	private void initdata() {
		Bindordertailitem(oderdetail_goods, ordergoodslist);
		switch (customerorder.getState()) {
		case 1:
			btn_order_goto_pay.setVisibility(View.VISIBLE);
			btn_order_cancel.setVisibility(View.VISIBLE);
			btn_order_delete.setVisibility(View.GONE);
			btn_order_review.setVisibility(View.GONE);
			textsqtk.setVisibility(View.GONE);
			break;
		case 2:
			btn_order_goto_pay.setVisibility(View.GONE);
			btn_order_cancel.setVisibility(View.GONE);
			btn_order_delete.setVisibility(View.GONE);
			btn_order_review.setVisibility(View.GONE);
			textsqtk.setVisibility(View.GONE);
			break;
		case 3:
			btn_order_goto_pay.setVisibility(View.GONE);
			btn_order_cancel.setVisibility(View.GONE);
			btn_order_delete.setVisibility(View.GONE);
			btn_order_review.setVisibility(View.GONE);
			textsqtk.setVisibility(View.VISIBLE);
			break;
		case 4:
			btn_order_goto_pay.setVisibility(View.GONE);
			btn_order_cancel.setVisibility(View.GONE);
			btn_order_delete.setVisibility(View.GONE);
			btn_order_review.setVisibility(View.GONE);
			textsqtk.setVisibility(View.GONE);
			break;
		case 5:
			btn_order_goto_pay.setVisibility(View.GONE);
			btn_order_cancel.setVisibility(View.GONE);
			btn_order_delete.setVisibility(View.GONE);
			btn_order_review.setVisibility(View.VISIBLE);
			textsqtk.setVisibility(View.GONE);
			break;
		case 6:
			btn_order_goto_pay.setVisibility(View.GONE);
			btn_order_cancel.setVisibility(View.GONE);
			btn_order_delete.setVisibility(View.GONE);
			btn_order_review.setVisibility(View.GONE);
			textsqtk.setVisibility(View.GONE);
			break;
		case 7:
			btn_order_goto_pay.setVisibility(View.GONE);
			btn_order_cancel.setVisibility(View.GONE);
			btn_order_delete.setVisibility(View.GONE);
			btn_order_review.setVisibility(View.GONE);
			textsqtk.setVisibility(View.GONE);
			break;
		case 8:
			btn_order_goto_pay.setVisibility(View.GONE);
			btn_order_cancel.setVisibility(View.GONE);
			btn_order_delete.setVisibility(View.GONE);
			btn_order_review.setVisibility(View.GONE);
			textsqtk.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Wraps goodslist in an adapter that fills each item_confirmorder row with name, image,
	 * "￥"-prefixed price and "x "-prefixed count. It sets the adapter on lv and also returns it.
	 */
	public CommonAdapternnc<AppGoodsOrder> Bindordertailitem(ListView lv,
			List<AppGoodsOrder> goodslist) {
		CommonAdapternnc<AppGoodsOrder> result = new CommonAdapternnc<AppGoodsOrder>(
				this, goodslist, R.layout.item_confirmorder) {

			@Override
			public void convert(ViewHolder helper, AppGoodsOrder item) {
				helper.setText(R.id.goods_name, item.getGoodsName());
				setimgbytotalurl(helper.getView(R.id.goods_img),
						"http://203.0.113.10/shop/upload/goods/" + item.getImage());
				helper.setText(R.id.goods_price, "￥" + item.getPrice());
				helper.setText(R.id.goods_number, "x " + item.getGoodsCount());
			}

		};
		lv.setAdapter(result);
		return result;
	}

	/**
	 * The order number is stored as the confirm button's tag and read back with
	 * getTag().toString() when it is clicked. The dialog is closed before the request starts.
	 */
	public void showquxiaodialog(String orderNumber) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_surecancle);
		TextView textview = (TextView) dialog
				.findViewById(R.id.surecancletitle);
		textview.setText("确定取消订单吗？");
		Button sure = (Button) dialog
				.findViewById(R.id.surecanclepositiveButton);
		sure.setTag(orderNumber);
		Button cancel = (Button) dialog
				.findViewById(R.id.surecanclenegativeButton);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// dataright and datawrong read retInfo, so it is set from the reply before the
				// code goes to DataProcess.
				Api.cancleorder(OrderDetailActivity.this, v.getTag().toString(),
						new ResponseListener<retinfo>() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Sayerror();
							}

							@Override
							public void onResponse(retinfo response) {
								retInfo = response;
								DataProcess(response.getCode(), retFlag);
							}

						});
			}
		});
		// Stops outside touches from closing the dialog, so only its two buttons close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Built the same way as the cancel dialog, but the tag is a long id. It is turned into a
	 * string for Api.shouhuoorder.
	 */
	public void shouhuodialog(long id) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_surecancle);
		TextView textview = (TextView) dialog
				.findViewById(R.id.surecancletitle);
		textview.setText("确定收货吗？");
		Button sure = (Button) dialog
				.findViewById(R.id.surecanclepositiveButton);
		sure.setTag(id);
		Button cancel = (Button) dialog
				.findViewById(R.id.surecanclenegativeButton);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				Api.shouhuoorder(OrderDetailActivity.this, v.getTag()
						.toString(), new ResponseListener<retinfo>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Sayerror();
					}

					@Override
					public void onResponse(retinfo response) {
						retInfo = response;
						DataProcess(response.getCode(), retFlag);
					}

				});

			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Reuses the two-button confirm layout as a choice of payment method. Both buttons are
	 * relabelled, and both carry the whole order as their tag. Each button closes the dialog and
	 * starts a payment activity with orderNumber, totalPrice and notifyurlflag "goods". The
	 * negative button opens PayActivity and the positive button opens PayDemoActivity.
	 */
	public void zhifudialog(CustomerOrder order) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_surecancle);
		TextView textview = (TextView) dialog
				.findViewById(R.id.surecancletitle);
		textview.setText("选择支付方式");
		Button sure = (Button) dialog
				.findViewById(R.id.surecanclepositiveButton);
		sure.setTag(order);
		sure.setText("支付宝");
		Button cancel = (Button) dialog
				.findViewById(R.id.surecanclenegativeButton);
		cancel.setText("微信支付");
		cancel.setTag(order);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				Intent i = new Intent();
				i.putExtra("orderNumber", ((CustomerOrder) v.getTag())
						.getOrderNumber());
				i.putExtra("totalPrice", ((CustomerOrder) v.getTag())
						.getTotalPrice());
				i.putExtra("notifyurlflag", "goods");
				i.setClass(OrderDetailActivity.this, PayActivity.class);
				startActivity(i);
				
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				Intent i = new Intent();
				i.putExtra("orderNumber", ((CustomerOrder) v.getTag())
						.getOrderNumber());
				i.putExtra("totalPrice", ((CustomerOrder) v.getTag())
						.getTotalPrice());
				i.putExtra("notifyurlflag", "goods");
				i.setClass(OrderDetailActivity.this, PayDemoActivity.class);
				startActivity(i);
				dialog.cancel();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Shows the reply text and moves the local order to state 2. initView and initdata then run
	 * again: pay and cancel hide, and the shown state text comes from customerorder.
	 */
	@Override
	public void dataright(int retFlag) {
		ShowSureDlg(retInfo.getInfo());
		customerorder.setState(2);
		initView();
		initdata();
	}

	@Override
	public void datawrong() {
		ShowSureDlg(retInfo.getInfo());
	}

	/**
	 * Any RESULT_OK moves the local order to state 6 and redraws it. With state 6, all five
	 * controls are hidden, so review can't be started again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			this.customerorder.setState(6);
			initView();
			initdata();
		}
	}

	/**
	 * The first place initView and initdata run. Because this runs on every resume, the screen is
	 * rebuilt from customerorder each time the activity comes back to the front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initView();
		initdata();
		MobclickAgent.onPageStart(pagename); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename);
		MobclickAgent.onPause(this);
	}

}

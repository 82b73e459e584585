/*
 * Shows the user's order list and lets them cancel an order, confirm receipt, pay for it or
 * comment on it. Each onResume reloads the list through Api.getmyorderlist. Each response is
 * stored in a field, retFlag records which request it answers, and DataProcess gets the response
 * code so that dataright or datawrong can branch on that flag. Row buttons open confirmation or
 * payment dialogs whose server replies land in the shared retInfo and retFlag fields, and a
 * successful cancel or confirm reloads the whole list. Tapping a row or its comment button passes
 * that row's MyOrders object to OrderDetailActivity.
 */
package com.selnedor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;

import dyy.volley.api.Api;
import dyy.volley.entity.AppGoodsOrder;
import dyy.volley.entity.CustomerOrder;
import dyy.volley.entity.MyOrderList;
import dyy.volley.entity.MyOrderListData;
import dyy.volley.entity.MyOrders;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

import java.io.Serializable;
import java.util.ArrayList;

//订单页
public class MyOrdersActivity extends BaseActivity {
	private View emptyorderView;
	private ListView orderlistview;
	private ArrayList<AppGoodsOrder> ordergoodslist;
	private CustomerOrder customerOrder;
	/**
	 * dataright switches on these values, which are stored in retFlag before each response is
	 * processed.
	 */
	private final static int getdata = 1, canceldata = 2,
			confirmdata = 3;
	/**
	 * data and myorders are taken from orderlistdata in dataright; the row click listener indexes
	 * myorders by position, so it must be the same list handed to the adapter.
	 */
	private MyOrderList data;
	private ArrayList<MyOrders> myorders;
	private MyOrderListData orderlistdata;
	/**
	 * Holds the last cancel or confirm reply, read by dataright and by datawrong whenever retFlag
	 * is not getdata.
	 */
	private retinfo retInfo;
	/**
	 * Starts at 0, which matches no case in dataright.
	 */
	private int retFlag = 0;
	/**
	 * Page name reported to Umeng page statistics, paired between onResume and onPause.
	 */
	private final String pagename = "我的订单页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orders);
		setTitleInfo("我的订单");
		setHeaderView(View.VISIBLE, View.GONE);
		// initview only finds views and sets the row click listener; the first data load happens
		// in onResume, which runs after onCreate.
		initview();
	}

	private void initdata() {
		// 获取该用户的订单列表
		Api.getmyorderlist(this, new ResponseListener<MyOrderListData>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(MyOrderListData response) {
				// The response is stored before DataProcess because dataright and datawrong read
				// orderlistdata and retFlag from fields rather than from arguments.
				orderlistdata = response;
				retFlag = getdata;
				DataProcess(response.getCode(), retFlag);
			}
		});
	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case getdata:
			// Assumes the reply has a data object and an order list; an empty list takes the
			// placeholder branch below.
			data = orderlistdata.getData();
			myorders = data.getMyorders();
			// An empty order list hides the list and shows the empty placeholder; a later list with
			// orders shows the list again.
			if (myorders.size() == 0) {
				emptyorderView.setVisibility(View.VISIBLE);
				orderlistview.setVisibility(View.GONE);
			} else {
				emptyorderView.setVisibility(View.GONE);
				orderlistview.setVisibility(View.VISIBLE);
				BindOrderList(orderlistview, myorders);
			}

			break;
		case canceldata:
			// Shows the server's message, then reloads the list so that each row's buttons match
			// the order's new state.
			ShowSureDlg(retInfo.getInfo());
			initdata();
			break;
		case confirmdata:
			ShowSureDlg(retInfo.getInfo());
			initdata();
			break;
		}
	}

	@Override
	public void datawrong() {
		// If the list load failed (retFlag 1), the message comes from orderlistdata; after a
		// cancel or confirm (retFlag 2), it comes from retInfo.
		ShowSureDlg(retFlag == getdata ? orderlistdata.getInfo() : retInfo.getInfo());
	}

	private void initview() {
		orderlistview = (ListView) findViewById(R.id.lookorder_listview);
		emptyorderView = findViewById(R.id.emptyorderView);
		orderlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				// The item is passed under the key "data", the same key the comment button uses
				// below.
				mBundle.putSerializable("data", myorders.get(position));
				intent.putExtras(mBundle);
				intent.setClass(MyOrdersActivity.this,
						OrderDetailActivity.class);
				startActivity(intent);

			}
		});
	}

	// 绑定订单列表
	public CommonAdapternnc<MyOrders> BindOrderList(ListView lv,
			ArrayList<MyOrders> orderlist) {
		// Builds a new adapter over orderlist on every call and sets it on lv, so each reload
		// replaces the old rows.
		CommonAdapternnc<MyOrders> result;
		result = new CommonAdapternnc<MyOrders>(MyOrdersActivity.this,
				orderlist, R.layout.item_lookorder) {
			// A row whose item reports gethasmore false shows only goods 0 and hides the
			// second-goods block. A row that reports true also fills goods 1, so its goods list
			// needs at least two entries. For example, an order with two goods shows both names,
			// prices and counts, plus "共2种商品" if getnum returns 2.
			@Override
			public void convert(ViewHolder helper, MyOrders item) {
				if (!item.gethasmore()) {
					helper.setText(R.id.ordernumber, item.getCustomerOrder()
							.getOrderNumber());
					helper.setText(R.id.ordertime,
							item.getCustomerOrder().getOrderTime());
					helper.setText(R.id.orderstatus,
							item.getCustomerOrder().getstrstate());
					helper.setText(R.id.firstgoods_name, item.getOrdergoodslist().get(0).getGoodsName());
					helper.setText(R.id.firstgoods_price, "￥"+item.getOrdergoodslist().get(0).getPrice());
					helper.setText(R.id.firstgoods_number, "x "+item.getOrdergoodslist().get(0).getGoodsCount());
					helper.setText(R.id.totalgoodsnum, "共"+item.getnum()+"种商品，共："); 
					helper.setText(R.id.totalprice, "￥"+item.getCustomerOrder().getTotalPrice()); 
					helper.getView(R.id.moregood).setVisibility(View.GONE);
					helper.getView(R.id.sec_content).setVisibility(View.GONE);
					// The image address is a fixed upload prefix followed by the goods' image
					// name.
					helper.setImageByUrl(R.id.firstgoods_img, "http://203.0.113.10/ylw/upload/goods/"
							+ item.getOrdergoodslist().get(0).getImage());
				} else {
					helper.setText(R.id.ordernumber, item.getCustomerOrder()
							.getOrderNumber());
					helper.setText(R.id.ordertime,
							item.getCustomerOrder().getOrderTime());
					helper.setText(R.id.orderstatus,
							item.getCustomerOrder().getstrstate());
					helper.setText(R.id.firstgoods_name, item.getOrdergoodslist().get(0).getGoodsName());
					helper.setText(R.id.firstgoods_price, "￥"+item.getOrdergoodslist().get(0).getPrice());
					helper.setText(R.id.firstgoods_number, "x "+item.getOrdergoodslist().get(0).getGoodsCount());
					helper.setText(R.id.totalgoodsnum, "共"+item.getnum()+"种商品，共："); 
					helper.setText(R.id.totalprice, "￥"+item.getCustomerOrder().getTotalPrice()); 
					helper.getView(R.id.moregood).setVisibility(View.VISIBLE);
					helper.getView(R.id.sec_content).setVisibility(View.VISIBLE);
					helper.setText(R.id.secgoods_name, item.getOrdergoodslist().get(1).getGoodsName());
					helper.setText(R.id.secgoods_price, "￥"+item.getOrdergoodslist().get(1).getPrice());
					helper.setText(R.id.secgoods_number, "x "+item.getOrdergoodslist().get(1).getGoodsCount());
					helper.setImageByUrl(R.id.firstgoods_img, "http://203.0.113.10/ylw/upload/goods/"
							+ item.getOrdergoodslist().get(0).getImage());
					helper.setImageByUrl(R.id.secgoods_img, "http://203.0.113.10/ylw/upload/goods/"
							+ item.getOrdergoodslist().get(1).getImage());
				}
				// A recycled row may still show another order's buttons, so all start hidden.
				helper.getView(R.id.cancle_order).setVisibility(View.GONE);
				helper.getView(R.id.confirm_shouhuo).setVisibility(View.GONE);
				helper.getView(R.id.goto_pay).setVisibility(View.GONE);
				helper.getView(R.id.goto_comment).setVisibility(View.GONE);
				// Each action button is shown only when the order's matching flag is true, and its
				// click listener is set again because the row view may be reused.
				if (item.getCustomerOrder().getCancle_order()) {
					helper.getView(R.id.cancle_order).setTag(
							item.getCustomerOrder().getId());
					helper.getView(R.id.cancle_order).setVisibility(
							View.VISIBLE);
					TextView canclela = helper.getView(R.id.cancle_order);
					// This overwrites the id tag set above with the order number, which the click
					// passes to showquxiaodialog.
					canclela.setTag(item.getCustomerOrder().getOrderNumber());
					canclela.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showquxiaodialog(v.getTag().toString());
						}
					});
				}
				if (item.getCustomerOrder().getConfirm()) {
					helper.getView(R.id.confirm_shouhuo).setTag(
							item.getCustomerOrder().getId());
					helper.getView(R.id.confirm_shouhuo).setVisibility(
							View.VISIBLE);
					TextView confirmla = helper.getView(R.id.confirm_shouhuo);
					// The tag is the order id; the click turns it back into a long with
					// Long.parseLong.
					confirmla.setTag(item.getCustomerOrder().getId());
					confirmla.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							shouhuodialog(Long.parseLong(v.getTag().toString()));
						}
					});
				}
				if (item.getCustomerOrder().getGoto_pay()) {
					helper.getView(R.id.goto_pay).setTag(
							item.getCustomerOrder());
					helper.getView(R.id.goto_pay).setVisibility(View.VISIBLE);
					TextView gotopay = helper.getView(R.id.goto_pay);
					gotopay.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							zhifudialog((CustomerOrder) v.getTag());
						}
					});
				}
				if (item.getCustomerOrder().getGoto_comment()) {
					helper.getView(R.id.goto_comment).setTag(
							item.getCustomerOrder().getId());
					helper.getView(R.id.goto_comment).setVisibility(
							View.VISIBLE);
					TextView commnetla = helper.getView(R.id.goto_comment);
					// This replaces the id tag with the whole MyOrders item, which the click casts
					// to Serializable for the bundle.
					commnetla.setTag(item);
					commnetla.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle mBundle = new Bundle();
							mBundle.putSerializable(
									"data",
									(Serializable) v
											.getTag());
							intent.putExtras(mBundle);
							intent.setClass(MyOrdersActivity.this,
									OrderDetailActivity.class);
							startActivity(intent);
						}
					});
				}
			}
		};
		lv.setAdapter(result);
		return result;
	}

	/**
	 * Reuses the two-button confirm layout as a payment chooser. The positive button, labelled
	 * Alipay, opens PayDemoActivity, and the negative button, labelled WeChat Pay, opens
	 * PayActivity. Both pass orderNumber, totalPrice and notifyurlflag "goods", all read from the
	 * order stored in the button's tag.
	 */
	public void zhifudialog(CustomerOrder order) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_surecancle);
		TextView titletext = (TextView) dialog
				.findViewById(R.id.surecancletitle);
		titletext.setText("选择支付方式");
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
				i.putExtra("orderNumber",
						((CustomerOrder) v.getTag()).getOrderNumber());
				i.putExtra("totalPrice",
						((CustomerOrder) v.getTag()).getTotalPrice());
				i.putExtra("notifyurlflag", "goods");
				i.setClass(MyOrdersActivity.this, PayActivity.class);
				startActivity(i);
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				Intent i = new Intent();
				i.putExtra("orderNumber",
						((CustomerOrder) v.getTag()).getOrderNumber());
				i.putExtra("totalPrice",
						((CustomerOrder) v.getTag()).getTotalPrice());
				i.putExtra("notifyurlflag", "goods");
				i.setClass(MyOrdersActivity.this, PayDemoActivity.class);
				startActivity(i);
				dialog.cancel();
			}
		});
		dialog.setCanceledOnTouchOutside(false);// 点击外部不取消
		dialog.show();
	}

	/**
	 * The negative button only closes the dialog. The positive button closes it, then sends the
	 * order number held in its tag to Api.cancleorder.
	 */
	public void showquxiaodialog(final String orderNumber) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_surecancle);
		TextView titletext = (TextView) dialog
				.findViewById(R.id.surecancletitle);
		titletext.setText("确定取消订单吗？");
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
				Api.cancleorder(MyOrdersActivity.this, v.getTag().toString(),
						new ResponseListener<retinfo>() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Sayerror();
							}

							@Override
							public void onResponse(retinfo response) {
								// The flag and reply are stored before DataProcess so the later
								// dataright or datawrong call reads this reply.
								retFlag = canceldata;
								retInfo = response;
								DataProcess(response.getCode(), retFlag);
							}
						});
			}
		});
		dialog.setCanceledOnTouchOutside(false);// 点击外部不取消
		dialog.show();
	}

	/**
	 * The id is boxed into the positive button's tag, and Api.shouhuoorder receives it as a
	 * string.
	 */
	public void shouhuodialog(long id) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_surecancle);
		TextView titletext = (TextView) dialog
				.findViewById(R.id.surecancletitle);
		titletext.setText("确定收货吗？");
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
				Api.shouhuoorder(MyOrdersActivity.this, v.getTag().toString(),
						new ResponseListener<retinfo>() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Sayerror();
							}

							@Override
							public void onResponse(retinfo response) {
								// The reply is recorded under canceldata, so dataright shows its
								// message and reloads the list through that branch.
								retFlag = canceldata;
								retInfo = response;
								DataProcess(response.getCode(), retFlag);
							}
						});
			}
		});
		dialog.setCanceledOnTouchOutside(false);// 点击外部不取消
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one after onCreate and each return from a
		// screen this activity starts.
		initdata();
		// 友盟页面统计
		MobclickAgent.onPageStart(pagename);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPageEnd(pagename);
		MobclickAgent.onPause(this);
	}
}

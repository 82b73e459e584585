/*
 * Shows one course from the launching Intent as an order, asks for a payment method, submits the
 * order and opens a payment screen. The radio group sets choosepay and payflag. Confirm refuses to
 * submit until a method is chosen, then sends the course id with Api.commitacademy. The reply goes
 * to orderret and then to the inherited DataProcess. On success, dataright uses payflag to choose
 * the payment activity; datawrong shows the server's info text.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.ui.ListViewForScrollView;

import dyy.volley.api.Api;
import dyy.volley.entity.Academy;
import dyy.volley.entity.AppOrderReturnData;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

public class CommitAcademyActivity extends BaseActivity {
	private ListViewForScrollView lv;
	private TextView name,tel,addr,numprice,totalprice;
	private ArrayList<Academy> mdata=new ArrayList<Academy>();
	private RadioGroup rg;
	private retinfo retInfo;
	/**
	 * Set to true by any radio change, which unlocks the confirm button.
	 */
	private Boolean choosepay=false;
	private Academy data;
	/**
	 * 1 (radio acazfb) opens PayDemoActivity and 2 (acawx) opens PayActivity; any other value,
	 * including the starting 0, opens nothing after a successful order.
	 */
	private int payflag=0;
	private Button confirm;
	private int retFlag=0;
	private AppOrderReturnData orderret;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commit_academy);
		// The course comes from the Intent's "data" extra. It is wrapped in the one-element mdata
		// list so the shared list binder can show it.
		data=(Academy)getIntent().getSerializableExtra("data");
		setTitleInfo("提交课程订单");
		setHeaderView(View.VISIBLE, View.GONE);
		mdata.add(data);
		initview();
	}
	private void initview(){
		lv=(ListViewForScrollView)findViewById(R.id.acaid_confirmorder_lv);
		numprice=(TextView)findViewById(R.id.acatextGoodNumPrice);
		totalprice=(TextView)findViewById(R.id.acacod_orders_amount_price);
		confirm=(Button)findViewById(R.id.acacommit_order);
		rg=(RadioGroup)findViewById(R.id.acacod_pay_group);
		confirm.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(choosepay==false){
					ShowSureDlg("请先选择付款方式");
				}
				else{
				// The course id is sent as a string; the reply is stored in orderret before
				// DataProcess, so dataright and datawrong can read it.
				Api.commitacademy(CommitAcademyActivity.this,data.getId()+"", new ResponseListener<AppOrderReturnData>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Sayerror();
					}

					@Override
					public void onResponse(AppOrderReturnData response) {
						orderret=response;
						DataProcess(orderret.getCode(), retFlag);
					}
				});
				}
			}
		});
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Set before the switch, so a checked id outside both cases still unlocks confirm
				// while payflag keeps its old value.
				choosepay=true;
				switch (checkedId) {

				case R.id.acazfb:
					payflag = 1;
					break;

				case R.id.acawx:
					payflag = 2;
					break;
				}
			}
		});
		
		
		// The count is fixed at 1 and the total equals the course price; for a price of 99 the
		// labels read "共1个课程，总计：¥99" and "￥99".
		numprice.setText("共1个课程，总计：¥"+data.getPrice());
		totalprice.setText("￥"+data.getPrice());
		Bindacademyitem(lv, mdata);
		
		
	}
	@Override
	public void dataright(int retFlag) {
		// Both branches pass the server's orderNumber and totalPrice plus notifyurlflag "academy";
		// only the target activity differs.
		if(payflag==1){
			Intent i = new Intent();
			i.putExtra("orderNumber", orderret.getData().getOrderNumber());
			i.putExtra("totalPrice", orderret.getData().getTotalPrice());
			i.putExtra("notifyurlflag","academy");
			i.setClass(this, PayDemoActivity.class);
			startActivity(i);
		}
		if (payflag == 2) {
			Intent i = new Intent();
			i.putExtra("orderNumber", orderret.getData().getOrderNumber());
			i.putExtra("totalPrice", orderret.getData().getTotalPrice());
			i.putExtra("notifyurlflag","academy");
			i.setClass(this, PayActivity.class);
			startActivity(i);
		}
	}

	@Override
	public void datawrong() {
		ShowSureDlg(orderret.getInfo());
	}
	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提交课程订单页面"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
		@Override
		public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("提交课程订单页面"); 
		MobclickAgent.onPause(this);
		}
}

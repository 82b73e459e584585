/*
 * Lets the user rate and write a review for each goods item of one order, then sends all reviews
 * in a single request. The goods list arrives as a serialized "data" extra and fills a list whose
 * rows each hold a text box and a rating bar. On confirm, every row's id, rating and text are
 * joined with "#$#" into three strings. These are sent together with the first item's order
 * number. After a success, the screen waits one second and then returns RESULT_OK.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;
import com.selnedor.ui.ListViewForScrollView;

import dyy.volley.api.Api;
import dyy.volley.entity.AppGoodsOrder;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

public class OrderPostreviewActivity extends BaseActivity {

	private ListViewForScrollView lv_orderpostreview;
	private Button sure;
	private CommonAdapternnc<AppGoodsOrder> mAdapter;
	/**
	 * Must hold at least one item, because the order number sent with the review is taken from the
	 * first item.
	 */
	private ArrayList<AppGoodsOrder> data;
	private int retFlag = 0;
	private retinfo retInfo;
	/**
	 * Joined strings built on each confirm; position k in each string belongs to item k.
	 */
	private String ids;
	private String levels;
	private String contents;
	/**
	 * Reused for each row while the loop runs; they hold only the last row's views afterwards.
	 */
	private EditText et;
	private RatingBar rb;
	private final String pagename = "发表评论页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_postreview);
		setTitleInfo("评价订单");
		setHeaderView(View.VISIBLE, View.GONE);
		data = (ArrayList<AppGoodsOrder>) getIntent().getSerializableExtra(
				"data");
		initView();
		intidata();
	}

	private void intidata() {
		lv_orderpostreview.setAdapter(mAdapter = new CommonAdapternnc<AppGoodsOrder>(
				this, data, R.layout.item_order_postreview) {

			@Override
			public void convert(ViewHolder helper, AppGoodsOrder item) {
				helper.setText(R.id.reviewgoodsname, item.getGoodsName());
				setimgbytotalurl(helper.getView(R.id.review_img),
						"http://203.0.113.10/shop/upload/goods/" + item.getImage());
			}
		});
	}

	private void initView() {
		lv_orderpostreview = (ListViewForScrollView) findViewById(R.id.lv_orderpostreview);
		sure = (Button) findViewById(R.id.btn_confirmreview);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Boolean full = true;
				StringBuilder id = new StringBuilder();
				StringBuilder level = new StringBuilder();
				StringBuilder content = new StringBuilder();
				// getChildAt(i) reads the row view at index i. This needs a laid-out child for
				// every item in data, in the same order as data.
				for (int i = 0; i < data.size(); i++) {
					et = (EditText) lv_orderpostreview.getChildAt(i)
							.findViewById(R.id.editTextReviewContent);
					rb = (RatingBar) lv_orderpostreview.getChildAt(i)
							.findViewById(R.id.ratingbarorderrev);
					// Any empty text box clears full, and then nothing is sent. The loop still
					// finishes building the strings.
					if (et.getText() == null
							|| et.getText().toString().length() == 0)
						full = false;
					// The first item is added without a separator. For ids 11 and 12, ratings 4.0
					// and 5.0 and texts "good" and "ok", this gives "11#$#12", "4.0#$#5.0" and
					// "good#$#ok".
					if (i == 0) {
						id.append(data.get(i).getId());
						content.append(et.getText());
						level.append(rb.getRating());
					} else {
						id.append("#$#" + data.get(i).getId());
						content.append("#$#" + et.getText().toString());
						level.append("#$#" + rb.getRating());
					}
				}
				ids = id.toString();
				levels = level.toString();
				contents = content.toString();
				Log.v("dyy", ids);
				if (full)
					Api.commentorder(OrderPostreviewActivity.this, data.get(0)
							.getOrderNumber(), ids, levels, contents,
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
				else
					ShowSureDlg("您没评价完呢");
			}
		});
	}

	/**
	 * Shows the reply text, then after 1000 ms returns RESULT_OK with extra data=1 and closes.
	 * OrderDetailActivity reacts to that result by moving the order to state 6.
	 */
	@Override
	public void dataright(int retFlag) {
		ShowSureDlg(retInfo.getInfo());
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent();
				intent.putExtra("data", 1);
				OrderPostreviewActivity.this.setResult(RESULT_OK, intent);
				OrderPostreviewActivity.this.finish();
			}
		}, 1000);
	}

	@Override
	public void datawrong() {
		ShowSureDlg(retInfo.getInfo());
	}
	@Override
	public void onResume() {
		super.onResume();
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

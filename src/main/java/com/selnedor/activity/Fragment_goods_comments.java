/*
 * Shows a product's reviews in a list, with radio buttons that filter them by rating. onCreateView
 * reads the goods id, flag and an initial review list from the arguments, wires the views, then
 * starts the request in initDatas. When a response with a non-zero code arrives, the server's list
 * replaces the initial one and is split into low, middle and high rating buckets. A new adapter
 * showing all reviews is then bound to the list. After that, onCheckedChanged only swaps which of
 * the four lists that adapter shows.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;

import dyy.volley.api.Api;
import dyy.volley.entity.GoodsRemark;
import dyy.volley.entity.GoodsRemarksData;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

public class Fragment_goods_comments extends Fragment implements AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {
	private ListView mListView;
	private View loadmore;
	private RadioGroup radioGroupReview;
	private RadioButton rbAllReview, rbGoodReview, rbMidReview, rbBadReview;

	/**
	 * Starts as the list passed in the arguments and is then replaced by the server's list; the
	 * "all" filter shows this list.
	 */
	private ArrayList<GoodsRemark> goodsremark = new ArrayList<GoodsRemark>();

	/**
	 * Rating buckets filled only in onResponse; they are cleared there first, so a repeated
	 * response does not add the same review twice.
	 */
	private ArrayList<GoodsRemark> goodsremarkhao = new ArrayList<GoodsRemark>();
	private ArrayList<GoodsRemark> goodsremarkzhong = new ArrayList<GoodsRemark>();
	private ArrayList<GoodsRemark> goodsremarkcha = new ArrayList<GoodsRemark>();

	private CommonAdapternnc<GoodsRemark> mAdapter;
	private Button Btloadmore;
	private GoodsRemarksData goodsremarksdata;
	private long goodsId;
	/**
	 * Sent as a string with goodsId to select which remarks the server returns.
	 */
	private int flag;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_comments, container, false);

		// Inflated with no parent; its button starts hidden, so loadMore runs only once something
		// makes the button visible.
		loadmore = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null);

		// The arguments must be set with the keys "goodsremark", "goodsId" and "flag"; a missing
		// long or int key reads as 0.
		goodsremark = (ArrayList<GoodsRemark>) getArguments().getSerializable("goodsremark");
		goodsId = getArguments().getLong("goodsId");
		flag = getArguments().getInt("flag");
		Btloadmore = (Button) loadmore.findViewById(R.id.btn_loading);
		Btloadmore.setVisibility(View.GONE);
		radioGroupReview = (RadioGroup) view.findViewById(R.id.radioGroupReview);
		rbAllReview = (RadioButton) view.findViewById(R.id.rbAllReview);
		rbGoodReview = (RadioButton) view.findViewById(R.id.rbGoodReview);
		rbMidReview = (RadioButton) view.findViewById(R.id.rbMidReview);
		rbBadReview = (RadioButton) view.findViewById(R.id.rbBadReview);
		mListView = (ListView) view.findViewById(R.id.lv_goods_comments);
		// Runs before the listeners are attached; mAdapter stays null until the response arrives,
		// which is why onCheckedChanged checks it.
		initDatas();
		mListView.setOnItemClickListener(this);

		Btloadmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		radioGroupReview.setOnCheckedChangeListener(this);

		return view;
	}

	private void initDatas() {
		Api.getremarks(getActivity(), goodsId + "", flag + "", new ResponseListener<GoodsRemarksData>() {
			@Override
			public void onResponse(GoodsRemarksData response) {
				// Only a non-zero code is treated as data; a zero code leaves the lists and
				// adapter untouched and shows nothing.
				if (response.getCode() != 0) {
					goodsremark = response.getData().getGoodsremark();
					goodsremarkcha.clear();
					goodsremarkhao.clear();
					goodsremarkzhong.clear();
					// 按评分分为差评、好评、中评
					for (int i = 0; i < goodsremark.size(); i++) {
						if (goodsremark.get(i).getLevel() < 3) {
							goodsremarkcha.add(goodsremark.get(i));
						}
						if (goodsremark.get(i).getLevel() > 3) {
							goodsremarkhao.add(goodsremark.get(i));
						}
						if (goodsremark.get(i).getLevel() == 3) {
							goodsremarkzhong.add(goodsremark.get(i));
						}
					}
					// Bound to the full list, so the view starts unfiltered whatever radio button
					// is checked.
					mAdapter = Bindcommentitem(mListView, goodsremark);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the adapter is not created, so the filters stay inert.
				Toast.makeText(getActivity(), "网络数据出错", 1000).show();
			}
		});
	}

	/**
	 * 点击加载更多
	 */
	public void loadMore() {
		loadData();
		// Relies on mAdapter having been created by a successful response.
		mAdapter.notifyDataSetChanged();

	}

	private void loadData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 评价未取到时没有列表可筛选
		if (mAdapter == null)
			return;
		// Any other id leaves the current data unchanged. Each case hands the adapter one of the
		// lists built in onResponse.
		switch (checkedId) {
		case R.id.rbAllReview:
			mAdapter.SetData(goodsremark);
			break;
		case R.id.rbGoodReview:
			mAdapter.SetData(goodsremarkhao);
			break;
		case R.id.rbMidReview:
			mAdapter.SetData(goodsremarkzhong);
			break;
		case R.id.rbBadReview:
			mAdapter.SetData(goodsremarkcha);
			break;
		}
	}

	/**
	 * Creates the adapter and attaches it to lv. Each review's content, nickname, time, goods name
	 * and level go into item_comment, with the level driving the rating bar.
	 */
	public CommonAdapternnc<GoodsRemark> Bindcommentitem(ListView lv, ArrayList<GoodsRemark> list) {
		CommonAdapternnc<GoodsRemark> result = new CommonAdapternnc<GoodsRemark>(getActivity(), list,
				R.layout.item_comment) {
			@Override
			public void convert(ViewHolder helper, GoodsRemark item) {
				helper.setText(R.id.textReviewContent, item.getContent());
				helper.setText(R.id.textReviewUserName, item.getNickName());
				helper.setText(R.id.textReviewTime, item.getStrRemarkTime());
				helper.setrate(R.id.ratingbarReview, item.getLevel());
				helper.setText(R.id.textGoodsAttrName, item.getGoodsName());
			}
		};
		lv.setAdapter(result);
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageStart("商品评论页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageEnd("商品评论页面");
	}
}

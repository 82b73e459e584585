/*
 * Builds the shop home tab: a banner carousel, a countdown for the current sale round, and a grid
 * of text and image tiles. Each tile opens either the goods list for a fixed category number or
 * the flash-sale screen. The banner request runs once per view creation, while the round and
 * version requests run on every resume and again when the countdown stops. Each response callback
 * stores its payload in a field and sets retFlag before handing its code to DataProcess, and
 * dataright switches on that flag to read the matching field.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragment;
import com.selnedor.base.TimerRefresh;
import com.selnedor.slideshow.CircleFlowIndicator;
import com.selnedor.slideshow.ImagePagerAdapter;
import com.selnedor.slideshow.ViewFlow;
import com.selnedor.tools.Tools;
import com.selnedor.ui.RushBuyCountDownTimerView;

import dyy.volley.api.Api;
import dyy.volley.entity.AppSlideImage;
import dyy.volley.entity.MallSlideImage;
import dyy.volley.entity.Round;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

public class ShopFragment extends BaseFragment implements OnClickListener {
	/**
	 * Request flags that dataright switches on, so the three values must stay distinct.
	 */
	private static final int GETROUND = 1;
	private static final int VERSION = 3;
	private static final int GETSHOPLBT = 2;
	private Round round;
	private MallSlideImage mallslideimage;
	private CircleFlowIndicator mFlowIndicator;
	private ViewFlow mViewFlow;
	private TextView tv_round;
	private RushBuyCountDownTimerView shoptimerView;
	private ArrayList<String> goodsId = new ArrayList<String>();
	private ArrayList<String> flag = new ArrayList<String>();
	private ArrayList<String> linkUrlArray = new ArrayList<String>();
	/**
	 * Overwritten by each response callback just before its DataProcess call.
	 */
	private int retFlag = 0;
	private retinfo ret;
	/**
	 * Starts empty and is replaced by the banner response list before initBanner reads it.
	 */
	private ArrayList<AppSlideImage> data = new ArrayList<AppSlideImage>();

	// 首页主要是一个广告显示位置，然后页面跳转
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and its container attaches
		// it.
		View v = inflater.inflate(R.layout.activity_shop_fragment, container,
				false);
		TextView jdtc = (TextView) v.findViewById(R.id.jdtc_text);
		TextView zxjb = (TextView) v.findViewById(R.id.zxjb_text);
		TextView ppzq = (TextView) v.findViewById(R.id.ppzq_text);
		ImageView imageView1 = (ImageView) v.findViewById(R.id.imageView1);
		ImageView imageView2 = (ImageView) v.findViewById(R.id.imageview2);
		ImageView imageView3 = (ImageView) v.findViewById(R.id.imageView3);
		ImageView imageView4 = (ImageView) v.findViewById(R.id.imageView4);
		ImageView imageView5 = (ImageView) v.findViewById(R.id.imageView5);
		ImageView imageView6 = (ImageView) v.findViewById(R.id.imageView6);
		ImageView imageView7 = (ImageView) v.findViewById(R.id.imageView7);
		ImageView imageView8 = (ImageView) v.findViewById(R.id.imageView8);
		ImageView imageView9 = (ImageView) v.findViewById(R.id.imageView9);
		ImageView imageView10 = (ImageView) v.findViewById(R.id.imageView10);
		ImageView imageView11 = (ImageView) v.findViewById(R.id.imageView11);
		mViewFlow = (ViewFlow) v.findViewById(R.id.viewflow);
		mFlowIndicator = (CircleFlowIndicator) v
				.findViewById(R.id.viewflowindic);
		shoptimerView = (RushBuyCountDownTimerView) v
				.findViewById(R.id.shoptimerView);
		tv_round = (TextView) v.findViewById(R.id.tv_round);
		// Only this tile uses the fragment's own onClick, which opens category 1. The other tiles
		// use inline listeners for categories 2 to 13.
		jdtc.setOnClickListener(this);
		zxjb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 2, "性价比");
			}
		});
		ppzq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 3, "品牌展示");
			}
		});
		imageView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 4, "每周特价");
			}
		});
		imageView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 5, "高分大奖");
			}
		});
		imageView4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 6, "名家推荐");
			}
		});
		imageView5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 7, "绿色有机");
			}
		});
		imageView6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 8, "膜拜车库");
			}
		});
		imageView7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 9, "节日礼品");
			}
		});
		imageView8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 10, "浪漫享乐");
			}
		});
		imageView9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 11, "女士专享");
			}
		});
		imageView10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 12, "商务宴请");
			}
		});
		imageView11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpGoodsList(GoodsListActivity.class, 13, "老年保健");
			}
		});
		// The first image opens the flash-sale screen instead of a goods list.
		imageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(getActivity(), FlashSaleActivity.class);
				startActivity(i);
			}
		});
		// The banner is requested only here, unlike the round and version requests that repeat on
		// resume.
		Api.getshoplbtimg(getActivity(), new ResponseListener<MallSlideImage>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(MallSlideImage response) {
				// The flag and field must be set before DataProcess so that dataright finds the
				// banner data.
				retFlag = GETSHOPLBT;
				mallslideimage = response;
				DataProcess(response.getCode(), retFlag);
			}
		});
		return v;
	}

	/**
	 * Requests the app version and the current round. A version error is silently ignored, while a
	 * round error shows the error message.
	 */
	private void intidata() {
		Api.getversions(getActivity(), new ResponseListener<retinfo>() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(retinfo response) {
				retFlag = VERSION;
				ret = response;
				DataProcess(response.getCode(), retFlag);

			}
		});

		Api.getround(getActivity(), new ResponseListener<Round>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(Round response) {
				retFlag = GETROUND;
				round = response;
				DataProcess(response.getCode(), retFlag);
			}
		});
	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case GETROUND:
			// Onlive 1 labels the timer as time until the round ends and 3 as time until it
			// starts. Any other value leaves the label unchanged.
			if (round.getAppround().getOnlive() == 1) {
				tv_round.setText("距离本场结束");
			} else if (round.getAppround().getOnlive() == 3) {
				tv_round.setText("距离本场开始");
			}
			// Each Tools helper derives one part of the same timehint value for setTime.
			shoptimerView.setTime(Tools.gethour(round.getAppround()
					.getTimehint()), Tools.getmin(round.getAppround()
					.getTimehint()), Tools.getss(round.getAppround()
					.getTimehint()));
			shoptimerView.start();
			// When the timer stops, intidata fetches the next round, and its response starts the
			// timer again. This repeats the version check too.
			shoptimerView.setonstoplistener(new TimerRefresh() {

				@Override
				public void refresh() {
					intidata();
				}
			});
			break;
		case GETSHOPLBT:
			data = mallslideimage.getData();
			initBanner();
			break;
		case VERSION:
			// Any version string other than the literal "1.0" shows the update dialog with the
			// download address.
			if (!ret.getData().equals("1.0")) {
				ShowVersionDlg("http://203.0.113.10/ylw/upload/apk/selnedor.apk");
			}
			break;
		}
	}

	@Override
	public void datawrong() {
		ShowSureDlg("网络数据错误");
	}

	private void initBanner() {
		// The infinite-loop adapter lets the carousel scroll past the last image back to the
		// first.
		mViewFlow.setAdapter(new ImagePagerAdapter(getActivity(), data)
				.setInfiniteLoop(true));
		mViewFlow.setmSideBuffer(data.size());
		mViewFlow.setFlowIndicator(mFlowIndicator);
		// Slides advance automatically every 8500 ms.
		mViewFlow.setTimeSpan(8500);
		// Starts far into the looped range so the user can also swipe backward. With 4 images the
		// position is 4000, and since 4000 mod 4 is 0, the first image shows.
		mViewFlow.setSelection(data.size() * 1000);
		mViewFlow.startAutoFlowTimer();
	}

	@Override
	public void onClick(View v) {
		jumpGoodsList(GoodsListActivity.class, 1, "套装组合");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("dyy", "stop");
		// The countdown is stopped while hidden. onResume restarts it through intidata and the
		// round response.
		shoptimerView.stop();
	}
	
	@Override 
	public void onPause() {
	   super.onPause();
	   MobclickAgent.onPageEnd("主页面"); 
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the round and version on every return to this tab.
		intidata();
		MobclickAgent.onPageStart("主页面");
	}

}

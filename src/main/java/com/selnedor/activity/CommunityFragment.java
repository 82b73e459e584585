/*
 * Builds the community tab: an auto-scrolling image banner, two lists of forum categories and two
 * image shortcuts. Each onResume fires two requests, one for banner slides and one for category
 * kinds. Both share retFlag, which each response sets to GETLBT or GETKIND before DataProcess, so
 * dataright knows which result to apply. Category results are also merged into id-to-name and
 * name-to-id maps stored on the application object.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragment;
import com.selnedor.slideshow.CircleFlowIndicator;
import com.selnedor.slideshow.ForumImagePagerAdapter;
import com.selnedor.slideshow.ViewFlow;
import com.selnedor.tools.Tools;
import com.selnedor.ui.ListViewForScrollView;

import dyy.volley.api.Api;
import dyy.volley.entity.AppSlideImage;
import dyy.volley.entity.CardKind;
import dyy.volley.entity.ForumCardKind;
import dyy.volley.entity.ForumSlideImage;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityFragment extends BaseFragment {
	private View view;
	private ViewFlow mViewFlow;
	private ListViewForScrollView id_leisiqun,id_myleisi;
	private CircleFlowIndicator mFlowIndicator;
	/**
	 * Marks a banner-slide result in retFlag; GETKIND marks a category result.
	 */
	private static final int GETLBT=1;
	private ArrayList<AppSlideImage> data=new ArrayList<AppSlideImage>();
	private int retFlag=0;
	private ForumSlideImage forumslideimage;
	private ForumCardKind forumcardkind;
	/**
	 * Maps category id to name, and cardkindnameid maps name to id. Both fields are never cleared,
	 * so entries build up across resumes.
	 */
	private HashMap<Integer, String> cardkind=new HashMap<Integer, String>();
	private HashMap<String, Integer> cardkindnameid=new HashMap<String, Integer>();
	private static final int GETKIND=4;
	private ImageView id_diaocha,id_diaocha_right;
	private LinearLayout linmyleis;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_community_fragment, container,
				false);
		initviews();
		return view;
	}

	private void initviews() {
		mViewFlow = (ViewFlow) view.findViewById(R.id.viewflowforum);
		mFlowIndicator = (CircleFlowIndicator) view.findViewById(R.id.viewflowindicforum);
		id_leisiqun=(ListViewForScrollView)view.findViewById(R.id.id_leisiqun);
		id_myleisi=(ListViewForScrollView)view.findViewById(R.id.id_myleisi);
		linmyleis=(LinearLayout)view.findViewById(R.id.linmyleisi);
		id_diaocha=(ImageView)view.findViewById(R.id.id_diaocha);
		id_diaocha_right=(ImageView)view.findViewById(R.id.id_diaocha_right);
		setclick();
	}
	private void setclick(){
		id_leisiqun.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The position indexes getData(), which is the list bound to id_leisiqun; the flag
				// is false here and true for the id_myleisi list.
				jumpCardkind(FourmCategoryActivity.class,forumcardkind.getData().get(position),false);
			}
			
		});
		id_myleisi.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				jumpCardkind(FourmCategoryActivity.class,forumcardkind.getDatamore().get(position),true);
			}
			
		});
		id_diaocha.setClickable(true);
		id_diaocha.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				checkandjump(DiaoChaActivity.class);
			}
			
		});
		id_diaocha_right.setClickable(true);
		id_diaocha_right.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				jump(AdvertiseActivity.class);
			}
			
		});
	}
	private void initBanner() {
		mViewFlow.setAdapter(
				new ForumImagePagerAdapter(getActivity(), data).setInfiniteLoop(true));
		// The side buffer equals the real image count. For 5 images the banner starts at 5000, a
		// multiple of the count and far from position 0 in the infinite-loop adapter, and it
		// advances every 8500 ms.
		mViewFlow.setmSideBuffer(data.size()); // 实际图片张数
		mViewFlow.setFlowIndicator(mFlowIndicator);
		mViewFlow.setTimeSpan(8500);
		mViewFlow.setSelection(data.size() * 1000); // 设置初始位置
		mViewFlow.startAutoFlowTimer(); // 启动自动播放
	}
	private void initDatas() {
		Api.getforumimg(getActivity(), new ResponseListener<ForumSlideImage>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(ForumSlideImage response) {
				// retFlag is shared by both requests. It is set right before DataProcess so the
				// flag matches the response being handled, whichever request returns first.
				retFlag=GETLBT;
				forumslideimage=response;
				DataProcess(forumslideimage.getCode(), retFlag);
			}
		});
		Api.getforumkindlist(getActivity(), new ResponseListener<ForumCardKind>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(ForumCardKind response) {
				retFlag=GETKIND;
				forumcardkind=response;
				DataProcess(forumcardkind.getCode(), retFlag);
			}
		});
		// Loads the right-hand shortcut image from a fixed server address, bypassing the image
		// cache.
		Tools.setImgurlNoCache("http://203.0.113.10/app/upload/lbt/other.png", id_diaocha_right);
	}

	@Override
	public void dataright(int retFlag) {
		switch(retFlag){
		case GETLBT:
			data=forumslideimage.getData();
			initBanner();
			break;
		case GETKIND:
			// When getDatamore() is null, the list and its header layout linmyleis are hidden
			// together; otherwise both are shown.
			if(forumcardkind.getDatamore()!=null){
				BindCardKinditem(id_myleisi, forumcardkind.getDatamore());
				linmyleis.setVisibility(View.VISIBLE);
				id_myleisi.setVisibility(View.VISIBLE);
			}
			else{
				linmyleis.setVisibility(View.GONE);
				id_myleisi.setVisibility(View.GONE);
			}
			BindCardKinditem(id_leisiqun, forumcardkind.getData());
			// A null list counts as size 0. getData() is merged after getDatamore(), so for a
			// duplicate id or name the getData() entry wins.
			for(int i=0;i<(forumcardkind.getDatamore()==null?0:forumcardkind.getDatamore().size());i++){
				cardkind.put(forumcardkind.getDatamore().get(i).getId(),
						forumcardkind.getDatamore().get(i).getName());
				cardkindnameid.put(forumcardkind.getDatamore().get(i).getName(), 
						forumcardkind.getDatamore().get(i).getId());
			}
			for(int i=0;i<(forumcardkind.getData()==null?0:forumcardkind.getData().size());i++){
				cardkind.put(forumcardkind.getData().get(i).getId(),
						forumcardkind.getData().get(i).getName());
				cardkindnameid.put(forumcardkind.getData().get(i).getName(), 
						forumcardkind.getData().get(i).getId());
			}
			// Both merged maps are handed to the application object, so other screens can look up
			// categories by id or by name.
			getapp().putcardkind(cardkind);
			getapp().setCardkindnameid(cardkindnameid);
			break;
		default:break;
		}
	}

	@Override
	public void datawrong() {
		// Chooses which response's info to show from the last value of retFlag; any value other
		// than GETKIND shows the slide response's info.
		ShowSureDlg(retFlag == GETKIND ? forumcardkind.getInfo() : forumslideimage.getInfo());
	}
	 @Override
		public void onResume() {
	        super.onResume();
	        // Both requests are sent again on every resume, so the banner and lists are rebuilt
	        // each time the tab returns to view.
	        initDatas();
	        MobclickAgent.onPageStart("社区"); //统计页面
			Log.v("dyy", "resume");
		}
		@Override
		public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("社区"); 
		}
}

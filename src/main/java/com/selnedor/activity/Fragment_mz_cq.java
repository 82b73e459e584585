/*
 * Shows the areas returned for one id in a grid and opens GuideGoodslistActivity for a tapped
 * area. onCreateView reads the id from the arguments, sets the grid's click listener, then
 * requests the area list. The response is stored in data and its code is handed to DataProcess.
 * dataright binds a non-empty list through Bindcqitem or shows a dialog when the list is empty,
 * and datawrong shows the response's info text.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragment;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;

import dyy.volley.api.Api;
import dyy.volley.entity.Area;
import dyy.volley.entity.Areas;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class Fragment_mz_cq extends BaseFragment {
	private GridView gd;
	/**
	 * Starts as an empty Areas, and each response replaces it; dataright and the click handler
	 * both index into its list.
	 */
	private Areas data = new Areas();
	private View view;
	private TextView product_place;
	private static final int GETAREA = 1;
	private int id;
	private int retFlag = 0;

	/**
	 * Leaves the arguments unset, but onCreateView reads "id" from them, so a fragment made this
	 * way needs arguments set before its view is created.
	 */
	public Fragment_mz_cq() {
	}

	/**
	 * The id is sent as the parameter of the area-list request. It is kept in the arguments, so a
	 * recreated fragment has it too.
	 */
	public Fragment_mz_cq(int id) {
		Bundle args = new Bundle();
		args.putInt("id", id);
		setArguments(args);
	}

	/**
	 * Fragment第一次OnCreate的时候，会调用到这里
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mz_cq, container, false);
		// Must be read before intidata runs, because that request sends it.
		id = getArguments().getInt("id");
		intiview();
		intidata();
		return view;
	}

	private void intiview() {
		gd = (GridView) view.findViewById(R.id.gv_mzarea);
		gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes data.getData(), the same list Bindcqitem put in the grid; the 9
				// is passed to jumpData unchanged.
				jumpData(GuideGoodslistActivity.class, data.getData().get(position).getId(), 9);
			}
		});
	}
	private void intidata() {
		// The id goes out as a string, so 12 becomes "12".
		Api.getmzarealist(getActivity(), id + "", new ResponseListener<Areas>() {
			
			@Override
			public void onErrorResponse(com.android.volley.VolleyError error) {
				Sayerror();
				
			}
			
			@Override
			public void onResponse(Areas response) {
				// Assigned before DataProcess so that dataright and datawrong, which read data,
				// see this response.
				data = response;
				DataProcess(response.getCode(), retFlag);
			}
		});
	}

	public void dataright(int retFlag) {
		if (data.getData().size() != 0) {
			Bindcqitem(gd, data.getData());
		} else {
			ShowSureDlg("没有产区");
		}
	}

	@Override
	public void datawrong() {
		ShowSureDlg(data.getInfo());
	}

	/**
	 * Builds an adapter that writes each Area's name into the item text view, sets it on gv and
	 * returns it; dataright does not use the return value.
	 */
	public CommonAdapternnc<Area> Bindcqitem(GridView gv, ArrayList<Area> list) {
		CommonAdapternnc<Area> result = new CommonAdapternnc<Area>(getActivity(), list, R.layout.item_guidetv) {

			@Override
			public void convert(ViewHolder helper, Area item) {
				helper.setText(R.id.tv_guideitem, item.getAreaName());

			}
		};
		gv.setAdapter(result);
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page record opened here is closed in onPause, giving one pair for each time the page
		// is shown.
		MobclickAgent.onPageStart("名庄产区");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("名庄产区");
	}
	

}

/*
 * Shows the regions for one country id in a grid. The id comes from the arguments, is sent to
 * getjnarealist, and the response code goes to DataProcess. A non-empty list is bound to the grid;
 * an empty one shows a dialog. Tapping a region calls jumpData with GuideGoodslistActivity, that
 * region's id and the value 8.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.VolleyError;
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
public class Fragment_jn_cq extends BaseFragment {
	private GridView gd;
	private View view;
	private static final int GETAREA = 1;
	private Areas data = new Areas();
	private int retFlag = 0;
	/**
	 * Read from the arguments in onCreateView, not in the constructor, so a recreated instance
	 * still gets it.
	 */
	private int id;

	/**
	 * The no-argument constructor lets the system recreate the fragment; the id then comes from
	 * the saved arguments.
	 */
	public Fragment_jn_cq() {
	}

	public Fragment_jn_cq(int id) {
		// 放在参数里，重建时也在
		Bundle args = new Bundle();
		args.putInt("id", id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments is null if this instance was created with the empty constructor and no
		// arguments were set. A missing "id" key reads as 0.
		id = getArguments().getInt("id");
		view = inflater.inflate(R.layout.fragment_jn_cq, container, false);
		// intiview must run first so gd exists by the time the response binds the adapter.
		intiview();
		intidata();
		return view;
	}

	private void intidata() {
		Api.getjnarealist(getActivity(), id + "", new ResponseListener<Areas>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(Areas response) {
				data=response;
				DataProcess(data.getCode(), retFlag);
			}

		});

	}

	@Override
	public void dataright(int retFlag) {
		// An empty region list shows a dialog instead of an empty grid.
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

	private void intiview() {
		gd = (GridView) view.findViewById(R.id.gv_jnarea);
		gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the same data.getData() list the grid was bound to, so the position matches
				// the tapped cell.
				jumpData(GuideGoodslistActivity.class,data.getData().get(position).getId(),8);
			}
		});
	}

	/**
	 * Each Area's name fills the single text view of item_guidetv.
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
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageStart("佳酿产区");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageEnd("佳酿产区");
	}
}

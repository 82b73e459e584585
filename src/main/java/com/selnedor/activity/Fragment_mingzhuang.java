/*
 * Fetches a list of countries through getmzcountrylist and shows their names in a grid, handing
 * the response code to DataProcess. Tapping a country replaces the guide_content container with
 * Fragment_mz_cq for that country's id and adds the change to the back stack. onResume and onPause
 * mark the page for analytics.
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

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragment;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;

import dyy.volley.api.Api;
import dyy.volley.entity.Countries;
import dyy.volley.entity.Country;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

public class Fragment_mingzhuang extends BaseFragment {

	private GridView gd;
	private TextView country;
	/**
	 * Starts empty so the field is never null before the response replaces it.
	 */
	private Countries data = new Countries();
	/**
	 * Stays 0; dataright does not read it.
	 */
	private int retFlag = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mingzhuang, container, false);
		gd = (GridView) view.findViewById(R.id.gv_mz);
		gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the list last bound to the grid. addToBackStack(null) lets
				// the back button return here.
				getFragmentManager()
						.beginTransaction()
						.replace(R.id.guide_content,new Fragment_mz_cq(data.getData().get(position).getId()))
						.addToBackStack(null)
						.commit();
			}
		});
		intidata();
		return view;

	}
	private void intidata() {
		Api.getmzcountrylist(getActivity(), new ResponseListener<Countries>(){

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
				
			}

			@Override
			public void onResponse(Countries response) {
				data=response;
				DataProcess(data.getCode(), retFlag);
			}
			
		});
		
	}
	@Override
	public void dataright(int retFlag) {
	     // Binds whatever list came back; an empty list gives an empty grid.
	     Bindcountryitem(gd, data.getData());
	}
	
	@Override
	public void datawrong() {
	    ShowSureDlg(data.getInfo());
	}
	/**
	 * Each Country's name fills the single text view of item_guidetv.
	 */
	public CommonAdapternnc<Country> Bindcountryitem(GridView gv, ArrayList<Country> list) {
		CommonAdapternnc<Country> result = new CommonAdapternnc<Country>(getActivity(), list,
				R.layout.item_guidetv) {
			@Override
			public void convert(ViewHolder helper, Country item) {
				helper.setText(R.id.tv_guideitem, item.getName());
			}
		};
		gv.setAdapter(result);
		return result;
	}
	@Override
	public void onResume() {
		super.onResume();
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageStart("名庄国家");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageEnd("名庄国家");
	}
}

/*
 * Fetches a list of categories and hands the response code to DataProcess from BaseFragment. The
 * overrides dataright and datawrong then show the list or a dialog. Tapping a row opens
 * ArticleActivity with that category's id and the value 2. onResume and onPause mark the page for
 * analytics.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragment;
import com.selnedor.baseadapterhelper.Bean;

import dyy.volley.api.Api;
import dyy.volley.entity.AppCategory;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class Fragment_guandian extends BaseFragment implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private List<Bean> mDatas = new ArrayList<Bean>();
	/**
	 * Starts as an empty object so the field is never null; the whole response replaces it.
	 */
	private AppCategory data = new AppCategory();
	/**
	 * Stays 0 here; it is passed to DataProcess, and dataright does not read it.
	 */
	private int retFlag = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guandian, container, false);
		mListView = (ListView) view.findViewById(R.id.listview_guandian);
		initDatas();
		mListView.setOnItemClickListener(this);
		return view;
	}

	private void initDatas() {
		Api.getgdcat(getActivity(),new ResponseListener<AppCategory>(){

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(AppCategory response) {
				data=response;
				DataProcess(data.getCode(), retFlag);
			}
			
		});
	}

	@Override
	public void dataright(int retFlag) {
		// An empty category list shows a dialog instead of binding an empty list.
		if(data.getData().size()==0){
			ShowSureDlg("暂未添加分类");
		}else{
			Bindguideitem(mListView, data.getData());
		}
			
	}

	@Override
	public void datawrong() {
       ShowSureDlg(data.getInfo());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes data.getData(), the same list the adapter was bound to, so rows and
		// ids line up.
		jumpData(ArticleActivity.class, data.getData().get(position).getId(), 2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageStart("观点种类");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面id，用于测量页面停留时间
		MobclickAgent.onPageEnd("观点种类");
	}

}

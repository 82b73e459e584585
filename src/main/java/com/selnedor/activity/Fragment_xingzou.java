/*
 * Lists the categories returned by Api.getxzcat and opens ArticleActivity for a tapped one.
 * onCreateView sets the click listener before it starts the request. The response replaces data,
 * and its code goes to DataProcess with retFlag. dataright binds the categories with
 * Bindguideitem, or shows a dialog when the list is empty, and datawrong shows the response's info
 * text. onResume and onPause open and close a MobclickAgent page record.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragment;

import dyy.volley.api.Api;
import dyy.volley.entity.AppCategory;
import dyy.volley.network.ResponseListener;

/*
 *行走种类
 */
public class Fragment_xingzou extends BaseFragment implements AdapterView.OnItemClickListener {
	private ListView mListView;
	/**
	 * An empty AppCategory until the response replaces it; dataright and onItemClick read its
	 * list.
	 */
	private AppCategory data = new AppCategory();
	private int retFlag = 0;

	/**
	 * Fragment第一次OnCreate的时候，会调用到这里
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xingzou, container, false);
		mListView = (ListView) view.findViewById(R.id.listview_xingzou);
		// Setting the listener before the request is harmless, because no rows exist until
		// dataright binds them.
		mListView.setOnItemClickListener(this);
		initDatas();
		return view;
	}

	private void initDatas() {
		Api.getxzcat(getActivity(), new ResponseListener<AppCategory>() {
			@Override
			public void onErrorResponse(com.android.volley.VolleyError error) {
				Sayerror();

			}

			@Override
			public void onResponse(AppCategory response) {
				// Assigned first because dataright and datawrong read data.
				data = response;
				DataProcess(response.getCode(), retFlag);
			}
		});
	}

	@Override
	public void dataright(int retFlag) {
		// An empty list leads to a dialog, and nothing is bound.
		if (data.getData().size() == 0) {
			ShowSureDlg("暂未添加分类");
		} else {
			Bindguideitem(mListView, data.getData());
		}

	}

	@Override
	public void datawrong() {
		ShowSureDlg(data.getInfo());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the row in data.getData(), the list bound in dataright. The 5 is passed
		// to jumpData unchanged.
		jumpData(ArticleActivity.class, data.getData().get(position).getId(), 5);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("行走种类");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("行走种类");
	}

}

/*
 * Fragment that requests a category list when its view is created, shows it in a ListView and
 * opens ArticleActivity for the tapped category. The response is kept in data, which starts as an
 * empty AppCategory; dataright binds it or shows a dialog when the list is empty, and datawrong
 * shows the server's info text.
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

public class Fragment_chushe extends BaseFragment implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private List<Bean> mDatas = new ArrayList<Bean>();
	private AppCategory data = new AppCategory();
	private int retFlag = 0;

	public Fragment_chushe() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chushe, container, false);
		mListView = (ListView) view.findViewById(R.id.listview_chushe);
		// The request is asynchronous, so the list stays empty until the response is bound in
		// dataright.
		initDatas();
		mListView.setOnItemClickListener(this);
		return view;
	}

	private void initDatas() {
		Api.getcscat(getActivity(), new ResponseListener<AppCategory>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(AppCategory response) {
				data = response;
				// retFlag is passed as it is, 0, and dataright does not read its argument.
				DataProcess(data.getCode(), retFlag);
			}
		});
	}

	@Override
	public void dataright(int retFlag) {
		// An empty list shows a dialog instead of binding, leaving any earlier binding in place.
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
		// The list has no header, so position indexes data directly; the category id and 6 are
		// handed to jumpData.
		jumpData(ArticleActivity.class, data.getData().get(position).getId(), 6);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking here is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("厨舍种类"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("厨舍种类");
	}
}

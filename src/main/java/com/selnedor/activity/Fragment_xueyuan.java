/*
 * Lists the academy entries returned by Api.getacademylist and opens AcademyGoodsActivity with the
 * tapped entry. The response is stored in data and its code passed to DataProcess. dataright then
 * binds the entries with a name, an image and a description for each row, and datawrong reports
 * the response's info through Sayerror. Unlike the category fragments, an empty list is bound as
 * it is and no dialog is shown. onResume and onPause open and close a MobclickAgent page record.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragment;
import com.selnedor.baseadapterhelper.Bean;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;

import dyy.volley.api.Api;
import dyy.volley.entity.Academy;
import dyy.volley.entity.AppAcademy;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class Fragment_xueyuan extends BaseFragment implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private List<Bean> mDatas = new ArrayList<Bean>();
	/**
	 * Holds the adapter set in dataright; each call to dataright replaces it.
	 */
	private CommonAdapternnc<Academy> mAdapter;
	/**
	 * Stays null until the first response; onItemClick and datawrong read it, so they depend on a
	 * response having been stored.
	 */
	private AppAcademy data;
	private int retFlag = 0;

	/**
	 * Fragment第一次OnCreate的时候，会调用到这里
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xueyuan, container, false);
		mListView = (ListView) view.findViewById(R.id.listview_xueyuan);
		initDatas();
		mListView.setOnItemClickListener(this);
		return view;
	}

	private void initDatas() {
		Api.getacademylist(getActivity(), new ResponseListener<AppAcademy>() {

			public void onErrorResponse(com.android.volley.VolleyError error) {
				Sayerror();

			}

			@Override
			public void onResponse(AppAcademy response) {
				// Stored before DataProcess because dataright and datawrong read data.
				data = response;
				DataProcess(response.getCode(), retFlag);

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The whole Academy object travels as a Serializable extra, not just its id.
		Intent intent = new Intent();
		Bundle mb = new Bundle();
		// The whole Academy at the clicked position goes to AcademyGoodsActivity under the key
		// "data".
		mb.putSerializable("data", data.getData().get(position));
		intent.putExtras(mb);
		intent.setClass(getActivity(), AcademyGoodsActivity.class);
		startActivity(intent);

	}

	@Override
	public void dataright(int retFlag) {
		// A new adapter is built on every call, so the list always shows the latest data.
		mListView.setAdapter(mAdapter = new CommonAdapternnc<Academy>(
				getActivity(), data.getData(), R.layout.item_xueyuan) {

			@Override
			public void convert(ViewHolder helper, Academy item) {
				// 把bean中所有属性值set到对应控件
				helper.setText(R.id.xueyuan_title, item.getName());
				// The image location is the item's image value appended to a fixed upload path.
				helper.setImageByUrl(R.id.xueyuan_photo, "http://203.0.113.10/ylw/upload/goods/"+item.getImage());
				helper.setText(R.id.xueyuan_intro, item.getDescription());
			}
		});
	}

	@Override
	public void datawrong() {
		// Reports the server's info text through Sayerror rather than through a dialog.
		Sayerror(data.getInfo());

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("学院课程");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("学院课程");
	}
}

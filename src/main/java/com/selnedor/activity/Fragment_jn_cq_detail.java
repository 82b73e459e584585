/*
 * Fills a list with nine identical hard-coded entries and shows them as rows. Tapping any row
 * opens GoodsActivity. It extends the platform android.app.Fragment.
 */
package com.selnedor.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnedor.baseadapterhelper.Bean;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Fragment_jn_cq_detail extends Fragment implements AdapterView.OnItemClickListener {
	private ListView mListView;
	/**
	 * Kept on the instance, so the entries survive view recreation while the fragment object
	 * lives.
	 */
	private List<Bean> mDatas = new ArrayList<Bean>();
	private CommonAdapternnc<Bean> mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jn_cq_detail, container, false);
		mListView = (ListView) view.findViewById(R.id.listview_jn_cq_detail);
		// The size check stops the nine entries from being added again each time the view is
		// recreated.
		if (mDatas.size() == 0) {
			initDatas();
		}
		// The adapter wraps mDatas itself, so it shows exactly the entries added above.
		mListView.setAdapter(mAdapter = new CommonAdapternnc<Bean>(getActivity(), mDatas,
				R.layout.item_jn_cq_detail) {
			@Override
			public void convert(ViewHolder helper, Bean item) {
				helper.setText(R.id.tv_jncq_title, item.getTitle());
				helper.setImageResource(R.id.iv_jncq_detail, item.getRes());
				helper.setText(R.id.tv_jncq_advertisement, item.getDesc());
				helper.setText(R.id.tv_jncq_current_price, item.getPrice());
				helper.setText(R.id.tv_jncq_score, item.getScore());
				helper.setText(R.id.tv_jncq_senum, item.getSenum());

			}
		});
		mListView.setOnItemClickListener(this);
		return view;
	}

	private void initDatas() {
		// Nine copies of the same bean, so every row shows the same image, text, price, score and
		// sales.
		for (int i = 0; i < 9; i++) {
			Bean bean = new Bean(R.drawable.img_jn_cq, "[12点优惠生效]喜力啤酒", "喜力啤酒喜力啤酒啤酒330ml", "￥299", "评分：4.8",
					"销量：571件");
			mDatas.add(bean);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The intent carries no extras, so GoodsActivity is told nothing about which row was
		// tapped.
		Intent intent = new Intent();
		intent.setClass(getActivity(), GoodsActivity.class);
		startActivity(intent);
	}

}

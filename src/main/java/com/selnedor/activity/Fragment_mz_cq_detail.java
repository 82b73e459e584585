/*
 * Shows nine identical sample wine items in a list whose rows are filled by
 * CommonAdapternnc.convert. Tapping any row opens GoodsActivity with no extras. The sample list is
 * built once per fragment instance and reused whenever the view is recreated.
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

/**
 * 名庄产区列表（演示数据），Fragment_jn_cq_detail 的名庄版本
 */
public class Fragment_mz_cq_detail extends Fragment implements AdapterView.OnItemClickListener {
	private ListView mListView;
	/**
	 * Outlives onCreateView, so a recreated view finds the items already present.
	 */
	private List<Bean> mDatas = new ArrayList<Bean>();
	private CommonAdapternnc<Bean> mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mz_cq_detail, container, false);
		mListView = (ListView) view.findViewById(R.id.listview_mz_cq_detail);
		// When the view is rebuilt with items already present, they are reused rather than
		// appended again, which would show 18 rows.
		if (mDatas.size() == 0) {
			initDatas();
		}
		// convert fills one row per Bean: the price goes into tv_wz_date and senum into
		// tv_wz_click.
		mListView.setAdapter(mAdapter = new CommonAdapternnc<Bean>(getActivity(), mDatas,
				R.layout.item_mz_cq_detail) {
			@Override
			public void convert(ViewHolder helper, Bean item) {
				helper.setText(R.id.tv_wz_title, item.getTitle());
				helper.setImageResource(R.id.iv_wz_img, item.getRes());
				helper.setText(R.id.tv_wz_advertisement, item.getDesc());
				helper.setText(R.id.tv_wz_date, item.getPrice());
				helper.setText(R.id.tv_wz_score, item.getScore());
				helper.setText(R.id.tv_wz_click, item.getSenum());

			}
		});
		mListView.setOnItemClickListener(this);
		return view;
	}

	private void initDatas() {
		for (int i = 0; i < 9; i++) {
			Bean bean = new Bean(R.drawable.img_mz_cq, "[名庄直供]波尔多红葡萄酒", "波尔多左岸名庄干红750ml", "￥599", "评分：4.9",
					"销量：236件");
			mDatas.add(bean);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No item data is passed, so every row opens the same goods screen.
		Intent intent = new Intent();
		intent.setClass(getActivity(), GoodsActivity.class);
		startActivity(intent);
	}

}

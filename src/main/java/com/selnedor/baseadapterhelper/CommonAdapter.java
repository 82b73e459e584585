/*
 * Adds one highlighted row to the generic adapter. getView lets the base class bind the row, then
 * recolours its background by comparing the row's position with selectedPosition.
 */
package com.selnedor.baseadapterhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnedor.activity.R;

import java.util.List;

/**
 * 通用适配器，带一个选中行（左侧菜单高亮），默认选中第0行
 */
public abstract class CommonAdapter<T> extends CommonAdapternnc<T> {
	private int selectedPosition = 0;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// 选中行白底，其余灰底
		view.setBackgroundResource(position == selectedPosition ? R.drawable.white : R.drawable.bgcolor);
		return view;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only stores the index; call notifyDataSetChanged afterwards so rows already on screen
	 * repaint.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}

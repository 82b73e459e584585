/*
 * Binds a list of T to rows that all use one layout. getView gets or creates a ViewHolder for
 * itemLayoutId, passes it and the item to the subclass's convert, and returns the holder's root
 * view.
 */
package com.selnedor.baseadapterhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器（nnc：没有选中行），子类只写convert
 */
public abstract class CommonAdapternnc<T> extends BaseAdapter {
	private Context mContext;
	private List<T> mDatas;
	private final int mItemLayoutId;

	public CommonAdapternnc(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change meaning whenever SetData swaps the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * Runs on every bind, including recycled rows, so it must set every view it touches.
	 */
	public abstract void convert(ViewHolder helper, T item);

	// 换一份数据并刷新
	public void SetData(List<T> data) {
		this.mDatas = data;
		notifyDataSetChanged();
	}
}

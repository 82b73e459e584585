/*
 * Shows cart rows, tracks which rows are ticked, and reports the selected total to the cart page's
 * Handler. Checked state lives in a static map keyed by row index, and each new adapter resets it
 * to all false. Ticking a box or calling notifyDataSetChanged recomputes the total and the
 * all-selected flag and posts both. Code that edits the map through getIsSelected must then call
 * notifyDataSetChanged to get fresh messages.
 */
package com.selnedor.baseadapterhelper;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnedor.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车适配器。选中状态按行号存在静态的isSelected里；
 * 每次勾选变化和notifyDataSetChanged后，向handler发 what=10 选中商品总价(Float)、what=11 是否全选(Boolean)
 */
public class ShopAdapter extends BaseAdapter {
	/**
	 * Shared by all instances; the map built by the latest constructor is the one every instance
	 * reads.
	 */
	private static Map<Integer, Boolean> isSelected;
	private Context context;
	private List<shopBean> list;
	private Handler handler;
	private int layoutId;
	private ImageLoader imageLoader;

	public ShopAdapter(Context context, List<shopBean> list, Handler handler, int layoutId, ImageLoader imageLoader) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		this.layoutId = layoutId;
		this.imageLoader = imageLoader;
		// 新的一份数据，全部不选
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
		sendState();
	}

	public static Map<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
		shopBean bean = list.get(position);
		holder.setText(R.id.shop_name, bean.getGoodsName());
		holder.setText(R.id.shop_price, "￥" + bean.getPrice());
		holder.setText(R.id.shop_number, "x " + bean.getGoodsCount());
		ImageView photo = holder.getView(R.id.shop_photo);
		imageLoader.displayImage("http://203.0.113.10/ylw/upload/goods/" + bean.getImage(), photo);
		final CheckBox check = holder.getView(R.id.shop_check);
		// The state is set before the listener, and a click listener is used rather than a
		// checked-change one, so this rebind posts no messages.
		check.setChecked(isSelected.get(position));
		// Attached again on each bind so a recycled row writes to its current position.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSelected.put(position, check.isChecked());
				sendState();
			}
		});
		return holder.getConvertView();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		sendState();
	}

	// 算出选中的总价和是否全选，发给购物车页面
	private void sendState() {
		float total = 0;
		// An empty cart is reported as not all selected.
		boolean all = list.size() > 0;
		for (int i = 0; i < list.size(); i++) {
			if (isSelected.get(i)) {
				// For example, price 12.5 with count 2 adds 25.0; an unticked row adds nothing and
				// clears all.
				total += list.get(i).getPrice() * list.get(i).getGoodsCount();
			} else {
				all = false;
			}
		}
		handler.obtainMessage(10, total).sendToTarget();
		handler.obtainMessage(11, all).sendToTarget();
	}
}

/*
 * Feeds a sticky-header list of flash-sale goods. Rows show the image, both prices, a discount and
 * a buy button that opens the goods page. Each run of rows sharing a round gets one header with a
 * countdown, and the group ids are computed once in the constructor. When a header's countdown
 * stops it calls the static reflash callback, which only the one-argument constructor sets, so
 * that constructor must run before any countdown ends.
 */
package com.selnedor.baseadapterhelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnedor.activity.GoodsActivity;
import com.selnedor.activity.R;
import com.selnedor.base.TimerRefresh;
import com.selnedor.base.reflashsale;
import com.selnedor.tools.Tools;
import com.selnedor.ui.RushBuyCountDownTimerView;

import dyy.volley.entity.BeanFlashSaleList;
import dyy.volley.network.Constant;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 限时抢购列表：按轮次分组，组头是轮次名和倒计时，行是抢购商品
 */
public class StickListTaskAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	// 倒计时到0时通知抢购页重新取轮次
	private static reflashsale reflash;
	private Context context;
	private ArrayList<BeanFlashSaleList> list;
	// 每行所属轮次的组号，相邻同名轮次为一组
	private long[] headerIds;

	/**
	 * Sets only the shared callback; context and list stay null on this instance.
	 */
	public StickListTaskAdapter(reflashsale reflash) {
		StickListTaskAdapter.reflash = reflash;
	}

	public StickListTaskAdapter(Context context, ArrayList<BeanFlashSaleList> list) {
		this.context = context;
		this.list = list;
		headerIds = new long[list.size()];
		// Row 0 keeps id 0 from array initialisation. For example, rounds A, A, B, A give ids 0,
		// 0, 1, 2, so a round that appears again later gets its own header.
		for (int i = 1; i < list.size(); i++) {
			boolean same = list.get(i).getRound().equals(list.get(i - 1).getRound());
			headerIds[i] = same ? headerIds[i - 1] : headerIds[i - 1] + 1;
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_flash_goods, position);
		final BeanFlashSaleList item = list.get(position);
		holder.setImageByUrl(R.id.imgFlashGoods, "http://203.0.113.10/ylw/upload/goods/" + item.getImage());
		holder.setText(R.id.tvGoodsName, item.getName());
		holder.setText(R.id.tvPriceSale, "￥" + item.getPrice());
		holder.setText(R.id.tvPrice, "￥" + item.getOriginalPrice());
		TextView orig = holder.getView(R.id.tvPrice);
		// ORs in the strike-through bit so the other paint flags survive. The discount below is
		// price*100/original, rounded and divided by 10: 39 over 99 gives 39, shown as 3.9; a
		// non-positive original price shows nothing.
		orig.getPaint().setFlags(orig.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// 折扣：抢购价/原价，保留一位
		holder.setText(R.id.tvGoodsDiscount,
				item.getOriginalPrice() > 0 ? Math.round(item.getPrice() * 100 / item.getOriginalPrice()) / 10f + "折" : "");
		// Only isstart 1 counts as started; any other value reads as upcoming, yet the click below
		// still opens the page.
		holder.setText(R.id.btnFlashSale, item.getIsstart() == 1 ? "马上抢" : "即将开始");
		// 整行和按钮都进抢购商品页
		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("Flag", Constant.FLAG_FLASH);
				i.putExtra("id", item.getId());
				i.setClass(context, GoodsActivity.class);
				context.startActivity(i);
			}
		};
		// Row and button share one listener that captures this bind's item, so a recycled row
		// opens its new item.
		holder.getConvertView().setOnClickListener(open);
		holder.getView(R.id.btnFlashSale).setOnClickListener(open);
		return holder.getConvertView();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_flash_round, position);
		View header = holder.getConvertView();
		Long id = headerIds[position];
		// 本适配器同一轮次的组头再次绑定时不重设倒计时
		if (header.getTag(R.id.tvflashRound) == this && id.equals(header.getTag(R.id.FlashtimerView))) {
			return header;
		}
		// Tagging with the adapter instance makes a header recycled from an earlier adapter rebind
		// and restart its timer, even when its group id matches.
		header.setTag(R.id.tvflashRound, this);
		header.setTag(R.id.FlashtimerView, id);
		BeanFlashSaleList item = list.get(position);
		holder.setText(R.id.tvflashRound, item.getRound());
		holder.setText(R.id.tvflashRoundTip, item.getIsstart() == 1 ? "距离本场结束" : "距离本场开始");
		RushBuyCountDownTimerView timer = holder.getView(R.id.FlashtimerView);
		timer.setTime(Tools.gethour(item.getTimehint()), Tools.getmin(item.getTimehint()),
				Tools.getss(item.getTimehint()));
		// Replaces any earlier stop listener; regetround goes through the static callback set by
		// the other constructor.
		timer.setonstoplistener(new TimerRefresh() {
			@Override
			public void refresh() {
				reflash.regetround();
			}
		});
		timer.start();
		return header;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows with equal ids share one header.
		return headerIds[position];
	}
}

/*
 * Shows the cart as a checkable list with select-all, delete and checkout actions, loaded only
 * while getapp().isEnter() is true. onResume fetches the cart through Api.getcartlist. The
 * response fills cartlist with server entries and list with shopBean rows at the same positions,
 * and list drives ShopAdapter. Selection lives in ShopAdapter's static getIsSelected() map, keyed
 * by row position. Delete and checkout first turn that map into a comma list of indices, then read
 * both lists by those indices. handler, which is handed to ShopAdapter, updates the total-price
 * bar and the select-all box.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseFragment;
import com.selnedor.baseadapterhelper.ShopAdapter;
import com.selnedor.baseadapterhelper.shopBean;

import dyy.volley.api.Api;
import dyy.volley.entity.Cart;
import dyy.volley.entity.CartData;
import dyy.volley.entity.retinfo;
import dyy.volley.network.Constant;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment
{
	private CheckBox checkBox;
	private ListView listView;
	private ShopAdapter adapter;
	private TextView popTotalPrice;
	private TextView popDelete;
	private TextView popCheckOut;
	private View view;
	/**
	 * selectedAll writes this value to every row. Message 11 sets it to the opposite of the box's
	 * new state, so the next select-all click flips the selection. The delete dialogs set it to
	 * false briefly to clear every row.
	 */
	private boolean flag = true;// 全选与全不选切换
	private int retFlag = 0;
	private List<shopBean> list;
	private ImageLoader mImageLoader;
	/**
	 * Position i here must match position i in list, because item clicks, checkout and delete
	 * index both lists with the same number.
	 */
	private ArrayList<Cart> cartlist=new ArrayList<Cart>();
	private RelativeLayout layout;
	private View empty;
	private View have;
	private View nologin;

	/**
	 * Reacts to two codes: what 10 carries a Float total and what 11 a Boolean select-all state.
	 * The casts on obj assume those types.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 10) // 总价
			{
				float price = (Float) (msg.obj);

				// A total that is not positive hides both the price bar and the delete button.
				if (price > 0)
				{
					popTotalPrice.setText("￥" + price);
					layout.setVisibility(View.VISIBLE);
					popDelete.setVisibility(View.VISIBLE);
				} else
				{
					layout.setVisibility(View.GONE);
					popDelete.setVisibility(View.GONE);
				}
			} else if (msg.what == 11) // 全选与全不选切换
			{
				// Example: obj true (box checked) leaves flag false, so the next select-all click
				// clears every row.
				flag = !(Boolean) (msg.obj);
				checkBox.setChecked((Boolean) msg.obj);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.activity_cart_fragment, container, false);
		mImageLoader = ImageLoader.getInstance();

		// intiview looks up every widget inside view, so view must be inflated first.
		intiview();

		return view;
	}

	private void intiview()
	{
		checkBox = (CheckBox) view.findViewById(R.id.all_check);
		listView = (ListView) view.findViewById(R.id.main_listView);
		popTotalPrice = (TextView) view.findViewById(R.id.shopTotalPrice);
		popDelete = (TextView) view.findViewById(R.id.delete);
		popCheckOut = (TextView) view.findViewById(R.id.checkOut);
		layout = (RelativeLayout) view.findViewById(R.id.price_relative);
		empty = view.findViewById(R.id.cartEmpty);
		nologin = view.findViewById(R.id.NoLogin);
		have = view.findViewById(R.id.carthasitem);
		ClickListener cl = new ClickListener();
		checkBox.setOnClickListener(cl);
		popDelete.setOnClickListener(cl);
		popCheckOut.setOnClickListener(cl);
		// Only the logged-out case is handled here; onResume hides this prompt again once
		// isEnter() is true.
		if (!getapp().isEnter()) {
			nologin.setVisibility(View.VISIBLE);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent i = new Intent();
				// position indexes cartlist directly, which works because list was built from
				// cartlist in the same order.
				i.putExtra("Flag", cartlist.get(position).getFlag());
				i.putExtra("id", cartlist.get(position).getGoodId());
				i.setClass(getActivity(), GoodsActivity.class);
				startActivity(i);

			}
		});
	}

	private void init()
	{
		getListData();
	}

	/**
	 * 获取列表数据
	 */
	private void getListData()
	{
		Api.getcartlist(getActivity(), new ResponseListener<CartData>()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				Sayerror();

			}

			@Override
			public void onResponse(CartData response)
			{
				// list is replaced on every response, even when the code is not 1. In that case
				// cartlist and the views keep their previous state.
				list=new ArrayList<shopBean>();
				if(response.getCode()==1)
				{
					cartlist=response.getData().getCartlist();
				for(int i=0;i<cartlist.size();i++)
				{
				// Each bean copies id, image, name, price and count from the entry at the same
				// index, keeping list and cartlist aligned.
				shopBean bean=new shopBean(cartlist.get(i).getGoodId(),cartlist.get(i).getImage(),cartlist.get(i).getGoodsName(),cartlist.get(i).getPrice(),cartlist.get(i).getGoodsCount());
				Log.v("dyy", cartlist.get(i).getGoodId()+"=="+cartlist.get(i).getImage());
				list.add(bean);
				}
				// The list container and the empty placeholder are toggled as a pair, and a new
				// ShopAdapter is built only when there are items.
				if(cartlist.size()==0)
				{
					have.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
				else
				{
					have.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
					adapter = new ShopAdapter(getActivity(), list, handler,R.layout.item_cart, mImageLoader);
					listView.setAdapter(adapter);
				}
				}
				
			}
		});

	}

	private void goCheckOut()
	{
		String shopIndex = deleteOrCheckOutShop(); // 选中的商品的索引
		// With nothing selected, no order screen opens.
		if (shopIndex.length() == 0)
		{
			return;
		}
		List<Cart> data=new ArrayList<Cart>();
		ArrayList<Integer> num=new ArrayList<Integer>();
		ArrayList<Integer> goodsflag=new ArrayList<Integer>();
		ArrayList<String> goodscartid=new ArrayList<String>();

		String[] pass = shopIndex.split(",");
		// Indices are walked from last to first, so all four lists come out in reverse row order
		// but stay aligned with each other. For "0,2", entry 0 of each list describes row 2.
		for (int i = pass.length - 1; i >= 0; i--)
		{
			int s = Integer.valueOf(pass[i]);
			Cart goods=new Cart();
			goods.setGoodsName(cartlist.get(s).getGoodsName());
			goods.setImage(cartlist.get(s).getImage());
			goods.setPrice(cartlist.get(s).getPrice());
			goods.setGoodId(cartlist.get(s).getGoodId());
			Log.v("dyy", cartlist.get(s).getGoodId()+" gouwu che goodid");
			num.add(cartlist.get(s).getGoodsCount());
			goodsflag.add(cartlist.get(s).getFlag());
			goodscartid.add(""+cartlist.get(s).getId());
			data.add(goods);
		}
		jumpCommitOrder(ConfirmOrdersActivity.class,data,num,goodsflag,goodscartid,Constant.FROMCART);
		
	}

	/**
	 * 全选与全不选
	 */
	private void selectedAll()
	{
		// Writes the current flag for positions 0 to list.size()-1 in the shared selection map;
		// this method never changes flag itself.
		for (int i = 0; i < list.size(); i++)
		{
			ShopAdapter.getIsSelected().put(i, flag);
		}
		// After the last row is deleted, the price bar is hidden and the empty placeholder is
		// shown.
		if(list.size()==0)
		{
			layout.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
		// adapter must already exist, and it is only created when a fetched cart had items.
		adapter.notifyDataSetChanged();

	}

	/**
	 * 获取被选中的商品的索引方便后续操作
	 */
	private String deleteOrCheckOutShop()
	{
		StringBuffer sb = new StringBuffer();

		// The result lists positions in ascending order with no trailing comma. For example, rows
		// 0 and 2 selected give "0,2", and no selection gives an empty string.
		for (int i = 0; i < list.size(); i++)
		{
			if (ShopAdapter.getIsSelected().get(i) == true)
			{
				sb.append(i);
				sb.append(",");
			}
		}
		String s;
		if (sb.length() == 0)
		{
			s = "";
		} else
		{
			sb.deleteCharAt(sb.length() - 1);
			s = sb.toString();
		}

		return s;
	}

	private void showDialogDelete(final String str)
	{
		final String[] delShopIndex = str.split(",");
		new AlertDialog.Builder(getActivity()).setMessage("您确定删除这" + delShopIndex.length + "商品吗？").setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int which)
			{
				// Removes rows from list only, walking from the largest index to the smallest so
				// that each removal leaves the smaller pending indices valid.
				for (int i = delShopIndex.length - 1; i >= 0; i--)
				{
					Log.v("dyy","====" + Integer.valueOf(delShopIndex[i]));
					int s = Integer.valueOf(delShopIndex[i]);

					list.remove(s);
				}

				// flag is forced to false so that selectedAll clears every remaining row, then
				// restored to true.
				flag = false;
				selectedAll();
				flag = true;
				
			}
		}).setNegativeButton("取消", null).create().show();
	}
	@Override
    public void onResume() {
    	super.onResume();
		MobclickAgent.onPageStart("购物车");
    	// The cart is refetched on each resume while isEnter() is true; the price bar stays hidden
    	// until a new total arrives through handler.
    	if (getapp().isEnter()) {
			init();
			layout.setVisibility(View.GONE);
			nologin.setVisibility(View.GONE);
		}

	}
	private final class ClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Delete and checkout both start from the same selected-index string.
			switch (v.getId())
			{
			case R.id.all_check:
				selectedAll();			
				break;
			case R.id.delete:
				String str = deleteOrCheckOutShop();
				if (str.length() == 0)
				{
					return;
				} else
				{
					showdel(str);
				}
				break;
			case R.id.checkOut:
				goCheckOut();
				break;
			default:
				break;
			}

		}
	}
	private void showdel(final String str)
	{
		// Untitled confirmation dialog that cannot be dismissed by touching outside, only by its
		// two buttons.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final String[] delShopIndex = str.split(",");
		dialog.setContentView(R.layout.layout_delgoods);
		TextView title_tv = (TextView) dialog.findViewById(R.id.title);
		title_tv.setText("您确定删除这" + delShopIndex.length + "商品吗？");
		Button sure = (Button) dialog.findViewById(R.id.delpositiveButton);
		Button no = (Button) dialog.findViewById(R.id.delnegativeButton);

		sure.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Descending order keeps the pending indices valid. List entry s is removed first.
				// The delete request then uses cartlist entry s, which is still in place. Only
				// after that is the entry removed from cartlist, so the two lists stay aligned.
				for (int i = delShopIndex.length - 1; i >= 0; i--)
				{
					Log.v("dyy","====" + Integer.valueOf(delShopIndex[i]));
					int s = Integer.valueOf(delShopIndex[i]);

					list.remove(s);
					// The response handler does nothing and errors only call Sayerror, and the
					// local rows are removed before any response arrives.
					Api.delcartgoods(getActivity(), cartlist.get(s).getId()+"", new ResponseListener<retinfo>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();

						}

						@Override
						public void onResponse(retinfo response) {
							
						}
					});
					cartlist.remove(s);
				}
				// This message is shown as soon as the requests are queued, not after their
				// responses.
				ShowSureDlg("删除成功");
				flag = false;
				selectedAll();
				flag = true;
				dialog.cancel();
			}
		});
		no.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.cancel();

			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("购物车"); 

	}
	
}

/*
 * Fetches a list of Academy records through Api.getmyacademy, keeps the response in data, and
 * hands its code and retFlag to the inherited DataProcess. dataright then either reveals the empty
 * view or binds the list through BindMyacdemyList. Tapping a row opens AcademyGoodsActivity with
 * that row's Academy. The click handler and the adapter index the same list, so row positions
 * match.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.baseadapterhelper.ViewHolder;

import dyy.volley.api.Api;
import dyy.volley.entity.Academy;
import dyy.volley.entity.AppAcademy;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

public class MyAcademyActivity extends BaseActivity {
	private ListView academylistview;
	private AppAcademy data;
	/**
	 * Never changed here, so every call to DataProcess and dataright in this activity carries 0.
	 */
	private int retFlag = 0;
	private View emptyacademyView;
	private ArrayList<Academy> myacademy = new ArrayList<Academy>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_academy);
		this.setTitleInfo("我的课程");
		this.setHeaderView(View.VISIBLE, View.GONE);
		initview();
		initdata();
	}

	private void initdata() {
		Api.getmyacademy(this, new ResponseListener<AppAcademy>() {
			public void onResponse(AppAcademy response) {
				// Stored before DataProcess runs, because dataright reads the response from this
				// field rather than from a parameter.
				data = response;
				DataProcess(response.getCode(), retFlag);
			}

			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}
		});
	}

	public void dataright(int retFlag) {
		// A null list and an empty list are treated alike: both show the empty view and set no
		// adapter, so the list stays blank.
		if (data.getData() == null || data.getData().size() == 0) {
			emptyacademyView.setVisibility(View.VISIBLE);
		} else {
			BindMyacdemyList(academylistview, data.getData());
		}
	}

	private void initview() {
		academylistview = (ListView) findViewById(R.id.myacademy_listview);
		emptyacademyView = findViewById(R.id.emptyacademyView);

		academylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				Intent intent = new Intent();
				Bundle mb = new Bundle();
				// position indexes data.getData(), the same list the adapter was built over, so
				// tapping row 2 sends the third Academy under the key data.
				mb.putSerializable("data", data.getData().get(position));
				intent.putExtras(mb);
				intent.setClass(MyAcademyActivity.this, AcademyGoodsActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Builds the adapter over academylist, attaches it to lv and returns it; the caller may
	 * ignore the return value.
	 */
	public CommonAdapternnc<Academy> BindMyacdemyList(ListView lv, final ArrayList<Academy> academylist) {

		CommonAdapternnc<Academy> result = new CommonAdapternnc<Academy>(this, academylist, R.layout.item_myacademy) {

			@Override
			public void convert(ViewHolder helper, final Academy item) {
				helper.setText(R.id.myacademy_name, item.getName());
				// The price is shown twice, here and in the total field, each with the yuan sign
				// in front. The image URL is the fixed upload folder followed by the item's image
				// name.
				helper.setText(R.id.myacademy_price, "￥"+item.getPrice());
				helper.setText(R.id.myacademy_attr, item.getDescription());
				helper.setText(R.id.academytotalprice,"￥"+item.getPrice());
				helper.setImageByUrl(R.id.myacademy_img, "http://203.0.113.40/ylw/upload/goods/" + item.getImage());

			}


		};
		lv.setAdapter(result);
		return result;
	}



}

/*
 * Loads flash-sale rounds from the server and shows their goods in an expandable sticky-header
 * list. intdata sends the request, stores the response in data and passes its code with retFlag to
 * the inherited DataProcess. The overriding dataright flattens the rounds through transformdata
 * into one row per good, while datawrong shows the server's info text. Tapping a header collapses
 * or expands its group, and regetround repeats the whole request.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.base.reflashsale;
import com.selnedor.baseadapterhelper.StickListTaskAdapter;

import dyy.volley.api.Api;
import dyy.volley.entity.AppFlashgood;
import dyy.volley.entity.AppRound;
import dyy.volley.entity.Appflashround;
import dyy.volley.entity.BeanFlashSaleList;
import dyy.volley.entity.FlashSaleData;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FlashSaleActivity extends BaseActivity implements reflashsale {

	private ExpandableStickyListHeadersListView stickyList;
	/**
	 * Last server response, null until the first reply arrives; transformdata and datawrong both
	 * read it, so they may run only after onResponse has stored it.
	 */
	private FlashSaleData data;
	/**
	 * Never changed in this class, so DataProcess always receives 0 from here.
	 */
	private int retFlag = 0;
	private final String pagename = "限时抢购页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash_sale);
		stickyList = (ExpandableStickyListHeadersListView) findViewById(R.id.lvFlashSale);
		new StickListTaskAdapter(this);
		View headerinfo = findViewById(R.id.header_id_flash);
		final TextView title = (TextView) headerinfo.findViewById(R.id.module_title_text_view);
		final Button top_left_button = (Button) headerinfo.findViewById(R.id.top_left_button);
		top_left_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("限时抢购");

		Button top_right_button = (Button) headerinfo.findViewById(R.id.top_right_button);
		top_right_button.setVisibility(View.INVISIBLE);
		intdata();
		stickyList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
					boolean currentlySticky) {
				// Each header tap flips its group: a collapsed group expands and an expanded one
				// collapses.
				if (stickyList.isHeaderCollapsed(headerId)) {
					stickyList.expand(headerId);
				} else {
					stickyList.collapse(headerId);
				}

			}
		});
	}

	private void intdata() {
		Api.getflashsalelist(this, new ResponseListener<FlashSaleData>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();

			}

			@Override
			public void onResponse(FlashSaleData response) {
				// Stored before DataProcess because the result handlers read this field, not the
				// callback argument.
				data = response;
				DataProcess(response.getCode(), retFlag);
			}
		});
	}

	@Override
	public void dataright(int retFlag) {
		ArrayList<BeanFlashSaleList> transgood = transformdata();
		// A null or empty list keeps the current adapter, so a reload that returns no goods leaves
		// the old rows on screen.
		if (transgood != null && transgood.size() != 0) {
			stickyList.setAdapter(new StickListTaskAdapter(this, transgood));
		}
	}

	@Override
	public void datawrong() {
		ShowSureDlg(data.getInfo());
	}

	/**
	 * Flattens rounds into rows in round order, then goods order, copying the round's server time,
	 * name, live flag and time hint onto each good. Example: rounds holding 3 and 2 goods give 5
	 * rows, and the first 3 carry round 0's fields.
	 */
	public ArrayList<BeanFlashSaleList> transformdata() {
		ArrayList<BeanFlashSaleList> goods = new ArrayList<BeanFlashSaleList>();

		for (int i = 0; i < data.getData().getFlashround().size(); i++) {
			AppRound round = data.getData().getFlashround().get(i).getRound();
			for (int j = 0; j < data.getData().getFlashround().get(i).getFlashgood().size(); j++) {

				goods.add(new BeanFlashSaleList(data.getData().getFlashround().get(i).getFlashgood().get(j), round
						.getServertime(), round.getRoundname(), round.getOnlive(), round.getTimehint()));
			}
		}
		return goods;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page start and end are paired across onResume and onPause under the same page
		// name.
		MobclickAgent.onPageStart(pagename);
	    MobclickAgent.onResume(this);	    
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename);
	    MobclickAgent.onPause(this);		
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("dyy", "stop");
	}

	@Override
	public void regetround() {
		intdata();
	}
}

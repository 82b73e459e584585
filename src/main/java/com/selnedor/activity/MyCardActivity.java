/*
 * Shows the user's own forum posts and replies on two radio tabs that share one ListView. One
 * Api.getmycard request fills both lists, and dataright then installs the tab listener and checks
 * the published tab. Tapping a published post opens ForumReviewActivity directly. Tapping a reply
 * first fetches its card by id and opens it from that second response. Both requests set the
 * shared retFlag before calling DataProcess, and dataright and datawrong branch on it to tell the
 * two responses apart.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.AppMyCardData;
import dyy.volley.entity.AppMyReply;
import dyy.volley.entity.Card;
import dyy.volley.entity.CertainCard;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

/**
 * 我的帖子-》我发布的，我评论的
 */
public class MyCardActivity extends BaseActivity {
	private AppMyCardData data;
	private ArrayList<Card> mycard;
	private CertainCard certaincard;
	private ArrayList<AppMyReply> myreply;
	private ListView mycard_listview;
	private View emptycardView;
	private RadioGroup card_catogry;
	private RadioButton publish;
	private static final int GETMYCARD = 1;
	private static final int GETjumpCARD = 2;
	/**
	 * pubflag and repflag record whether each list has entries, so switching tabs does not check
	 * the lists again.
	 */
	private Boolean pubflag = false;
	private Boolean repflag = false;
	private int retFlag = 0;
	private Boolean ispub = false;// true 为我发布，否则为我评论
	private final String pagename = "我的帖子页面";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card);
		this.setTitleInfo("我的帖子");
		this.setHeaderView(View.VISIBLE, View.INVISIBLE);
		initview();
	}

	private void initview() {
		mycard_listview = (ListView) findViewById(R.id.mycard_listview);
		mycard_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (ispub) {
					// Published rows hold whole Card objects, so no request is needed. position
					// indexes mycard because the published tab bound that list.
					jumptiezidetail(ForumReviewActivity.class, mycard.get(position));
				} else {
					// Reply rows carry only a card id, so the full card is fetched, and the jump
					// happens in dataright under GETjumpCARD.
					Api.getcertaincard(MyCardActivity.this, myreply.get(position).getCardId() + "",
							new ResponseListener<CertainCard>() {

								@Override
								public void onResponse(CertainCard response) {
									certaincard = response;
									// Set before DataProcess so that dataright and datawrong
									// handle this as the card response, not the list response.
									retFlag = GETjumpCARD;
									DataProcess(response.getCode(), retFlag);
								}

								@Override
								public void onErrorResponse(VolleyError error) {
									Sayerror();

								}
							});
				}
			}
		});
		emptycardView = findViewById(R.id.emptycardView);
		card_catogry = (RadioGroup) findViewById(R.id.card_catogry);
		publish = (RadioButton) findViewById(R.id.see_publish);
		initDatas();
	}

	private void initDatas() {
		Api.getmycard(this, new ResponseListener<AppMyCardData>() {

			@Override
			public void onResponse(AppMyCardData response) {
				data = response;
				retFlag = GETMYCARD;
				DataProcess(response.getCode(), retFlag);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();

			}
		});
	}

	public void dataright(int retFlag) {
		switch (retFlag) {
		case GETMYCARD:
			mycard = data.getData().getMycard();
			myreply = data.getData().getMyreply();
			// For example, one post and no replies give pubflag true and repflag false, so the
			// reply tab shows the empty view.
			if (mycard.isEmpty()) {
				pubflag = false;
			} else {
				pubflag = true;
			}
			if (myreply.isEmpty()) {
				repflag = false;
			} else {
				repflag = true;
			}
			// The listener is installed only after both lists are loaded. Tab changes made before
			// the load therefore do nothing and cannot read the unset lists.
			card_catogry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The rows of the other tab go, so an empty tab has none to tap.
					mycard_listview.setAdapter(null);
					switch (checkedId) {
					case R.id.see_publish:
						ispub = true;
						if (!pubflag) {
							emptycardView.setVisibility(View.VISIBLE);
						} else {
							emptycardView.setVisibility(View.GONE);
							BindMyCarditem(mycard_listview, mycard);
						}

						break;
					case R.id.see_reply:
						ispub = false;
						if (!repflag) {
							emptycardView.setVisibility(View.VISIBLE);
						} else {
							emptycardView.setVisibility(View.GONE);
							Bindmyreplyitem(mycard_listview, myreply);
						}
						break;
					default:
						break;
					}
				}
			});
			// Checking the published tab after the listener is set lets that listener bind the
			// first view.
			card_catogry.check(R.id.see_publish);
			break;
		case GETjumpCARD:
			jumptiezidetail(ForumReviewActivity.class, certaincard.getData().getCard());
			break;
		default:
			break;
		}
	}

	public void datawrong() {
		// The message comes from whichever response retFlag marks as the last one handled.
		ShowSureDlg(retFlag == GETjumpCARD ? certaincard.getInfo() : data.getInfo());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pagename);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename);
		MobclickAgent.onPause(this);
	}

}

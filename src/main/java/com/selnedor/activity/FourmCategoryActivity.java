/*
 * Lists the posts of one forum category passed in the Intent under "data", with the category's
 * details and its pinned posts in a list header above the ordinary posts. Pull-down reloads the
 * list and pull-up fetches more; each goes through a small AsyncTask whose onPostExecute starts
 * the request and ends the refresh animation. Each request (load, load more, add the category to
 * the user's list, remove it) saves its response in a field, sets retFlag to FRESH, NOFRESH, ADD
 * or DEL, and hands the server code and flag to DataProcess, on which dataright branches. The
 * "ismyleisi" extra picks whether the add or the remove button shows first, and add or remove
 * responses swap them.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.Bean;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.tools.Tools;
import com.selnedor.ui.CircleImageView;
import com.selnedor.ui.ListViewForScrollView;

import dyy.volley.api.Api;
import dyy.volley.entity.Card;
import dyy.volley.entity.CardKind;
import dyy.volley.entity.CertainCardList;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class FourmCategoryActivity extends BaseActivity {

	private PullToRefreshListView mPullRefreshListView;
	private ListViewForScrollView stick;
	private Button pub, end;
	private CommonAdapternnc<Card> mAdapter;
	private List<Bean> mDatas = new ArrayList<Bean>();
	private int mItemCount = 15;
	private CardKind cardkind;
	private View toppading;
	private CertainCardList certaincardlist;
	private retinfo returninfo;
	/**
	 * zhiding backs clicks on the pinned list; nomal backs clicks on the main list and grows with
	 * each pull-up page.
	 */
	private ArrayList<Card> zhiding, nomal;
	private TextView imgOperateaddCategory, imgOperatedelCategory;
	/**
	 * Read from the Intent with a default of false, so a missing extra shows the add button.
	 */
	private Boolean ismyleisi;
	private int retFlag = 0;
	private static final int FRESH = 1, NOFRESH = 2, ADD = 3, DEL = 4;
	private final String pagename="论坛某分类帖子列表页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fourm_category);
		cardkind = (CardKind) getIntent().getSerializableExtra("data");
		ismyleisi = getIntent().getBooleanExtra("ismyleisi", false);
		// Both extras are read above because intiview uses cardkind and ismyleisi to fill and
		// configure the header.
		intiview();
		initDatas();

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.e("TAG", "onPullDownToRefresh");
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.e("TAG", "onPullUpToRefresh");
				new pullupTask().execute();
			}
		});
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the first three rows are list headers
				if (position > 2) {
					// With the header offset, tapping position 3 opens nomal.get(0) and position 4
					// opens nomal.get(1).
					jumptiezidetail(ForumReviewActivity.class, nomal.get(position - 3));
				}
			}
		});
		stick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pinned list is its own ListView without headers, so its positions index
				// zhiding directly.
				jumptiezidetail(ForumReviewActivity.class, zhiding.get(position));
			}
		});
		pub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!getapp().isEnter()) {
					jump(LoginActivity.class);
				} else {
					Intent i = new Intent();
					// Passes the category id so the create screen knows which category the new
					// post belongs to.
					i.putExtra("cardkindid", cardkind.getId());
					i.setClass(FourmCategoryActivity.this, ForumCreatActivity.class);
					startActivity(i);
				}
			}
		});
		end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imgOperateaddCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!getapp().isEnter()) {
					jump(LoginActivity.class);
				} else {
					// Login is checked first; only a logged-in user reaches this request.
					Api.addmycardkind(FourmCategoryActivity.this, cardkind.getId() + "", new ResponseListener<retinfo>() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();
						}

						@Override
						public void onResponse(retinfo response) {
							retFlag = ADD;
							returninfo = response;
							DataProcess(returninfo.getCode(), retFlag);
						}
					});
				}
			}
		});
		imgOperatedelCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!getapp().isEnter()) {
					jump(LoginActivity.class);
				} else {
					Api.delmycardkind(FourmCategoryActivity.this, cardkind.getId() + "", new ResponseListener<retinfo>() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Sayerror();
						}

						@Override
						public void onResponse(retinfo response) {
							retFlag = DEL;
							returninfo = response;
							DataProcess(returninfo.getCode(), retFlag);
						}
					});
				}
			}
		});
	}

	private void intiview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.forum_listview);
		findViewById(R.id.emptyDataView);

		pub = (Button) findViewById(R.id.top_right_button_creat);
		end = (Button) findViewById(R.id.top_left_button_cate);

		// BOTH enables pull-down and pull-up, which the two callbacks of the refresh listener rely
		// on.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		View header = LayoutInflater.from(this).inflate(R.layout.layout_fourm_topic_cate_adpter, null);
		// Headers go on the inner ListView wrapped by the pull-to-refresh view, not on the
		// wrapper.
		ListView lv = mPullRefreshListView.getRefreshableView();

		TextView title = (TextView) header.findViewById(R.id.forum_category_title);
		TextView content = (TextView) header.findViewById(R.id.forum_category_content);
		TextView redu = (TextView) header.findViewById(R.id.tvForumTopicCateActiveness);
		CircleImageView imagePreview = (CircleImageView) header.findViewById(R.id.imagePreview);
		stick = (ListViewForScrollView) header.findViewById(R.id.id_stickteizi);
		imgOperateaddCategory = (TextView) header.findViewById(R.id.imgOperateaddCategory);
		imgOperatedelCategory = (TextView) header.findViewById(R.id.imgOperatedelCategory);

		// When ismyleisi is true the category is treated as already in the user's list, so only
		// the remove button shows.
		if (!ismyleisi) {
			imgOperateaddCategory.setVisibility(View.VISIBLE);
			imgOperatedelCategory.setVisibility(View.GONE);
		} else {
			imgOperateaddCategory.setVisibility(View.GONE);
			imgOperatedelCategory.setVisibility(View.VISIBLE);
		}
		Tools.setImgurl("http://203.0.113.10/ylw/upload/card/" + cardkind.getImage(), imagePreview);
		title.setText(cardkind.getName());
		content.setText(cardkind.getDescription());
		// The card count is an int; adding "" turns it into text for setText.
		redu.setText(cardkind.getCardCount() + "");
		toppading = LayoutInflater.from(this).inflate(R.layout.layout_adapter_forum_toppading, null);
		// Headers are added here, before any adapter is bound in dataright, as older Android
		// versions require.
		lv.addHeaderView(header);
		lv.addHeaderView(toppading);
	}

	private void initDatas() {
		// Differs from pullupDatas only in this "true" argument and the FRESH flag its response
		// carries.
		Api.getcardlist(this, cardkind.getId() + "", "true", new ResponseListener<CertainCardList>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				FourmCategoryActivity.this.Sayerror();
			}

			@Override
			public void onResponse(CertainCardList response) {
				certaincardlist = response;
				retFlag = FRESH;
				DataProcess(certaincardlist.getCode(), retFlag);
			}
		});
	}

	private void pullupDatas() {
		Api.getcardlist(this, cardkind.getId() + "", "false", new ResponseListener<CertainCardList>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				FourmCategoryActivity.this.Sayerror();
			}
			@Override
			public void onResponse(CertainCardList response) {
				certaincardlist = response;
				retFlag = NOFRESH;
				DataProcess(certaincardlist.getCode(), retFlag);
			}
		});
	}

	private class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// The background step only bumps the counter; the request starts in onPostExecute on
			// the UI thread, so onRefreshComplete runs right after the request is queued, not when
			// its data arrives.
			return "" + mItemCount++;
		}

		@Override
		protected void onPostExecute(String result) {
			initDatas();
			mPullRefreshListView.onRefreshComplete();
		}

	}

	private class pullupTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return "" + mItemCount++;
		}

		@Override
		protected void onPostExecute(String result) {
			pullupDatas();
			mPullRefreshListView.onRefreshComplete();
		}

	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case FRESH:
			// Pinned posts are bound only when non-empty; otherwise zhiding and the pinned list
			// keep what they held before.
			if (certaincardlist.getData().getStick().size() != 0) {
				BindCardstickitem(stick, certaincardlist.getData().getStick());
				zhiding = certaincardlist.getData().getStick();

			}
			// A non-empty first page replaces nomal and keeps the new adapter, dropping any pages
			// added by pull-up; an empty one is still bound but neither mAdapter nor nomal is
			// updated.
			if (certaincardlist.getData().getNomal().size() != 0) {
				mAdapter = BindCardnormalitem(mPullRefreshListView, certaincardlist.getData().getNomal());
				nomal = certaincardlist.getData().getNomal();
			} else {
				 BindCardnormalitem(mPullRefreshListView, certaincardlist.getData().getNomal());
			}
			break;
		case NOFRESH:
			// An empty page only shows a toast; otherwise the page is appended, so 15 shown plus
			// 15 fetched leaves nomal with 30 before it is pushed to the adapter.
			if (certaincardlist.getData().getNomal().size() == 0) {
				SayShort("没有更多帖子了");
			} else {
				nomal.addAll(certaincardlist.getData().getNomal());
				mAdapter.SetData(nomal);
			}
			break;
		case ADD:
			// Shows the server's info text, then swaps the buttons so only remove is offered.
			ShowSureDlg(returninfo.getInfo());
			imgOperateaddCategory.setVisibility(View.GONE);
			imgOperatedelCategory.setVisibility(View.VISIBLE);
			break;
		case DEL:
			// Shows the server's info text, then swaps back so only add is offered.
			ShowSureDlg(returninfo.getInfo());
			imgOperateaddCategory.setVisibility(View.VISIBLE);
			imgOperatedelCategory.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void datawrong() {
		Sayerror();

	}
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking here is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(pagename); //统计页面
		MobclickAgent.onResume(this);          //统计时长

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pagename); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
}

/*
 * Shows one forum post with its first-level replies and lets a signed-in user reply to it or
 * collect it. The post arrives as a serialized Card in the intent extra "data" and fills two list
 * header views. initDatas then fetches the full post, and the GETCARD answer sets the author
 * image, the collect toggle and the reply rows. Each request stores its response in a field, sets
 * retFlag and calls the inherited DataProcess, and dataright switches on that tag. The toggle
 * listener is attached only after that first answer, because un-collecting needs the collect id it
 * carries.
 */
package com.selnedor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.Bean;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.tools.Tools;
import com.selnedor.ui.CircleImageView;

import dyy.volley.api.Api;
import dyy.volley.entity.AppCardFirstReply;
import dyy.volley.entity.AppCollectionRet;
import dyy.volley.entity.Card;
import dyy.volley.entity.CertainCard;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ForumReviewActivity extends BaseActivity {

	private ListView mListView;

	private CommonAdapternnc<Bean> mAdapter;

	private List<Bean> mDatas = new ArrayList<Bean>();

	private CircleImageView imgPosterAvatar;

	private TextView tvForumReviewNickName;

	private TextView tvForumReviewTime;

	private TextView tvForumReviewTitle;

	private TextView tvForumReviewContent;

	private ImageView imgItemForumReviewPhoto1;

	private ImageView imgItemForumReviewPhoto2;

	private ImageView imgItemForumReviewPhoto3;

	private ImageView imgItemForumReviewPhoto5;

	private ImageView imgItemForumReviewPhoto4;

	/**
	 * The post passed in by the caller; initview dereferences it at once, so the extra must be
	 * present.
	 */
	private Card card;

	private Button btnSendMsg;

	private EditText etSendMsg;

	private String content;

	/**
	 * The full post from getcertaincard, null until the first GETCARD answer; row taps and
	 * un-collecting both rely on it.
	 */
	private CertainCard certaincard;

	private retinfo ret;

	private ToggleButton toggleButtoncard;

	private ArrayList<AppCardFirstReply> cardfirstreply;

	/**
	 * Holds the new collect id from an add request, which the COLLEC branch copies into
	 * certaincard.
	 */
	private AppCollectionRet collectionret;

	private View bottom;
	/**
	 * Tag of the latest request, passed to DataProcess and switched on in dataright; each new
	 * response overwrites it.
	 */
	private int retFlag = 0;
	private static final int GETCARD = 1;
	private static final int PUB = 2;
	private static final int COLLEC = 3;
	private static final int COLLECNOT = 4;
	private final String pagename = "帖子详情页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_review);
		// Must be read before initview, which uses the card to fill the header.
		card = (Card) getIntent().getSerializableExtra("data");
		initview();
		initDatas();
	}

	private void initview() {
		mListView = (ListView) findViewById(R.id.lsitview_forum_review);

		View top = LayoutInflater.from(this).inflate(R.layout.layout_forum_review_header, null);
		bottom = findViewById(R.id.layoutSend);
		toggleButtoncard = (ToggleButton) findViewById(R.id.toggleButtoncard);
		etSendMsg = (EditText) bottom.findViewById(R.id.etSendMsg);
		btnSendMsg = (Button) bottom.findViewById(R.id.btnSendMsg);

		imgPosterAvatar = (CircleImageView) top.findViewById(R.id.imgPosterAvatar);
		tvForumReviewNickName = (TextView) top.findViewById(R.id.tvForumReviewNickName);
		tvForumReviewTime = (TextView) top.findViewById(R.id.tvForumReviewTime);
		tvForumReviewTitle = (TextView) top.findViewById(R.id.tvForumReviewTitle);
		tvForumReviewContent = (TextView) top.findViewById(R.id.tvForumReviewContent);

		imgItemForumReviewPhoto1 = (ImageView) top.findViewById(R.id.imgItemForumReviewPhoto1);
		imgItemForumReviewPhoto2 = (ImageView) top.findViewById(R.id.imgItemForumReviewPhoto2);
		imgItemForumReviewPhoto3 = (ImageView) top.findViewById(R.id.imgItemForumReviewPhoto3);
		imgItemForumReviewPhoto4 = (ImageView) top.findViewById(R.id.imgItemForumReviewPhoto4);
		imgItemForumReviewPhoto5 = (ImageView) top.findViewById(R.id.imgItemForumReviewPhoto5);

		tvForumReviewNickName.setText(card.getNickName());
		tvForumReviewTime.setText(card.getStrPublishTime());
		tvForumReviewTitle.setText(card.getTitle());
		tvForumReviewContent.setText(card.getContent());
		// Each of the five photo slots is shown only when its file name is non-null, and its image
		// is loaded from the card upload directory by appending that name.
		if (card.getImage() != null) {
			imgItemForumReviewPhoto1.setVisibility(View.VISIBLE);
			Tools.setImgurl("http://203.0.113.10/ylw/upload/card/" + card.getImage(), imgItemForumReviewPhoto1);
		}
		if (card.getImage2() != null) {
			imgItemForumReviewPhoto2.setVisibility(View.VISIBLE);
			Tools.setImgurl("http://203.0.113.10/ylw/upload/card/" + card.getImage2(), imgItemForumReviewPhoto2);
		}
		if (card.getImage3() != null) {
			imgItemForumReviewPhoto3.setVisibility(View.VISIBLE);
			Tools.setImgurl("http://203.0.113.10/ylw/upload/card/" + card.getImage3(), imgItemForumReviewPhoto3);
		}
		if (card.getImage4() != null) {
			imgItemForumReviewPhoto4.setVisibility(View.VISIBLE);
			Tools.setImgurl("http://203.0.113.10/ylw/upload/card/" + card.getImage4(), imgItemForumReviewPhoto4);
		}
		if (card.getImage5() != null) {
			imgItemForumReviewPhoto5.setVisibility(View.VISIBLE);
			Tools.setImgurl("http://203.0.113.10/ylw/upload/card/" + card.getImage5(), imgItemForumReviewPhoto5);
		}
		View titlebar = LayoutInflater.from(this).inflate(R.layout.item_forum_review_title_bar, null);
		// The order fixes the list positions: the post header is row 0 and the title bar is row 1,
		// which is why item clicks subtract 2.
		mListView.addHeaderView(top);
		mListView.addHeaderView(titlebar);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Example: a tap on position 4 opens reply index 2 of the loaded replies.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the first two rows are the header views
				if (position > 1)
					jumpfirstreplydetail(Forum_rereviewActivity.class, certaincard.getData().getCardfirstreply()
							.get(position - 2));
			}
		});
		imgPosterAvatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpData(PersonalCenterActivity.class, card.getCustomerId());
			}
		});
		btnSendMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				content = etSendMsg.getText().toString();
				// The keyboard is hidden before the login check, so it closes whether the reply is
				// sent or the login screen opens.
				InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(etSendMsg.getWindowToken(), 0);
				// Without a login the typed text stays in the box and only the login screen opens.
				if (!getapp().isEnter()) {
					jump(LoginActivity.class);
				} else {
					// Content that checkcontent rejects gets a short toast and no request.
					if (!Tools.checkcontent(content)) {
						SayShort("发布内容不能为空");
						return;
					}
					Api.pubfirstreply(ForumReviewActivity.this, card.getId() + "", content,
							new ResponseListener<retinfo>() {

								@Override
								public void onErrorResponse(VolleyError error) {
									Sayerror();
								}

								@Override
								public void onResponse(retinfo response) {
									ret = response;
									retFlag = PUB;
									DataProcess(response.getCode(),retFlag);

								}
							});
				}
			}
		});

	}

	private void initDatas() {
		// Used for the first load and again after each posted reply, so the reply list and author
		// image refresh from the server.
		Api.getcertaincard(this, card.getId() + "", new ResponseListener<CertainCard>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(CertainCard response) {
				certaincard = response;
				retFlag = GETCARD;
				DataProcess(response.getCode(),retFlag);
			}
		});
	}

	private void setclick() {
		// Called on every GETCARD answer; setting a listener replaces the previous one, so only
		// one is active.
		toggleButtoncard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (getapp().isEnter()) {
					if (isChecked) {
						// Checking adds the post to the user's collection; the id in the answer is
						// saved so that a later uncheck can delete it.
						Api.addcollect(ForumReviewActivity.this, "3", card.getId() + "", "0", card.getTitle(), "",
								card.getContent(), new ResponseListener<AppCollectionRet>() {

									@Override
									public void onErrorResponse(VolleyError error) {
										Sayerror();
									}

									@Override
									public void onResponse(AppCollectionRet response) {
										retFlag = COLLEC;
										collectionret = response;
										DataProcess(response.getCode(),retFlag);
									}
								});
					} else {
						// Unchecking deletes by the collect id held in certaincard, which comes
						// either from the loaded post or from the last add.
						Api.delcollect(ForumReviewActivity.this, certaincard.getData().getCollectId() + "",
								new ResponseListener<retinfo>() {

									@Override
									public void onErrorResponse(VolleyError error) {
										Sayerror();
									}

									@Override
									public void onResponse(retinfo response) {
										retFlag = COLLECNOT;
										ret = response;
										DataProcess(response.getCode(),retFlag);
									}
								});
					}

				} else {
					// Without a login the user's change is undone, so the toggle keeps showing the
					// server state.
					buttonView.setChecked(!isChecked);
					ShowSureDlg("您还没登录");
				}
			}
		});
	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case GETCARD:
			Tools.setImgurl("http://203.0.113.10/ylw/upload/customer/" + certaincard.getData().getAuthorimg(),
					imgPosterAvatar);
			// Set before setclick attaches the listener, so restoring the saved state on first
			// load sends no add request.
			if (certaincard.getData().getIsCollect() == 1) {
				toggleButtoncard.setChecked(true);
			}
			setclick();
			// Hands the reply list to the inherited Bindreplyitem to fill the list rows.
			Bindreplyitem(mListView, certaincard.getData().getCardfirstreply());
			break;
		case PUB:
			// Clears the box and reloads the whole post so the new reply appears among the rows.
			etSendMsg.setText("");
			initDatas();
			break;
		case COLLEC:
			// Saved so that a later uncheck deletes this entry without reloading the post.
			certaincard.getData().setCollectId(collectionret.getData());
			ShowSureDlg("收藏成功");
			break;
		case COLLECNOT:
			ShowSureDlg(ret.getInfo());
			break;
		default:
			break;
		}
	}

	@Override
	public void datawrong() {
		// Every failure shows the same generic error, whichever request caused it.
		Sayerror();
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

}

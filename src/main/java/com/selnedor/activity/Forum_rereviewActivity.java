/*
 * Shows one floor of a forum thread, the first-level reply passed in the launching Intent under
 * "data", as a list header, lists its second-level replies below it, and lets a logged-in user
 * post a new second-level reply. The header is filled at once from the Intent object, then
 * initDatas fetches that floor's reply total by id to rebind the list. Both the fetch and the post
 * store their response in a field, set retFlag to GETFIR or PUB, and hand the server code with
 * that flag to DataProcess; dataright branches on the same flag, and a successful post clears the
 * input and fetches again.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.baseadapterhelper.CommonAdapternnc;
import com.selnedor.tools.Tools;
import com.selnedor.ui.CircleImageView;

import dyy.volley.api.Api;
import dyy.volley.entity.AppCardFirstReply;
import dyy.volley.entity.CardSecondReply;
import dyy.volley.entity.FirstReplytotal;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

public class Forum_rereviewActivity extends BaseActivity{
	private ListView mListView;
	private CommonAdapternnc<CardSecondReply> mAdapter;
	private View top, bottom;
	private TextView  reretvItemForumReviewContent, reretvItemForumReviewNickName,
			 reretvItemForumReviewTime;
	private ImageView  rereimgItemLandlord;
	private CircleImageView cengzhuimg;
	private AppCardFirstReply firstreply;
	private FirstReplytotal data;
	private ArrayList<AppCardFirstReply> cardfirstreply;
	private retinfo ret;
	private EditText etSendMsg;
	private Button btnSendMsg;
	private String cardid, id;
	private String  content;
	private int retFlag = 0;
	private static final int GETFIR = 1;
	private static final int PUB = 2;
	private final String pagename="帖子二级回复页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_rereview);
		setTitleInfo("楼层详情");
		setHeaderView(View.VISIBLE, View.GONE);
		// Must be set before intialview and initDatas, since both dereference it for its id, card
		// id and header fields, so the Intent has to carry it.
		firstreply = (AppCardFirstReply) getIntent().getSerializableExtra("data");
		mListView = (ListView) findViewById(R.id.listview_forum_rereview);
		top = LayoutInflater.from(this).inflate(R.layout.layout_forum_rereview_header, null);
		bottom = findViewById(R.id.layoutSendrere);
		// Added as a non-selectable header, so tapping the floor's own post does nothing; it takes
		// position 0 of the list.
		mListView.addHeaderView(top, null, false);
		// intialview reads top and bottom, so it must follow their assignment above.
		intialview();
		initDatas();
	}

	private void initDatas() {
		Api.getfirstreplytotal(this, firstreply.getId()+"", new ResponseListener<FirstReplytotal>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror();
			}

			@Override
			public void onResponse(FirstReplytotal response) {
				// retFlag is shared with the post callback; dataright reads data from the field,
				// not from a parameter, so both are set before DataProcess.
				retFlag = GETFIR;
				data = response;
				DataProcess(data.getCode(), retFlag);
			}
		});
	}

	private void intialview() {
		cengzhuimg = (CircleImageView) top.findViewById(R.id.rereimgItemPosterAvatar);
		reretvItemForumReviewNickName = (TextView) top.findViewById(R.id.reretvItemForumReviewNickName);
		reretvItemForumReviewTime = (TextView) top.findViewById(R.id.reretvItemForumReviewTime);
		reretvItemForumReviewContent = (TextView) top.findViewById(R.id.reretvItemForumReviewContent);
		rereimgItemLandlord = (ImageView) top.findViewById(R.id.rereimgItemLandlord);
		Tools.setImgurl("http://203.0.113.10/ylw/upload/customer/" + firstreply.getHeadimage(), cengzhuimg);
		reretvItemForumReviewNickName.setText(firstreply.getNickName());
		reretvItemForumReviewTime.setText(firstreply.getStrREPLYTime());
		reretvItemForumReviewContent.setText(firstreply.getContent());

		// A flag of 1 shows the rereimgItemLandlord badge; any other value hides it.
		if (firstreply.getFlag() == 1) {
			rereimgItemLandlord.setVisibility(View.VISIBLE);
		} else {
			rereimgItemLandlord.setVisibility(View.GONE);
		}
		// The first list comes from the replies embedded in the passed object, so something shows
		// before the network fetch returns.
		mAdapter = Bindseconditem(mListView, firstreply.getCardsecondreply());

		etSendMsg = (EditText) bottom.findViewById(R.id.etSendMsg);
		btnSendMsg = (Button) bottom.findViewById(R.id.btnSendMsg);
		btnSendMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content=etSendMsg.getText().toString();
				// The keyboard is hidden before the login check, so it closes whether or not the
				// post goes ahead.
				InputMethodManager inputMethodManager=(InputMethodManager)getApplicationContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
				 inputMethodManager.hideSoftInputFromWindow(etSendMsg.getWindowToken(), 0);
				// Without login the user is sent to LoginActivity and the typed text stays in the
				// box unsent.
				if (!getapp().isEnter()) {
					jump(LoginActivity.class);
				} else {
					// When Tools.checkcontent rejects the text, only a toast is shown and no
					// request is made.
					if (!Tools.checkcontent(content))
						SayShort("发布内容不能为空");
					else {
						// Sends the card id, the text and this floor's id, so the new reply is
						// attached under this floor.
						Api.pubsecreply(Forum_rereviewActivity.this, firstreply.getCardId()+"", content, firstreply.getId()+"",
								new ResponseListener<retinfo>() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Sayerror();
									}
			
									@Override
									public void onResponse(retinfo response) {
										ret = response;
										retFlag = PUB;
										DataProcess(ret.getCode(), retFlag);
									}
								});
					}
				}
			}
		});
	}
	
	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case GETFIR:
			Bindseconditem(mListView, data.getData().getCardsecondreply());
			break;

		case PUB:
			// The box is cleared only after the server reports success; initDatas then refetches
			// the whole floor so the new reply appears.
			etSendMsg.setText("");
			initDatas();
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

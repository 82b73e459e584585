/*
 * Shows another user's home page for the user id passed in the "id" extra. onCreate binds the
 * views, then requests that user's info. The response is stored in data and its code is passed to
 * the inherited DataProcess. dataright then fills the avatar, the nickname and four info rows, and
 * checks the info tab. The radio group switches the single list between those info rows and the
 * user's posts. The isinfo flag it sets decides whether tapping a list item opens a post.
 */
package com.selnedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.selnedor.base.BaseActivity;
import com.selnedor.ui.CircleImageView;

import dyy.volley.api.Api;
import dyy.volley.entity.AppOneInfo;
import dyy.volley.entity.AppOneInfoData;
import dyy.volley.entity.OneInfoData;
import dyy.volley.entity.PersonalInfoRow;
import dyy.volley.network.ResponseListener;

import java.util.ArrayList;

public class PersonalCenterActivity extends BaseActivity {
	private CircleImageView imgPersonalCenterAvatar;
	private TextView tvPersonalCenterNickName, tvPersonalCenterLevelNum,
			tvletter;
	private ListView lv_personal;
	private RadioGroup hispersonal;
	private OneInfoData data = new OneInfoData();
	private AppOneInfoData data1 = new AppOneInfoData();
	private AppOneInfo info;
	/**
	 * Target user id from the intent; it is 0 when the extra is absent, and it is sent to the
	 * server as a decimal string.
	 */
	private long id;
	private int retFlag = 0;
	/**
	 * Label/value rows for the info tab; dataright appends four rows each time it runs.
	 */
	private ArrayList<PersonalInfoRow> inforows = new ArrayList<>();
	/**
	 * True while the list shows the info rows, false while it shows the posts.
	 */
	private boolean isinfo = false;
	private View hisinfolay, histiezilay;
	private TextView tvhisage, tvhissex, tvhismail, tvhisbirthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		setTitleInfo("Ta的主页");
		setHeaderView(View.VISIBLE, View.GONE);
		id = getIntent().getLongExtra("id", 0);
		initview();
		intidata();
	}

	private void intidata() {
		Api.getsomeoneinfo(this, id + "",
				new ResponseListener<OneInfoData>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Sayerror();
					}

					@Override
					public void onResponse(OneInfoData response) {
						// Stored before DataProcess so that dataright and the click handlers read
						// this response.
						data = response;
						DataProcess(response.getCode(), retFlag);
					}
				});

	}

	private void initview() {
		imgPersonalCenterAvatar = (CircleImageView) findViewById(R.id.imgPersonalCenterAvatar);
		tvPersonalCenterNickName = (TextView) findViewById(R.id.tvPersonalCenterNickName);
		tvPersonalCenterLevelNum = (TextView) findViewById(R.id.tvPersonalCenterLevelNum);
		tvletter = (TextView) findViewById(R.id.tvletter);
		hispersonal = (RadioGroup) findViewById(R.id.hispersonal);
		lv_personal = (ListView) findViewById(R.id.lv_personal);

		lv_personal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// Item clicks open posts only while the post list is shown
				if (!isinfo) {
					// position indexes the cards list directly, which matches the adapter built
					// from that same list on the posts tab.
					jumptiezidetail(ForumReviewActivity.class, data.getData()
							.getCards().get(position));
				}
			}
		});

		tvletter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Visitors who are not logged in are sent to the login screen; otherwise a chat
				// opens with this user's id, their nickname and flag 101.
				if (!getapp().isEnter()) {
					jump(LoginActivity.class);
				} else {
					long userid = id;
					String nickname = data.getData().getSomeoneinfo()
							.getNickName();
					Intent i = new Intent();
					i.putExtra("userid", userid);
					i.putExtra("nickname", nickname);
					i.putExtra("flag", 101);
					i.setClass(PersonalCenterActivity.this,
							TransparentChatActivity.class);
					startActivity(i);
				}
			}
		});

		hispersonal
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						switch (checkedId) {
						case R.id.see_hisinfo:
							isinfo = true;
							Bindsomeinfo(lv_personal, inforows);
							break;
						case R.id.see_histiezi:
							isinfo = false;
							// A null or empty card list clears the adapter, so the info rows do
							// not stay visible under the posts tab.
							if (data.getData().getCards() != null
									&& data.getData().getCards().size() != 0) {
							    Log.v("dyy","绑定啦");
								BindMyCarditem(lv_personal, data.getData()
										.getCards());
							} else {
								lv_personal.setAdapter(null);
							}
							break;
						}
					}
				});

	}

	@Override
	public void dataright(int retFlag) {
		info = data.getData().getSomeoneinfo();
		// The avatar URL is the fixed customer upload path followed by the image file name from
		// the response.
		setimgbytotalurl(imgPersonalCenterAvatar,
				"http://203.0.113.10/ylw/upload/customer/" + info.getImage());
		tvPersonalCenterNickName.setText(info.getNickName());
		Log.v("dyy",info.getNickName());
		inforows.add(new PersonalInfoRow("性别", info.getStrSex()));
		inforows.add(new PersonalInfoRow("年龄", info.getstrAge()));
		inforows.add(new PersonalInfoRow("邮箱", info.getEmail()));
		inforows.add(new PersonalInfoRow("生日", info.getBirthday()));
		// Checking the info button fires the listener above, which binds inforows, so the info tab
		// is what the user sees once the data arrives.
		hispersonal.check(R.id.see_hisinfo);
	}

	@Override
	public void datawrong() {

	}

}

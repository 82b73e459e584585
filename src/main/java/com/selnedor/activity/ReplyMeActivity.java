/*
 * Lists the replies made to the current user. Tapping a reply fetches the full post by the reply's
 * card id and opens it. Both requests go through the inherited DataProcess. retFlag 1 marks the
 * list response and 2 marks the post response; it selects the branch in dataright and the message
 * that datawrong shows.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.selnedor.base.BaseActivity;

import dyy.volley.api.Api;
import dyy.volley.entity.AppReplyMeListData;
import dyy.volley.entity.CertainCard;
import dyy.volley.network.ResponseListener;

public class ReplyMeActivity extends BaseActivity {
	private ListView replyme_listview;
	private AppReplyMeListData data;
	private int retFlag=0;
	private CertainCard certaincard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_me);
		setTitleInfo("回复我的");    
		setHeaderView(View.VISIBLE, View.GONE);
		initview();
		initdata();
	}

	private void initdata() {
		Api.getreplyme(this, new ResponseListener<AppReplyMeListData>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Sayerror(); 
			}

			@Override
			public void onResponse(AppReplyMeListData response) {
				retFlag=1; 
				data=response;
				DataProcess(response.getCode(), retFlag);
			}
		});
		
	}

	private void initview() {
		replyme_listview=(ListView) findViewById(R.id.replyme_listview);
		replyme_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the replyme list in data, the same list the adapter was bound
				// from; the card id is sent as a string.
				Api.getcertaincard(ReplyMeActivity.this , data.getData().getReplyme().get(position).getCardId()+"",  
						new ResponseListener<CertainCard>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Sayerror();          
					}

					@Override
					public void onResponse(CertainCard response) {
						certaincard=response; 
						retFlag=2;   
						DataProcess(response.getCode(), retFlag);
					}
				}); 
			} 
		});
	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case 1:
			 
			// The list is bound only after the list request returns a success code.
			Bindreplymeitem(replyme_listview, data.getData().getReplyme()); 
			break;
		case 2:
			jumptiezidetail(ForumReviewActivity.class, certaincard.getData().getCard());
			break;
			default:
				break;
		}
		
	}

	@Override
	public void datawrong() {
		// When the last answer was the post request, its info text is shown; otherwise the list
		// response's info text is shown.
		ShowSureDlg(retFlag == 2 ? certaincard.getInfo() : data.getInfo());
	}

}

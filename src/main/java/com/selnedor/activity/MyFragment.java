/*
 * Switches between a guest panel and a user panel based on the app's login flag, refreshed on
 * every resume and whenever the tab is shown again. The logout button calls the server, and on
 * success or code -1 dataright clears the login flag, stored user, saved user info and session,
 * then redraws as guest. Other codes go through DataProcess, so an error reply shows the server's
 * info.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.MApplication.MApplication;
import com.selnedor.base.BaseFragment;
import com.selnedor.ui.CircleImageView;

import dyy.volley.api.Api;
import dyy.volley.entity.Customerinfo;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

/**
 * "Me" tab: a guest view with log in / register, or the logged-in user's avatar and nickname.
 * Its rows are android:onClick handlers of the hosting MainActivity (BaseActivity).
 */
public class MyFragment extends BaseFragment {
	private View view;
	private View guest, user;
	private CircleImageView avatar;
	private TextView nickname;
	private Button logout;
	private retinfo retInfo;
	/**
	 * Tells dataright which request finished; only LOGOUT is handled.
	 */
	private int retFlag = 0;
	private static final int LOGOUT = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_my_fragment, container, false);
		initviews();
		return view;
	}

	private void initviews() {
		guest = view.findViewById(R.id.lilayoutGuest);
		user = view.findViewById(R.id.lilayoutUser);
		avatar = (CircleImageView) view.findViewById(R.id.avatar_img);
		nickname = (TextView) view.findViewById(R.id.xjb_user_tv);
		logout = (Button) view.findViewById(R.id.logout);
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Api.loginout(getActivity(), new ResponseListener<retinfo>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Sayerror();
					}

					@Override
					public void onResponse(retinfo response) {
						retInfo = response;
						// Set before dispatching so that dataright takes the LOGOUT branch.
						retFlag = LOGOUT;
						// 服务器已无此会话（-1）时同样在本地退出
						if (response.getCode() == -1)
							dataright(retFlag);
						else
							DataProcess(response.getCode(), retFlag);
					}
				});
			}
		});
	}

	/**
	 * 根据登录状态切换游客和用户视图
	 */
	private void showuser() {
		if (getapp().isEnter()) {
			guest.setVisibility(View.GONE);
			user.setVisibility(View.VISIBLE);
			logout.setVisibility(View.VISIBLE);
			nickname.setText(getapp().getuser().getNickName());
			// Avatar URL is a fixed base path plus the user's image file name.
			setimgbytotalurl(avatar, "http://203.0.113.10/ylw/upload/customer/"
					+ getapp().getuser().getImage());
		} else {
			guest.setVisibility(View.VISIBLE);
			user.setVisibility(View.GONE);
			logout.setVisibility(View.GONE);
		}
	}

	@Override
	public void dataright(int retFlag) {
		switch (retFlag) {
		case LOGOUT:
			getapp().putLog(false);
			// An empty Customerinfo replaces the stored user instead of null.
			getapp().putuser(new Customerinfo());
			// Empty values overwrite the saved user info.
			writeuserinfo("", "");
			MApplication.ClearSession();
			SayShort("已退出登录");
			// Redraws at once as guest, without waiting for the next resume.
			showuser();
			break;
		default:
			break;
		}
	}

	@Override
	public void datawrong() {
		ShowSureDlg(retInfo.getInfo());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 隐藏后再显示时（切换回本tab）刷新视图
		if (!hidden) {
			showuser();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume covers the first display and the return from another screen, such as after
		// logging in; onHiddenChanged covers tab switches, where onResume is not called.
		showuser();
		// Only page start and end are recorded here, without the MobclickAgent session calls the
		// activities make.
		MobclickAgent.onPageStart("我的");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的");
	}
}

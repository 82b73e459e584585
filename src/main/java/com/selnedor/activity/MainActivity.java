/*
 * Hosts the app's five bottom tabs and swaps the fragment shown in one content area. Each tap
 * resets every indicator icon to alpha 0, raises the tapped one to 1 and calls setTabSelection. In
 * a single transaction, that method hides all existing fragments, shows or adds the one for the
 * chosen index, and sets the top title and forum avatar. Indicators are stored in list order, so a
 * list position equals a tab index. onResume switches to the cart tab when the app's shared cart
 * flag is set and then clears it; goShopping returns to the first tab and login opens the login
 * screen.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selnedor.MApplication.MApplication;
import com.selnedor.base.BaseActivity;
import com.selnedor.ui.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private FragmentManager fragmentManager;

	private GuideFragment guidefragment;
	private CommunityFragment communityfragment;
	private ShopFragment shopfragment;
	private CartFragment cartfragment;
	private MyFragment myfragment;

	private TextView top_title;
	private CircleImageView forum_avatar;

	/**
	 * Indicator views in tab order; index i here is the same index passed to setTabSelection.
	 */
	private List<ChangeColorIconWithTextView> mTabIndicator = new ArrayList<ChangeColorIconWithTextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		top_title = (TextView) findViewById(R.id.top_title);
		forum_avatar = (CircleImageView) findViewById(R.id.forum_avatar);
		fragmentManager = getFragmentManager();
		initTabIndicator();

		// Tab 0 is shown on start, matching the first indicator that initTabIndicator sets to full
		// alpha.
		setTabSelection(0);
	}

	private void initTabIndicator() {
		ChangeColorIconWithTextView one = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_one);
		ChangeColorIconWithTextView two = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_two);
		ChangeColorIconWithTextView three = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_three);
		ChangeColorIconWithTextView four = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_four);
		ChangeColorIconWithTextView five = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_five);
	

		mTabIndicator.add(one);
		mTabIndicator.add(two);
		mTabIndicator.add(three);
		mTabIndicator.add(four);
		mTabIndicator.add(five);
		

		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		

		// Only the first icon starts lit, since tab 0 is selected when the screen is created.
		one.setIconAlpha(1.0f);
	}

	@Override
	public void onClick(View v) {
		// All icons dim before the switch lights the tapped one, so at most one stays lit; an
		// unknown id leaves all icons dim and selects no tab.
		resetOtherTabs();

		switch (v.getId()) {
		case R.id.id_indicator_one:
			mTabIndicator.get(0).setIconAlpha(1.0f);
			setTabSelection(0);
			break;
		case R.id.id_indicator_two:
			mTabIndicator.get(1).setIconAlpha(1.0f);
			setTabSelection(1);
			break;
		case R.id.id_indicator_three:
			mTabIndicator.get(2).setIconAlpha(1.0f);
			setTabSelection(2);
			break;
		case R.id.id_indicator_four:
			mTabIndicator.get(3).setIconAlpha(1.0f);
			setTabSelection(3);
			break;
		case R.id.id_indicator_five:
			mTabIndicator.get(4).setIconAlpha(1.0f);
			setTabSelection(4);
			break;
		

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Hiding every existing fragment first means the tab chosen below is the only one visible
		// after commit.
		hideFragments(transaction);

		switch (index) {
		case 0:
			// 当点击了首页tab时，设置标题和头像
			top_title.setVisibility(View.VISIBLE);
			top_title.setText(R.string.tab_selnedor);
			forum_avatar.setVisibility(View.GONE);
			// Tabs 0, 1 and 4 create their fragment once and then only show it, so the same
			// instance is reused on later visits.
			if (shopfragment == null) {
				// 如果ShopFragment为空，则创建一个并添加到界面上
				shopfragment = new ShopFragment();
				transaction.add(R.id.id_content, shopfragment);
			} else {
				// 如果ShopFragment不为空，则直接将它显示出来
				transaction.show(shopfragment);
			}
			break;
		case 1:
			// 当点击了指南tab时，设置标题和头像
			top_title.setVisibility(View.VISIBLE);
			top_title.setText(R.string.tab_zhinan);
			forum_avatar.setVisibility(View.GONE);
			if (guidefragment == null) {
				// 如果GuideFragment为空，则创建一个并添加到界面上
				guidefragment = new GuideFragment();
				transaction.add(R.id.id_content, guidefragment);
			} else {
				// 如果GuideFragment不为空，则直接将它显示出来
				transaction.show(guidefragment);
			}
			break;
		// Tabs 2 and 3 create and add a new fragment on every selection, in place of the one
		// added before.
		case 2:
			// 当点击了社区tab时，设置标题，已登录时显示头像
			top_title.setVisibility(View.VISIBLE);
			top_title.setText(R.string.tab_shequ);
			// The avatar appears only when logged in, loaded from the upload path plus the user's
			// image name.
			if (getapp().isEnter()) {
				
				forum_avatar.setVisibility(View.VISIBLE);
				setimgbytotalurl(forum_avatar, "http://203.0.113.10/ylw/upload/customer/"+getapp().getuser().getImage());
			} else {
				forum_avatar.setVisibility(View.GONE);
			}
			if (communityfragment != null)
				transaction.remove(communityfragment);
			communityfragment = new CommunityFragment();
			transaction.add(R.id.id_content, communityfragment);
			break;
		case 3:
			// 当点击了购物车tab时，隐藏标题和头像
			top_title.setText(R.string.tab_cart);
			top_title.setVisibility(View.GONE);
			forum_avatar.setVisibility(View.GONE);
			if (cartfragment != null)
				transaction.remove(cartfragment);
			cartfragment = new CartFragment();
			transaction.add(R.id.id_content, cartfragment);
			break;
		case 4:
			// 当点击了我tab时，设置标题和头像
			top_title.setVisibility(View.VISIBLE);
			top_title.setText(R.string.tab_me);
			forum_avatar.setVisibility(View.GONE);
			if (myfragment == null) {
				// 如果MyFragment为空，则创建一个并添加到界面上
				myfragment = new MyFragment();
				transaction.add(R.id.id_content, myfragment);
			} else {
				// 如果MyFragment不为空，则直接将它显示出来
				transaction.show(myfragment);
			}
			break;

		default:
			break;
		}
		transaction.commit();
	}

	private void resetOtherTabs() {
		// Dims every indicator; callers then light the one they select.
		for (int i = 0; i < mTabIndicator.size(); i++) {
			mTabIndicator.get(i).setIconAlpha(0);
		}
	}

	/**
	 * 隐藏掉所有的Fragment，以防止发生错乱。
	 * 
	 * @param transaction
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (shopfragment != null) {
			transaction.hide(shopfragment);
		}
		if (guidefragment != null) {
			transaction.hide(guidefragment);
		}
		if (communityfragment != null) {
			transaction.hide(communityfragment);
		}
		if (cartfragment != null) {
			transaction.hide(cartfragment);
		}
		if (myfragment != null) {
			transaction.hide(myfragment);
		}
	}

	/**
	 * 登陆
	 * 
	 * @param v
	 */
	public void login(View v) {

		jump(LoginActivity.class);

	}

	public void goShopping(View v) {
		// Same steps as tapping the first indicator.
		resetOtherTabs();
		mTabIndicator.get(0).setIconAlpha(1.0f);
		setTabSelection(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("dyy", MainActivity.class.getName());
		// The cart flag is a one-shot request: after switching to tab 3 it is reset, so later
		// resumes stay on the current tab.
		if (MApplication.isIscarttab()) {
			resetOtherTabs();
			setTabSelection(3);
			mTabIndicator.get(3).setIconAlpha(1.0f);
			MApplication.setIscarttab(false);
		}
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

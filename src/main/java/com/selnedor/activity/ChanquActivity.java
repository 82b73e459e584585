/*
 * Hosts a single Fragment_jn_cq_detail in the cq_content container through the platform fragment
 * manager. The fragment is added only when there is no saved state.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

public class ChanquActivity extends Activity{
	private Fragment_jn_cq_detail jn_cq_detail;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chanqu);
		fragmentManager = getFragmentManager();
		// 重建时系统已恢复原来的Fragment
		if (savedInstanceState == null)
			setTabSelection();
		
	}
	@SuppressLint("NewApi")
	private void setTabSelection() {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Each call creates a new instance, so each call adds another fragment to the same
		// container.
		jn_cq_detail = new Fragment_jn_cq_detail();
		transaction.add(R.id.cq_content, jn_cq_detail);
		transaction.show(jn_cq_detail);
		transaction.commit();
	}

}

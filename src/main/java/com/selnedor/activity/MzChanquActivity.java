/*
 * Hosts one detail fragment in the content container and hides the cq_xiaoliang label inside the
 * sort bar.
 */
package com.selnedor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MzChanquActivity extends Activity {
	private Fragment_mz_cq_detail mz_cq_detail;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mz_chanqu);
		// The lookup is scoped to the sort bar view, so only the label inside it is hidden.
		TextView mz_cq_xiaoliang = (TextView) findViewById(R.id.id_mz_cq_sort)
				.findViewById(R.id.cq_xiaoliang);
		mz_cq_xiaoliang.setVisibility(View.INVISIBLE);
		fragmentManager = getFragmentManager();
		// A recreated screen gets its fragment back from the framework.
		if (savedInstanceState == null)
			setTabSelection();
	}

	/**
	 * Adds a fresh detail fragment to the content container and commits it.
	 */
	@SuppressLint("NewApi")
	private void setTabSelection() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		mz_cq_detail = new Fragment_mz_cq_detail();
		transaction.add(R.id.id_mz_cq_content, mz_cq_detail);
		transaction.show(mz_cq_detail);
		transaction.commit();
	}

}

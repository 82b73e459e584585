/*
 * Inflates a fixed tab layout; it takes no arguments and restores no saved state.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 商品详情页的标签页
 */
public class TabFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// False because the fragment manager adds the returned view to the container itself.
		return inflater.inflate(R.layout.fragment_tab, container, false);
	}
}

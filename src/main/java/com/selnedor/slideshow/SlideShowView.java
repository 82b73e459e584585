/*
 * Hosts a ViewPager and a row of dots inflated from layout_slideshow. seturl rebuilds both from
 * the URLs and restarts a self-reposting Runnable on the view's Handler. The Runnable advances one
 * page each interval, and the page-change listener moves the focused dot. Detaching removes the
 * pending Runnable, and only seturl posts it again.
 */
package com.selnedor.slideshow;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnedor.activity.R;
import com.selnedor.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片轮播：seturl给完整图片地址，每张一页，下方圆点标出当前页，每5秒自动翻到下一页
 */
public class SlideShowView extends FrameLayout {
	private static final int TIME_INTERVAL = 5000;
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private final List<View> dots = new ArrayList<View>();
	private final Handler handler = new Handler();
	/**
	 * Reposts itself even with a single image, so the loop keeps running until it is removed.
	 */
	private final Runnable slideRunnable = new Runnable() {
		@Override
		public void run() {
			if (imageViews.size() > 1) {
				// For example, 3 images on page 2: (2 + 1) % 3 = 0 goes back to the first page.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
			}
			handler.postDelayed(this, TIME_INTERVAL);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_blur);
				}
			}
		});
	}

	// 换一组图片，从第一张开始播
	public void seturl(String[] urls) {
		// Removing it first keeps a second call from running two loops at once.
		handler.removeCallbacks(slideRunnable);
		imageViews.clear();
		dots.clear();
		dotLayout.removeAllViews();
		// 8dp dots: at density 2 each is 16px square, with 8px margins on each side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < urls.length; i++) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Tools.setImgurl(urls[i], image);
			imageViews.add(image);
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			dot.setBackgroundResource(i == 0 ? R.drawable.dot_focus : R.drawable.dot_blur);
			dotLayout.addView(dot, lp);
			dots.add(dot);
		}
		viewPager.setAdapter(new SlidePagerAdapter());
		viewPager.setCurrentItem(0);
		handler.postDelayed(slideRunnable, TIME_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(slideRunnable);
	}

	private class SlidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view itself, which also serves as the key that isViewFromObject
			// compares by identity.
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches it; the same ImageView is added again when the page comes back.
			container.removeView((View) object);
		}
	}
}

/*
 * Lays out equal-width title tabs in a row and draws an underline one tab wide beneath them.
 * scroll sets the line's offset, and dispatchDraw paints it after the titles.
 */
package com.selnedor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager上方的标签条：每个标题平分宽度，底部一条下划线跟着翻页移动
 */
public class SimpleViewPagerIndicator extends LinearLayout {
	private static final int COLOR_INDICATOR = 0xFFC8102E;
	private final Paint paint = new Paint();
	private int tabCount;
	private float translationX;

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		paint.setColor(COLOR_INDICATOR);
		// Line thickness is 2 dp converted to pixels for the screen density.
		paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics()));
	}

	// 重建标签（会被调用多次，每次换掉旧的）
	public void setTitles(String[] titles) {
		removeAllViews();
		tabCount = titles.length;
		for (int i = 0; i < titles.length; i++) {
			TextView tv = new TextView(getContext());
			// Width 0 with weight 1 gives each tab an equal share of the row.
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.DKGRAY);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setText(titles[i]);
			addView(tv, lp);
		}
	}

	// 翻页时移动下划线
	public void scroll(int position, float offset) {
		// Call after setTitles. Example: width 900, 3 tabs, position 1, offset 0.5 gives 300 × 1.5
		// = 450.
		translationX = getWidth() / (float) tabCount * (position + offset);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (tabCount == 0) {
			return;
		}
		float tabWidth = getWidth() / (float) tabCount;
		// The stroke is centered on y, so lifting it by half its width keeps the whole line inside
		// the bottom edge.
		float y = getHeight() - paint.getStrokeWidth() / 2;
		canvas.drawLine(translationX, y, translationX + tabWidth, y, paint);
	}
}

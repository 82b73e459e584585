/*
 * Draws one dot per image of a ViewFlow and highlights the current one. Colours, fill or stroke
 * style, radii, spacing and centring come from XML attributes, with density-scaled defaults.
 * ViewFlow links itself through setViewFlow and calls onSwitched after each page change. Both
 * requests trigger a new measure and redraw, since the dot count can change.
 */
package com.selnedor.slideshow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selnedor.activity.R;

/**
 * ViewFlow的圆点指示器：每张实际图片一个点，当前页的点用activeColor1画
 */
public class CircleFlowIndicator extends View {
	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;
	private float radius;
	private float activeRadius;
	private float circleSeparation;
	private boolean centered;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		int activeColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor1, 0xFFFFFFFF);
		int inactiveColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor1, 0x88FFFFFF);
		int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType1, STYLE_FILL);
		int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType1, STYLE_STROKE);
		// Default is 4dp; at density 2 that is 8px, which gives 24px spacing unless
		// circleSeparation is set.
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius1, 4 * density);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 3 * radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered1, false);
		a.recycle();
		setPaint(mPaintActive, activeColor, activeType);
		setPaint(mPaintInactive, inactiveColor, inactiveType);
	}

	private static void setPaint(Paint paint, int color, int type) {
		paint.setColor(color);
		paint.setStyle(type == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		paint.setStrokeWidth(1);
	}

	void setViewFlow(ViewFlow flow) {
		viewFlow = flow;
		requestLayout();
		invalidate();
	}

	// ViewFlow翻页后调用
	void onSwitched() {
		requestLayout();
		invalidate();
	}

	private int count() {
		return viewFlow == null ? 0 : viewFlow.getViewsCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count <= 0) {
			return;
		}
		// The larger radius sets the height and the end insets so that the active dot fits.
		float r = Math.max(radius, activeRadius);
		float width = (count - 1) * circleSeparation + 2 * r;
		float left = getPaddingLeft() + r;
		if (centered) {
			// Moves the row to the middle of the padded width. For example, 3 dots at 24px spacing
			// with r 8 span 64px, so a 200px content area shifts left by 68.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
		}
		float cy = getPaddingTop() + r;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * circleSeparation, cy, radius, mPaintInactive);
		}
		// The modulo maps an ever-growing position from a looping adapter back onto a dot:
		// position 7 with 3 dots lights dot 1.
		int active = viewFlow.getCurrentPosition() % count;
		canvas.drawCircle(left + active * circleSeparation, cy, activeRadius, mPaintActive);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float r = Math.max(radius, activeRadius);
		int count = count();
		// The extra 1 keeps the truncating int cast from clipping a fractional edge. With no dots,
		// the view still reserves one dot's size.
		int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count - 1) * circleSeparation + 2 * r + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * r + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}

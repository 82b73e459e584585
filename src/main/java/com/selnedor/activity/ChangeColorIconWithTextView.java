/*
 * Draws a bottom tab as an icon above a text label, and cross-fades both from gray to a selected
 * color as setIconAlpha moves from 0 to 1. The constructor reads the icon, color, text and text
 * size from XML attributes and measures the text once. onMeasure then fits a square icon rect into
 * the space left above the text. onDraw paints the plain icon, then a tinted copy masked to the
 * icon's shape, then two overlapping text passes whose alphas add up to 255.
 */
package com.selnedor.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 底部标签：图标在上、文字在下；setIconAlpha(0..1)把图标和文字从灰色渐变到选中色
 */
public class ChangeColorIconWithTextView extends View {
	private Bitmap mIconBitmap;
	/**
	 * Default selected color, kept when the color attribute is absent.
	 */
	private int mColor = 0xFFC8102E;
	private String mText;
	private int mTextSize;
	/**
	 * Fraction of the selected look: 0 is fully gray and 1 is fully selected.
	 */
	private float mAlpha = 0f;
	private final Rect mIconRect = new Rect();
	private final Rect mTextBound = new Rect();
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChangeColorIconWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12sp converted to pixels, used only when the text_size attribute is absent.
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconView);
		mIconBitmap = toBitmap(a.getDrawable(R.styleable.ChangeColorIconView_icon));
		mColor = a.getColor(R.styleable.ChangeColorIconView_color, mColor);
		mText = a.getString(R.styleable.ChangeColorIconView_text);
		mTextSize = a.getDimensionPixelSize(R.styleable.ChangeColorIconView_text_size, mTextSize);
		a.recycle();
		mTextPaint.setTextSize(mTextSize);
		// Text bounds are measured once, so text and size are fixed after construction; onMeasure
		// and onDraw both rely on mTextBound.
		mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
	}

	/**
	 * Rasterizes the drawable at its intrinsic size so it can be scaled into any rect and reused
	 * as a DST_IN mask.
	 */
	private static Bitmap toBitmap(Drawable d) {
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, w, h);
		d.draw(new Canvas(b));
		return b;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 图标取正方形，放在文字上方居中
		int size = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
				getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mTextBound.height());
		// The size goes negative when padding plus text height exceed the view; clamping it to 0
		// gives an empty rect, which makes onDraw skip the icon.
		size = Math.max(size, 0);
		int left = getMeasuredWidth() / 2 - size / 2;
		// Centers the icon in the space above the text. For height 100, text height 20 and size
		// 60, top = 80/2 - 30 = 10, the icon ends at 70 and the text baseline falls at 90.
		int top = (getMeasuredHeight() - mTextBound.height()) / 2 - size / 2;
		mIconRect.set(left, top, left + size, top + size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ceil makes any nonzero fraction give at least alpha 1; 0.5 gives ceil(127.5) = 128.
		int alpha = (int) Math.ceil(255 * mAlpha);
		if (mIconRect.width() > 0) {
			// 先画原图标，再盖一层按alpha透明的选中色图标
			canvas.drawBitmap(mIconBitmap, null, mIconRect, null);
			// The tinted bitmap is view-sized and already has the icon at mIconRect, so it is
			// drawn at the origin.
			canvas.drawBitmap(tinted(alpha), 0, 0, null);
		}
		int x = getMeasuredWidth() / 2 - mTextBound.width() / 2;
		// Baseline sits one text height below the icon's bottom edge.
		int y = mIconRect.bottom + mTextBound.height();
		mTextPaint.setColor(Color.GRAY);
		// Gray fades out as the color fades in; at 0.5 the two passes get alphas 127 and 128.
		mTextPaint.setAlpha(255 - alpha);
		canvas.drawText(mText, x, y, mTextPaint);
		mTextPaint.setColor(mColor);
		mTextPaint.setAlpha(alpha);
		canvas.drawText(mText, x, y, mTextPaint);
	}

	// 选中色按图标形状裁出来
	private Bitmap tinted(int alpha) {
		// Whole-view size, so the bitmap lines up with the canvas when drawn at 0,0; a new one is
		// made on every draw.
		Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(mColor);
		paint.setAlpha(alpha);
		c.drawRect(mIconRect, paint);
		// DST_IN keeps the colored rect only where the icon is opaque. Alpha is reset to 255 so
		// that the mask uses the icon's own alpha rather than the tint's.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		paint.setAlpha(255);
		c.drawBitmap(mIconBitmap, null, mIconRect, paint);
		return bitmap;
	}

	/**
	 * Expected in 0..1; invalidate makes the change show on the next frame.
	 */
	public void setIconAlpha(float alpha) {
		this.mAlpha = alpha;
		invalidate();
	}
}

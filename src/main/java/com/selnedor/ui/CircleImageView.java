/*
 * Draws its drawable as a center-cropped circle with an optional ring. onDraw renders the drawable
 * into a bitmap the size of the content area through toBitmap, caches it behind a BitmapShader on
 * bitmapPaint, and fills a circle with that paint. super.onDraw is never called, so ImageView's
 * scaleType has no effect.
 */
package com.selnedor.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnedor.activity.R;

/**
 * 圆形头像：图片居中裁成圆，外加一圈边框（border_width、border_color）
 */
public class CircleImageView extends ImageView {
	/**
	 * Border width in pixels from border_width; the default of 0 means no ring is drawn.
	 */
	private int borderWidth;
	private int borderColor;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The drawable the cached bitmap was made from. It is compared by identity, so new content
	 * must arrive as a new Drawable object to be redrawn.
	 */
	private Drawable shaderDrawable;
	private Bitmap bitmap;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || w <= 0 || h <= 0) {
			return;
		}
		// 图片换了才重画位图
		if (drawable != shaderDrawable || bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
			bitmap = toBitmap(drawable, w, h);
			bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			shaderDrawable = drawable;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		float radius = Math.min(w, h) / 2f;
		canvas.save();
		// The shader maps the bitmap from (0,0), so the canvas moves to the padding corner to line
		// the image up with the content area.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// The image circle shrinks by the full border width so the ring covers none of it.
		canvas.drawCircle(w / 2f, h / 2f, radius - borderWidth, bitmapPaint);
		canvas.restore();
		if (borderWidth > 0) {
			// A stroke is centered on its path, so radius - borderWidth/2 puts the ring between
			// radius - borderWidth and radius. Example: content 100x80 with border 4 gives radius
			// 40, image radius 36, ring 36 to 40.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}

	// 按centerCrop把图画进w*h的位图
	private Bitmap toBitmap(Drawable drawable, int w, int h) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// Drawables with no intrinsic size, such as a ColorDrawable, are stretched to fill the
		// whole bitmap.
		if (dw <= 0 || dh <= 0) {
			drawable.setBounds(0, 0, w, h);
			drawable.draw(c);
			return out;
		}
		// max picks the scale that covers both sides. A 200x100 image in 100x100 gets scale 1 and
		// a shift of -50 on x, which keeps its middle.
		float scale = Math.max((float) w / dw, (float) h / dh);
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate((w - dw * scale) / 2f, (h - dh * scale) / 2f);
		c.concat(m);
		drawable.setBounds(0, 0, dw, dh);
		drawable.draw(c);
		return out;
	}
}

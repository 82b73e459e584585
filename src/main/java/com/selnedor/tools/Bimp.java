/*
 * Decodes an image file into a Bitmap, and scales a bitmap to a given size clipped to rounded
 * corners.
 */
package com.selnedor.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 图片工具
 */
public class Bimp {

	/**
	 * 读取本地图片，文件不存在返回null
	 */
	public static Bitmap getLocalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			// decodeStream also returns null when the file exists but is not a readable image, so
			// callers get null in both cases.
			return BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把图片缩放到x*y，并切成圆角（半径outerRadiusRat）
	 */
	public static Bitmap createFramedPhoto(int x, int y, Bitmap image, int outerRadiusRat) {
		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		RectF outerRect = new RectF(0, 0, x, y);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
		// The rounded rectangle is drawn first as a mask, and SRC_IN keeps image pixels only where
		// it is; drawing in the other order would lose the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// A null source rect stretches the whole image to x by y, so its aspect ratio is not kept.
		canvas.drawBitmap(image, null, new Rect(0, 0, x, y), paint);
		return output;
	}
}

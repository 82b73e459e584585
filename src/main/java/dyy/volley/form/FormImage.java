/*
 * Wraps a Bitmap as an upload part whose name is its file name plus ".JPEG", with a JPEG MIME
 * type. getValue re-encodes the bitmap at quality 100 on each call.
 */
package dyy.volley.form;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FormImage {
	/**
	 * The file name stays null here, so getName and getFileName both return null.
	 */
	public FormImage(Bitmap bm) {
		mBitmap = bm;
	}

	public FormImage(Bitmap bm, String fileName) {
		mBitmap = bm;
		setFileName(fileName);
	}

	public String getName() {
		return mFileName;
	}

	private void setFileName(String filename) {
		mFileName = filename + ".JPEG";
	}

	public String getFileName() {
		return mFileName;
	}

	public byte[] getValue() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}

	public String getMime() {
		return "image/JPEG";
	}

	private String mName;

	private String mValue;

	private String mMime;

	private Bitmap mBitmap;

	private String mFileName;
}

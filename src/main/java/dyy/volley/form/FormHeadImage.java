/*
 * Wraps a Bitmap as an upload part with the fixed name "uploadimg", a file name with ".JPEG"
 * appended and a JPEG MIME type. getValue re-encodes the bitmap at quality 100 on every call.
 */
package dyy.volley.form;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FormHeadImage {
	/**
	 * The file name stays null here, so getFileName returns null.
	 */
	public FormHeadImage(Bitmap bm) {
		mBitmap = bm;
	}

	public FormHeadImage(Bitmap bm, String fileName) {
		mBitmap = bm;
		setFileName(fileName);
	}

	public String getName() {
		return "uploadimg";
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

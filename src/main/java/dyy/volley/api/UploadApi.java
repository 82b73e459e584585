/*
 * Uploads one bitmap: uploadImg wraps it with name in a one-item FormHeadImage list, builds a
 * PostUploadRequest for a fixed endpoint and adds it to the queue returned by VolleyUtil.
 */
package dyy.volley.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Request;

import dyy.volley.form.FormHeadImage;
import dyy.volley.network.PostUploadRequest;
import dyy.volley.network.ResponseListener;
import dyy.volley.network.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadApi {

	public static void uploadImg(Context cxt, Bitmap bitmap, String name, ResponseListener listener){
		String url = "http://203.0.113.10/ylw/APP_Changeheadimg.do";
		List<FormHeadImage> listImage = new ArrayList<FormHeadImage>();
		listImage.add(new FormHeadImage(bitmap, name));
		Request<String> request = new PostUploadRequest(cxt, url, listImage, listener);
		// Volley's add returns at once, so uploadImg does not wait for the upload to finish.
		VolleyUtil.getRequestQueue().add(request); 
	}
}

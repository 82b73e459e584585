/*
 * Extends baseinfo to wrap a list of AppSlideImage entries under data, the same shape as
 * MallSlideImage.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ForumSlideImage extends baseinfo{

	@Expose
	private ArrayList<AppSlideImage> data;

	public ArrayList<AppSlideImage> getData() {
		return data;
	}

	public void setData(ArrayList<AppSlideImage> data) {
		this.data = data;
	}

	

}

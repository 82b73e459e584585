/*
 * Response wrapper placing an AppFlashGoodTotal under data beside the content baseinfo carries.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class AppFlashGoodTotalData extends baseinfo{
	@Expose
	private AppFlashGoodTotal data;

	public AppFlashGoodTotal getData() {
		return data;
	}

	public void setData(AppFlashGoodTotal data) {
		this.data = data;
	}
	
	
}

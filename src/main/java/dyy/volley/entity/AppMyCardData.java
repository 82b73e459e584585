/*
 * Response wrapper placing an AppMyCard under data beside baseinfo's content.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class AppMyCardData extends baseinfo{
	@Expose
	private AppMyCard data;

	public AppMyCard getData() {
		return data;
	}

	public void setData(AppMyCard data) {
		this.data = data;
	}
	
}

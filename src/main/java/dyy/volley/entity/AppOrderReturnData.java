/*
 * Response wrapper placing an AppOrderReturn under data beside baseinfo's content.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class AppOrderReturnData extends baseinfo {
	@Expose
	private AppOrderReturn data;

	public AppOrderReturn getData() {
		return data;
	}

	public void setData(AppOrderReturn data) {
		this.data = data;
	}
	
	
}

/*
 * Extends baseinfo to wrap an AppCardList payload, read from and written to the exposed data key.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class CertainCardList extends baseinfo {

	@Expose
	private  AppCardList data;

	public AppCardList getData() {
		return data;
	}

	public void setData(AppCardList data) {
		this.data = data;
	}
	
}

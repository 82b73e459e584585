/*
 * Response wrapper adding an AppGoodsList under data to the content baseinfo carries; it is marked
 * Serializable like the list it holds.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AppGoodsLists extends baseinfo implements Serializable{
	@Expose
	private AppGoodsList data;

	public AppGoodsList getData() {
		return data;
	}

	public void setData(AppGoodsList data) {
		this.data = data;
	}

	
	
}

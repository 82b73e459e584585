/*
 * Response wrapper placing an AppGoodsTotal under the JSON key data beside baseinfo's content.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class AppGoodsTotalData extends baseinfo{
	@Expose
	private AppGoodsTotal data;

	public AppGoodsTotal getData() {
		return data;
	}

	public void setData(AppGoodsTotal data) {
		this.data = data;
	}
	
	
}

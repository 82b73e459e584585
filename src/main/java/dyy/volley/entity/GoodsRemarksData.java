/*
 * Extends baseinfo to wrap an AppGoodsRemarks payload, imported from the dyy.volley.api package,
 * under data.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import dyy.volley.api.AppGoodsRemarks;

public class GoodsRemarksData extends baseinfo {
   
	@Expose
	private AppGoodsRemarks data;

	public AppGoodsRemarks getData() {
		return data;
	}

	public void setData(AppGoodsRemarks data) {
		this.data = data;
	}
	
	
}

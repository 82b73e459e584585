/*
 * Wraps the goodsremark list read from JSON by Gson; the setter keeps the caller's list itself, so
 * later edits to that list show here.
 */
package dyy.volley.api;

import com.google.gson.annotations.Expose;

import dyy.volley.entity.GoodsRemark;

import java.util.ArrayList;

public class AppGoodsRemarks {
	@Expose
	private ArrayList<GoodsRemark> goodsremark;

	public ArrayList<GoodsRemark> getGoodsremark() {
		return goodsremark;
	}

	public void setGoodsremark(ArrayList<GoodsRemark> goodsremark) {
		this.goodsremark = goodsremark;
	}


	
	
}

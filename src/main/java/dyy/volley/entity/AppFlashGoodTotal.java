/*
 * Pairs one AppFlashgood with its GoodsRemark list in a single Gson-parsed payload.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AppFlashGoodTotal {
	/**
	 * Gson matches the JSON key good to this field name, not to the getGoods and setGoods accessor
	 * names.
	 */
	@Expose
	private AppFlashgood good;
	@Expose
	private ArrayList<GoodsRemark> goodsremark;
	

	
	public AppFlashgood getGoods() {
		return good;
	}
	public void setGoods(AppFlashgood goods) {
		this.good = goods;
	}
	public ArrayList<GoodsRemark> getGoodsremark() {
		return goodsremark;
	}
	public void setGoodsremark(ArrayList<GoodsRemark> goodsremark) {
		this.goodsremark = goodsremark;
	}
	
	
}

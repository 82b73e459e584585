/*
 * Gson target pairing one AppGoods with its remarks list and the collect flag and collect id that
 * belong to it.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 单独一个商品以及他的评论
 *
 */
public class AppGoodsTotal{
	@Expose
	private AppGoods good;
	@Expose
	private ArrayList<GoodsRemark> goodsremark;
	/**
	 * Unlike the field in AppCertainCard, this one has no initializer, but as an int it still
	 * reads 0 when the key is absent.
	 */
	@Expose
	private int isCollect;
	@Expose
	private long collectId;
	
	
	
	public long getCollectId() {
		return collectId;
	}
	public void setCollectId(long collectId) {
		this.collectId = collectId;
	}
	public int getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	public AppGoods getGood() {
		return good;
	}
	public void setGood(AppGoods good) {
		this.good = good;
	}
	public ArrayList<GoodsRemark> getGoodsremark() {
		return goodsremark;
	}
	public void setGoodsremark(ArrayList<GoodsRemark> goodsremark) {
		this.goodsremark = goodsremark;
	}
	
	
}

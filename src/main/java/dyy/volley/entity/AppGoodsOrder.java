/*
 * Holds one goods line inside an order, parsed by Gson, with read-only getters. It carries the
 * same orderNumber field that CustomerOrder has.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One goods line of an order. flag 2 = goods on sale.
 */
public class AppGoodsOrder implements Serializable {
	@Expose
	private long id;
	@Expose
	private String orderNumber;
	@Expose
	private long goodId;
	@Expose
	private String goodsName;
	@Expose
	private String image;
	/**
	 * price and goodsCount are kept separately; no line total is stored here.
	 */
	@Expose
	private float price;
	@Expose
	private int goodsCount;
	@Expose
	private int flag;

	public long getId() {
		return id;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public long getGoodId() {
		return goodId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getImage() {
		return image;
	}

	public float getPrice() {
		return price;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public int getFlag() {
		return flag;
	}

}

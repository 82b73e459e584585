package com.selnedor.baseadapterhelper;

/**
 * 购物车一行的数据
 */
public class shopBean {
	private String image;
	private String goodsName;
	private float price;
	private int goodsCount;

	/**
	 * goodId is accepted but not stored, and no getter returns it.
	 */
	public shopBean(long goodId, String image, String goodsName, float price, int goodsCount) {
		this.image = image;
		this.goodsName = goodsName;
		this.price = price;
		this.goodsCount = goodsCount;
	}

	public String getImage() {
		return image;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public float getPrice() {
		return price;
	}

	public int getGoodsCount() {
		return goodsCount;
	}
}

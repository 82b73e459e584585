/*
 * Holds one cart line parsed from JSON. Unlike the other entities, it has setters for every field
 * except id, so a line can be edited in place after parsing, for example its goodsCount, while its
 * cart id stays fixed.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A cart line. flag 2 = normal goods, 3 = flash sale goods.
 */
public class Cart implements Serializable {
	/**
	 * It has no setter, so it keeps its parsed value while the other fields may change.
	 */
	@Expose
	private long id;//购物车id
	@Expose
	private long goodId;//商品id
	@Expose
	private String goodsName;
	@Expose
	private String image;
	@Expose
	private float price;
	@Expose
	private int goodsCount;
	@Expose
	private int flag;

	public long getId() {
		return id;
	}

	public long getGoodId() {
		return goodId;
	}

	public void setGoodId(long goodId) {
		this.goodId = goodId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}

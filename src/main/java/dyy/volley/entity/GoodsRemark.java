/*
 * Holds one goods review as Gson reads it from a reply. There are only getters, so its fields are
 * set only by deserialisation. Being Serializable, it can be put in an Intent or Bundle as a
 * Serializable extra.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A goods review. level is the rating (1-5).
 */
public class GoodsRemark implements Serializable {
	@Expose
	private float level;
	@Expose
	private String content;
	@Expose
	private String nickName;
	@Expose
	private String strRemarkTime;
	@Expose
	private String goodsName;

	public float getLevel() {
		return level;
	}

	public String getContent() {
		return content;
	}

	public String getNickName() {
		return nickName;
	}

	public String getStrRemarkTime() {
		return strRemarkTime;
	}

	public String getGoodsName() {
		return goodsName;
	}

}

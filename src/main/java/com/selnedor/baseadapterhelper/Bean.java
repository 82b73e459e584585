/*
 * Read-only row data that adapters read through getters. The one-argument constructor sets only
 * desc, so res stays 0 and the other four strings stay null. Price and score are kept as strings
 * and shown as given, without formatting.
 */
package com.selnedor.baseadapterhelper;

/**
 * 列表用的简单数据：左侧菜单只用 desc，演示列表用全部字段
 */
public class Bean {
	private int res;
	private String title;
	private String desc;
	private String price;
	private String score;
	private String senum;

	public Bean(String desc) {
		this.desc = desc;
	}

	public Bean(int res, String title, String desc, String price, String score, String senum) {
		this.res = res;
		this.title = title;
		this.desc = desc;
		this.price = price;
		this.score = score;
		this.senum = senum;
	}

	public int getRes() {
		return res;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getPrice() {
		return price;
	}

	public String getScore() {
		return score;
	}

	public String getSenum() {
		return senum;
	}
}

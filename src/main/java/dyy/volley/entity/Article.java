/*
 * Holds one article or video entry parsed from JSON, with getters only.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * An article (image under upload/article/). Serializable: search results go into a Bundle.
 */
public class Article implements Serializable {
	@Expose
	private long id;
	/**
	 * type is an int that is only passed through; nothing here checks its range.
	 */
	@Expose
	private int type;//文章类型 1-9
	@Expose
	private String name;
	@Expose
	private String image;
	@Expose
	private String description;
	@Expose
	private String strpubtime;//发布时间
	@Expose
	private String link;//视频地址

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getDescription() {
		return description;
	}

	public String getStrpubtime() {
		return strpubtime;
	}

	public String getLink() {
		return link;
	}

}

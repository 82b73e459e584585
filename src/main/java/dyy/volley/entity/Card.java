/*
 * Holds one forum post with its author, text, up to five image names and a reply count, all filled
 * by Gson and read-only afterwards. Serializable lets it go into an Intent or Bundle.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A forum card (post). Images under upload/card/, null when absent.
 */
public class Card implements Serializable {
	@Expose
	private long id;
	@Expose
	private long customerId;//发帖人id
	@Expose
	private String nickName;
	@Expose
	private String title;
	@Expose
	private String content;
	@Expose
	private String strPublishTime;//发布时间
	/**
	 * The five image slots are separate fields rather than a list, so a caller has to check each
	 * getter in turn.
	 */
	@Expose
	private String image;
	@Expose
	private String image2;
	@Expose
	private String image3;
	@Expose
	private String image4;
	@Expose
	private String image5;
	@Expose
	private long replyCount;//回复数

	public long getId() {
		return id;
	}

	public long getCustomerId() {
		return customerId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getStrPublishTime() {
		return strPublishTime;
	}

	public String getImage() {
		return image;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage3() {
		return image3;
	}

	public String getImage4() {
		return image4;
	}

	public String getImage5() {
		return image5;
	}

	public long getReplyCount() {
		return replyCount;
	}

}

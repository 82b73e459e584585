/*
 * Holds one reply received on one of the user's cards: the replier's name and avatar, the card's
 * id and title, and the reply text. All fields are read-only after parsing.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * A reply to one of the user's cards.
 */
public class AppReplyMe {
	@Expose
	private long cardId;
	@Expose
	private String headimage;
	@Expose
	private String nickName;
	/**
	 * The time comes as a preformatted string.
	 */
	@Expose
	private String strtime;
	@Expose
	private String title;
	@Expose
	private String content;

	public long getCardId() {
		return cardId;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getNickName() {
		return nickName;
	}

	public String getStrtime() {
		return strtime;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}

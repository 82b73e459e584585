package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * A reply the user wrote, with the title of its card.
 */
public class AppMyReply {
	@Expose
	private long cardId;
	/**
	 * A preformatted time string, shown as received.
	 */
	@Expose
	private String strReplyTime;
	@Expose
	private String content;
	@Expose
	private String title;

	public long getCardId() {
		return cardId;
	}

	public String getStrReplyTime() {
		return strReplyTime;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

}

/*
 * Holds one nested reply under a first-level reply: only the writer's name, the text and the
 * author flag, with no id or time.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A second-level reply. flag 1 = the card's author.
 */
public class CardSecondReply implements Serializable {
	@Expose
	private String nickName;
	@Expose
	private String content;
	@Expose
	private int flag;//1楼主

	public String getNickName() {
		return nickName;
	}

	public String getContent() {
		return content;
	}

	public int getFlag() {
		return flag;
	}

}

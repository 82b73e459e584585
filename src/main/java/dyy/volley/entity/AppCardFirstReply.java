/*
 * Holds one top-level reply to a card together with its nested replies, filled by Gson. It has
 * only getters, so it is read-only after parsing.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A first-level reply with its second-level replies. flag 1 = the card's author.
 */
public class AppCardFirstReply implements Serializable {
	@Expose
	private long id;
	@Expose
	private long cardId;
	@Expose
	private long customerId;
	@Expose
	private String nickName;
	@Expose
	private String headimage;//头像
	@Expose
	private String content;
	/**
	 * The time arrives as a ready-formatted string and is not parsed here.
	 */
	@Expose
	private String strREPLYTime;//回复时间
	@Expose
	private int flag;//1楼主
	/**
	 * Gson leaves this null when the JSON lacks the key, so check it before iterating.
	 */
	@Expose
	private ArrayList<CardSecondReply> cardsecondreply;

	public long getId() {
		return id;
	}

	public long getCardId() {
		return cardId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getContent() {
		return content;
	}

	public String getStrREPLYTime() {
		return strREPLYTime;
	}

	public int getFlag() {
		return flag;
	}

	public ArrayList<CardSecondReply> getCardsecondreply() {
		return cardsecondreply;
	}

}

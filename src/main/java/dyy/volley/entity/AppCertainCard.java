/*
 * Gson target for one card's detail view: the card, its author image string, its list of
 * first-level replies, and the collect flag and collect id that go with it.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AppCertainCard{
	@Expose
	private Card card;
	@Expose
	private String authorimg;
	@Expose
	private ArrayList<AppCardFirstReply> cardfirstreply;
	/**
	 * Starts at 0, and a missing isCollect key leaves it there; it is an int, not a boolean, so
	 * the setter accepts any value.
	 */
	@Expose
	private int isCollect=0;
	@Expose
	private long collectId;
	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public long getCollectId() {
		return collectId;
	}

	public void setCollectId(long collectId) {
		this.collectId = collectId;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public ArrayList<AppCardFirstReply> getCardfirstreply() {
		return cardfirstreply;
	}

	public void setCardfirstreply(ArrayList<AppCardFirstReply> cardfirstreply) {
		this.cardfirstreply = cardfirstreply;
	}

	public String getAuthorimg() {
		return authorimg;
	}

	public void setAuthorimg(String authorimg) {
		this.authorimg = authorimg;
	}
	
	
}

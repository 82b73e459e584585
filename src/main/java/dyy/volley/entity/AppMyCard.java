/*
 * Gson target carrying two separate lists, mycard of Card entries and myreply of AppMyReply
 * entries; the setters keep the given lists by reference.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 获取用户的卡片和我回复的卡片
 *
 */
public class AppMyCard {
	@Expose
	private ArrayList<Card> mycard;
	@Expose
	private ArrayList<AppMyReply> myreply;
	
	
	public ArrayList<Card> getMycard() {
		return mycard;
	}
	public void setMycard(ArrayList<Card> mycard) {
		this.mycard = mycard;
	}
	public ArrayList<AppMyReply> getMyreply() {
		return myreply;
	}
	public void setMyreply(ArrayList<AppMyReply> myreply) {
		this.myreply = myreply;
	}
	
	
	
}

/*
 * Gson target for a card listing split into two lists, keyed stick and nomal in the JSON; either
 * one stays null if its key is absent.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AppCardList {
	@Expose
	private ArrayList<Card> stick;
	@Expose
	private ArrayList<Card> nomal;
	
	public ArrayList<Card> getStick() {
		return stick;
	}
	public void setStick(ArrayList<Card> stick) {
		this.stick = stick;
	}
	public ArrayList<Card> getNomal() {
		return nomal;
	}
	public void setNomal(ArrayList<Card> nomal) {
		this.nomal = nomal;
	}
	
	
}

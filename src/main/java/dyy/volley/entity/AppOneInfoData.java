/*
 * Pairs one user's profile with that user's cards, both parsed from JSON; either one is null if
 * its key is missing.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Someone's public profile and cards.
 */
public class AppOneInfoData {
	@Expose
	private AppOneInfo someoneinfo;
	@Expose
	private ArrayList<Card> cards;

	public AppOneInfo getSomeoneinfo() {
		return someoneinfo;
	}

	public ArrayList<Card> getCards() {
		return cards;
	}

}

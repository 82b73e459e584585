/*
 * Groups one AppRound with the list of AppFlashgood items that belong to it.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Appflashround {
	@Expose
	private AppRound round;
	@Expose
	private ArrayList<AppFlashgood> flashgood = new ArrayList<AppFlashgood>();
	
	
	/**
	 * Replaces the default empty list with the argument, so passing null leaves flashgood null;
	 * round is not set here.
	 */
	public Appflashround(ArrayList<AppFlashgood> flashgood) {
		super();
		this.flashgood = flashgood;
	}

	public AppRound getRound() {
		return round;
	}

	public void setRound(AppRound round) {
		this.round = round;
	}

	public ArrayList<AppFlashgood> getFlashgood() {
		return flashgood;
	}

	public void setFlashgood(ArrayList<AppFlashgood> flashgood) {
		this.flashgood = flashgood;
	}
	
	
	
}

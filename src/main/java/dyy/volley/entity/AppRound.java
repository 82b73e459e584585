/*
 * Holds a round's type, name, onlive value, servertime and timehint, filled either by Gson or by
 * the full constructor.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class AppRound {
	@Expose
	private int type;
	@Expose
	private String  roundname;
	@Expose
	private int onlive;
	@Expose
	private long servertime;
	@Expose
	private long timehint;
	
	
	
	/**
	 * The no-argument constructor lets Gson create an instance and then set each exposed field
	 * from the JSON.
	 */
	public AppRound() {
		super();
	}
	
	/**
	 * Sets all five fields at once, in the order type, roundname, onlive, servertime, timehint;
	 * none of them is checked.
	 */
	public AppRound(int type, String roundname, int onlive, long servertime,
			long timehint) {
		super();
		this.type = type;
		this.roundname = roundname;
		this.onlive = onlive;
		this.servertime = servertime;
		this.timehint = timehint;
	}

	public long getTimehint() {
		return timehint;
	}
	public void setTimehint(long timehint) {
		this.timehint = timehint;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getRoundname() {
		return roundname;
	}
	public void setRoundname(String roundname) {
		this.roundname = roundname;
	}
	public int getOnlive() {
		return onlive;
	}
	public void setOnlive(int onlive) {
		this.onlive = onlive;
	}
	public long getServertime() {
		return servertime;
	}
	public void setServertime(long servertime) {
		this.servertime = servertime;
	}
	
}

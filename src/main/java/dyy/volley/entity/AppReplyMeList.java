/*
 * Gson target holding the replyme list of AppReplyMe entries; the list stays null when that key is
 * missing.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * CertainCard中回复我的列表
 *
 */
public class AppReplyMeList {
	@Expose
	private ArrayList<AppReplyMe> replyme;

	public ArrayList<AppReplyMe> getReplyme() {
		return replyme;
	}

	public void setReplyme(ArrayList<AppReplyMe> replyme) {
		this.replyme = replyme;
	}
	
	
}

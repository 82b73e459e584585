/*
 * Extends baseinfo and holds an AppRound. Gson uses the field name data, even though the accessors
 * are named getAppround and setAppround.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class Round extends baseinfo {
    @Expose
	private AppRound data;

	public AppRound getAppround() {
		return data;
	}

	public void setAppround(AppRound appround) {
		this.data = appround;
	}

   
}

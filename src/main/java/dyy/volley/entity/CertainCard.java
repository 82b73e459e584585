/*
 * Extends baseinfo to wrap one AppCertainCard, which Gson maps to the exposed data key.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class CertainCard extends baseinfo {
	@Expose
	private AppCertainCard data;

	public AppCertainCard getData() {
		return data;
	}

	public void setData(AppCertainCard data) {
		this.data = data;
	}
	
	
}

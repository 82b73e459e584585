/*
 * Extends baseinfo to wrap an AppOneInfoData payload under the exposed data key.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class OneInfoData extends baseinfo {
	@Expose
	private AppOneInfoData data;

	public AppOneInfoData getData() {
		return data;
	}

	public void setData(AppOneInfoData data) {
		this.data = data;
	}

	
}

/*
 * Extends baseinfo to wrap an AppCardFirstReply payload under the exposed data key.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class FirstReplytotal extends baseinfo {
   
	 @Expose
	 private AppCardFirstReply data;

	public AppCardFirstReply getData() {
		return data;
	}

	public void setData(AppCardFirstReply data) {
		this.data = data;
	}
	 
}

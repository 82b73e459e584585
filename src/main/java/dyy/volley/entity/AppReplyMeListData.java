/*
 * Response wrapper placing an AppReplyMeList under data beside baseinfo's content.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class AppReplyMeListData extends baseinfo{
	@Expose
	private AppReplyMeList data;

	public AppReplyMeList getData() {
		return data;
	}

	public void setData(AppReplyMeList data) {
		this.data = data;
	}

	
	
	
}

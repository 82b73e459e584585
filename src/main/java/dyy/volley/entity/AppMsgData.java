/*
 * Response wrapper adding a list of AppMsg entries, keyed data, to what baseinfo carries.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AppMsgData extends baseinfo {
	@Expose
	private ArrayList<AppMsg> data;

	
	public ArrayList<AppMsg> getData() {
		return data;
	}

	public void setData(ArrayList<AppMsg> data) {
		this.data = data;
	}

	
	
}

/*
 * Response wrapper that adds a list of Academy entries, under the JSON key data, to what baseinfo
 * carries.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AppAcademy extends baseinfo{
	@Expose
	private ArrayList<Academy> data;

	public ArrayList<Academy> getData() {
		return data;
	}

	public void setData(ArrayList<Academy> data) {
		this.data = data;
	}

	
	
}

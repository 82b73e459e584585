/*
 * Extends baseinfo with one exposed data field that holds the Customerinfo payload.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class Customer extends baseinfo{

	@Expose
	private Customerinfo data;

	public Customerinfo getData() {
		return data;
	}

	public void setData(Customerinfo data) {
		this.data = data;
	}
	
}

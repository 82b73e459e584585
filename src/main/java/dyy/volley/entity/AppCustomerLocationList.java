/*
 * Response wrapper adding a CustomerLocationList under the JSON key data to what baseinfo carries.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class AppCustomerLocationList extends baseinfo {
	@Expose
	private CustomerLocationList data;

	public CustomerLocationList getData() {
		return data;
	}

	public void setData(CustomerLocationList data) {
		this.data = data;
	}
	
}

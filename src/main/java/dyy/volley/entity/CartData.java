/*
 * Response wrapper that extends baseinfo and carries a CartList under the JSON key data.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class CartData extends baseinfo {
	@Expose
	private CartList data;

	public CartList getData() {
		return data;
	}

	public void setData(CartList data) {
		this.data = data;
	}

	
	

}

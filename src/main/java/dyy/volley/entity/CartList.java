package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * The cart lines of the user.
 */
public class CartList {
	/**
	 * Null when the JSON has no cartlist key.
	 */
	@Expose
	private ArrayList<Cart> cartlist;

	public ArrayList<Cart> getCartlist() {
		return cartlist;
	}

}

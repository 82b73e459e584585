package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * The committed order: its number and the total to pay.
 */
public class AppOrderReturn {
	@Expose
	private String orderNumber;
	/**
	 * Stored as float, so the total can differ slightly from the exact decimal amount.
	 */
	@Expose
	private float totalPrice;

	public String getOrderNumber() {
		return orderNumber;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

}

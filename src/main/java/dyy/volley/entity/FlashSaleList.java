/*
 * Payload inside FlashSaleData: a list of Appflashround entries exposed under the key flashround,
 * with no baseinfo fields.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class FlashSaleList   {

	@Expose
	private ArrayList<Appflashround> flashround;

	public ArrayList<Appflashround> getFlashround() {
		return flashround;
	}

	public void setFlashround(ArrayList<Appflashround> flashround) {
		this.flashround = flashround;
	}
	
	
}

/*
 * Extends baseinfo and wraps a FlashSaleList; its rounds are reached through
 * getData().getFlashround().
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class FlashSaleData    extends baseinfo {
	@Expose
	private FlashSaleList data;

	public FlashSaleList getData() {
		return data;
	}

	public void setData(FlashSaleList data) {
		this.data = data;
	}

	
}

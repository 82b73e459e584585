/*
 * Extends baseinfo and wraps a MyOrderList; orders are reached through getData().getMyorders().
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

public class MyOrderListData extends baseinfo {
    @Expose
	private MyOrderList data;

	public MyOrderList getData() {
		return data;
	}

	public void setData(MyOrderList data) {
		this.data = data;
	}
	
}

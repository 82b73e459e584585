/*
 * Payload of MyOrderListData that holds the list of MyOrders under the exposed key myorders.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MyOrderList   {
	@Expose
	private ArrayList<MyOrders> myorders;

	public ArrayList<MyOrders> getMyorders() {
		return myorders;
	}

	public void setMyorders(ArrayList<MyOrders> myorders) {
		this.myorders = myorders;
	}
	
}

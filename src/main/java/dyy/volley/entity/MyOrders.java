/*
 * Pairs one CustomerOrder with a list of AppGoodsOrder entries and derives, from that list, an
 * entry count and a more-than-one flag. It is Serializable.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrders implements Serializable {
    @Expose
	private CustomerOrder customerOrder;
    @Expose
	private ArrayList<AppGoodsOrder> ordergoodslist;
	
	public MyOrders(CustomerOrder customerOrder, ArrayList<AppGoodsOrder> ordergoodslist) {
		super();
		this.customerOrder = customerOrder;
		this.ordergoodslist = ordergoodslist;
	}

	public CustomerOrder getCustomerOrder() {
		return customerOrder;
	}

	public void setCustomerOrder(CustomerOrder customerOrder) {
		this.customerOrder = customerOrder;
	}

	public ArrayList<AppGoodsOrder> getOrdergoodslist() {
		return ordergoodslist;
	}

	public void setOrdergoodslist(ArrayList<AppGoodsOrder> ordergoodslist) {
		this.ordergoodslist = ordergoodslist;
	}
    /**
     * Needs a non-null ordergoodslist, or size() throws NullPointerException. gethasmore builds on
     * this count, so 2 entries give true, while 1 or 0 give false.
     */
    public int getnum(){
    	return this.ordergoodslist.size();
    }
    public Boolean gethasmore(){
    	return this.getnum()>1?true:false;
    }
}

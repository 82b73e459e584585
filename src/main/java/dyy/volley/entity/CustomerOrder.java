/*
 * Holds one order parsed from JSON and derives two things from its numeric state: a display label
 * and which action buttons apply. setState is the only setter, so changing the state updates the
 * label and all four button flags at once.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * An order. state: 1 待付款, 2 已取消, 3 待发货, 4 已发货, 5 待评价, 6 已完成,
 * 7 退款中, 8 已退款. The buttons shown in the list follow from state.
 */
public class CustomerOrder implements Serializable {
	@Expose
	private long id;
	@Expose
	private String orderNumber;
	@Expose
	private String orderTime;
	@Expose
	private float totalPrice;
	@Expose
	private String name;//收货人
	@Expose
	private String phone;
	@Expose
	private String location;
	@Expose
	private String remark;
	@Expose
	private int state;

	public long getId() {
		return id;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getLocation() {
		return location;
	}

	public String getRemark() {
		return remark;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getstrstate() {
		switch (state) {
		case 1:
			return "待付款";
		case 2:
			return "已取消";
		case 3:
			return "待发货";
		case 4:
			return "已发货";
		case 5:
			return "待评价";
		case 6:
			return "已完成";
		case 7:
			return "退款中";
		case 8:
			return "已退款";
		}
		// A state outside 1 to 8, including 0 when the key is missing, gives an empty label.
		return "";
	}

	/**
	 * Cancel and pay both apply only to state 1, so they always show or hide together.
	 */
	public boolean getCancle_order() {
		return state == 1;
	}

	public boolean getGoto_pay() {
		return state == 1;
	}

	/**
	 * Confirm is true only at state 4 and comment only at state 5, so each of these shows alone.
	 */
	public boolean getConfirm() {
		return state == 4;
	}

	public boolean getGoto_comment() {
		return state == 5;
	}

}

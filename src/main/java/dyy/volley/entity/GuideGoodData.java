/*
 * Extends baseinfo and implements Serializable, wrapping a list of AppGoods under the exposed data
 * key.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class GuideGoodData  extends baseinfo implements Serializable{
	
	@Expose
	private ArrayList<AppGoods> data;

	public ArrayList<AppGoods> getData() {
		return data;
	}

	public void setData(ArrayList<AppGoods> data) {
		this.data = data;
	}
	
	
}

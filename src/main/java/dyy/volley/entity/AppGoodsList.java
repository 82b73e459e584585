/*
 * Gson target for a goods list; being Serializable, it can pass through Java serialization along
 * with its AppGoods items.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class AppGoodsList implements Serializable{
	@Expose
	private ArrayList<AppGoods> goods;

	
	public ArrayList<AppGoods> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<AppGoods> goods) {
		this.goods = goods;
	}

	
	
}

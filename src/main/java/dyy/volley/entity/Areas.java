package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Response wrapper whose data is the areas of one country.
 */
public class Areas extends baseinfo {
	/**
	 * Null when the response has no data key.
	 */
	@Expose
	private ArrayList<Area> data;

	public ArrayList<Area> getData() {
		return data;
	}

}

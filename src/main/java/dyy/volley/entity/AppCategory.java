package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Response wrapper whose data is the category list of a guide tab.
 */
public class AppCategory extends baseinfo {
	/**
	 * Null when the response has no data key.
	 */
	@Expose
	private ArrayList<Category> data;

	public ArrayList<Category> getData() {
		return data;
	}

}

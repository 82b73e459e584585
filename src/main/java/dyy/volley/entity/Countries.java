package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Response wrapper whose data is a list of countries.
 */
public class Countries extends baseinfo {
	/**
	 * Null when the response has no data key.
	 */
	@Expose
	private ArrayList<Country> data;

	public ArrayList<Country> getData() {
		return data;
	}

}

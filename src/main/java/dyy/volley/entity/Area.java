package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * An area (产区) of a country.
 */
public class Area {
	@Expose
	private long id;
	/**
	 * Field names are the JSON keys, so renaming them breaks parsing.
	 */
	@Expose
	private String areaName;

	public long getId() {
		return id;
	}

	public String getAreaName() {
		return areaName;
	}

}

package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * A country of the JN/MZ guides.
 */
public class Country {
	/**
	 * Field names are the JSON keys, so renaming them breaks parsing.
	 */
	@Expose
	private int id;
	@Expose
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}

/*
 * Holds one delivery address: the receiver's name, phone and address text, read-only after Gson
 * parsing.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * A delivery address of the user.
 */
public class CustomerLocation {
	@Expose
	private String name;
	@Expose
	private String phone;
	@Expose
	private String location;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getLocation() {
		return location;
	}

}

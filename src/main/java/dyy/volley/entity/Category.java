/*
 * Holds one guide category with a name, image and description, parsed from JSON. It is not
 * Serializable.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * A guide category (image under upload/category/).
 */
public class Category {
	@Expose
	private long id;
	@Expose
	private String name;
	@Expose
	private String image;
	@Expose
	private String description;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getDescription() {
		return description;
	}

}

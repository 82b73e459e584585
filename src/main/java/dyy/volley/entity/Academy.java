/*
 * Holds one course parsed from JSON by Gson. Every field has @Expose, so the Jsontools parser
 * reads it, and Serializable lets it be passed in an Intent or Bundle. It has only getters, so it
 * stays read-only after parsing.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A course of the academy (image under upload/goods/).
 */
public class Academy implements Serializable {
	@Expose
	private long id;
	@Expose
	private String name;
	@Expose
	private float price;
	@Expose
	private String language;
	@Expose
	private String description;
	@Expose
	private String image;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}

	public String getLanguage() {
		return language;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

}

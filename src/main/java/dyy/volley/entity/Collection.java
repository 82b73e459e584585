/*
 * Holds one saved item of the user, parsed from JSON. articleGoodType tells which kind of item
 * collectionId refers to, and name, image and description describe it for display.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * A collect record: id is the record, collectionId the collected goods/article/card.
 */
public class Collection {
	@Expose
	private long id;
	@Expose
	private long collectionId;
	@Expose
	private int articleGoodType;
	@Expose
	private String name;
	@Expose
	private String image;
	@Expose
	private String description;

	public long getId() {
		return id;
	}

	public long getCollectionId() {
		return collectionId;
	}

	public int getArticleGoodType() {
		return articleGoodType;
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

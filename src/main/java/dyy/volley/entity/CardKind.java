/*
 * Holds one forum board with its name, image, description and post count, parsed from JSON.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A forum board (card kind). Image under upload/card/.
 */
public class CardKind implements Serializable {
	/**
	 * id is an int here, while Card and Category use long ids.
	 */
	@Expose
	private int id;
	@Expose
	private String name;
	@Expose
	private String image;
	@Expose
	private String description;
	@Expose
	private long cardCount;//帖子数

	public int getId() {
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

	public long getCardCount() {
		return cardCount;
	}

}

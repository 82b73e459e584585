package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * A banner (image under upload/lbt/). A tap opens TransparentActivity with flag
 * (1 goods, 2 card, 3 activity) and id.
 */
public class AppSlideImage {
	@Expose
	private String image;
	@Expose
	private String title;
	/**
	 * The meaning of id depends on flag: a goods, card or activity id.
	 */
	@Expose
	private int flag;
	@Expose
	private long id;

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public int getFlag() {
		return flag;
	}

	public long getId() {
		return id;
	}

}

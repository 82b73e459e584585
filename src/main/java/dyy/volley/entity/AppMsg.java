/*
 * Holds a message title and body parsed from JSON. It is not Serializable, unlike the card and
 * order types.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * A message to the user.
 */
public class AppMsg {
	@Expose
	private String title;
	@Expose
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}

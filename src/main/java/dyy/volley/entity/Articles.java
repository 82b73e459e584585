package dyy.volley.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Response wrapper whose data is a list of articles.
 */
public class Articles extends baseinfo {
	/**
	 * Null when the response has no data key.
	 */
	@Expose
	private ArrayList<Article> data;

	public ArrayList<Article> getData() {
		return data;
	}

}

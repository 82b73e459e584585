package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * Reply of add collect: data is the new collect id.
 */
public class AppCollectionRet extends baseinfo {
	/**
	 * 0 when the response has no data key, since long defaults to 0.
	 */
	@Expose
	private long data;

	public long getData() {
		return data;
	}

}

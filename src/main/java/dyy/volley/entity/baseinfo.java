package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * Common head of every reply: code 1 = ok, 0 = failed (info is the message),
 * -1 = session expired. Wrappers put their payload under "data".
 */
public class baseinfo {
	/**
	 * Gson leaves code at 0 when the reply has no code field, which reads the same as failed.
	 */
	@Expose
	private int code;
	@Expose
	private String info;

	public int getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

}

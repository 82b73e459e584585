package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * Plain reply whose data is a string (e.g. the version number). info also carries
 * payloads: the verification code, the token after register.
 */
public class retinfo extends baseinfo {
	/**
	 * data is null when the reply carries only the code and info head.
	 */
	@Expose
	private String data;

	public String getData() {
		return data;
	}

}

/*
 * Declares three private string fields and no methods or constructors.
 */
package dyy.volley.form;

public class FormFile {
	private String mName;

	private String mValue;

	private String mMime;
}

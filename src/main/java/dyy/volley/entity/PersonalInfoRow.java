package dyy.volley.entity;

/**
 * A row of the personal info list: hint and content (client side only).
 */
public class PersonalInfoRow {
	private String hint;
	private String content;

	/**
	 * Both values are kept as given. Nothing checks for null here.
	 */
	public PersonalInfoRow(String hint, String content) {
		super();
		this.hint = hint;
		this.content = content;
	}

	public String getHint() {
		return hint;
	}

	public String getContent() {
		return content;
	}

}

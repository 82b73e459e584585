package dyy.volley.entity;

/**
 * A row of the personal info list: hint and content (client side only).
 */
public class AppFuck {
	private String hint;
	private String content;

	public AppFuck(String hint, String content) {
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

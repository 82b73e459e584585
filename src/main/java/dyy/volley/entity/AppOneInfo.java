/*
 * Holds a user's public profile from JSON, with two getters that turn the numeric sex and age into
 * display text.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * Public profile of a user.
 */
public class AppOneInfo {
	@Expose
	private String image;
	@Expose
	private String nickName;
	@Expose
	private String email;
	@Expose
	private String birthday;
	@Expose
	private int sex;//1男 2女
	@Expose
	private int age;

	public String getImage() {
		return image;
	}

	public String getNickName() {
		return nickName;
	}

	public String getEmail() {
		return email;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * Any value other than 1 or 2, including 0 when the key is missing, gives an empty string.
	 */
	public String getStrSex() {
		if (sex == 1)
			return "男";
		else if (sex == 2)
			return "女";
		return "";
	}

	public String getstrAge() {
		// There is no zero check, so a missing age shows as 0 followed by the unit.
		return age + "岁";
	}

}

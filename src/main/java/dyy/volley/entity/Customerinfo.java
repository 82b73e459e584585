/*
 * Holds the logged-in customer's profile as Gson reads it from a server reply. Every field carries
 * @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation, as PostObjectRequest builds
 * it, reads and writes all of them. There is no setter for id, so it changes only when Gson fills
 * the object.
 */
package dyy.volley.entity;

import com.google.gson.annotations.Expose;

/**
 * The logged-in user. password is the lowercase md5 hex, sent back as is on re-login.
 */
public class Customerinfo {
	@Expose
	private long id;
	@Expose
	private String accountId;
	@Expose
	private String nickName;//昵称
	@Expose
	private String phone;
	@Expose
	private String password;
	@Expose
	private String token;//融云token
	@Expose
	private String image;//头像
	@Expose
	private String email;
	/**
	 * Only 1 and 2 have a meaning here; any other value, such as 0 when the reply leaves the field
	 * out, shows as no sex at all.
	 */
	@Expose
	private int sex;//1男 2女
	@Expose
	private int age;

	public long getId() {
		return id;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * Maps sex to the text the profile shows: 1 gives "男", 2 gives "女", and any other value, 0
	 * included, gives an empty string rather than null.
	 */
	public String getStrSex() {
		if (sex == 1)
			return "男";
		else if (sex == 2)
			return "女";
		return "";
	}

}

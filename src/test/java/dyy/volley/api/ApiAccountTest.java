package dyy.volley.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selnedor.AppTest;

import org.junit.Test;

import dyy.volley.entity.Customer;
import dyy.volley.entity.retinfo;

/** The account calls through the app's Api and request classes, against the server stand-in. */
public class ApiAccountTest extends AppTest {

	private final Activity a = context();

	@Test
	public void loginWithRightAndWrongPassword() {
		Customer right = call(l -> Api.login(a, "13800000001", "123456", l));
		assertEquals(1, right.getCode());
		assertEquals("品酒师", right.getData().getNickName());
		assertEquals(Api.md5("123456"), right.getData().getPassword());

		Customer wrong = call(l -> Api.login(a, "13800000001", "654321", l));
		assertEquals(0, wrong.getCode());
		assertEquals(null, wrong.getData());
	}

	@Test
	public void registerThenLogin() {
		String tel = newPhone(), nick = "新会员" + tel.substring(3);
		assertEquals(1, AppTest.<retinfo>call(l -> Api.register(a, tel, "abc123", nick, l)).getCode());
		assertEquals(0, AppTest.<retinfo>call(l -> Api.register(a, tel, "abc123", "另一位" + tel, l)).getCode());

		Customer login = call(l -> Api.login(a, nick, "abc123", l));
		assertEquals(1, login.getCode());
		assertEquals(tel, login.getData().getPhone());
	}
}

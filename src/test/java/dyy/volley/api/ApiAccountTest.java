package dyy.volley.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selnedor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import dyy.volley.entity.Customer;
import dyy.volley.entity.retinfo;

/** The account calls through the app's Api and request classes, against the server stand-in. */
public class ApiAccountTest extends AppTest {

	private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void loginWithRightAndWrongPassword() {
		Reply<Customer> right = new Reply<Customer>();
		Api.login(context, "13800000001", "123456", right);
		assertEquals(1, right.get().getCode());
		assertEquals("品酒师", right.get().getData().getNickName());
		assertEquals(Api.md5("123456"), right.get().getData().getPassword());

		Reply<Customer> wrong = new Reply<Customer>();
		Api.login(context, "13800000001", "654321", wrong);
		assertEquals(0, wrong.get().getCode());
		assertEquals(null, wrong.get().getData());
	}

	@Test
	public void registerThenLogin() {
		Reply<retinfo> reg = new Reply<retinfo>();
		Api.register(context, "13900000123", "abc123", "新会员", reg);
		assertEquals(1, reg.get().getCode());

		Reply<retinfo> again = new Reply<retinfo>();
		Api.register(context, "13900000123", "abc123", "另一位", again);
		assertEquals(0, again.get().getCode());

		Reply<Customer> login = new Reply<Customer>();
		Api.login(context, "新会员", "abc123", login);
		assertEquals(1, login.get().getCode());
		assertEquals("13900000123", login.get().getData().getPhone());
	}
}

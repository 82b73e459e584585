package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import com.android.volley.VolleyError;
import com.selnedor.MApplication.MApplication;
import com.selnedor.activity.GoodsActivity;
import com.selnedor.activity.R;

import dyy.volley.api.Api;
import dyy.volley.entity.Customer;
import dyy.volley.entity.retinfo;
import dyy.volley.network.ResponseListener;

import stub.server.Endpoint;
import stub.server.StubServer;

/**
 * Base of the app's tests: the server stand-in runs once per run on the port that
 * http.proxyHost/http.proxyPort name, and Volley's replies are delivered by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Added into newPhone, so numbers made within the same 10 ms still differ.
	 */
	private static int customers;

	@BeforeClass
	public static void startServer() throws Exception {
		// The port comes from the system property stub.port, or 8089 when it is unset.
		StubServer.start(Integer.getInteger("stub.port", 8089));
	}

	/** each test starts with no session, as a fresh install would (the session id is static) */
	@Before
	public void freshSession() {
		MApplication.ClearSession();
	}

	/** runs the main looper until the condition holds (at most 10 s) */
	public static void waitFor(Callable<Boolean> condition) {
		// 10 s limit. The condition is checked before each idle, so a condition that already holds
		// returns at once.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				assertTrue("timed out", System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idle();
				// The sleep gives Volley's network threads time to post replies to the main
				// looper.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// Exceptions from the condition become AssertionError. The timeout assertion is an
			// Error and passes through as is.
			throw new AssertionError(e);
		}
	}

	/** lets pending replies arrive for a while */
	public static void settle() {
		// 15 rounds of 20 ms give replies about 300 ms to land.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** runs the step while the server stand-in answers the call with code 0 and the given info */
	@SuppressWarnings("unchecked")
	public static void refusing(String call, String info, Runnable step) {
		Map<String, Endpoint> calls;
		try {
			Field f = StubServer.class.getDeclaredField("calls");
			f.setAccessible(true);
			calls = (Map<String, Endpoint>) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// put returns the previous handler, which finally puts back even when the step throws.
		Endpoint real = calls.put(call, r -> {
			JsonObject o = new JsonObject();
			o.addProperty("code", 0);
			o.addProperty("info", info);
			return o;
		});
		try {
			step.run();
		} finally {
			calls.put(call, real);
		}
	}

	/** keeps the reply of one call */
	private static class Reply<T> implements ResponseListener<T> {
		T data;

		@Override
		public void onResponse(T response) {
			data = response;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Any network or parse error fails the test at once.
			throw new AssertionError(error);
		}

		public T get() {
			// Only a non-null reply ends the wait. A reply parsed to null times out.
			waitFor(() -> data != null);
			return data;
		}
	}

	/** makes one call through the app's Api and waits for its reply */
	public static <T> T call(Consumer<ResponseListener<T>> request) {
		Reply<T> reply = new Reply<T>();
		request.accept(reply);
		return reply.get();
	}

	/** starts the activity the given one asked for, as Android would */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		// Compares the component's class name, so the started intent must name its target
		// explicitly.
		assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
		ActivityController<T> c = Robolectric.buildActivity(type, next);
		return c.setup().get();
	}

	public static MApplication app() {
		return (MApplication) RuntimeEnvironment.getApplication();
	}

	/** a plain activity to make calls from */
	public static Activity context() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** a phone number no customer has yet */
	public static String newPhone() {
		// Example: time 1700000012345 ms / 10 = 170000001234, plus counter 2 = 170000001236, mod
		// 10^8 = 1236, padded to 00001236, which gives 13600001236.
		return "136" + String.format("%08d", (System.currentTimeMillis() / 10 + customers++) % 100000000);
	}

	/** registers a new customer with the password 123456 and returns the phone */
	public static String register() {
		String tel = newPhone();
		// The nickname is 会员 plus the phone without its first three digits. newCustomer rebuilds
		// the same name.
		assertEquals(1, AppTest.<retinfo>call(l -> Api.register(context(), tel, "123456", "会员" + tel.substring(3), l)).getCode());
		return tel;
	}

	/** a newly registered customer, logged in; returns the nickname */
	public static String newCustomer() {
		String tel = register();
		logIn(tel, "123456");
		return "会员" + tel.substring(3);
	}

	/** logs in with Api.login and keeps the user as LoginActivity does */
	public static void logIn(String tel, String psw) {
		Customer c = call(l -> Api.login(context(), tel, psw, l));
		// Stores the user and the logged-in flag in the app, as the login screen does.
		app().putuser(c.getData());
		app().putLog(true);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** the text of the latest message dialog shown (the loading dialogs have none), or null */
	public static String dialogText() {
		String t = null;
		// Loading dialogs have no R.id.title, so they are skipped. The last match wins.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(R.id.title) != null)
				t = ((TextView) d.findViewById(R.id.title)).getText().toString();
		return t;
	}

	/** the list once its adapter is set */
	public static ListView list(View root, int id) {
		ListView lv = (ListView) root.findViewById(id);
		// Waits only for the adapter. Its rows may still be filling.
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	public static ListView list(Activity a, int id) {
		return list(a.getWindow().getDecorView(), id);
	}

	/** the goods page (Flag 2 normal, 3 flash sale) once its goods and remarks are in */
	public static GoodsActivity goods(int flag, long id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("Flag", flag).putExtra("id", id);
		GoodsActivity g = Robolectric.buildActivity(GoodsActivity.class, i).setup().get();
		// Intro text shows the goods reply has arrived. settle then gives the remarks time to
		// land.
		waitFor(() -> text(g, R.id.tv_goods_intro).length() > 0);
		settle();
		return g;
	}
}

/*
 * Checks the reply handling shared by BaseActivity, BaseFragment and BaseFragmentActivity, plus
 * the application's session cookie and backtomain. Three small subclasses record in the static got
 * which callback ran. all builds one of each, the fragment added to a plain activity, and returns
 * their DataProcess methods so one test body runs against every base class.
 */
package com.selnedor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selnedor.AppTest;
import com.selnedor.MApplication.MApplication;
import com.selnedor.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import dyy.volley.api.Api;
import dyy.volley.entity.AppMsgData;
import dyy.volley.entity.Customerinfo;

/** The base classes and the application: DataProcess with code -1 (session expired), the session cookie, back to main. */
public class DataProcessTest extends AppTest {
	/**
	 * Written by the subclasses' callbacks and reset to null before each DataProcess call, so a
	 * leftover value cannot pass the check.
	 */
	static String got;

	public static class Screen extends BaseActivity {
		@Override
		public void dataright(int retFlag) {
			got = "right " + retFlag;
		}

		@Override
		public void datawrong() {
			got = "wrong";
		}
	}

	public static class Part extends BaseFragment {
		@Override
		public void dataright(int retFlag) {
			got = "right " + retFlag;
		}

		@Override
		public void datawrong() {
			got = "wrong";
		}
	}

	public static class TabScreen extends BaseFragmentActivity {
		@Override
		public void dataright(int retFlag) {
			got = "right " + retFlag;
		}

		@Override
		public void datawrong() {
			got = "wrong";
		}
	}

	/** DataProcess(code, retFlag) of each base class */
	private static List<BiConsumer<Integer, Integer>> all() {
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		Part p = new Part();
		// commitNow attaches the fragment before DataProcess runs on it.
		Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction().add(p, "p").commitNow();
		TabScreen t = Robolectric.buildActivity(TabScreen.class).setup().get();
		return Arrays.asList(s::DataProcess, p::DataProcess, t::DataProcess);
	}

	@Test
	public void expiredSessionLogsInAgainWithTheStoredHash() {
		for (BiConsumer<Integer, Integer> d : all()) {
			logIn("13800000001", "123456");
			MApplication.ClearSession();	// the next call gets a new session, with nobody in it
			// Confirms the session really is empty: the server answers -1.
			assertEquals(-1, DataProcessTest.<AppMsgData>call(l -> Api.getmymsg(context(), l)).getCode());
			Customerinfo before = app().getuser();
			got = null;
			// Code -1 with retFlag 7 must log in again and show the prompt without calling
			// dataright or datawrong, which got checks after settle.
			d.accept(-1, 7);
			// The login replaces the user object, so the wait ends on a different instance, not on
			// changed fields.
			waitFor(() -> app().getuser() != before);
			settle();
			assertEquals(null, got);
			assertTrue(app().isEnter());
			assertEquals("长时间未操作，请确认登陆", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
			// the new session holds the customer again
			assertEquals(1, DataProcessTest.<AppMsgData>call(l -> Api.getmymsg(context(), l)).getCode());
		}
	}

	@Test
	public void sessionCookieOfAReplyGoesOutWithItsName() {
		// checkSessionCookie keeps only the name=value part before the first ';', and
		// addSessionCookie puts it under Cookie in the map it is given.
		Map<String, String> reply = new HashMap<String, String>();
		reply.put("Set-Cookie", "JSESSIONID=A1B2; Path=/");
		app().checkSessionCookie(reply);
		assertEquals("JSESSIONID=A1B2", MApplication.addSessionCookie(new HashMap<String, String>()).get("Cookie"));
	}

	@Test
	public void backToMainClearsTheScreensAboveIt() {
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		s.backtomain();
		Intent main = shadowOf(s).getNextStartedActivity();
		assertEquals("com.selnedor.activity.MainActivity", main.getComponent().getClassName());
		// The intent must carry FLAG_ACTIVITY_CLEAR_TOP, so the screens above MainActivity are
		// closed.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}

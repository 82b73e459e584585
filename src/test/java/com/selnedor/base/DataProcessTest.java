package com.selnedor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.selnedor.AppTest;
import com.selnedor.MApplication.MApplication;
import com.selnedor.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import dyy.volley.api.Api;
import dyy.volley.entity.AppMsgData;
import dyy.volley.entity.Customer;
import dyy.volley.entity.Customerinfo;

/** DataProcess of the three base classes: code 1, 0 and -1 (session expired). */
public class DataProcessTest extends AppTest {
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

	private static MApplication app() {
		return (MApplication) RuntimeEnvironment.getApplication();
	}

	/** DataProcess(code, retFlag) of each base class */
	private static List<BiConsumer<Integer, Integer>> all() {
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		Part p = new Part();
		Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction().add(p, "p").commitNow();
		TabScreen t = Robolectric.buildActivity(TabScreen.class).setup().get();
		return Arrays.asList(s::DataProcess, p::DataProcess, t::DataProcess);
	}

	@Test
	public void successAndRefusalGoToTheScreen() {
		for (BiConsumer<Integer, Integer> d : all()) {
			d.accept(1, 7);
			assertEquals("right 7", got);
			d.accept(0, 7);
			assertEquals("wrong", got);
		}
	}

	@Test
	public void expiredSessionLogsInAgainWithTheStoredHash() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		for (BiConsumer<Integer, Integer> d : all()) {
			Reply<Customer> c = new Reply<Customer>();
			Api.login(a, "13800000001", "123456", c);
			app().putuser(c.get().getData());
			app().putLog(true);
			MApplication.ClearSession();	// the next call gets a new session, with nobody in it
			Reply<AppMsgData> expired = new Reply<AppMsgData>();
			Api.getmymsg(a, expired);
			assertEquals(-1, expired.get().getCode());
			Customerinfo before = app().getuser();
			got = null;
			d.accept(-1, 7);
			waitFor(() -> app().getuser() != before);
			settle();
			assertEquals(null, got);
			assertTrue(app().isEnter());
			assertEquals("长时间未操作，请确认登陆",
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
			// the new session holds the customer again
			Reply<AppMsgData> again = new Reply<AppMsgData>();
			Api.getmymsg(a, again);
			assertEquals(1, again.get().getCode());
		}
	}
}

package com.selnedor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selnedor.AppTest;
import com.selnedor.MApplication.MApplication;
import com.selnedor.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import dyy.volley.api.Api;
import dyy.volley.entity.AppMsgData;
import dyy.volley.entity.Customerinfo;

/** DataProcess of the three base classes: code -1 (session expired). */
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

	/** DataProcess(code, retFlag) of each base class */
	private static List<BiConsumer<Integer, Integer>> all() {
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		Part p = new Part();
		Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction().add(p, "p").commitNow();
		TabScreen t = Robolectric.buildActivity(TabScreen.class).setup().get();
		return Arrays.asList(s::DataProcess, p::DataProcess, t::DataProcess);
	}

	@Test
	public void expiredSessionLogsInAgainWithTheStoredHash() {
		for (BiConsumer<Integer, Integer> d : all()) {
			logIn("13800000001", "123456");
			MApplication.ClearSession();	// the next call gets a new session, with nobody in it
			assertEquals(-1, DataProcessTest.<AppMsgData>call(l -> Api.getmymsg(context(), l)).getCode());
			Customerinfo before = app().getuser();
			got = null;
			d.accept(-1, 7);
			waitFor(() -> app().getuser() != before);
			settle();
			assertEquals(null, got);
			assertTrue(app().isEnter());
			assertEquals("长时间未操作，请确认登陆", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
			// the new session holds the customer again
			assertEquals(1, DataProcessTest.<AppMsgData>call(l -> Api.getmymsg(context(), l)).getCode());
		}
	}
}

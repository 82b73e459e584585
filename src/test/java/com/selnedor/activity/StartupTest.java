/*
 * Starts the app from WelcomeActivity and checks what comes after: the MainActivity it hands over
 * to, which tab fragment is visible, and the login and chat connection made from stored
 * credentials. start runs the splash with four seconds of main-looper time and follows the
 * MainActivity it started. shown returns the one visible fragment in the content container.
 */
package com.selnedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.os.Looper;

import com.selnedor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import dyy.volley.api.Api;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/** Start-up: the splash, the main screen and its five tabs. */
public class StartupTest extends AppTest {

	private MainActivity start() {
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		// Four seconds covers the splash delay, and by then the splash must have finished itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(splash.isFinishing());
		return follow(splash, MainActivity.class);
	}

	/** the fragment of the tab on show */
	private static Class<?> shown(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		Class<?> c = null;
		// Fragments in other containers are skipped. The assertion fails if two content fragments
		// are visible at once, so null comes back only when none is.
		for (Fragment f : main.getFragmentManager().getFragments())
			if (f.getId() == R.id.id_content && !f.isHidden()) {
				assertEquals(null, c);
				c = f.getClass();
			}
		return c;
	}

	@Test
	public void splashOpensShopTab() {
		MainActivity main = start();
		assertEquals(ShopFragment.class, shown(main));
		assertEquals(main.getString(R.string.tab_selnedor), text(main, R.id.top_title));
		assertEquals(false, app().isEnter());
	}

	@Test
	public void savedCredentialsLogInAndConnectChat() {
		// A stored phone and the md5 of the password are enough for start-up to log in without the
		// login screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("tel", "13800000002").putString("psw", Api.md5("123456")).commit();
		// Cleared first so the wait below sees the provider set by this start, not one left by an
		// earlier test.
		RongIM.userInfoProvider = null;
		start();
		waitFor(() -> app().isEnter());
		assertEquals("美食家", app().getuser().getNickName());
		waitFor(() -> RongIM.userInfoProvider != null);
		UserInfo me = RongIM.userInfoProvider.getUserInfo("2");
		assertEquals("2", me.getUserId());
		assertEquals("美食家", me.getName());
		assertEquals("http://203.0.113.10/ylw/upload/customer/2.png", me.getPortraitUri().toString());
	}

	@Test
	public void fiveTabs() {
		MainActivity main = start();
		int[] tabs = { R.id.id_indicator_two, R.id.id_indicator_three, R.id.id_indicator_four, R.id.id_indicator_five, R.id.id_indicator_one };
		Class<?>[] fragments = { GuideFragment.class, CommunityFragment.class, CartFragment.class, MyFragment.class, ShopFragment.class };
		// Two rounds, so each tab is also reopened after having been hidden.
		for (int round = 0; round < 2; round++)
			for (int i = 0; i < tabs.length; i++) {
				main.findViewById(tabs[i]).performClick();
				assertEquals(fragments[i], shown(main));
			}
		// shown twice, each tab still has one fragment
		for (Class<?> c : fragments)
			assertEquals(1, main.getFragmentManager().getFragments().stream().filter(f -> f.getClass() == c).count());
	}
}

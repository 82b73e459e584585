package com.selnedor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import com.android.volley.VolleyError;
import com.selnedor.MApplication.MApplication;

import dyy.volley.network.ResponseListener;

import stub.server.StubServer;

/**
 * Base of the app's tests: the server stand-in runs once per run on the port that
 * http.proxyHost/http.proxyPort name, and Volley's replies are delivered by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start(Integer.getInteger("stub.port", 8089));
	}

	/** each test starts with no session, as a fresh install would (the session id is static) */
	@Before
	public void freshSession() {
		MApplication.ClearSession();
	}

	/** runs the main looper until the condition holds (at most 10 s) */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				assertTrue("timed out", System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** lets pending replies arrive for a while */
	public static void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** keeps the reply of one call */
	public static class Reply<T> implements ResponseListener<T> {
		T data;

		@Override
		public void onResponse(T response) {
			data = response;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			throw new AssertionError(error);
		}

		public T get() {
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
		assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
		ActivityController<T> c = Robolectric.buildActivity(type, next);
		return c.setup().get();
	}
}

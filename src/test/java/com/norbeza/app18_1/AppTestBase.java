package com.norbeza.app18_1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import backend.BackendStub;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs the app under Robolectric against the backend stand-in on 127.0.0.1, moving from screen to
 * screen the way the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static BackendStub backend;

	@BeforeClass
	public static void startBackend() throws IOException {
		backend = BackendStub.start(0, Paths.get("stubs/backend-data.txt"));
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	/** This app's ids and the first language, as a fresh process has them. */
	@Before
	public void pointAtBackend() {
		Utils.api_url = backend.url();
		Utils.userid = "18";
		Utils.appid = "1";
		Utils.languages_now = 0;
		Utils.category_story_punt = 0;
		backend.received.clear();
	}

	/** Starts a server on 127.0.0.1 that answers every request with body, and returns its url. */
	static String serving(String body) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until done holds, while the app's background tasks work. */
	static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the app to start an activity and returns that intent. */
	static Intent started() {
		idleUntil(() -> app().peekNextStartedActivity() != null);
		Intent last = null;
		for (Intent i; (i = app().getNextStartedActivity()) != null; ) {
			last = i;
		}
		return last;
	}

	/** Creates the activity the app started last, which must be of class cls. */
	static <T extends Activity> T next(Class<T> cls) {
		Intent intent = started();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Launches SplashScreen and returns the Home it opens, with its list loaded. */
	static Home start() {
		Robolectric.buildActivity(SplashScreen.class).setup();
		return loaded(next(Home.class));
	}

	static Home loaded(Home home) {
		idleUntil(() -> (home.listMenu != null ? home.listMenu : home.gridview).getAdapter() != null);
		return home;
	}

	static void waitForList(AdapterView<?> list) {
		idleUntil(() -> list.getAdapter() != null);
	}

	/** The texts of view id in every row of list. */
	static List<String> rows(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** Position of the row whose text is name. */
	static int row(AdapterView<?> list, String name) {
		int position = rows(list, R.id.txtText).indexOf(name);
		if (position < 0) {
			throw new AssertionError(name + " not in " + rows(list, R.id.txtText));
		}
		return position;
	}

	/** Runs action and returns the status the app then passes to System.exit, which is stopped. */
	@SuppressWarnings("removal")
	static int exitStatus(Runnable action) {
		AtomicReference<Integer> status = new AtomicReference<Integer>();
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status.compareAndSet(null, code);
				throw new SecurityException("exit " + code);
			}
		});
		try {
			try {
				action.run();
			} catch (SecurityException e) {
				// the exit, stopped
			}
			idleUntil(() -> status.get() != null);
		} finally {
			System.setSecurityManager(old);
		}
		return status.get();
	}

	/** Types text into the input of the dialog on screen and confirms it. */
	static void answerDialog(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The url the screen's WebView loaded last. */
	static String loadedUrl(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	static BackendStub.Request request(String path) {
		for (BackendStub.Request r : backend.received) {
			if (r.path.equals(path)) {
				return r;
			}
		}
		throw new AssertionError("no request to " + path);
	}
}

/*
 * Checks start-up through SplashScreen: the configuration, languages, labels, contact data, main
 * image and font it leaves in Utils, the info page for another app id, push registration, and
 * exiting on a failed or non-JSON reply. Failures are forced by changing Utils.api_url or
 * Utils.appid before SplashScreen is built.
 */
package com.norbeza.app18_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

public class StartupTest extends AppTestBase {

	@Test
	public void startUpLoadsTheConfigThenOpensHome() {
		Home home = start();
		assertEquals("#1565C0", Utils.color2);
		assertEquals("1", Utils.menu_type);
		assertEquals(1, Utils.languages_punt);
		assertEquals("English", Utils.languages[1][1]);
		assertEquals("Languages", Utils.field_lang[2][4]);
		assertEquals("Bottega del Duomo", Utils.infocontact[9]);
		assertNotNull(Utils.main_img.getBitmap());
		assertNotNull(Utils.tfont);
		assertEquals("Menu principale", home.txtTitle.getText().toString());
	}

	@Test
	public void anUnpublishedAppOpensTheInfoPage() {
		// With appid 2, start-up opens AppInfo for that app instead of Home.
		Utils.appid = "2";
		Robolectric.buildActivity(SplashScreen.class).setup();
		AppInfo info = next(AppInfo.class);
		assertEquals(backend.url() + "info?userid=18&appid=2", loadedUrl(info));
	}

	@Test
	public void pushRegistrationPostsTheGcmId() {
		start();
		// Registration is posted in the background, so the loop idles until the backend has
		// accepted it.
		idleUntil(() -> !backend.accepted.isEmpty());
		BackendStub.Request r = request("notifications/register.php");
		assertEquals("POST", r.method);
		assertEquals("18", r.params.get("userid"));
		assertEquals("1", r.params.get("appid"));
		// The posted token is Utils.reg_id itself.
		assertEquals(Utils.reg_id, r.params.get("token"));
		assertTrue(Utils.reg_id.length() > 10);
		assertEquals("android", r.params.get("device"));
		assertEquals("1", r.params.get("lngid"));
	}

	@Test
	public void aFailedContactDownloadClearsTheTestIdsAndExits() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Utils.MY_PREFERENCES, 0);
		// The test ids are seeded first, so the test can show that the failed contact download
		// resets both to "0".
		prefs.edit().putString(Utils.PREFERENCE_TEST_USER, "1234").putString(Utils.PREFERENCE_TEST_APP, "567").commit();
		Utils.api_url = backend.url() + "offline/";
		assertEquals(0, exitStatus(() -> Robolectric.buildActivity(SplashScreen.class).setup()));
		assertEquals("0", prefs.getString(Utils.PREFERENCE_TEST_USER, null));
		assertEquals("0", prefs.getString(Utils.PREFERENCE_TEST_APP, null));
	}

	@Test
	public void aStartWhoseRepliesAreNotJsonExits() throws IOException {
		// An HTML body where JSON is expected must also exit with status 0.
		Utils.api_url = serving("<html><body>Service unavailable</body></html>");
		assertEquals(0, exitStatus(() -> Robolectric.buildActivity(SplashScreen.class).setup()));
	}
}

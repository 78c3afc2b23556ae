/*
 * Checks Home's menu: its top level and a sub-level, the way back, the screen each entry type
 * opens, the test-app code and push toasts. prefs() reads the app's shared preferences, so other
 * test classes can seed or check the test ids and the menu mode.
 */
package com.norbeza.app18_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

	/**
	 * Mode 0 is Context.MODE_PRIVATE.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Utils.MY_PREFERENCES, 0);
	}

	@Test
	public void theMenuShowsItsLevelAndMovesBetweenLevels() {
		Home home = start();
		// The first row has no text, so an empty string leads the list.
		assertEquals(Arrays.asList("", "Prova un'app", "Servizi", "Chi siamo", "Eventi", "Prodotti", "Contatti",
				"Galleria", "Prenota un tavolo", "Coupon sconto"), rows(home.listMenu, R.id.txtText));
		tap(home.listMenu, row(home.listMenu, "Servizi"));
		Home sub = loaded(next(Home.class));
		assertEquals("Servizi", sub.txtTitle.getText().toString());
		assertEquals(Arrays.asList("Orari", "Dove siamo"), rows(sub.listMenu, R.id.txtText));
		// From a sub-level, btn_login goes back up to the top level.
		sub.btn_login.performClick();
		assertEquals("Menu principale", loaded(next(Home.class)).txtTitle.getText().toString());
		tap(home.listMenu, row(home.listMenu, "Servizi"));
		// btn_langs resets Utils.menu_story_punt to 0 and reloads the ten top-level rows.
		loaded(next(Home.class)).btn_langs.performClick();
		assertEquals(0, Utils.menu_story_punt);
		assertEquals(10, loaded(next(Home.class)).listMenu.getAdapter().getCount());
	}

	@Test
	public void eachEntryTypeOpensItsScreen() {
		Home home = start();
		// Each pair is a row text and the simple class name of the activity its tap must start;
		// the full name is built from this test's package.
		String[][] routes = { { "Eventi", "Events" }, { "Contatti", "Infocontact" }, { "Galleria", "Gallery" },
				{ "Prodotti", "Category" } };
		for (String[] route : routes) {
			tap(home.listMenu, row(home.listMenu, route[0]));
			assertEquals(getClass().getPackage().getName() + "." + route[1], started().getComponent().getClassName());
		}
		// Tapping "Prodotti" leaves its id in Utils.top_id and its name in the first entry of
		// Utils.category_story.
		assertEquals("1", Utils.top_id);
		assertEquals("Prodotti", Utils.category_story[0][1]);
		tap(home.listMenu, row(home.listMenu, "Chi siamo"));
		next(Webcontent.class);
		assertEquals("Chi siamo", Utils.webcontent_title);
		assertEquals(backend.url() + "page_show?userid=18&appid=1&contentid=1&lngid=1", Utils.webcontent_url);
		tap(home.listMenu, row(home.listMenu, "Coupon sconto"));
		next(Webcontent.class);
		assertEquals(backend.url() + "coupon_show?userid=18&appid=1&contentid=1&lngid=1&registerid=" + Utils.reg_id,
				Utils.webcontent_url);
	}

	/**
	 * Taps the test-app row and answers its dialog with code.
	 */
	static void enterTestCode(Home home, String code) {
		tap(home.listMenu, row(home.listMenu, "Prova un'app"));
		answerDialog(code);
	}

	@Test
	public void aTestCodeOpensTheTestAppAndLoginLeavesIt() {
		// Seven digits split into test user 1234 and test app 567, and the app then restarts
		// through SplashScreen.
		enterTestCode(start(), "1234567");
		assertEquals("1234", prefs().getString(Utils.PREFERENCE_TEST_USER, null));
		assertEquals("567", prefs().getString(Utils.PREFERENCE_TEST_APP, null));
		next(SplashScreen.class);
		Home test = loaded(next(Home.class));
		assertTrue(Utils.is_on_test);
		assertEquals(Arrays.asList("Benvenuto", "Foto", "Contatti"), rows(test.gridview, R.id.txtText));
		assertEquals(test.getString(R.string.fa_sign_in), test.btn_login.getText().toString());
		// In the test app, btn_login resets both ids to "0" and exits with status 0.
		assertEquals(0, exitStatus(() -> test.btn_login.performClick()));
		assertEquals("0", prefs().getString(Utils.PREFERENCE_TEST_USER, null));
		assertEquals("0", prefs().getString(Utils.PREFERENCE_TEST_APP, null));
	}

	@Test
	public void aShortTestCodeSavesNothingAndLeadingZerosDrop() {
		Home home = start();
		// Six digits are too few: nothing is saved and no screen starts.
		enterTestCode(home, "123456");
		assertNull(prefs().getString(Utils.PREFERENCE_TEST_USER, null));
		assertNull(app().getNextStartedActivity());
		// Leading zeros drop: the first four digits, 0012, are stored as 12.
		enterTestCode(home, "0012345");
		assertEquals("12", prefs().getString(Utils.PREFERENCE_TEST_USER, null));
		assertEquals("345", prefs().getString(Utils.PREFERENCE_TEST_APP, null));
	}

	@Test
	public void aPushMessageShowsItsToastOnHome() {
		Home home = start();
		CommonUtilities.displayMessage(home, "Sconti oggi");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Nuovo Messaggio: Sconti oggi", ShadowToast.getTextOfLatestToast());
	}
}

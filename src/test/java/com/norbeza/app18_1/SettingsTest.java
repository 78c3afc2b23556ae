/*
 * Each test reaches a settings screen through Home, SplashScreen or a directly built activity,
 * then checks the screen started next, the loaded URL or the stored preference. Going offline is
 * done by clearing the active network on Robolectric's ConnectivityManager shadow.
 */
package com.norbeza.app18_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Languages, the info page with its PIN, the private area and the menu mode it sets. */
public class SettingsTest extends AppTestBase {

	@Test
	public void choosingALanguageReloadsHomeInIt() {
		start().btn_langs.performClick();
		Langs langs = next(Langs.class);
		assertEquals(Arrays.asList("Italiano", "English"), rows(langs.listMenu, R.id.txtText));
		// Row 1 is English, so Home reloads with the English title and labels.
		tap(langs.listMenu, 1);
		Home home = loaded(next(Home.class));
		assertEquals("Main menu", home.txtTitle.getText().toString());
		assertEquals("Services", rows(home.listMenu, R.id.txtText).get(2));
	}

	/**
	 * Presses the info page's btn_home and answers the PIN dialog with pin.
	 */
	static void enterPin(AppInfo info, String pin) {
		info.btn_home.performClick();
		answerDialog(pin);
	}

	@Test
	public void theInfoPageOpensThePrivateAreaOnlyWithThePin() {
		start().btn_login.performClick();
		AppInfo info = next(AppInfo.class);
		assertEquals(backend.url() + "info?userid=18&appid=1", loadedUrl(info));
		// A wrong PIN starts nothing, while 1234 opens PrivateArea.
		enterPin(info, "4321");
		assertNull(app().getNextStartedActivity());
		enterPin(info, "1234");
		next(PrivateArea.class);
	}

	@Test
	public void offlineTheInfoPageShowsTheAlertPage() {
		start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a network, the bundled alert.html asset loads instead of the backend URL.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("file:///android_asset/alert.html", loadedUrl(Robolectric.buildActivity(AppInfo.class).setup().get()));
	}

	@Test
	public void thePrivateAreaStoresTheMenuMode() {
		start();
		PrivateArea area = Robolectric.buildActivity(PrivateArea.class).setup().get();
		// Each click toggles the mode, which is stored as the string "1" or "0".
		area.chk_menu.performClick();
		assertEquals("1", HomeTest.prefs().getString(Utils.PREFERENCE_MENU, null));
		assertTrue(Utils.menu_mod);
		area.chk_menu.performClick();
		assertEquals("0", HomeTest.prefs().getString(Utils.PREFERENCE_MENU, null));
	}

	@Test
	public void inMenuModeHomeGoesToTheCategoriesWhoseRootLeadsToLanguagesAndInfo() {
		// Menu mode is stored before SplashScreen runs, so Home passes straight on to Category.
		HomeTest.prefs().edit().putString(Utils.PREFERENCE_MENU, "1").commit();
		Robolectric.buildActivity(SplashScreen.class).setup();
		next(Home.class);
		Category category = next(Category.class);
		waitForList(category.listMenu);
		assertEquals(Arrays.asList("Bevande", "Dolci", "Novità"), rows(category.listMenu, R.id.txtText));
		// At the category root, btn_back shows the globe and opens Langs, while btn_home opens
		// AppInfo.
		assertEquals(category.getString(R.string.fa_globe), category.btn_back.getText().toString());
		category.btn_home.performClick();
		next(AppInfo.class);
		category.btn_back.performClick();
		next(Langs.class);
	}
}

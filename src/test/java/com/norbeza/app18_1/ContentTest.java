/*
 * Drives the content screens reached from Home and checks them against the backend data: event and
 * gallery lists, the detail pages whose URLs land in Utils.webcontent_url, the image zoom,
 * messages and a form page. Screens open by tapping a named Home row or are built directly after
 * start(), and the failure cases repoint Utils.api_url.
 */
package com.norbeza.app18_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Events, the gallery, messages and web pages. */
public class ContentTest extends AppTestBase {

	/**
	 * Starts the app and taps the Home row labelled entry; screen is the activity that tap is
	 * expected to start.
	 */
	static <T extends android.app.Activity> T openFromHome(String entry, Class<T> screen) {
		Home home = start();
		tap(home.listMenu, row(home.listMenu, entry));
		return next(screen);
	}

	@Test
	public void eventsAreListedAndOpenTheirPage() {
		Events events = openFromHome("Eventi", Events.class);
		waitForList(events.listMenu);
		assertEquals("Eventi", events.txtTitle.getText().toString());
		assertEquals(Arrays.asList("Degustazione di vini", "Serata jazz", "Corso di caffetteria"), rows(events.listMenu, R.id.txtText));
		assertEquals("2025-07-04 21:00:00", rows(events.listMenu, R.id.txtTime).get(1));
		// Index 1 is the second event, so its page URL carries contentid=2.
		tap(events.listMenu, 1);
		next(Webcontent.class);
		assertEquals("Serata jazz", Utils.webcontent_title);
		assertEquals(backend.url() + "events_show?userid=18&appid=1&contentid=2&lngid=1", Utils.webcontent_url);
	}

	@Test
	public void aFailedOrUnreadableReplyShowsNoEvents() throws IOException {
		start();
		// Utils.api_url changes only after start(), so only the Events request meets the offline
		// path or the HTML body, and either one must leave the list empty.
		for (String url : new String[] { backend.url() + "offline/", serving("<html></html>") }) {
			Utils.api_url = url;
			Events events = Robolectric.buildActivity(Events.class).setup().get();
			waitForList(events.listMenu);
			assertEquals(0, events.listMenu.getAdapter().getCount());
		}
	}

	@Test
	public void theGalleryNameOpensItsPageAndTheImageZoomsIn() {
		Gallery gallery = openFromHome("Galleria", Gallery.class);
		waitForList(gallery.listMenu);
		assertEquals(Arrays.asList("La sala", "Il bancone", "Il dehor"), rows(gallery.listMenu, R.id.txtText));
		// The row is built straight from the adapter so its text and image can be clicked apart:
		// the text opens the page, the image the zoom.
		View row = gallery.listMenu.getAdapter().getView(1, null, gallery.listMenu);
		row.findViewById(R.id.txtText).performClick();
		next(Webcontent.class);
		assertEquals(backend.url() + "gallery_show?userid=18&appid=1&contentid=2&lngid=1", Utils.webcontent_url);
		row.findViewById(R.id.img).performClick();
		ImageZoom zoom = next(ImageZoom.class);
		assertEquals("Il bancone", zoom.txtTitle.getText().toString());
		// The image is loaded in the background, so the loop idles until a drawable is set.
		idleUntil(() -> zoom.imageView1.getDrawable() != null);
		assertNotNull(((BitmapDrawable) zoom.imageView1.getDrawable()).getBitmap());
	}

	@Test
	public void messagesAreListedWithTheirTimesAndBackReturnsHome() {
		start().btn_msg.performClick();
		Msg msg = next(Msg.class);
		waitForList(msg.listMenu);
		assertEquals("Messaggi", msg.txtTitle.getText().toString());
		assertEquals(2, msg.listMenu.getAdapter().getCount());
		assertEquals("2025-05-10 18:00:00", rows(msg.listMenu, R.id.txtTime).get(1));
		msg.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		next(Home.class);
	}

	@Test
	public void aNoReplyShowsNoMessages() {
		// Test ids with no messages in the backend data make its msg reply "NO" instead of a list.
		HomeTest.prefs().edit().putString(Utils.PREFERENCE_TEST_USER, "4321").putString(Utils.PREFERENCE_TEST_APP, "765").commit();
		start().btn_msg.performClick();
		Msg msg = next(Msg.class);
		waitForList(msg.listMenu);
		assertEquals(0, msg.listMenu.getAdapter().getCount());
	}

	@Test
	public void aFormShowsItsPageUnderItsTitle() {
		Webcontent page = openFromHome("Prenota un tavolo", Webcontent.class);
		assertEquals("Prenota un tavolo", page.txtTitle.getText().toString());
		// Forms, unlike events, also carry Utils.reg_id as registerid.
		assertEquals(backend.url() + "form_show?userid=18&appid=1&formid=1&lngid=1&registerid=" + Utils.reg_id, loadedUrl(page));
		page.btn_home.performClick();
		next(Home.class);
	}
}

/*
 * Tests the contact screen reached from Home's "Contatti" entry: the shown text and link buttons,
 * the contact form's send path, and the map screen. Buttons are checked through the intent they
 * start, which opens reduces to its action and data. The form is checked through the toast it
 * shows and the request the test backend records.
 */
package com.norbeza.app18_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import backend.BackendStub;

/** The contact screen, its form and the map. */
public class ContactTest extends AppTestBase {

	static Infocontact contact() {
		return ContentTest.openFromHome("Contatti", Infocontact.class);
	}

	/**
	 * Clicks button and returns the action and data string of the last activity the app starts,
	 * e.g. "android.intent.action.CALL tel:+39 02 1234567".
	 */
	static String opens(Button button) {
		button.performClick();
		Intent intent = started();
		return intent.getAction() + " " + intent.getDataString();
	}

	@Test
	public void theContactScreenShowsTheDataAndOpensTheLinks() {
		Infocontact contact = contact();
		assertEquals("Contatti", contact.txtTitle.getText().toString());
		assertEquals("Bottega del Duomo\nPiazza del Duomo 1,20122 Milano MI Italia\n+39 02 1234567 info@example.com",
				contact.textView1.getText().toString());
		assertEquals("Nome", contact.field_name.getHint().toString());
		assertEquals(Intent.ACTION_VIEW + " " + Utils.link_facebook, opens(contact.btn_facebook));
		assertEquals(Intent.ACTION_VIEW + " " + Utils.link_twitter, opens(contact.btn_twitter));
		assertEquals(Intent.ACTION_VIEW + " " + Utils.link_youtube, opens(contact.btn_google));
		assertEquals(Intent.ACTION_VIEW + " " + Utils.link_website, opens(contact.btn_site));
		// The call button dials the phone number shown in the contact text, as a tel: uri.
		assertEquals(Intent.ACTION_CALL + " tel:+39 02 1234567", opens(contact.btn_call));
	}

	/**
	 * Fills every field with a value and sends, so only info decides whether the form counts as
	 * complete.
	 */
	static void fill(Infocontact contact, String info) {
		contact.field_name.setText("Anna");
		contact.field_surname.setText("Bianchi");
		contact.field_phone.setText("3331234567");
		contact.field_email.setText("anna@example.com");
		contact.field_info.setText(info);
		contact.btn_send.performClick();
	}

	@Test
	public void theFormRefusesAnEmptyFieldAndSendsTheRestWithTheSecret() {
		Infocontact contact = contact();
		fill(contact, "");
		assertEquals("Compila tutti i campi", ShadowToast.getTextOfLatestToast());
		fill(contact, "Un tavolo per due, più tardi");
		idleUntil(() -> "Messaggio inviato, grazie!".equals(ShadowToast.getTextOfLatestToast()));
		BackendStub.Request sent = request("contact_send");
		assertEquals("Un tavolo per due, più tardi", sent.params.get("info"));
		// The secret must match the one the test backend derives for the current day, and a
		// successful send clears the form.
		assertEquals(BackendStub.todaysSecret(), sent.params.get("secret"));
		assertEquals("", contact.field_name.getText().toString());
		// Pointing api_url at a path whose requests fail makes the same send end with the failure
		// toast.
		Utils.api_url = backend.url() + "offline/";
		fill(contact, "Un tavolo per tre");
		idleUntil(() -> "Invio non riuscito, riprova".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theMapMarksTheContactAndHomeNavigatesThere() {
		contact().btn_location.performClick();
		Map map = next(Map.class);
		GoogleMap googleMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(1, googleMap.getMarkers().size());
		Marker marker = googleMap.getMarkers().get(0);
		assertEquals("Bottega del Duomo", marker.getTitle());
		assertEquals(45.4642, marker.getPosition().latitude, 1e-9);
		assertEquals(9.19, marker.getPosition().longitude, 1e-9);
		assertEquals(BitmapDescriptorFactory.HUE_AZURE, marker.getIcon().hue, 0);
		assertEquals(45.4642, googleMap.getCameraTarget().latitude, 1e-9);
		assertEquals(10f, googleMap.getCameraZoom(), 0);
		// The navigation intent writes the coordinates with four decimals, so longitude 9.19
		// appears as 9.1900.
		assertTrue(opens(map.btn_home).endsWith("google.navigation:q=45.4642,9.1900"));
	}
}

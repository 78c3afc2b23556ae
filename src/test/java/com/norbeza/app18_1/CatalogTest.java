/*
 * Tests the category tree and product lists by driving the app from Home through the "Prodotti"
 * menu entry. Each of the three helpers taps a row by its text, requires that the tap started the
 * expected activity, creates it and waits for its list. They chain into a path such as Home,
 * Bevande, Vini. The tests rely on the catalogue the test backend serves and on AppTestBase
 * resetting ids, language and category depth before each test.
 */
package com.norbeza.app18_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Categories and their products. */
public class CatalogTest extends AppTestBase {

	static Category categories() {
		Home home = start();
		tap(home.listMenu, row(home.listMenu, "Prodotti"));
		Category category = next(Category.class);
		waitForList(category.listMenu);
		return category;
	}

	/**
	 * Used only for categories with subcategories; tapping a leaf category starts Products
	 * instead, and next then fails its class check.
	 */
	static Category open(Category category, String name) {
		tap(category.listMenu, row(category.listMenu, name));
		Category deeper = next(Category.class);
		waitForList(deeper.listMenu);
		return deeper;
	}

	static Products products(Category category, String name) {
		tap(category.listMenu, row(category.listMenu, name));
		Products products = next(Products.class);
		waitForList(products.listMenu);
		return products;
	}

	@Test
	public void categoriesWithSubcategoriesGoDeeperAndTheOthersOpenProducts() {
		Category drinks = open(categories(), "Bevande");
		assertEquals("Bevande", drinks.txtTitle.getText().toString());
		assertEquals(Arrays.asList("Caffetteria", "Vini"), rows(drinks.listMenu, R.id.txtText));
		Products products = products(drinks, "Vini");
		assertEquals("Vini", products.txtTitle.getText().toString());
		assertEquals(Arrays.asList("Barbera d'Alba", "Franciacorta Brut"), rows(products.listMenu, R.id.txtText));
	}

	@Test
	public void aFailedOrUnreadableReplyShowsNoCategories() throws IOException {
		start();
		// Requests to the first url fail, and the second answers with HTML that is not the
		// expected list. Both must give an empty list rather than a crash.
		for (String url : new String[] { backend.url() + "offline/", serving("<html></html>") }) {
			Utils.api_url = url;
			Category category = Robolectric.buildActivity(Category.class).setup().get();
			waitForList(category.listMenu);
			assertEquals(0, category.listMenu.getAdapter().getCount());
		}
	}

	@Test
	public void aCategoryWithNeitherSubcategoriesNorProductsDoesNothing() {
		Category category = categories();
		tap(category.listMenu, row(category.listMenu, "Novità"));
		assertNull(app().getNextStartedActivity());
	}

	@Test
	public void backStepsUpAndHomeReturnsToTheRootMenu() {
		// Back from the second level must return category_story_punt to 0 and open the root
		// Category, whose own back button then leaves for Home.
		open(categories(), "Bevande").onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(0, Utils.category_story_punt);
		Category root = next(Category.class);
		waitForList(root.listMenu);
		root.btn_back.performClick();
		next(Home.class);
		Products desserts = products(root, "Dolci");
		desserts.btn_back.performClick();
		assertEquals(0, Utils.category_story_punt);
		next(Category.class);
		// Setting menu_story_punt to 1 first shows that the home button resets it to 0.
		Utils.menu_story_punt = 1;
		desserts.btn_home.performClick();
		next(Home.class);
		assertEquals(0, Utils.menu_story_punt);
	}

	@Test
	public void productsShowNameCodeAndPriceAndOpenTheirPage() {
		Products products = products(open(categories(), "Bevande"), "Caffetteria");
		View row = products.listMenu.getAdapter().getView(0, null, products.listMenu);
		assertEquals("CAF01", rows(products.listMenu, R.id.txtCode).get(0));
		assertEquals("€ 1,20", rows(products.listMenu, R.id.txtPrice).get(0));
		assertEquals(View.VISIBLE, row.findViewById(R.id.txtPrice).getVisibility());
		// With product_price "0" the price view is hidden, so a freshly built row must now show it
		// GONE.
		Utils.product_price = "0";
		row = products.listMenu.getAdapter().getView(0, null, products.listMenu);
		assertEquals(View.GONE, row.findViewById(R.id.txtPrice).getVisibility());
		tap(products.listMenu, 1);
		next(Webcontent.class);
		assertEquals("Cappuccino", Utils.webcontent_title);
		// The url is api_url plus product_show, this app's userid 18 and appid 1, the tapped
		// product's contentid 102, and lngid 1 for the first language.
		assertEquals(backend.url() + "product_show?userid=18&appid=1&contentid=102&lngid=1", Utils.webcontent_url);
	}

	@Test
	public void productsSkipARowThatIsNotAnObjectOrLacksAField() throws IOException {
		start();
		String img = backend.url() + "img/icon.png";
		Utils.api_url = serving("[{\"name\":\"Senza prezzo\",\"img1\":\"" + img + "\",\"id_product\":\"1\",\"code\":\"SP1\"},7,"
				+ "{\"name\":\"Tè verde\",\"img1\":\"" + img + "\",\"id_product\":\"2\",\"price\":\"€ 2,00\",\"code\":\"TV2\"}]");
		Products products = Robolectric.buildActivity(Products.class).setup().get();
		waitForList(products.listMenu);
		assertEquals(Arrays.asList("Tè verde"), rows(products.listMenu, R.id.txtText));
		assertEquals(Arrays.asList("TV2"), rows(products.listMenu, R.id.txtCode));
		assertEquals(Arrays.asList("€ 2,00"), rows(products.listMenu, R.id.txtPrice));
	}
}

package com.norbeza.app18_1;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Shared state of every screen: the preference names, the backend endpoints, the ids of this app,
 * the configuration SplashScreen downloads and the navigation stacks, with a few helpers.
 */
public class Utils {

	// PREFERENCES
	public static final String MY_PREFERENCES = "MyPref";
	public static final String PREFERENCE_MENU = "menu";
	public static final String PREFERENCE_TEST_USER = "test_user";
	public static final String PREFERENCE_TEST_APP = "test_app";

	// GCM
	public static final String PROJECT_NUMBER_GCM = CommonUtilities.SENDER_ID;

	// BACKEND: every endpoint is appended to api_url
	public static String api_url = "http://admin.appvendor.example/";
	public static String api_info = "info";
	public static String api_infocontact = "infocontact";
	public static String api_menu = "menu";
	public static String api_page = "page";
	public static String api_page_show = "page_show";
	public static String api_form_show = "form_show";
	public static String api_coupon_show = "coupon_show";
	public static String api_category = "category";
	public static String api_products = "products";
	public static String api_product_show = "product_show";
	public static String api_events = "events";
	public static String api_events_show = "events_show";
	public static String api_gallery = "gallery";
	public static String api_gallery_show = "gallery_show";
	public static String api_msg = "msg";
	public static String api_contact_send = "contact_send";
	// api_url + push_register is CommonUtilities.SERVER_URL
	public static String push_register = "notifications/register.php";

	// APP: test mode replaces userid and appid
	public static String userid = "18";
	public static String appid = "1";
	public static boolean is_norbeza = true;
	public static boolean is_on_test = false;
	public static boolean menu_mod = false;
	public static boolean level0 = true;

	// CONFIGURATION
	public static String color1, color2, color3, textcolor1, textcolor2, textcolor3;
	public static String font, menu_type, status, pin, product_price, intest_menu, background_menu;
	public static String link_facebook, link_twitter, link_website, link_youtube;
	public static String[][] languages = new String[20][4];//id, name, flag, abbreviation
	public static int languages_punt = -1;
	public static int languages_now = 0;
	public static String[][] field_lang = new String[100][26];//indexed by the numeric language id
	public static String[] infocontact = new String[10];
	public static BitmapDrawable main_img, main_bg;
	public static Typeface tfont, tfont_icon;
	public static int screenw;

	// NAVIGATION
	public static String[][] menu_story = new String[50][2];//id, name
	public static int menu_story_punt = 0;
	public static String[][] category_story = new String[50][2];//id, name
	public static int category_story_punt = 0;
	public static String webcontent_url = "";
	public static String webcontent_title = "";
	public static String top_title = "";
	public static String top_id = "";
	public static String reg_id = "";
	public static String gallery_image_zoom = "";
	public static String gallery_image_zoom_title = "";

	/**
	 * GETs url and returns its body. A failed connection or an error status throws IOException.
	 */
	public static String stringOfUrl(String url, Context context) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = input.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Sets the list's height to the sum of its rows and dividers, so it can sit inside a scrolling
	 * parent. A list with no adapter is left as it is.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Lower-case hex MD5 of s, as the contact form sends it for its secret.
	 */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}

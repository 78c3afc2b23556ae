/*
 * An Activity that shows one web page in a WebView, with its title bar, background and icon
 * buttons styled from shared values in Utils. When a network connection is available, it loads the
 * URL held in Utils.webcontent_url; otherwise it loads a bundled asset page. A progress bar stays
 * visible until the first page finishes loading. The back button closes the screen. The home
 * button asks for a numeric PIN and opens PrivateArea when the entry matches Utils.pin. The
 * WebView cache is cleared every time the activity pauses.
 */
package com.norbeza.app18_1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppInfo extends Activity{
	Button btn_back; 
	Button btn_home; 
	RelativeLayout lytTitlebar; 
	RelativeLayout mainview;
	TextView txtTitle;
	ProgressBar prgLoading;
	/**
	 * Holds the activity itself so the anonymous listeners below can build dialogs and views;
	 * inside them, `this` would refer to the listener.
	 */
	final Context context = this;
	private WebView webView;
	@SuppressLint("NewApi")
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_app_info);
	 btn_back = (Button) findViewById(R.id.btn_back);
	 btn_back.setTypeface(Utils.tfont_icon);
	 btn_back.setTextColor(Color.parseColor(Utils.textcolor2));
	 btn_home = (Button) findViewById(R.id.btn_home);
	 btn_home.setTypeface(Utils.tfont_icon);
	 btn_home.setTextColor(Color.parseColor(Utils.textcolor2));
	 lytTitlebar = (RelativeLayout) findViewById(R.id.lytTitlebar);
	 lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));
	 mainview = (RelativeLayout) findViewById(R.id.mainview);
	 mainview.setBackgroundColor(Color.parseColor(Utils.color1));
	 txtTitle = (TextView) findViewById(R.id.txtTitle);
	 // The current language row gives a numeric string in column 0, which Integer.parseInt turns
	 // into a row index of field_lang; column 1 of that row is the title. A non-numeric value
	 // throws NumberFormatException here.
	 txtTitle.setText(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][1]);
	 txtTitle.setTypeface(Utils.tfont);
	 txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
	 prgLoading = (ProgressBar)findViewById(R.id.prgLoading);
	 // The status check ignores case. GONE rather than INVISIBLE, so the hidden buttons also take
	 // up no space in the title bar.
	 if (Utils.status.equalsIgnoreCase("2")) {
			btn_home.setVisibility(View.GONE);
			btn_back.setVisibility(View.GONE);
		}
	 webView = (WebView) findViewById(R.id.webView1);
	 WebSettings webSettings = webView.getSettings();
	 webSettings.setJavaScriptEnabled(true);
	 webSettings.setBuiltInZoomControls(true);

	 webView.setWebChromeClient(new WebChromeClient());
	 
	 // The network check only decides which page is loaded first: the remote content URL, or the
	 // alert page packaged in the app's assets.
	 if (Utils.haveNetworkConnection(AppInfo.this)) {
		webView.loadUrl(Utils.webcontent_url);
	} else {
		webView.loadUrl("file:///android_asset/alert.html");
	}
	 
	 // A transparent background lets the color1 background of mainview show behind the page.
	 webView.setBackgroundColor(Color.TRANSPARENT);
	 
	 btn_back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();			
		}
	});
	 btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			// A new dialog and input field are built on every tap, so no earlier entry carries
			// over.
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			final EditText input = new EditText(context);
			alert.setTitle(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][2]);
			alert.setMessage(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][3]);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Numeric keyboard only, and at most 4 characters; for example, typing "12345" stops
			// at "1234".
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
			alert.setView(input);

			alert.setPositiveButton(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][18], new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			String srt = input.getEditableText().toString();
			// The entry must equal Utils.pin (ignoring case) for PrivateArea to open. A wrong
			// entry only closes the dialog. This activity is not finished, so going back from
			// PrivateArea returns here.
			if (Utils.pin.equalsIgnoreCase(srt)) {
				Intent iDetail = new Intent(AppInfo.this, PrivateArea.class);
				startActivity(iDetail);
				}
			}
			});
			// Columns 18 and 17 of the language row label the confirm and cancel buttons. Cancel
			// just dismisses the dialog.
			alert.setNegativeButton(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][17], new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			dialog.cancel();
			}
			});

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
			
			}
			});
// A custom WebViewClient keeps followed links inside this WebView and gives the hook that ends the
// loading indicator.
webView.setWebViewClient(new WebViewClient(){
	 @Override
	 public void onPageFinished(WebView view, String url) {
	 // Runs after every page load, including later navigations, so hiding an already hidden bar is
	 // harmless.
	 prgLoading.setVisibility(View.GONE);
	 }
});

}

	 
	 @Override
	 protected void onResume() {
	 super.onResume();
	}
	 
	 @Override
	 protected void onPause() {
	 super.onPause();
	 // Passing true also deletes the disk cache, so the next load fetches the page again instead
	 // of reusing stored copies.
	 webView.clearCache(true);
	}
}

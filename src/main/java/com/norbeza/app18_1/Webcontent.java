/*
 * Opens one web page inside the app, taking its address and title from Utils.webcontent_url and
 * Utils.webcontent_title, which the caller sets before starting this screen. The title bar and
 * buttons take their colours and fonts from Utils. A progress bar stays up until the first page
 * finishes loading. The two buttons either close this screen or go back to Home with the menu
 * history cleared.
 */
package com.norbeza.app18_1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows Utils.webcontent_url under Utils.webcontent_title in a WebView, or the bundled alert page
 * when there is no network connection. Pages, forms, coupons, products, events and gallery pages
 * all open here.
 */
public class Webcontent extends Activity{
	Button btn_back; 
	Button btn_home; 
	RelativeLayout lytTitlebar; 
	RelativeLayout mainview;
	TextView txtTitle;
	ProgressBar prgLoading;
	private WebView webView;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_webcontent);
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
	 txtTitle.setText(Utils.webcontent_title);
	 txtTitle.setTypeface(Utils.tfont);
	 txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
	 prgLoading = (ProgressBar)findViewById(R.id.prgLoading);
	 webView = (WebView) findViewById(R.id.webView1);
	 WebSettings webSettings = webView.getSettings();
	 webSettings.setJavaScriptEnabled(true);
	 webSettings.setBuiltInZoomControls(true);
	 webView.setWebChromeClient(new WebChromeClient());
	 // The progress bar is hidden when any page finishes, including the offline alert page, and a
	 // link followed inside the page does not bring it back.
	 webView.setWebViewClient(new WebViewClient(){
		 @Override
		 public void onPageFinished(WebView view, String url) {
			 prgLoading.setVisibility(View.GONE);
		 }
	 });
	 if (Utils.haveNetworkConnection(Webcontent.this)) {
		webView.loadUrl(Utils.webcontent_url);
	 } else {
		webView.loadUrl("file:///android_asset/alert.html");
	 }
	 // A transparent WebView lets mainview's Utils.color1 background show behind pages that don't
	 // paint their own.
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
			// Resetting the counter returns the menu stack to its root before Home starts, and
			// finish removes this screen from the back stack.
			Utils.menu_story_punt = 0;
			Intent iDetail = new Intent(Webcontent.this, Home.class);
			startActivity(iDetail);
			finish();
		}
	 });
	}
}
